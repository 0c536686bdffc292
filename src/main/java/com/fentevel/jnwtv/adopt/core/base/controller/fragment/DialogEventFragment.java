/*
 * Plays the mystery (秘笈) entrance and exit animations for a dialog fragment, and fills in the
 * shared dialog backgrounds and nameplates. A subclass must call initMysteryAnim to bind the four
 * views; until it does, both EventBus handlers return early. On a MysteriousAnimEntity, the
 * carrier view first plays a one-shot magic circle. It then falls toward the role, the parent
 * layout fades in, the carrier slides sideways onto the role, and a wave animation ends by showing
 * the role and calling mysteryAnimStart. A MysteriousAnimEndEntity fades the layout out and slides
 * the carrier off to the left before mysteryAnimEnd. onViewCreated runs the subclass init before
 * initCommonView.
 */
package com.fentevel.jnwtv.adopt.core.base.controller.fragment;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentevel.jnwtv.adopt.R;
import com.fentevel.jnwtv.adopt.core.application.AdoptApplication;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.UiUtils;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.service.entity.LetterImageEntity;
import com.fentevel.jnwtv.adopt.service.entity.MysteriousAnimEndEntity;
import com.fentevel.jnwtv.adopt.service.entity.MysteriousAnimEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：秘笈
 */

public abstract class DialogEventFragment extends EventFragment {


    //管理秘笈动画弹窗实现的布局
    private FrameLayout parentLayout;
    //角色自主动画的代码方式实现
    private ImageView ivNPCRole, ivNPCAnimRole, ivNPCAnimShadow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Starts the entrance sequence on the main thread, because every step touches views. It passes
     * the field parentLayout, which is null until initMysteryAnim has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeIsShowMysticAnim(MysteriousAnimEntity mysteriousAnimEntity) {
        playRotateAnimation(parentLayout);
    }

    /**
     * 旋转动画的逻辑
     * ivNPCRole 角色自身
     * ivNPCAnimRole 动画载体
     * ivNPCAnimShadow 动画载体
     */
    public void playRotateAnimation(final FrameLayout parentLayout) {
        // All four views come from initMysteryAnim, so if any is still null the views were never
        // bound and nothing is animated.
        if (parentLayout == null || ivNPCRole== null || ivNPCAnimRole == null || ivNPCAnimShadow == null) {
            return;
        }
        // The real role is hidden while the carrier animates in its place; playFrameAnimByWave
        // makes it visible again at the end of the sequence.
        ivNPCRole.setVisibility(View.INVISIBLE);
        ivNPCAnimRole.post(new Runnable() {
            @Override
            public void run() {
                // Runs from a post so the drawable is set and started after the carrier is
                // attached and laid out.
                ivNPCAnimRole.setBackgroundResource(R.drawable.anim_magic_circle_play);
                AnimationDrawable frameAnim = (AnimationDrawable) ivNPCAnimRole.getBackground();
                // One-shot stops on the last frame. Calling stop before start resets the drawable,
                // so a repeated event replays from the first frame; start alone does nothing while
                // the drawable is still running.
                frameAnim.setOneShot(true);//设置只运行一次
                frameAnim.stop();
                frameAnim.start();
                // AnimationDrawable has no total duration, so the per-frame durations are summed;
                // for example, 20 frames of 50 ms give a 1000 ms delay before the fall. The
                // Handler is created inside this main-thread runnable, so the fall also runs on
                // the main looper.
                int duration = 0;
                for (int i = 0, length = frameAnim.getNumberOfFrames(); i < length; i++) {
                    duration += frameAnim.getDuration(i);
                }
                //拿到动画的播放时间
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //播放传送动画
                        playScrollAnimY(parentLayout, ivNPCRole,ivNPCAnimRole, ivNPCAnimShadow);

                    }
                }, duration);
            }
        });

    }

    /**
     * //播放传送动画
     */
    private void playScrollAnimY(final FrameLayout parentLayout, final ImageView ivNPCRole,final ImageView ivNPCAnimRole, final ImageView ivNPCAnimShadow) {
        if (ivNPCRole== null || ivNPCAnimRole == null || ivNPCAnimShadow == null) {
            return;
        }

        // Switches the carrier to the falling frames and resizes it to 138×199 dp, converted to
        // pixels for the screen density. The resize needs a new layout pass before positions can
        // be read correctly.
        ivNPCAnimRole.setBackgroundResource(R.drawable.anim_magic_fall);
        ViewGroup.LayoutParams layoutParams = ivNPCAnimRole.getLayoutParams();
        layoutParams.width = UiUtils.dp2px(AdoptApplication.getInstance(), 138);
        layoutParams.height = UiUtils.dp2px(AdoptApplication.getInstance(), 199);
        ivNPCAnimRole.setLayoutParams(layoutParams);

        // Posting waits for that layout pass, so getLocationInWindow reports the carrier's
        // position after the resize.
        ivNPCAnimRole.post(new Runnable() {
            @Override
            public void run() {
                //动画初始位置
                final int[] animLocation = new int[2];
                //获取动画运行的初始位置
                ivNPCAnimRole.getLocationInWindow(animLocation);

                final int animX = animLocation[0];
                final int animY = animLocation[1];
                // A second post on the role reads its window position after layout as well.
                ivNPCRole.post(new Runnable() {
                    @Override
                    public void run() {
                        //动画终点位置
                        int[] roleLocation = new int[2];
                        //获取动画运行的终点位置
                        ivNPCRole.getLocationInWindow(roleLocation);

                        // setX and setY place the carrier in its parent, so the window positions
                        // are moved by the carrier's own window-to-parent offset.
                        final int endX = roleLocation[0] - animX + (int) ivNPCAnimRole.getX();
                        // Example: the carrier is at window (300, 200) with getX/getY (100, 50),
                        // and the role is at window (500, 800). Then endX = 500 − 300 + 100 = 300
                        // and endY = 800 − 200 + 50 = 650. The fall then starts from the carrier's
                        // current parent coordinates.
                        final int endY = roleLocation[1] - animY + (int) ivNPCAnimRole.getY();
                        //执行下滑动画
                        scrollValueAnimY(parentLayout, ivNPCAnimRole, ivNPCAnimShadow, endX, endY, (int) ivNPCAnimRole.getX(), (int) ivNPCAnimRole.getY());
                    }
                });
            }
        });


    }


    /**
     * 播放进入水波动画
     *
     * @param animView ImageView
     */
    private void playFrameAnimByWave(ImageView animView) {
        // Only the animated view is checked here; the role shown below is the field bound by
        // initMysteryAnim.
        if (animView == null) {
            return;
        }
        // Reached when the sideways slide hits endX. The wave replaces the carrier drawable, the
        // real role reappears, and the subclass is told through mysteryAnimStart that the entrance
        // is done.
        animView.setBackgroundResource(R.drawable.anim_magic_enter_wave_play);
        AnimationDrawable frameAnim = (AnimationDrawable) animView.getBackground();
        frameAnim.setOneShot(true);//设置只运行一次
        frameAnim.stop();
        frameAnim.start();
        ivNPCRole.setVisibility(View.VISIBLE);
        mysteryAnimStart();

    }

    /**
     * X轴进入
     *
     * @param endX   X轴上的终点
     * @param startX X轴上的起始点
     */
    private void scrollValueAnimX(final ImageView ivNPCAnimRole, final ImageView ivNPCAnimShadow, final int endX, int startX) {
        // The shadow stays 33 dp to the right of the carrier on every frame. scrollValueAnimEnd
        // uses the same offset, so the two always move as one.
        final int shadowOffsetX = UiUtils.dp2px(AdoptApplication.getInstance(), 33);
        // Moves in parent coordinates from the carrier's original X to the role-aligned X from
        // playScrollAnimY, over 1000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curX = (float) animation.getAnimatedValue();
                ivNPCAnimRole.setX(curX);
                ivNPCAnimShadow.setX(curX + shadowOffsetX);
                // The last frame yields endX exactly; for example, ofFloat(100, 300) ends on
                // 300.0f, so the wave starts when the slide completes.
                if (endX == curX) {
                    //播放进入水波动画
                    playFrameAnimByWave(ivNPCAnimRole);
                }
            }
        });

        animator.setDuration(1000);
        animator.start();


    }


    /**
     * 出场 动画 X轴
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollValueAnimEnd(MysteriousAnimEndEntity mysteriousAnimEndEntity) {
        // Handles a MysteriousAnimEndEntity and needs the views bound by initMysteryAnim.
        if (parentLayout == null || ivNPCAnimRole == null || ivNPCAnimShadow == null) {
            return;
        }
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Fades the parent out over 1000 ms. Setting it INVISIBLE when the fade ends keeps it
        // hidden, because the alpha animation resets once it finishes.
        alphaAnimation.setDuration(1000);
        parentLayout.setAnimation(alphaAnimation);
        parentLayout.startAnimation(alphaAnimation);
        // The animation only begins on the next frame, so a listener attached right after
        // startAnimation still receives onAnimationEnd.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parentLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //动画初始位置
        final int[] animLocation = new int[2];
        ivNPCAnimRole.getLocationInWindow(animLocation);
        final int animX = animLocation[0];
        final int animY = animLocation[1];

        int[] shadowLocation = new int[2];
        ivNPCAnimShadow.getLocationInWindow(shadowLocation);
        final int shadowX = shadowLocation[0];
        final int shadowY = shadowLocation[1];

        final int shadowOffsetX = UiUtils.dp2px(AdoptApplication.getInstance(), 33);
        // -1000 is in the parent's pixel coordinates, left of its origin. The carrier slides there
        // from its current X over the same 1000 ms as the fade.
        float exitX = -1000;
        ValueAnimator animator = ValueAnimator.ofFloat(ivNPCAnimRole.getX(), exitX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curX = (float) animation.getAnimatedValue();
                ivNPCAnimRole.setX(curX);
                ivNPCAnimShadow.setX(curX + shadowOffsetX);
                // The last frame returns exactly -1000f, so mysteryAnimEnd runs once the carrier
                // has reached exitX.
                if (curX == -1000) {
                    mysteryAnimEnd();
                }
            }
        });

        animator.setDuration(1000);
        animator.start();
    }


    /**
     * statrs Y  开始下滑动画
     *
     * @param endY     终点Y
     * @param startY   起始Y
     */
    private void scrollValueAnimY(final FrameLayout parentLayout, final ImageView ivNPCAnimRole, final ImageView ivNPCAnimShadow, final int endX, final int endY, final int startX, final int startY) {

        // The fall stops 135 dp above the role's Y. For example, with endY 650 px and a 3× density
        // (405 px), stopY is 245, and the sideways slide then runs at that height.
        final int stopOffsetY = UiUtils.dp2px(AdoptApplication.getInstance(), 135);
        final int stopY = endY - stopOffsetY;
        // The shadow is made visible first, and the fall is posted on it so the shadow has been
        // laid out before the animator starts.
        ivNPCAnimShadow.setVisibility(View.VISIBLE);

        ivNPCAnimShadow.post(new Runnable() {
            @Override
            public void run() {
                // Only Y changes here; X stays at startX until scrollValueAnimX runs.
                ValueAnimator animator = ValueAnimator.ofFloat(startY, stopY);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curY = (float) animation.getAnimatedValue();
                        ivNPCAnimRole.setY(curY);
                        // As in the X slide, the last frame equals stopY exactly, which ends the
                        // fall and chains the next step.
                        if (endY - stopOffsetY == curY) {
                            //透明度动画
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                            // The parent has been INVISIBLE since initMysteryAnim. It fades in
                            // from 0 to 1 over 1000 ms while the carrier slides, and is marked
                            // VISIBLE at the end so it stays shown.
                            alphaAnimation.setDuration(1000);
                            parentLayout.setAnimation(alphaAnimation);
                            parentLayout.startAnimation(alphaAnimation);
                            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    parentLayout.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            // Swaps in the sideways frames before the slide, which runs from the
                            // carrier's original X (startX) to endX at the fallen height.
                            ivNPCAnimRole.setBackgroundResource(R.drawable.anim_magic_scroll_x);
                            //播放进入X轴动画
                            scrollValueAnimX(ivNPCAnimRole,ivNPCAnimShadow, endX, startX);
                        }
                    }
                });
                animator.setDuration(1000);
                animator.start();
            }
        });

    }

    /**
     * Declared final so the order is fixed. super runs EventFragment.onViewCreated, which calls
     * the subclass init, and initCommonView runs only after that.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCommonView(view, savedInstanceState);
    }


    /**
     * 播放动画结束回调
     */
    public abstract void mysteryAnimEnd();

    /**
     * 播放动画开始回调
     */
    public abstract void mysteryAnimStart();

    /**
     * Must be called by the subclass with its root view; it binds the four fields that every
     * animation method needs. isMysticAnimShow turns false once initMysteryEventDialog has saved
     * this event's id. So this must run before that event is handled, or the animation path will
     * not be chosen.
     */
    public void initMysteryAnim(View view) {
        boolean isShowMysticAnim = isShowMysticAnim();
        boolean mysticAnimShow = isMysticAnimShow();

        ivNPCRole = view.findViewById(R.id.roleNpcIcon);
        ivNPCAnimRole = view.findViewById(R.id.npc_aside_dialog_iv_anim);
        ivNPCAnimShadow = view.findViewById(R.id.npc_aside_dialog_iv_shadow);
        parentLayout = view.findViewById(R.id.npc_aside_dialog_iv_bottom_layout);

        if (isShowMysticAnim && mysticAnimShow) {
            //秘笈动画实现载体，默认是隐藏的，等播放要用的时候在显示，动画播放完成隐藏
            parentLayout.setVisibility(View.INVISIBLE);
            //角色图片默认隐藏，解决IOS 和安卓 动画机制不一然的问题，动画播放完成才显示
            ivNPCRole.setVisibility(View.INVISIBLE);
        } else {
            // With no animation pending, everything is shown at once and mysteryAnimStart is
            // called directly, so subclasses get that callback on both paths.
            parentLayout.setVisibility(View.VISIBLE);
            ivNPCRole.setVisibility(View.VISIBLE);
            //当前不存在动画的时候，播放动画开始回调
            mysteryAnimStart();
        }
    }

    /**
     * Every URL here is the domain name followed by a relative path from the letter config. Both
     * the own-role and the NPC dialog get three background parts and three nameplate parts.
     */
    public void initCommonView(View view, @Nullable Bundle savedInstanceState) {
        //我方对白，三部分背景
        LinearLayout headLayout = view.findViewById(R.id.mineroleHead);
        LinearLayout bodyLayout = view.findViewById(R.id.mineroleBody);
        LinearLayout endLayout = view.findViewById(R.id.mineroleEnd);
        Utils.setBgDrawable(getContext(), headLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleDialogHead());
        Utils.setBgDrawable(getContext(), bodyLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleDialogBody());
        Utils.setBgDrawable(getContext(), endLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleDialogEnd());
        //我方对白，三部分图片
        ImageView headIcon = view.findViewById(R.id.mineNameplateHead);
        ImageView bodyIcon = view.findViewById(R.id.mineNameplateBody);
        ImageView endIcon = view.findViewById(R.id.mineNameplateEnd);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleNameplateHead(), headIcon);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleNameplateBody(), bodyIcon);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiRoleNameplateEnd(), endIcon);


        //npc关联对白 三部分背景
        LinearLayout headNPCLayout = view.findViewById(R.id.npcDialogHead);
        LinearLayout bodyNPCLayout = view.findViewById(R.id.npcDialogBody);
        LinearLayout endNPCLayout = view.findViewById(R.id.npcDialogEnd);
        Utils.setBgDrawable(getContext(), headNPCLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcDialogHead());
        Utils.setBgDrawable(getContext(), bodyNPCLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcDialogBody());
        Utils.setBgDrawable(getContext(), endNPCLayout, EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcDialogEnd());


        //npc对白，三部分图片
        ImageView headNPCIcon = view.findViewById(R.id.npcNameplateHead);
        ImageView bodyNPCIcon = view.findViewById(R.id.npcNameplateBody);
        ImageView endNPCIcon = view.findViewById(R.id.npcNameplateEnd);


        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcNameplateHead(), headNPCIcon);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcNameplateBody(), bodyNPCIcon);
        ImageLoad.loadShowImageAnimation(getContext(), EventLetterManager.getDomainName() + EventLetterManager.getData().getBgiNpcNameplateEnd(), endNPCIcon);

        // When the dialog has its own background, posts a LetterImageEntity with its full URL;
        // otherwise posts one with no URL set. Either way, each call posts exactly one entity.
        String dialogBgi = getDialogData().getDialogBgi();
        if (!TextUtils.isEmpty(dialogBgi)) {
            LetterImageEntity letterImageEntity = new LetterImageEntity();
            letterImageEntity.setLetterImageUrl(EventLetterManager.getDomainName() + dialogBgi);
            EventBus.getDefault().post(letterImageEntity);
        }else{
            EventBus.getDefault().post(new LetterImageEntity());
        }
    }

    /**
     * A no-op listener makes the view clickable, so taps are consumed here instead of reaching
     * views beneath it. A null view is ignored.
     */
    public <T extends EventFragment> void lossOfClickListener(View view) {
        if(view == null)return;
        view.setOnClickListener(v -> {
        });
    }

}
