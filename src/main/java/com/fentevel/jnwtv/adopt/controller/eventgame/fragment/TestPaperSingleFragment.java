/*
 * Shows one single-choice exam question as a list and moves its confirm button through the same
 * three states as the multiple-choice screen. While the question is unanswered, the button is gray
 * with no action. Any option tap lights it, and a click sends a one-element JSON array with the
 * selected option's id through EventGameProxy.answerExam. The returned question replaces the
 * current one, and initTestPaper rebuilds the view. Once answered, the button goes to the next
 * question or, on the last, hands in the exam and posts a result fragment over EventBus.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.TestPaperSingleAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.TestPaperFragment;
import com.fentevel.jnwtv.adopt.core.interfaces.IAnswerExamListener;
import com.fentevel.jnwtv.adopt.core.interfaces.IHandinListener;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.AddFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;
import com.fentevel.jnwtv.adopt.service.entity.OptionsEntity;
import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 单选题
 */
public class TestPaperSingleFragment extends TestPaperFragment {

    /**
     * A new adapter is made on each initTestPaper pass; the submit listener reads this field when
     * clicked.
     */
    private TestPaperSingleAdapter mAdapter;
    private RecyclerView rvSingleSelect;
    private TextView tvConfirmBt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_testpaper_select;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        // Unlike the multiple-choice screen, this call is not wrapped in a catch, so a binding
        // error here propagates.
        initView(view);
    }

    @Override
    protected void destroy() {

    }

    private void initView(View view) {
        rvSingleSelect = view.findViewById(R.id.letter_testpaper_rv_single);
        tvConfirmBt = view.findViewById(R.id.letter_testpaper_tv_bt_confirm);

        tvNumber.setText(indexString());
        tvQuestion.setText(titleString());
        // Builds "index.title" by plain concatenation, for example "2." plus the question title.
        letterTitle.setText(currentIndexString() + "." + getQuestionsEntity().getQuestionTitle());

        initTestPaper(getQuestionsEntity());
    }

    /**
     * Rebuilds the list from scratch whenever the question's answered state changes, which clears
     * any earlier selection.
     */
    private void initTestPaper(final QuestionsEntity questionsEntity) {
        mAdapter = new TestPaperSingleAdapter();
        mAdapter.setQuestionsEntity(questionsEntity);
        mAdapter.setNewData(questionsEntity.getOptions());
        rvSingleSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSingleSelect.setAdapter(mAdapter);
        // Clears the action from any previous pass before the branch below sets the new one.
        tvConfirmBt.setOnClickListener(null);

        // Only the exact string "Y" counts as answered; null goes to the unanswered branch.
        if ("Y".equals(questionsEntity.getHaveAnswer())) {
            if (isEnd()) {
                tvConfirmBt.setText("交卷啦");
                Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
                tvConfirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On hand-in, the result fragment gets the returned data and the shared
                        // info entity, and is posted for an EventBus subscriber to show.
                        new EventGameProxy(getActivity()).handin(getInfoEntity().getExamInfo().getExamId(), new IHandinListener() {
                            @Override
                            public void onCallBack(HandinEntity handinEntity) {
                                TestPaperResultFragment fragment = new TestPaperResultFragment();
                                fragment.setHandinEntity(handinEntity);
                                fragment.setInfoEntity(getInfoEntity());
                                AddFragmentEventEntity addFragmentEventEntity = new AddFragmentEventEntity();
                                addFragmentEventEntity.setEventFragment(fragment);
                                EventBus.getDefault().post(addFragmentEventEntity);
                            }
                        });
                    }
                });
            } else {
                tvConfirmBt.setText("下一题");
                Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
                tvConfirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextEventFragment();
                    }
                });
            }
        } else {
            tvConfirmBt.setText("确定");
            Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyGray());
            mAdapter.setIClick(new TestPaperSingleAdapter.IClick() {
                @Override
                public void onClick(OptionsEntity optionsEntity) {
                    // Redraws all rows so that only the tapped option shows as selected.
                    mAdapter.notifyDataSetChanged();
                    // Any single tap is enough to light the button, since exactly one option is
                    // required.
                    Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
                    tvConfirmBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the answer as a JSON array even for one option, for example a
                            // selected id 7 becomes "[7]".
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(mAdapter.getSelectedOption().getOptionId());
                            new EventGameProxy(getActivity()).answerExam(getQuestionsEntity().getExamQuestionId(), jsonArray.toString(), new IAnswerExamListener() {
                                @Override
                                public void onCallBack(QuestionsEntity questions) {
                                    // The updated question should be marked answered, so rerunning
                                    // turns the button into next-question or hand-in.
                                    setQuestionsEntity(questions);
                                    initTestPaper(getQuestionsEntity());
                                }
                            });
                        }
                    });
                }
            });
        }
    }

}
