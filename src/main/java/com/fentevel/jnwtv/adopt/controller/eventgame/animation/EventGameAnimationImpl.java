package com.fentevel.jnwtv.adopt.controller.eventgame.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.core.config.manager.ActivityManager;
import com.fentevel.jnwtv.adopt.core.config.manager.media.impl.MediaPlayerManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.SectionSpecialEffectEntity;

/**
 * @描述: 事件动画实现
 **/

public class EventGameAnimationImpl {


    /**
     * Returns a new instance on each call, so the activity field below is looked up afresh each
     * time.
     */
    public static EventGameAnimationImpl getInstance() {
        return new EventGameAnimationImpl();
    }

    private EventGameAnimationImpl() {
    }

    /**
     * @描述: 平移
     */
    public void translationAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_out
                , R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_out);
    }


    /**
     * @描述: 渐变
     */
    public void gradientAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_out);
    }

    /**
     * Looked up once at construction; if no EventGameActivity is registered, every curtain method
     * returns without doing anything.
     */
    private EventGameActivity mEventGameActivity = ActivityManager.getInstance().searchActivity(EventGameActivity.class);

    /**
     * @描述: 章节帷幕
     */
    public void curtainAnimation(AnimatorListenerAdapter aAnimatorListenerAdapter) {
        if (null == mEventGameActivity) {
            return;
        }
        FrameLayout aFrameLayout = mEventGameActivity.findViewById(R.id.containerFrameLayout);
        if (null == aFrameLayout) {
            return;
        }
        View aView = new View(mEventGameActivity);
        //设置全屏
        aView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        aFrameLayout.addView(aView);
        // Color.alpha(1) gives 0, so the color runs transparent, then black, then transparent
        // again.
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK, Color.alpha(1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                aView.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                aAnimatorListenerAdapter.onAnimationCancel(animation);
            }

            // The caller's onAnimationEnd is not forwarded here, because the delayed runnable
            // below already sent it; forwarding it too would end the animation twice.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 删除覆盖层
                aFrameLayout.removeView(aView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                aAnimatorListenerAdapter.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                aAnimatorListenerAdapter.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                aAnimatorListenerAdapter.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                aAnimatorListenerAdapter.onAnimationResume(animation);
            }
        });
        animator.setDuration(3000L);
        animator.start();
        // 全黑时通知结束，覆盖层随后淡出
        aView.postDelayed(new Runnable() {
            @Override
            public void run() {
                aAnimatorListenerAdapter.onAnimationEnd(null);
            }
        }, 1500L);
    }


    /**
     * @描述: 帷幕动画
     */
    public void curtainActivityAnimation(AnimatorListenerAdapter aAnimatorListenerAdapter) {
        if (null == mEventGameActivity) {
            return;
        }
        FrameLayout aFrameLayout = mEventGameActivity.findViewById(R.id.bgFrameLayout);
        if (null == aFrameLayout) {
            return;
        }
        View aView = new View(mEventGameActivity);
        //设置全屏
        aView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        aFrameLayout.addView(aView);
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK, Color.alpha(1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                aView.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                aAnimatorListenerAdapter.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 删除覆盖层
                aFrameLayout.removeView(aView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                aAnimatorListenerAdapter.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                aAnimatorListenerAdapter.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                aAnimatorListenerAdapter.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                aAnimatorListenerAdapter.onAnimationResume(animation);
            }
        });
        animator.setDuration(3000L);
        animator.start();
        aView.postDelayed(new Runnable() {
            @Override
            public void run() {
                aAnimatorListenerAdapter.onAnimationEnd(null);
            }
        }, 1500L);
    }

    /**
     * @描述: 帷幕和文字动画
     */
    public void curtainActivityAndPrintTextAnimation(SectionSpecialEffectEntity aEntity, AnimatorListenerAdapter aAnimatorListenerAdapter) {
        if (null == mEventGameActivity) {
            return;
        }
        if (null == aEntity) {
            // With no entity there is nothing to show, so the caller is told at once that the
            // animation ended.
            aAnimatorListenerAdapter.onAnimationEnd(null);
            return;
        }
        String bgm = aEntity.getBgm();
        // Music starts before the layout check, so it also plays if bgFrameLayout is missing and
        // no end callback ever arrives.
        MediaPlayerManager.getInstance().play(EventLetterManager.getDomainName() + bgm);

        FrameLayout aFrameLayout = mEventGameActivity.findViewById(R.id.bgFrameLayout);
        if (null == aFrameLayout) {
            return;
        }
        View aView = new View(mEventGameActivity);
        //设置全屏
        aView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        aFrameLayout.addView(aView);
        // Only two keyframes here, so the overlay stays black and becomes the backdrop for the
        // text.
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                aView.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PrintTextView aPrintTextView = new PrintTextView(mEventGameActivity);
                aPrintTextView.setVerticalScrollBarEnabled(true);
                aPrintTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                aPrintTextView.setTextColor(Color.WHITE);
                aPrintTextView.setGravity(Gravity.BOTTOM);
                aPrintTextView.setBackground(null);
                WindowManager windowManager = mEventGameActivity.getWindowManager();
                DisplayMetrics metric = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int height = metric.heightPixels;  // 屏幕高度（像素）
                // 位置和尺寸按千分比计算
                FrameLayout.LayoutParams aFrameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The proportions are per mille of the screen size, e.g. a height of 500 on a 1920
                // px screen gives 960 px. A missing or blank value keeps the full screen size or a
                // zero margin; one that is not a number makes parseFloat throw.
                if (!TextUtils.isEmpty(aEntity.getHeightProportion()))
                    aFrameLayoutLayoutParams.height = (int) (height * (Float.parseFloat(aEntity.getHeightProportion()) / 1000));
                if (!TextUtils.isEmpty(aEntity.getWidthProportion()))
                    aFrameLayoutLayoutParams.width = (int) (width * (Float.parseFloat(aEntity.getWidthProportion()) / 1000));
                if (!TextUtils.isEmpty(aEntity.getxLocation()))
                    aFrameLayoutLayoutParams.leftMargin = (int) (width * Float.parseFloat(aEntity.getxLocation()) / 1000);
                if (!TextUtils.isEmpty(aEntity.getyLocation()))
                    aFrameLayoutLayoutParams.topMargin = (int) (height * Float.parseFloat(aEntity.getyLocation()) / 1000);
                NestedScrollView aNestedScrollView = new NestedScrollView(mEventGameActivity);
                aNestedScrollView.setLayoutParams(aFrameLayoutLayoutParams);
                aNestedScrollView.setClickable(true);
                aNestedScrollView.setFillViewport(true);
                LinearLayout.LayoutParams aLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                aPrintTextView.setLayoutParams(aLayoutParams);
                LinearLayout aLinearLayout = new LinearLayout(mEventGameActivity);
                aLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                aLinearLayout.addView(aPrintTextView);
                aNestedScrollView.addView(aLinearLayout);
                aNestedScrollView.setForegroundGravity(Gravity.BOTTOM);
                aFrameLayout.addView(aNestedScrollView);
                // Taps on the text area are passed on to the overlay's click handler.
                aLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aView.performClick();
                    }
                });
                aPrintTextView.setPrintText(aEntity.getContent());
                aPrintTextView.startPrint();
                aPrintTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps the latest typed line in view as the text grows.
                        aNestedScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Single-item arrays let the lambdas change these flags. isCallback makes sure the
                // cleanup and end callback run only once, whichever of the timers or the tap comes
                // first.
                boolean[] isTextFinished = {false};
                boolean[] isCallback = {false};
                // Two 30 s timers can run at once (one from typing finishing, one from a tap); the
                // isCallback check stops the second one from doing anything.
                aPrintTextView.setTextAnimationListener(() -> {
                    isTextFinished[0] = true;
                    new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            mEventGameActivity.runOnUiThread(() -> {
                                if (!isCallback[0]) {
                                    isCallback[0] = true;
                                    aFrameLayout.removeView(aPrintTextView);
                                    aFrameLayout.removeView(aNestedScrollView);
                                    aFrameLayout.removeView(aView);
                                    MediaPlayerManager.getInstance().stop();
                                    aAnimatorListenerAdapter.onAnimationEnd(null);
                                }
                            });
                        }
                    }.start();
                });
                // 首次点击直接显示全文，再次点击结束
                aView.setOnClickListener(v -> {
                    // While typing is still going, the first tap only shows the full text and
                    // starts the timeout; it does not end.
                    if (!isTextFinished[0]) {
                        isTextFinished[0] = true;
                        aPrintTextView.finishedPrint();
                        aPrintTextView.setText(aEntity.getContent(), false);
                        aPrintTextView.setGravity(Gravity.BOTTOM);
                        new CountDownTimer(30000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                mEventGameActivity.runOnUiThread(() -> {
                                    if (!isCallback[0]) {
                                        isCallback[0] = true;
                                        aFrameLayout.removeView(aPrintTextView);
                                        aFrameLayout.removeView(aNestedScrollView);
                                        aFrameLayout.removeView(aView);
                                        MediaPlayerManager.getInstance().stop();
                                        aAnimatorListenerAdapter.onAnimationEnd(null);
                                    }
                                });
                            }
                        }.start();
                    } else if (!isCallback[0]) {
                        isCallback[0] = true;
                        aFrameLayout.removeView(aPrintTextView);
                        aFrameLayout.removeView(aNestedScrollView);
                        aFrameLayout.removeView(aView);
                        MediaPlayerManager.getInstance().stop();
                        aAnimatorListenerAdapter.onAnimationEnd(null);
                    }
                });
            }
        });
        animator.setDuration(1000);
        animator.start();
    }
}
