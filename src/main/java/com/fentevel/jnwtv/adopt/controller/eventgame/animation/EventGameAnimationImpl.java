/*
 * Drives the scene transitions of the event game: fragment slide and fade animations set on a
 * transaction, and overlays added to the EventGameActivity's frame layouts that either fade
 * through black or fade to black and then type out effect text. Each overlay method looks up its
 * container, adds a full-screen View, animates that View's background color with an ArgbEvaluator,
 * and reports progress through the caller's AnimatorListenerAdapter. The caller's onAnimationEnd
 * is called with a null Animator at the moment the scene may switch. The activity is looked up
 * once per instance, and every getInstance call builds a new instance.
 */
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
     * Returns a fresh instance on each call rather than a shared one, so the field initializer
     * below runs again and picks up whichever EventGameActivity the ActivityManager holds at that
     * moment.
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
        // The four resources are, in order, enter and exit for the forward operation and enter and
        // exit used when it is popped from the back stack; they apply only to operations added to
        // the transaction after this call.
        transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_out
                , R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_out);
    }


    /**
     * @描述: 渐变
     */
    public void gradientAnimation(FragmentTransaction transaction) {
        // Only enter and exit are given, so popping this transaction from the back stack runs no
        // custom animation.
        transaction.setCustomAnimations(R.anim.fragment_alpha_enter, R.anim.fragment_alpha_out);
    }

    /**
     * Resolved when the instance is built and may be null; each overlay method then returns at
     * once without calling the listener.
     */
    private EventGameActivity mEventGameActivity = ActivityManager.getInstance().searchActivity(EventGameActivity.class);

    /**
     * @描述: 章节帷幕
     */
    public void curtainAnimation(AnimatorListenerAdapter listener) {
        if (null == mEventGameActivity) {
            return;
        }
        // The chapter curtain covers containerFrameLayout, unlike the two methods below, which
        // cover bgFrameLayout.
        FrameLayout frameLayout = mEventGameActivity.findViewById(R.id.containerFrameLayout);
        if (null == frameLayout) {
            return;
        }
        // The overlay is a plain View whose background color is animated; it is added last, so it
        // draws on top of the container's other children.
        View overlay = new View(mEventGameActivity);
        //设置全屏
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        frameLayout.addView(overlay);
        // Color.alpha(1) evaluates to 0, a fully transparent color, so the overlay goes from clear
        // to opaque black at the halfway point and back to clear, with ArgbEvaluator blending
        // every channel, including alpha.
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK, Color.alpha(1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ArgbEvaluator yields an Integer ARGB color, which is why the animated value is
                // cast to int.
                int value = (int) valueAnimator.getAnimatedValue();
                overlay.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        // Every callback except onAnimationEnd is forwarded to the caller; the caller's end is
        // raised by the delayed Runnable below instead, so the scene can switch behind the black
        // screen while the overlay is still fading out.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator's own end only removes the overlay and does not notify the caller,
                // who was already told at the halfway point.
                super.onAnimationEnd(animation);
                // 删除覆盖层
                frameLayout.removeView(overlay);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                listener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                listener.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                listener.onAnimationResume(animation);
            }
        });
        // 3000 ms in total: 1500 ms from clear to black, then 1500 ms back to clear.
        animator.setDuration(3000L);
        animator.start();
        // 全黑时通知结束，覆盖层随后淡出
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caller's onAnimationEnd receives null here, so it cannot read the Animator
                // in this call.
                listener.onAnimationEnd(null);
            }
        }, 1500L);
    }


    /**
     * @描述: 帷幕动画
     */
    public void curtainActivityAnimation(AnimatorListenerAdapter listener) {
        if (null == mEventGameActivity) {
            return;
        }
        // Same fade through black as curtainAnimation, but laid over bgFrameLayout.
        FrameLayout frameLayout = mEventGameActivity.findViewById(R.id.bgFrameLayout);
        if (null == frameLayout) {
            return;
        }
        View overlay = new View(mEventGameActivity);
        //设置全屏
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        frameLayout.addView(overlay);
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK, Color.alpha(1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                overlay.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 删除覆盖层
                frameLayout.removeView(overlay);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                listener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                listener.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                listener.onAnimationResume(animation);
            }
        });
        animator.setDuration(3000L);
        animator.start();
        // Halfway through the 3000 ms run the overlay is fully black; the caller is told the
        // animation has ended at that point, while the second half fades the overlay away and the
        // animator's end removes it.
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd(null);
            }
        }, 1500L);
    }

    /**
     * @描述: 帷幕和文字动画
     */
    public void curtainActivityAndPrintTextAnimation(SectionSpecialEffectEntity effect, AnimatorListenerAdapter listener) {
        // With no tracked activity this returns without calling the listener, whereas a null
        // effect below still reports the end at once, so the caller's flow goes on.
        if (null == mEventGameActivity) {
            return;
        }
        if (null == effect) {
            listener.onAnimationEnd(null);
            return;
        }
        String bgm = effect.getBgm();
        // Background music starts before the frame lookup; the address is the domain name joined
        // with the effect's bgm path, and the music is stopped only in the teardown branches
        // below.
        MediaPlayerManager.getInstance().play(EventLetterManager.getDomainName() + bgm);

        FrameLayout frameLayout = mEventGameActivity.findViewById(R.id.bgFrameLayout);
        if (null == frameLayout) {
            return;
        }
        View overlay = new View(mEventGameActivity);
        //设置全屏
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加覆盖层
        frameLayout.addView(overlay);
        // Only two colors this time: the overlay fades from clear to black over 1000 ms and stays
        // black as the backdrop for the text until teardown removes it.
        ValueAnimator animator = ObjectAnimator.ofObject(new ArgbEvaluator(), Color.alpha(1), Color.BLACK);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                overlay.setBackgroundColor(value);
                Log.d("~~~", String.valueOf(value));
            }
        });
        // Only onAnimationEnd is overridden, so the caller gets no start or cancel events; the
        // text box is built only once the screen is black.
        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The text is white, scrollable and laid out from the bottom, with no background
                // so that the black overlay shows through.
                PrintTextView printTextView = new PrintTextView(mEventGameActivity);
                printTextView.setVerticalScrollBarEnabled(true);
                printTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                printTextView.setTextColor(Color.WHITE);
                printTextView.setGravity(Gravity.BOTTOM);
                printTextView.setBackground(null);
                // The screen size in pixels from the default display is the base for the per-mille
                // sizes and margins below.
                WindowManager windowManager = mEventGameActivity.getWindowManager();
                DisplayMetrics metric = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int height = metric.heightPixels;  // 屏幕高度（像素）
                // 位置和尺寸按千分比计算
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The proportions are per mille of the screen size, e.g. a height of 500 on a 1920
                // px screen gives 960 px. A missing or blank value keeps the full screen size or a
                // zero margin; one that is not a number makes parseFloat throw.
                if (!TextUtils.isEmpty(effect.getHeightProportion()))
                    frameLayoutParams.height = (int) (height * (Float.parseFloat(effect.getHeightProportion()) / 1000));
                // Example: a widthProportion of 800 on a 1080 px wide screen gives a width of 864
                // px.
                if (!TextUtils.isEmpty(effect.getWidthProportion()))
                    frameLayoutParams.width = (int) (width * (Float.parseFloat(effect.getWidthProportion()) / 1000));
                // Locations are per mille too: an xLocation of 100 on a 1080 px screen gives a
                // left margin of 108 px, and a yLocation of 50 on a 1920 px screen gives a top
                // margin of 96 px.
                if (!TextUtils.isEmpty(effect.getxLocation()))
                    frameLayoutParams.leftMargin = (int) (width * Float.parseFloat(effect.getxLocation()) / 1000);
                if (!TextUtils.isEmpty(effect.getyLocation()))
                    frameLayoutParams.topMargin = (int) (height * Float.parseFloat(effect.getyLocation()) / 1000);
                // The text sits in a LinearLayout inside a NestedScrollView so that long content
                // scrolls within the sized box; fillViewport stretches the LinearLayout to at
                // least the height of the box.
                NestedScrollView nestedScrollView = new NestedScrollView(mEventGameActivity);
                nestedScrollView.setLayoutParams(frameLayoutParams);
                nestedScrollView.setClickable(true);
                nestedScrollView.setFillViewport(true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                printTextView.setLayoutParams(layoutParams);
                LinearLayout linearLayout = new LinearLayout(mEventGameActivity);
                linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.addView(printTextView);
                nestedScrollView.addView(linearLayout);
                nestedScrollView.setForegroundGravity(Gravity.BOTTOM);
                // Added after the overlay, so the text box draws above the black background.
                frameLayout.addView(nestedScrollView);
                // Taps on the text area are forwarded to the overlay's click handler, so they
                // advance the scene the same way as taps outside the box.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlay.performClick();
                    }
                });
                printTextView.setPrintText(effect.getContent());
                printTextView.startPrint();
                printTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each text change scrolls the box to the bottom, so the newest printed
                        // line stays in view.
                        nestedScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // One-element arrays let the lambdas below change these flags: isTextFinished
                // records that the full text is shown, and isCallback makes sure the views are
                // removed, the music is stopped and the listener is ended only once, whichever
                // timer or tap comes first.
                boolean[] isTextFinished = {false};
                boolean[] isCallback = {false};
                // When printing ends by itself, a 30 s timer starts; if no tap ends the scene
                // earlier, its onFinish tears everything down. The 1000 ms tick does nothing.
                printTextView.setTextAnimationListener(() -> {
                    isTextFinished[0] = true;
                    new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The teardown goes through runOnUiThread because it removes views
                            // from the layout.
                            mEventGameActivity.runOnUiThread(() -> {
                                if (!isCallback[0]) {
                                    isCallback[0] = true;
                                    frameLayout.removeView(printTextView);
                                    frameLayout.removeView(nestedScrollView);
                                    frameLayout.removeView(overlay);
                                    MediaPlayerManager.getInstance().stop();
                                    listener.onAnimationEnd(null);
                                }
                            });
                        }
                    }.start();
                });
                // 首次点击直接显示全文，再次点击结束
                overlay.setOnClickListener(v -> {
                    // A first tap while the text is still printing stops the printing, shows the
                    // whole content at once and starts the same 30 s auto-close timer.
                    if (!isTextFinished[0]) {
                        isTextFinished[0] = true;
                        printTextView.finishedPrint();
                        printTextView.setText(effect.getContent(), false);
                        printTextView.setGravity(Gravity.BOTTOM);
                        new CountDownTimer(30000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                mEventGameActivity.runOnUiThread(() -> {
                                    if (!isCallback[0]) {
                                        isCallback[0] = true;
                                        frameLayout.removeView(printTextView);
                                        frameLayout.removeView(nestedScrollView);
                                        frameLayout.removeView(overlay);
                                        MediaPlayerManager.getInstance().stop();
                                        listener.onAnimationEnd(null);
                                    }
                                });
                            }
                        }.start();
                    } else if (!isCallback[0]) {
                        // A tap after the full text is shown, whether the text finished by itself
                        // or through an earlier tap, ends the scene at once; any timer that
                        // finishes later finds isCallback set and does nothing.
                        isCallback[0] = true;
                        frameLayout.removeView(printTextView);
                        frameLayout.removeView(nestedScrollView);
                        frameLayout.removeView(overlay);
                        MediaPlayerManager.getInstance().stop();
                        listener.onAnimationEnd(null);
                    }
                });
            }
        });
        // One second to fade to black before the text box appears.
        animator.setDuration(1000);
        animator.start();
    }
}
