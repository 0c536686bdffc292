/*
 * Shows an NPC question answered with a single option. Init picks a one-column list when any
 * option text is long and a two-column grid otherwise, and both adapters call back into this
 * fragment's onClick, which submits the choice and posts one bubble per option effect at once.
 * When the animation starts, a question whose only option is hidden makes a tap anywhere on the
 * page submit it; when the animation ends, the first option is submitted.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.SingleSelectionAdapter;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.SingleSelectionLongAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.DialogEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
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

/**
 * Serves as the click listener for both adapters; the long adapter accepts the same listener type.
 */
public class NPCSingleSelectionDialogFragment extends DialogEventFragment implements SingleSelectionAdapter.IClickListener {
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.npc_sing_selection_dialog_fragment_layout;
    }

    @Override
    protected void destroy() {

    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        initMysteryAnim(rootView);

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
        // Long option text gets full-width rows; short text fits the two-column grid.
        if (isLongAdapter(getDialogData().getQuestionInfo().getOptions())) {
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            SingleSelectionLongAdapter singleSelectionLongAdapter = new SingleSelectionLongAdapter();
            singleSelectionLongAdapter.setShowOptionRst(isShowOptionRst());
            recyclerview.setAdapter(singleSelectionLongAdapter);
            singleSelectionLongAdapter.setNewData(getDialogData().getQuestionInfo().getOptions());
            singleSelectionLongAdapter.setClickListener(this);
        } else {
            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
            SingleSelectionAdapter singleSelectionAdapter = new SingleSelectionAdapter();
            singleSelectionAdapter.setShowOptionRst(isShowOptionRst());
            recyclerview.setAdapter(singleSelectionAdapter);
            singleSelectionAdapter.setNewData(getDialogData().getQuestionInfo().getOptions());
            singleSelectionAdapter.setClickListener(this);
        }
        // The NPC unlock is sent during init, before any answer.
        proxy.npcunlock(getDialogData().getUriId());
    }

    private void setViewOnClickListener(View rootView) {
        // Only a question whose single option is marked "HIDE" is answered by tapping the page;
        // any other question gets the base class's loss-of-click handling instead.
        if (getDialogData().getQuestionInfo().getOptions().size() == 1 && "HIDE".equals(getDialogData().getQuestionInfo().getOptions().get(0).getIsShow())) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before submitting, so repeated taps send the answer only once.
                    rootView.setOnClickListener(null);
                    commitAnswer(getDialogData().getQuestionInfo().getOptions().get(0));
                }
            });
        } else {
            lossOfClickListener(rootView);
        }
    }

    /**
     * Returns true as soon as one option text is longer than 6 characters: texts of 6 and 7
     * characters give false and true. A null list and null texts count as short.
     */
    private boolean isLongAdapter(List<DialogEntity.OptionsEntity> options) {
        if (options == null) return false;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getOptionContent() != null) {
                if (options.get(i).getOptionContent().length() > 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the multi-select commit, the reply here only broadcasts the new info; the bubbles are
     * posted by onClick.
     */
    private void commitAnswer(DialogEntity.OptionsEntity entity) {
        Map<String, String> map = new HashMap<>();
        map.put("eventDialogQuestionId", getDialogData().getQuestionInfo().getEventDialogQuestionId());
        map.put("eventDialogId", getDialogId());
        map.put("optionId", entity.getQptionId());
        map.put("stageDate", getInfoEntity().getStage().getDate());
        proxy.commitAnswer(map, new EventGameProxy.IListener() {
            @Override
            public void loadDataCallBack(InfoEntity infoEntity) {
                EventBus.getDefault().post(new ChangeInfoEntity(infoEntity));
            }
        });
    }

    @Override
    public void onClick(View view, DialogEntity.OptionsEntity entity) {
        // The answer is sent first, and the bubbles follow at once without waiting for the reply,
        // each anchored to the tapped option view.
        commitAnswer(entity);
        if (entity.getOptionEffects() != null) {
            for(int i = 0; i<entity.getOptionEffects().size(); i++){
                BubbleEntity bubbleEntity = new BubbleEntity();
                bubbleEntity.setStrings(entity.getOptionEffects().get(i).getId() + entity.getOptionEffects().get(i).getOpt() + entity.getOptionEffects().get(i).getV());
                bubbleEntity.setView(view);
                bubbleEntity.setEffectsEntity(entity.getOptionEffects().get(i));
                EventBus.getDefault().post(bubbleEntity);

            }
        }
    }

    @Override
    public void mysteryAnimEnd() {
        // Submits the first option regardless of any tap, so the options list must hold at least
        // one entry or get(0) throws.
        commitAnswer(getDialogData().getQuestionInfo().getOptions().get(0));
    }

    @Override
    public void mysteryAnimStart() {
        // Tap handling is chosen only when the animation starts, so until then this class adds
        // none to the page.
        setViewOnClickListener(rootView);
    }
}
