/*
 * Single-choice dialogue that types out a line and then shows options, either in a two-column grid
 * or in a vertical list of long buttons. Choosing an option commits it at once and posts one
 * BubbleEntity per option effect on EventBus. The server result comes back as a ChangeInfoEntity.
 * When the only option is marked "HIDE", a tap on the root after the print has finished commits it
 * instead.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.LetterSingleLongSelectionAdapter;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.LetterSingleSelectionAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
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

public class LetterAsideSingleSelectFragment extends LetterEventFragment
{

    private PrintTextView tvDialogue;
    private RecyclerView rvSingleSelect;
    private LetterSingleSelectionAdapter singleSelectionAdapter;
    private LetterSingleLongSelectionAdapter singleLongSelectionAdapter;
    private List<DialogEntity.OptionsEntity> options;
    private boolean isPrintFinished;
    private boolean isLongBtnBg;        //是否是长按钮背景

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        tvDialogue = view.findViewById(R.id.letteraside_tv_dialogue_single_select);
        rvSingleSelect = view.findViewById(R.id.letteraside_rv_single_selcet);
        // The adapter is built before initContentView so it exists when the print finishes and the
        // options are loaded.
        initSingleSelectView();
        initContentView(view);
    }

    private void initSingleSelectView() {
        // Options and isLongBtnBg must be read first because together they decide which layout and
        // adapter are built.
        initSingleSelectData();

        // Exactly three options, or a positive isSetLongBtnBg result, choose the vertical
        // long-button list; four options with no long background give the two-column grid.
        if(isLongBtnBg || (options != null && !options.isEmpty() && options.size() == 3))
        {
            initLongBtnAdapter();
        }
        else
        {
            initNormalBtnAdapter();
        }
    }

    private void initNormalBtnAdapter() {
        rvSingleSelect.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        singleSelectionAdapter = new LetterSingleSelectionAdapter();

        singleSelectionAdapter.setShowOptionRst(isShowOptionRst());
        singleSelectionAdapter.setDescribeColor(EventLetterManager.getData().getAssTextColor());
        singleSelectionAdapter.setTitleColor(EventLetterManager.getData().getOtherTextColor());
        // The answer is committed before the effect bubbles are posted, and the clicked view goes
        // with each bubble.
        singleSelectionAdapter.setSingleClickListener((view, entity) -> {

            commitAnswer(entity);

            if (entity.getOptionEffects() != null)
            {
                for (int i = 0; i < entity.getOptionEffects().size(); i++)
                {
                    BubbleEntity bubbleEntity = new BubbleEntity();
                    // The bubble text joins each effect's id, opt and v values with no separator.
                    bubbleEntity.setStrings(entity.getOptionEffects().get(i).getId() + entity.getOptionEffects().get(i).getOpt() + entity.getOptionEffects().get(i).getV());
                    bubbleEntity.setView(view);
                    bubbleEntity.setEffectsEntity(entity.getOptionEffects().get(i));
                    EventBus.getDefault().post(bubbleEntity);
                }
            }
        });
        rvSingleSelect.setAdapter(singleSelectionAdapter);
    }

    private void initLongBtnAdapter() {
        rvSingleSelect.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        singleLongSelectionAdapter = new LetterSingleLongSelectionAdapter();

        singleLongSelectionAdapter.setShowOptionRst(isShowOptionRst());
        singleLongSelectionAdapter.setDescribeColor(EventLetterManager.getData().getAssTextColor());
        singleLongSelectionAdapter.setTitleColor(EventLetterManager.getData().getOtherTextColor());
        // Behaves the same as the grid handler; only the order of the bubble setters differs.
        singleLongSelectionAdapter.setSingleClickListener((view, entity) -> {

            commitAnswer(entity);

            if (entity.getOptionEffects() != null)
            {
                for (int i = 0; i < entity.getOptionEffects().size(); i++)
                {
                    BubbleEntity bubbleEntity = new BubbleEntity();
                    bubbleEntity.setEffectsEntity(entity.getOptionEffects().get(i));
                    bubbleEntity.setStrings(entity.getOptionEffects().get(i).getId() + entity.getOptionEffects().get(i).getOpt() + entity.getOptionEffects().get(i).getV());
                    bubbleEntity.setView(view);
                    EventBus.getDefault().post(bubbleEntity);
                }
            }
        });
        rvSingleSelect.setAdapter(singleLongSelectionAdapter);
    }


    private void initSingleSelectData() {
        // When any part is missing, options stays null and isLongBtnBg false, so the grid adapter
        // is built but never receives data.
        if (getDialogData() != null && getDialogData().getQuestionInfo() != null && !getDialogData().getQuestionInfo().getOptions().isEmpty()) {
            options = getDialogData().getQuestionInfo().getOptions();
            isLongBtnBg = isSetLongBtnBg(options);
        }
    }


    /**
     * @des 提交答案数据
     */
    private void commitAnswer(DialogEntity.OptionsEntity optionsEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("eventDialogQuestionId", getDialogData().getQuestionInfo().getEventDialogQuestionId());
        // Sends the single chosen option's id, unlike the multi-select page which joins several.
        params.put("optionId", optionsEntity.getQptionId());
        params.put("eventDialogId", getDialogId());
        params.put("stageDate", getInfoEntity().getStage().getDate());

        // The refreshed InfoEntity is handed on through EventBus rather than applied in this
        // fragment.
        proxy.commitAnswer(params, (InfoEntity newInfo) -> EventBus.getDefault().post(new ChangeInfoEntity(newInfo)));
    }

    private void initContentView(View view) {
        // Before the print ends a tap skips it; afterwards a tap only acts in the hidden
        // single-option case.
        view.setOnClickListener(v -> {
            if (tvDialogue != null) {
                if (isPrintFinished) {
                    // Needs exactly one option whose isShow equals "HIDE"; the listener is removed
                    // first so the answer is committed only once.
                    if (getDialogData().getQuestionInfo().getOptions().size() == 1 && "HIDE".equals(getDialogData().getQuestionInfo().getOptions().get(0).getIsShow())) {
                        view.setOnClickListener(null);
                        commitAnswer(getDialogData().getQuestionInfo().getOptions().get(0));
                    }
                } else {
                    tvDialogue.finishedPrint();
                    setPrintFinished();
                }
            }
        });

        setAsideTextColor(tvDialogue);

        if (tvDialogue != null) {
            // With no dialog text nothing is typed, and the options only load when a root tap runs
            // setPrintFinished.
            if (getDialogData() == null || TextUtils.isEmpty(getDialogData().getDialogContent()))
                return;

            tvDialogue.setPrintText(getDialogData().getDialogContent());
            tvDialogue.startPrint();
            tvDialogue.setTextAnimationListener(() -> {
                setPrintFinished();
                setSingleSelectData();
            });
        }
    }

    /**
     * Shows the full text, loads the options, and sets the flag last so later root taps go to the
     * hidden-option check instead.
     */
    private void setPrintFinished() {
        if (getDialogData() != null) {
            tvDialogue.setText(getDialogData().getDialogContent(), true);
        }
        setSingleSelectData();
        isPrintFinished = true;
    }

    /**
     * initSingleSelectView builds exactly one of the two adapters, so only one of the branches
     * below takes effect.
     */
    private void setSingleSelectData() {
        if (options == null) {
            return;
        }

        if (singleSelectionAdapter != null) {
            singleSelectionAdapter.setNewData(options);
        }

        if (singleLongSelectionAdapter != null) {
            singleLongSelectionAdapter.setNewData(options);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_aside_single_select;
    }

    @Override
    protected void destroy() {

    }
}
