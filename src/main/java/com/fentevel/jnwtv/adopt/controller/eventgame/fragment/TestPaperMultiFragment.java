/*
 * Shows one multiple-choice exam question as a list and moves its confirm button through three
 * states. While the question is unanswered, the button starts gray and has no action. The
 * adapter's selection callback lights it once two or more options are picked, and a click sends
 * the selected ids as JSON through EventGameProxy.answerExam. The question that comes back
 * replaces the current one, and initTestPaper runs again. Once answered, the button either goes to
 * the next question or, on the last one, hands in the exam and posts a result fragment over
 * EventBus.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.adapter.TestPaperMultiAdapter;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.TestPaperFragment;
import com.fentevel.jnwtv.adopt.core.interfaces.IAnswerExamListener;
import com.fentevel.jnwtv.adopt.core.interfaces.IHandinListener;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.AddFragmentEventEntity;
import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;
import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多选题
 */
public class TestPaperMultiFragment extends TestPaperFragment {

    /**
     * Replaced on every initTestPaper pass; the submit listener reads this field when clicked, so
     * it uses the adapter current at that moment.
     */
    private TestPaperMultiAdapter mAdapter;
    private RecyclerView rvSingleSelect;
    private TextView tvConfirmBt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_testpaper_multi_layout;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        // Any exception while binding is printed and swallowed, so the fragment stays up with
        // whatever views were bound before the failure.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void destroy() {

    }

    private void initView(View view) {
        rvSingleSelect = view.findViewById(R.id.letter_testpaper_rv_single);
        tvConfirmBt = view.findViewById(R.id.letter_testpaper_tv_bt_confirm);

        // These header views come from the base class and are set once here; answering a question
        // reruns only initTestPaper, so they keep their first values.
        tvNumber.setText(indexString());
        tvQuestion.setText(titleString());
        // Produces "index.title", for example "3." followed by the question title when
        // currentIndexString() gives "3".
        letterTitle.setText(String.format("%s.%s", currentIndexString(), getQuestionsEntity().getQuestionTitle()));

        initTestPaper(getQuestionsEntity());
    }

    /**
     * Rebuilds the list with a fresh adapter each time the question's state changes, so earlier
     * selections do not carry over.
     */
    private void initTestPaper(final QuestionsEntity questionsEntity) {
        mAdapter = new TestPaperMultiAdapter();
        mAdapter.setQuestionsEntity(questionsEntity);
        mAdapter.setNewData(questionsEntity.getOptions());
        rvSingleSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSingleSelect.setAdapter(mAdapter);
        // Drops the listener from the previous pass, so no earlier submit or hand-in action
        // survives into the new state.
        tvConfirmBt.setOnClickListener(null);

        // Only the exact string "Y" counts as answered; null or any other value takes the
        // unanswered branch.
        if ("Y".equals(questionsEntity.getHaveAnswer())){
            if (isEnd()) {
                tvConfirmBt.setText("交卷啦");
                Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
                tvConfirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands in using the exam id from the shared info entity; the callback
                        // gives the result fragment both the hand-in data and that same info
                        // entity, then posts it for an EventBus subscriber to add.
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
        }else{
            tvConfirmBt.setText("确定");
            Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyGray());
            // Called after each tap with the ids currently selected in the adapter.
            mAdapter.setIClick(new TestPaperMultiAdapter.IClick() {
                @Override
                public void onClick(List<String> selectList) {
                    // Redraws every row so that checked marks match the adapter's selection.
                    mAdapter.notifyDataSetChanged();
                    // Needs at least two picks. Selecting A then B gives size 2 and lights the
                    // button; deselecting B gives size 1, which turns it gray and removes the
                    // submit action.
                    if (selectList.size() > 1) {
                        Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyLight());
                        tvConfirmBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Gson turns the adapter's ids into a JSON array string for the
                                // answer request.
                                new EventGameProxy(getActivity()).answerExam(getQuestionsEntity().getExamQuestionId(), new Gson().toJson(mAdapter.getIds()), new IAnswerExamListener() {
                                    @Override
                                    public void onCallBack(QuestionsEntity questions) {
                                        // The returned question should now carry "Y", so rerunning
                                        // switches the button to next-question or hand-in.
                                        setQuestionsEntity(questions);
                                        initTestPaper(getQuestionsEntity());
                                    }
                                });
                            }
                        });

                    } else {
                        Utils.setBgDrawable(getContext(), tvConfirmBt, EventLetterManager.getDomainName() + EventLetterManager.getData().getBtnMultipleVerifyGray());
                        tvConfirmBt.setOnClickListener(null);
                    }
                }
            });
        }



    }

}
