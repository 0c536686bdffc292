/*
 * Shows a dialogue line that types itself out, then a two-column grid of options from which the
 * player must pick exactly multipleNum before confirming. init binds the views, builds the adapter
 * and starts the print. Either the print callback or a tap on the root that skips the print ends
 * in setPrintFinished, which shows the confirm button and loads the options. Each selection change
 * updates the confirm counter and swaps its background between gray and light, and it can also
 * show computed property totals. Confirm commits only at the exact count, sends the request
 * through proxy and posts the returned InfoEntity on EventBus as a ChangeInfoEntity.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.LetterMultiSelectionAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LetterAsideMultiSelectFragment extends LetterEventFragment
{

    private PrintTextView tvDialogue;
    private TextView tvConfirm,tvAssContent;
    private RecyclerView rvMultiSelect;
    private LetterMultiSelectionAdapter multiSelectionAdapter;
    private String multipleNum;
    private boolean isPrintFinished;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if(view != null)
        {
            tvDialogue = view.findViewById(R.id.letteraside_tv_dialogue_multi_select);
            tvConfirm = view.findViewById(R.id.letteraside_tv_multi_select_confirm);
            tvAssContent = view.findViewById(R.id.letteraside_tv_multi_select_content);
            rvMultiSelect = view.findViewById(R.id.letteraside_rv_multi_selcet);
            // initMultiSelectView must run first because initContentView formats the confirm text
            // with multipleNum and wires callbacks that use multiSelectionAdapter.
            initMultiSelectView();
            initContentView(view);
        }
    }

    private void initMultiSelectView() {
        // multipleNum stays null when the dialog or its question is missing.
        if(getDialogData() != null && getDialogData().getQuestionInfo() != null)
            multipleNum = getDialogData().getQuestionInfo().getMultipleNum();

        rvMultiSelect.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        multiSelectionAdapter = new LetterMultiSelectionAdapter();

        //设置是否计算选项的属性结果
        multiSelectionAdapter.setShowOptionRst(isShowOptionRst());

        //设置选项颜色
        multiSelectionAdapter.setDescibeColor(EventLetterManager.getData().getAssTextColor());
        multiSelectionAdapter.setTitleColor(EventLetterManager.getData().getOtherTextColor());
        // The cap is parsed from the question's string, so multipleNum must hold a decimal number
        // here; "3" lets at most three options be selected.
        multiSelectionAdapter.setMaxSelect(Integer.valueOf(multipleNum));
        rvMultiSelect.setAdapter(multiSelectionAdapter);
        // The listener receives the clicked option and the whole current selection, so every
        // update below is recomputed from the full list.
        multiSelectionAdapter.setClickListener((optionsEntity,listIds) -> {
            if(listIds != null)
            {
                setConfirmNum(String.valueOf(listIds.size()));

                // With multipleNum "3", two selections keep the button gray and three turn it
                // light; the confirm handler separately demands an exact match.
                if(listIds.size() < Integer.parseInt(multipleNum))
                    Utils.setBgDrawable(getContext(),tvConfirm,EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnMultipleVerifyGray());
                else
                    Utils.setBgDrawable(getContext(),tvConfirm,EventLetterManager.getDomainName()+ EventLetterManager.getData().getBtnMultipleVerifyLight());

                if(isShowOptionRst())
                {
                    // The totals text is rebuilt from every selected option on each change, not
                    // adjusted by the clicked one.
                    tvAssContent.setText(Utils.calculateProperty(listIds));
                    if (listIds.size() > 0) {
                        Utils.setBgDrawable(getContext(), tvAssContent, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiEventAllPropertyData());
                    } else {
                        // With nothing selected the text still updates but its background is
                        // cleared.
                        tvAssContent.setBackground(null);
                    }
                }
            }
        });
    }

    private void initContentView(View view) {
        if (view != null)
            view.setOnClickListener(v -> {
                if (tvDialogue != null) {
                    if (!isPrintFinished) {
                        tvDialogue.finishedPrint();
                        setPrintFinished();
                    }
                }
            });

        setAsideTextColor(tvDialogue);
        setOtherTextColor(tvConfirm);
        initConfirmBtn();

        tvConfirm.setOnClickListener(v -> {
            // This compares against the count read again from dialog data, not the multipleNum
            // field; needing 2 and holding 2 commits, holding 1 does nothing.
            if(multiSelectionAdapter.getSelectedIds().size() == Integer.parseInt(getDialogData().getQuestionInfo().getMultipleNum()))  {
                // The listener is removed before committing so further taps cannot send the answer
                // again.
                tvConfirm.setOnClickListener(null);
                commitAnswer(multiSelectionAdapter.getSelectedIds());
            }
        });

        setAsideTextColor(tvAssContent);
        //判断是否计算选项的属性增加值
        if(isShowOptionRst())
            tvAssContent.setVisibility(View.VISIBLE);
        else
            tvAssContent.setVisibility(View.GONE);

        if (tvDialogue != null)
        {
            // With no dialog text nothing prints and no callback is set, so the options only
            // appear after a root tap runs setPrintFinished.
            if (getDialogData() == null || TextUtils.isEmpty(getDialogData().getDialogContent()))
                return;

            tvDialogue.setPrintText(getDialogData().getDialogContent());
            tvDialogue.startPrint();
            // setPrintFinished already loads the options, so this second setMultiSelectData call
            // sets the same list again.
            tvDialogue.setTextAnimationListener(() -> {
                setPrintFinished();
                setMultiSelectData();
            });
        }
    }

    /**
     * @des 提交答案数据
     */
    private void commitAnswer(List<DialogEntity.OptionsEntity> listIds)
    {
        Map<String, String> params = new HashMap<>();
        params.put("eventDialogQuestionId", getDialogData().getQuestionInfo().getEventDialogQuestionId());
        // All selected option ids go in the single optionId value, joined by Utils.appendIds.
        params.put("optionId", Utils.appendIds(listIds));
        params.put("eventDialogId", getDialogId());
        params.put("stageDate", getInfoEntity().getStage().getDate());
        // The refreshed InfoEntity is not applied here; it is handed to EventBus subscribers
        // wrapped in a ChangeInfoEntity.
        proxy.commitAnswer(params,(InfoEntity newInfo) -> EventBus.getDefault().post(new ChangeInfoEntity(newInfo)));
    }

    private void initConfirmBtn() {
        // Starting state shows zero of the required count on the gray background.
        setConfirmNum("0");
        Utils.setBgDrawable(getContext(),tvConfirm,EventLetterManager.getDomainName()+EventLetterManager.getData().getBtnMultipleVerifyGray());
    }

    private void setConfirmBg(Drawable drawable) {
        tvConfirm.setBackground(drawable);
    }

    private void setConfirmNum(String currentNum) {
        // Formats the counter from the current and the required count, for example "2" of "3".
        tvConfirm.setText(getResources().getString(R.string.eventgame_multi_select_value, currentNum, multipleNum));
    }

    /**
     * Shows the full text at once, reveals the confirm button and loads the options; the flag set
     * last stops later root taps from repeating this.
     */
    private void setPrintFinished() {
        if(getDialogData() != null)
            tvDialogue.setText(getDialogData().getDialogContent(), true);

        tvConfirm.setVisibility(View.VISIBLE);
        setMultiSelectData();
        isPrintFinished = true;
    }

    private void setMultiSelectData() {
        // Missing question data or an empty option list leaves the grid without data.
        if(getDialogData() == null || getDialogData().getQuestionInfo() == null || getDialogData().getQuestionInfo().getOptions().isEmpty())
            return;

        // Replaces the adapter's list with the question's options.
        multiSelectionAdapter.setNewData(getDialogData().getQuestionInfo().getOptions());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_aside_multi_select;
    }

    @Override
    protected void destroy() {

    }
}
