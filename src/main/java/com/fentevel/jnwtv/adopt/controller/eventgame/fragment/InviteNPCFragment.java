/*
 * Lets the player invite NPCs for an NPC interaction event: a two-column grid lists the
 * candidates, and selection changes drive the counter text, the effect description and whether
 * confirm works. The selection callback recomputes everything from the selection count. Confirm is
 * armed only when Utils.calculateIsSatisfy accepts that count. Confirm sends the selected NPCs and
 * give-up sends null, both through proxy.npcInteractAnswer with the interaction id, and each
 * clears both buttons' listeners so the event gets one answer.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.InviteNPCAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.NpcInteractNpcEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteNPCFragment extends LetterEventFragment {

    /**
     * Confirm view; it has no click listener until a selection satisfies the conditions.
     */
    private TextView sureTextView;
    private TextView giveupTextView;
    private TextView descTextView;
    /**
     * Counter of selected versus maximum; it is assigned after the selection callback is
     * registered and is read only inside that callback.
     */
    private TextView letteraside_tv_multi_select_confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.invite_npc_fragment_layout;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        RecyclerView rvMultiSelcet = view.findViewById(R.id.letteraside_rv_multi_selcet);
        rvMultiSelcet.setLayoutManager(new GridLayoutManager(getContext(), 2));
        InviteNPCAdapter inviteNPCAdapter = new InviteNPCAdapter();
        // The NPC list is reordered by sortList before display; a null list passes through as
        // null.
        inviteNPCAdapter.setNewData(sortList(getInfoEntity().getNpcInteract().getNpcs()));
        // The maximum arrives as a string and is parsed here, while the same string is shown
        // unparsed in the counter text.
        inviteNPCAdapter.setMaxSelect(Integer.parseInt(getInfoEntity().getNpcInteract().getMaxOptional()));



        rvMultiSelcet.setAdapter(inviteNPCAdapter);

        descTextView = view.findViewById(R.id.letteraside_tv_multi_select_content);

        // With at least one condition, the description shows the per-invite prompt plus the effect
        // for a single invitee in the highlight colour; with none, the layout's text stays.
        if(getInfoEntity().getNpcInteract().getConditions() != null
                && getInfoEntity().getNpcInteract().getConditions().size() != 0){
            descTextView.setText("每邀请一个人 ");
            descTextView.append(Utils.nocalculatePropertyForOptionEffects(getInfoEntity(), getInfoEntity().getNpcInteract().getConditions(), 1));
            descTextView.setTextColor(Color.parseColor("#FF6398"));
        }

        // Runs with the current selection on each change; with 2 chosen and a maximum of 3, the
        // counter shows 2 and 3 and the effects are computed for a count of 2.
        inviteNPCAdapter.setIClick(characters -> {
            letteraside_tv_multi_select_confirm.setText("已选"+characters.size()+"人/最多可选"+getInfoEntity().getNpcInteract().getMaxOptional()+"人");
            if(characters.size()>0){
                descTextView.setText(Utils.calculatePropertyForOptionEffects(getInfoEntity(), getInfoEntity().getNpcInteract().getConditions(), characters.size()));
                descTextView.setTextColor(Color.parseColor("#666666"));
                // Only this branch gives confirm a listener; every other path sets the grey image
                // and removes it, so no listener from an earlier selection is left behind.
                if(Utils.calculateIsSatisfy(getInfoEntity(), getInfoEntity().getNpcInteract().getConditions(), characters.size())){
                    Utils.setBgDrawable(getContext(), sureTextView, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyLight());
                    sureTextView.setOnClickListener(v -> {
                        // The captured selection is passed as it was when this listener was set,
                        // and each change in selection sets a new listener. Both buttons are
                        // cleared first so the event gets only one answer.
                        sureTextView.setOnClickListener(null);
                        giveupTextView.setOnClickListener(null);
                        proxy.npcInteractAnswer(characters, getInfoEntity().getNpcInteract().getNpcInteractId());
                    });
                }else{
                    Utils.setBgDrawable(getContext(), sureTextView, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyGray());
                    sureTextView.setOnClickListener(null);
                }
            }else{
                // An empty selection restores the same prompt that init shows at first.
                if(getInfoEntity().getNpcInteract().getConditions() != null
                        && getInfoEntity().getNpcInteract().getConditions().size() != 0){
                    descTextView.setText("每邀请一个人 ");
                    descTextView.setTextColor(Color.parseColor("#FF6398"));
                    descTextView.append(Utils.nocalculatePropertyForOptionEffects(getInfoEntity(), getInfoEntity().getNpcInteract().getConditions(), 1));
                }
                Utils.setBgDrawable(getContext(), sureTextView, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyGray());
                sureTextView.setOnClickListener(null);
            }
        });

        letteraside_tv_multi_select_confirm = view.findViewById(R.id.letteraside_tv_multi_select_confirm);
        letteraside_tv_multi_select_confirm.setText("已选0人/最多可选"+getInfoEntity().getNpcInteract().getMaxOptional()+"人");

        // The layout's background frame is hidden for this event.
        view.findViewById(R.id.bgFrameLayout).setVisibility(View.GONE);
        sureTextView = view.findViewById(R.id.sureTextView);
        giveupTextView = view.findViewById(R.id.giveupTextView);

        // Starting state: confirm is grey and inactive, and give-up is light and active.
        Utils.setBgDrawable(getContext(), sureTextView, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyGray());
        Utils.setBgDrawable(getContext(), giveupTextView, EventLetterManager.getDomainName() +EventLetterManager.getData().getBtnMultipleVerifyLight());

        giveupTextView.setOnClickListener(v -> {
            // Both listeners are removed first so repeated taps send only one answer.
            giveupTextView.setOnClickListener(null);
            sureTextView.setOnClickListener(null);
            proxy.npcInteractAnswer(null, getInfoEntity().getNpcInteract().getNpcInteractId());
        });

    }

    // Optional NPCs first, then the non-optional ones, each group sorted
    private List<NpcInteractNpcEntity> sortList(List<NpcInteractNpcEntity> data) {
        if (data == null) {
            return null;
        }

        List<NpcInteractNpcEntity> optionalNpcs = new ArrayList<>();
        List<NpcInteractNpcEntity> nonOptionalNpcs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NpcInteractNpcEntity item = data.get(i);
            // Only an optional value of exactly N counts as non-optional; null or any other value
            // goes to the optional group. For A(N), B(Y), C(null), the result is B and C in
            // natural order, then A.
            if ("N".equals(item.getOptional())) {
                nonOptionalNpcs.add(item);
            } else {
                optionalNpcs.add(item);
            }
        }

        // Sorting uses the entity's natural ordering, so NpcInteractNpcEntity must be Comparable;
        // the optional list is reused as the result.
        Collections.sort(optionalNpcs);
        Collections.sort(nonOptionalNpcs);
        optionalNpcs.addAll(nonOptionalNpcs);
        return optionalNpcs;
    }

    @Override
    protected void destroy() {

    }
}
