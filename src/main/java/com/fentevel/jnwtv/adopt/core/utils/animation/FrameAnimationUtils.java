/*
 * Plays a frame animation in an ImageView from an array of drawable resources, setting one frame
 * at a time on the main thread. play posts each frame with a delay and schedules the next one from
 * inside that post, so the chain runs until the frames run out. In repeat mode it then starts
 * over; otherwise the listener gets onAnimationEnd.
 */
package com.fentevel.jnwtv.adopt.core.utils.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 帧动画，创建后即开始播放，逐帧设置图片避免一次加载所有帧
 */
public class FrameAnimationUtils {

    private ImageView mImageView;
    private int[] mFrameRes;
    private int mDuration;//每帧时长 ms
    private boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FrameAnimationUtils(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        this.mImageView = imageView;
        this.mFrameRes = frameRes;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        // 第一帧也通过post执行，保证之后设置的监听能收到开始回调
        play(0, 0);
    }

    /**
     * Index 0 fires onAnimationStart only on the first pass. A repeat shows frame 0 itself and
     * resumes at index 1, so it reports onAnimationRepeat instead. Without repeat, onAnimationEnd
     * comes one frame duration after the last frame.
     */
    private void play(final int index, int delay) {
        mHandler.postDelayed(() -> {
            if (index < mFrameRes.length) {
                if (index == 0 && mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                mImageView.setImageResource(mFrameRes[index]);
                play(index + 1, mDuration);
            } else if (mIsRepeat) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
                mImageView.setImageResource(mFrameRes[0]);
                play(1, mDuration);
            } else if (mAnimationListener != null) {
                mAnimationListener.onAnimationEnd();
            }
        }, delay);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
