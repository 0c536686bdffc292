/*
 * Shows an NPC question where the player must pick a set number of options from a two-column grid
 * before confirming. The adapter holds the selection and the limit; its click callback updates the
 * confirm button's count text and its gray or light background and, when results are shown, a
 * summary of the picks' properties. Confirming at exactly the limit sends the picks to the server
 * once; on reply the new info is broadcast and one bubble per option effect is posted on the event
 * bus. The animation end presses confirm itself.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.MultiSelectionAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.BubbleEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NPCMultiSelectionDialogFragment extends DialogEventFragment {

    /**
     * Built at the start of init; the click callback, the confirm button and the commit all read
     * the selection and the limit back from it.
     */
    private MultiSelectionAdapter adapter;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.npc_multi_selection_dialog_fragment_layout;
    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        initMysteryAnim(rootView);

        adapter = new MultiSelectionAdapter();
        adapter.setShowOptionRst(isShowOptionRst());

        // The max-select count stays at the adapter's default if the number is missing or not an
        // integer. The rest of this class reads the count back from the adapter.
        try {
            adapter.setMaxSelect(Integer.parseInt(getDialogData().getQuestionInfo().getMultipleNum()));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        ImageView roleNpcIcon = rootView.findViewById(R.id.roleNpcIcon);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + getDialogData().getNpcHeadImg(), roleNpcIcon);

        TextView npcNameplateContent = rootView.findViewById(R.id.npcNameplateContent);
        if(TextUtils.isEmpty(getDialogData().getNameplate())){
            npcNameplateContent.setText(getDialogData().getRoleName());
        }else {
            npcNameplateContent.setText(String.format("%s - %s", getDialogData().getNameplate(), getDialogData().getRoleName()));
        }

        PrintTextView asideContent = rootView.findViewById(R.id.aside_content);
        asideContent.setText(getDialogData().getDialogContent());

        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerview.setAdapter(adapter);

        adapter.setNewData(getDialogData().getQuestionInfo().getOptions());

        final TextView desc_text = rootView.findViewById(R.id.desc_text);

        if (isShowOptionRst()) {
            desc_text.setVisibility(View.VISIBLE);
        } else {
            desc_text.setVisibility(View.GONE);
        }

        sureButton = rootView.findViewById(R.id.sureButton);
        Utils.setBgDrawable(getContext(), sureButton, EventLetterManager.getDomainName() +
                EventLetterManager.getData().getBtnMultipleVerifyGray());
        adapter.setIClickListener(new MultiSelectionAdapter.IClickListener() {
            @Override
            public void onClick(DialogEntity.OptionsEntity entity, List<DialogEntity.OptionsEntity> selections) {
                // The total in the text is the raw multipleNum string, not the parsed limit, so 2
                // picks out of "3" read "确定(2/3)".
                sureButton.setText(String.format("确定(%s/%s)", String.valueOf(selections.size()),getDialogData().getQuestionInfo().getMultipleNum()));
                // Gray while below the limit, light at or above it: with a limit of 3, two picks
                // give gray and three give light.
                if(selections.size() < adapter.getMaxSelect()){
                    Utils.setBgDrawable(getContext(), sureButton, EventLetterManager.getDomainName() +
                            EventLetterManager.getData().getBtnMultipleVerifyGray());
                }else{
                    Utils.setBgDrawable(getContext(), sureButton, EventLetterManager.getDomainName() +
                            EventLetterManager.getData().getBtnMultipleVerifyLight());
                }

                if (isShowOptionRst()) {
                	// The summary is refreshed on each click when results are shown, but its
                	// background appears only with at least one pick; at zero picks the background
                	// is removed.
                	desc_text.setText(Utils.calculateProperty(selections));
                    if (selections.size() > 0) {
                        Utils.setBgDrawable(getContext(), desc_text, EventLetterManager.getDomainName() +
                                EventLetterManager.getData().getBgiEventAllPropertyData());
                    } else {
                        desc_text.setBackground(null);
                    }
                }
            }
        });

        // Sets the state for zero picks, before the adapter reports any click.
        sureButton.setText(String.format("确定(0/%s)", getDialogData().getQuestionInfo().getMultipleNum()));
        Utils.setBgDrawable(getContext(), sureButton, EventLetterManager.getDomainName() +
                EventLetterManager.getData().getBtnMultipleVerifyGray());
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only at exactly the limit; the listener is removed first, so a second
                // tap or the animation-end click cannot send the answer twice.
                if(adapter.getIds().size() == adapter.getMaxSelect()) {
                    sureButton.setOnClickListener(null);
                    commitAnswer(adapter.getIds());
                }
            }
        });
        lossOfClickListener(rootView);
        // The NPC unlock is sent once the page is built, before any answer.
        proxy.npcunlock(getDialogData().getUriId());
    }

    /**
     * Sends the question id, the joined ids of the picked options, the dialog id and the stage
     * date. Bubbles are posted only after the server replies, each anchored to the confirm button;
     * options without effects add none.
     */
    private void commitAnswer(final List<DialogEntity.OptionsEntity> selectedOptions) {
        Map<String, String> param = new HashMap<>();
        param.put("eventDialogQuestionId", getDialogData().getQuestionInfo().getEventDialogQuestionId());
        param.put("optionId", Utils.appendIds(selectedOptions));
        param.put("eventDialogId", getDialogId());
        param.put("stageDate", getInfoEntity().getStage().getDate());
        proxy.commitAnswer(param, new EventGameProxy.IListener() {
            @Override
            public void loadDataCallBack(InfoEntity infoEntity) {
                EventBus.getDefault().post(new ChangeInfoEntity(infoEntity));
                for(int i = 0; i<selectedOptions.size(); i++){
                    if(selectedOptions.get(i).getOptionEffects() != null){
                        for (int t = 0; t<selectedOptions.get(i).getOptionEffects().size(); t++){
                            BubbleEntity bubbleEntity = new BubbleEntity();
                            // The bubble text joins the effect's id, opt and v with no separator,
                            // so "a", "+" and "1" give "a+1".
                            bubbleEntity.setStrings(selectedOptions.get(i).getOptionEffects().get(t).getId()+
                                    selectedOptions.get(i).getOptionEffects().get(t).getOpt()+
                                    selectedOptions.get(i).getOptionEffects().get(t).getV());
                            bubbleEntity.setView(sureButton);
                            bubbleEntity.setEffectsEntity(selectedOptions.get(i).getOptionEffects().get(t));
                            EventBus.getDefault().post(bubbleEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-visible and set in init; the adapter callback, the commit and the animation end all
     * use it, so init must run before any of them.
     */
    TextView sureButton;

    @Override
    public void mysteryAnimStart() {
    }

    @Override
    public void mysteryAnimEnd() {
        // At animation end the page confirms as if tapped: the picks are submitted only at the
        // required count, and only if confirm has not already sent them.
        sureButton.callOnClick();
    }

}
