/*
 * Shows narration text with a typing effect in PrintTextView and uses taps on the whole fragment
 * view to move on. A tap while printing completes the text at once. A tap after printing has
 * finished, whether through the animation ending or that first tap, removes the listener and calls
 * nextEventFragment. With isAsideFragment false, the text is hidden and taps do nothing.
 */
package com.fentevel.jnwtv.adopt.controller.eventgame.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.LetterEventFragment;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;

/**
 * description：旁白fragment
 */
public class LetterAsideFragment extends LetterEventFragment {


    /**
     * Read when the view is set up, to show or hide the text, and again at each tap.
     */
    private boolean isAsideFragment = true;

    public void setAsideFragment(boolean asideFragment) {
        isAsideFragment = asideFragment;
    }

    private PrintTextView tvAside;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_aside;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        tvAside = view.findViewById(R.id.letteraside_tv_dialogue);
        initContentView(view);

    }

    // 文字是否打印结束
    private boolean isPrintFinished;

    private void initContentView(View contentView) {
        if (contentView != null) {
            contentView.setOnClickListener(v -> {
                if (isAsideFragment) {
                    if (tvAside != null) {
                        if (isPrintFinished) {
                            // Clearing the listener first keeps a quick second tap from advancing
                            // twice.
                            contentView.setOnClickListener(null);
                            nextEventFragment();
                        } else {
                            tvAside.finishedPrint();
                            setPrintFinished();
                        }
                    }
                }
            });
        }

            if (isAsideFragment) {
                tvAside.setVisibility(View.VISIBLE);
                setAsideTextColor(tvAside);
                if (tvAside != null) {
                    if (getDialogData() == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(getDialogData().getDialogContent())) {
                        return;
                    }

                    tvAside.setPrintText(getDialogData().getDialogContent());
                    tvAside.startPrint();

                    // Both the animation ending and the skip tap end in setPrintFinished, so the
                    // next tap advances either way.
                    tvAside.setTextAnimationListener(() -> {
                        setPrintFinished();
                    });

                }

            }else {
                tvAside.setVisibility(View.GONE);
            }

    }
    private void setPrintFinished() {

        if (getDialogData() != null) {
            // Writes the full content, so the text is complete even when printing was cut short.
            tvAside.setText(getDialogData().getDialogContent(), true);
        }
        isPrintFinished = true;
    }

    @Override
    protected void destroy() {

    }
}
