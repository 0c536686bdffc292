/*
 * Shows the outcome of a handed-in exam: the score and correct count as text, the hand-in content
 * printed character by character, and a star frame animation picked by star count. setHandinEntity
 * must be called before init runs, because init reads mHandinEntity with no null check. Taps on
 * the whole view work in two steps: the first completes the printing, and a later tap posts
 * ChangeInfoEntity(null) on EventBus. isPrintFinished is shared by the tap handler and the
 * print-end listener, so either path marks printing done.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.TestPaperFragment;
import com.fentevel.jnwtv.adopt.core.utils.animation.FrameAnimationUtils;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.HandinEntity;

import org.greenrobot.eventbus.EventBus;

public class TestPaperResultFragment extends TestPaperFragment {

    private TextView answerCorrectlyTextView, letter_testpaper_tv_title;
    private PrintTextView tvAside;
    private ImageView letter_testpaper_iv_question_type;

    /**
     * Stays false until printing ends on its own or a tap finishes it; it decides what the next
     * tap does.
     */
    private boolean isPrintFinished;

    /**
     * Set by the fragment that creates this one, before it is shown.
     */
    private HandinEntity mHandinEntity;

    public HandinEntity getHandinEntity() {
        return mHandinEntity;
    }

    public void setHandinEntity(HandinEntity handinEntity) {
        this.mHandinEntity = handinEntity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_testpaper_result_layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        tvAside = view.findViewById(R.id.print_text_view);
        answerCorrectlyTextView = view.findViewById(R.id.answerCorrectlyTextView);
        letter_testpaper_tv_title = view.findViewById(R.id.letter_testpaper_tv_title);
        letter_testpaper_tv_title.setText("你的成绩为" + mHandinEntity.getScore() + "分");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPrintFinished) {
                    EventBus.getDefault().post(new ChangeInfoEntity(null));
                } else {
                    // Stops the running print, then takes the same completion path as the listener
                    // below.
                    tvAside.finishedPrint();
                    setPrintFinished();
                }
            }
        });

        answerCorrectlyTextView.setText("恭喜你答对了" + mHandinEntity.getCorrectCnt() + "道题");

        tvAside.setVisibility(View.VISIBLE);
        setAsideTextColor(tvAside);
        tvAside.setPrintText(mHandinEntity.getContent());
        tvAside.startPrint();
        // When printing ends by itself, this sets the same flag a tap would.
        tvAside.setTextAnimationListener(() -> setPrintFinished());


        letter_testpaper_iv_question_type = view.findViewById(R.id.letter_testpaper_iv_question_type);
        setScoreAnimation(mHandinEntity.getStarCnt(), letter_testpaper_iv_question_type);
    }

    @Override
    protected void destroy() {

    }

    private void setPrintFinished() {
        // Puts the full content in place, so the text is complete however far printing had got.
        tvAside.setText(mHandinEntity.getContent(), true);

        isPrintFinished = true;
    }

    /**
     * Maps star count "1", "2" or "3" to its frame array. Empty input, a null view or any other
     * value leaves the image untouched, and any exception is printed and swallowed.
     */
    private void setScoreAnimation(String scoreStr, ImageView imageView) {
        try {
            if (TextUtils.isEmpty(scoreStr) || null == imageView) {
                return;
            }
            FrameAnimationUtils frameAnimationUtils = null;
            switch (scoreStr) {
                case "1":
                    frameAnimationUtils = new FrameAnimationUtils(imageView, getResAnim(R.array.anim_test_paper_one_star), 40, false);
                    break;
                case "2":
                    frameAnimationUtils = new FrameAnimationUtils(imageView, getResAnim(R.array.anim_test_paper_two_star), 40, false);
                    break;
                case "3":
                    frameAnimationUtils = new FrameAnimationUtils(imageView, getResAnim(R.array.anim_test_paper_three_star), 40, false);
                    break;
            }
            if (null != frameAnimationUtils) {
                frameAnimationUtils.setAnimationListener(new FrameAnimationUtils.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // Asks the VM to collect garbage once the frames finish.
                        System.gc();
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an array resource of drawable ids into an int[]; an entry that is not a resource
     * becomes -1. recycle() returns the TypedArray to its pool, so it must not be read afterwards.
     */
    private int[] getResAnim(int animResId) {
        TypedArray typedArray = getResources().obtainTypedArray(animResId);
        int count = typedArray.length();
        int[] intArray = new int[count];
        for (int i = 0; i < count; i++) {
            intArray[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return intArray;
    }
}
