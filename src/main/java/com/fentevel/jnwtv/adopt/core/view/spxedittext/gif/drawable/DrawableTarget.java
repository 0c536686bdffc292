/*
 * Glide target that hands a loaded Drawable to a ProxyDrawable placeholder and then tells a
 * listener.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide加载完成后把图片交给ProxyDrawable，再通知调用方
 */
public class DrawableTarget extends SimpleTarget<Drawable> {

    public interface OnReadyListener {
        void onReady(Drawable drawable);
    }

    private ProxyDrawable mProxyDrawable;
    private OnReadyListener mOnReadyListener;

    public DrawableTarget(ProxyDrawable proxyDrawable, OnReadyListener onReadyListener) {
        mProxyDrawable = proxyDrawable;
        mOnReadyListener = onReadyListener;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // The proxy is set first, so its bounds already match the image when the listener's
        // onReady runs.
        mProxyDrawable.setDrawable(resource);
        mOnReadyListener.onReady(resource);
    }
}
