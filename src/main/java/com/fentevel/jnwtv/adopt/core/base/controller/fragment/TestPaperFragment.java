/*
 * Base for exam question screens drawn on letter paper. init skins the strips, the question board
 * and the progress badge from the EventLetterManager config, and colors the number and
 * question-type labels. setQuestionsEntity stores the current question and prefixes each option.
 * The helpers indexString, currentIndexString, titleString and isEnd locate that question by exam
 * question id in the exam info's question list.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEventLetterPapers;
import com.fentevel.jnwtv.adopt.service.entity.QuestionsEntity;

public abstract class TestPaperFragment extends EventFragment {

    /**
     * Public views bound in initBackground; each is null until init runs, or stays null if the
     * layout lacks its id.
     */
    public TextView letterTitle;
    public TextView tvNumber;
    public TextView tvQuestion;

    public QuestionsEntity getQuestionsEntity() {
        return mQuestionsEntity;
    }

    /**
     * Options are rewritten in place, so passing the same entity again adds a second prefix; a
     * null entity or option list is stored without changes.
     */
    public void setQuestionsEntity(QuestionsEntity questionsEntity) {
        mQuestionsEntity = questionsEntity;
        if (mQuestionsEntity == null || mQuestionsEntity.getOptions() == null) {
            return;
        }
        //给每个选项内容加上字母序号前缀
        for (int i = 0; i < mQuestionsEntity.getOptions().size(); i++) {
            // Positions are 1-based, so the first option gets the prefix for 1.
            String prefix = Utils.switchEnglish(i + 1);
            mQuestionsEntity.getOptions().get(i).setOptionContent(prefix + "：" + mQuestionsEntity.getOptions().get(i).getOptionContent());
        }
    }

    /**
     * Set only through setQuestionsEntity; the index and title helpers compare its exam question
     * id against the exam list.
     */
    private QuestionsEntity mQuestionsEntity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initBackground(view);
    }

    /**
     * Each view is null-checked before use, and nothing is styled without a letter config, so
     * layouts missing some of these ids still inflate.
     */
    private void initBackground(View view) {
        LinearLayout mLetterIvHead = view.findViewById(R.id.letter_testpaper_ll_start);
        LinearLayout mLetterIvCenter = view.findViewById(R.id.letter_testpaper_ll_center);
        LinearLayout mLetterIvEnd = view.findViewById(R.id.letter_testpaper_ll_end);
        ImageView mLetterIvPanner = view.findViewById(R.id.letter_testpaper_iv_image);
        letterTitle = view.findViewById(R.id.letter_testpaper_tv_title);
        ImageView mLetterIvPrompt = view.findViewById(R.id.letter_testpaper_iv_number);
        tvNumber = view.findViewById(R.id.letter_testpaper_tv_number);
        tvQuestion = view.findViewById(R.id.letter_testpaper_tv_question_type);
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        if (letterData != null) {

            if (mLetterIvHead != null)
                setLetterBg(mLetterIvHead, letterData.getBgiLetterHead());
            if (mLetterIvCenter != null)
                setLetterBg(mLetterIvCenter, letterData.getBgiLetterBody());
            if (mLetterIvEnd != null)
                setLetterBg(mLetterIvEnd, letterData.getBgiLetterEnd());
            if (mLetterIvPrompt != null)
                ImageLoad.loadShowImage(getContext(), EventLetterManager.getDomainName() + letterData.getExamScheduleBgi(), mLetterIvPrompt);
            if (mLetterIvPanner != null)
                ImageLoad.loadShowImage(getContext(), EventLetterManager.getDomainName() + letterData.getExamQuestionBoard(), mLetterIvPanner);

            if (tvQuestion != null)
                initQuestionTextColor(tvQuestion);

            if (tvNumber != null)
                initNumberTextColor(tvNumber);
        }
    }


    /**
     * Uses the exam theme color; a malformed color string makes Color.parseColor throw, and that
     * is caught and printed here, leaving the color unchanged.
     */
    private void initQuestionTextColor(TextView view) {
        if (view == null) return;
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        String examThemeTextColor = letterData.getExamThemeTextColor();
        if (TextUtils.isEmpty(examThemeTextColor)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(examThemeTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the progress number with the config's main text color, and an empty value keeps the
     * current color.
     */
    private void initNumberTextColor(TextView view) {
        if (view == null) return;
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        String mainTextColor = letterData.getMainTextColor();
        if (TextUtils.isEmpty(mainTextColor)) {
            return;
        }
        view.setTextColor(Color.parseColor(mainTextColor));
    }

    /**
     * Loads the domain-prefixed strip image asynchronously; the callback returns once the fragment
     * has no activity.
     */
    private void setLetterBg(final LinearLayout topView, String topBgUrl) {
        if (topView == null || TextUtils.isEmpty(topBgUrl) || TextUtils.isEmpty(EventLetterManager.getDomainName())) {
            return;
        }
        ImageLoad.loadBitmap(getActivity(), EventLetterManager.getDomainName() + topBgUrl, new ImageLoad.ILoadBitmapCallback() {
            @Override
            public void loadComplete(Bitmap bitmap) {
                if (getActivity() == null) return;
                BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                topView.setBackground(drawable);
            }
        });
    }

    /**
     * Same main-color rule as initNumberTextColor, offered publicly for subclass views.
     */
    public void setAsideTextColor(TextView view) {
        if (view == null) return;
        LoginConfigEventLetterPapers letterData = EventLetterManager.getData();
        String mainTextColor = letterData.getMainTextColor();
        if (TextUtils.isEmpty(mainTextColor)) {
            return;
        }
        view.setTextColor(Color.parseColor(mainTextColor));
    }

    /**
     * i + 1 is added as ints before string concatenation, so the third of 10 questions (i = 2)
     * gives "3/10". Returns empty when exam info is missing, the list is empty, or no question has
     * a matching id.
     */
    public String indexString() {
        if(mInfoEntity == null || mInfoEntity.getExamInfo() == null || mInfoEntity.getExamInfo().getQuestions().isEmpty()
                ) return "";
        for (int i = 0; i < mInfoEntity.getExamInfo().getQuestions().size(); i++) {
            if (mInfoEntity.getExamInfo().getQuestions().get(i).getExamQuestionId().equals(mQuestionsEntity.getExamQuestionId())) {
                return i + 1 + "/" + mInfoEntity.getExamInfo().getQuestions().size();
            }
        }
        return "";
    }

    /**
     * Same lookup as indexString, but returns only the 1-based position, e.g. "3".
     */
    public String currentIndexString(){
        if(mInfoEntity == null || mInfoEntity.getExamInfo() == null || mInfoEntity.getExamInfo().getQuestions().isEmpty()
                ) return "";
        for (int i = 0; i < mInfoEntity.getExamInfo().getQuestions().size(); i++) {
            if (mInfoEntity.getExamInfo().getQuestions().get(i).getExamQuestionId().equals(mQuestionsEntity.getExamQuestionId())) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    /**
     * True when the current question's id equals that of the last question in the exam list.
     */
    public boolean isEnd(){
        QuestionsEntity entity=mInfoEntity.getExamInfo().getQuestions().get(mInfoEntity.getExamInfo().getQuestions().size()-1);
        return entity.getExamQuestionId().equals( mQuestionsEntity.getExamQuestionId());
    }
    /**
     * Builds a title from the 1-based number and a choice-type label: one label for SINGLE, the
     * other for every other type. An id with no match returns empty.
     */
    public String titleString() {

        for (int i = 0; i < mInfoEntity.getExamInfo().getQuestions().size(); i++) {
            if (mInfoEntity.getExamInfo().getQuestions().get(i).getExamQuestionId().equals(mQuestionsEntity.getExamQuestionId())) {
                return "第" + (i + 1) + "题(" + (mQuestionsEntity.getQuestionType().equals("SINGLE") ? "单选" : "多选") + ")";
            }
        }
        return "";
    }
}
