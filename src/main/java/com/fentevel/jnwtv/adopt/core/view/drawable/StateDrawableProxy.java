/*
 * Builds one StateListDrawable from two image URLs, one for the pressed state and one for the
 * not-pressed state, both only for an enabled view. Each setter hands its URL to ImageLoad and
 * returns this for chaining. A state is added to the shared drawable only when the callback
 * delivers a non-null bitmap.
 */
package com.fentevel.jnwtv.adopt.core.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;

/**
 * 描述：StateDrawable代理类
 */

public class StateDrawableProxy {

    private Context mContext;
    /**
     * Both setters add to this object, and the getter returns it as is, so a state added by a
     * later callback shows up in a drawable already handed out.
     */
    private StateListDrawable stateListDrawable;

    public StateDrawableProxy(Context context) {
        mContext = context;
        stateListDrawable = new StateListDrawable();
    }

    public StateDrawableProxy setPressedDrawableUrl(String url) {
        // An empty URL or null context adds nothing and still returns this.
        if (TextUtils.isEmpty(url) || mContext == null) return this;
        ImageLoad.loadBitmap(mContext, url, new ImageLoad.ILoadBitmapCallback() {
            @Override
            public void loadComplete(Bitmap bitmap) {
                if (bitmap == null)
                    return;
                // A disabled view matches neither state set, so this drawable gives it no image.
                // Calling a setter twice adds a second entry, and whichever callback adds first
                // wins, since the first matching entry is used.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new BitmapDrawable(bitmap));
            }
        });
        return this;
    }

    public StateDrawableProxy setNormalDrawableUrl(String url) {
        if (TextUtils.isEmpty(url) || mContext == null) return this;
        ImageLoad.loadBitmap(mContext, url, new ImageLoad.ILoadBitmapCallback() {
            @Override
            public void loadComplete(Bitmap bitmap) {
                if (bitmap == null)
                    return;
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, new BitmapDrawable(bitmap));
            }
        });
        return this;

    }

    public StateListDrawable getStateListDrawable() {
        return stateListDrawable;
    }
}
