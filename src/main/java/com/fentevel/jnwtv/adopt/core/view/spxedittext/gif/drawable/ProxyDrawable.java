/*
 * Sits in an ImageSpan as an empty drawable until a real one is set, then forwards drawing, alpha,
 * colour filter and opacity to it. Until then it draws nothing, reports zero size and transparent
 * opacity. Frame updates from the inner drawable reach the registered RefreshListeners through a
 * private callback. Scheduled frame runnables are passed on to this proxy's own callback.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理drawable：先占位放进span，图片加载完成后由DrawableTarget设置真正的drawable
 */
public class ProxyDrawable extends Drawable implements InvalidateDrawable, ResizeDrawable {
    private Drawable mDrawable;
    /**
     * Listeners are called on each inner invalidate. The list keeps duplicates, so a listener
     * added twice is called twice, and each remove drops only one copy.
     */
    private List<RefreshListener> mRefreshListeners = new ArrayList<>();

    /**
     * A GifDrawable stops once no callback outside the drawable chain is left, so the inner
     * drawable gets this plain callback, not the proxy itself; each new frame reaches the
     * listeners.
     */
    private final Callback mCallback = new Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            for (RefreshListener listener : mRefreshListeners) {
                listener.onRefresh();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            // Frame timing goes through the proxy's own callback; scheduleSelf does nothing while
            // the proxy has none.
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            unscheduleSelf(what);
        }
    };

    /**
     * The proxy takes the drawable's own size; a gif starts playing at once.
     */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // getWidth and getHeight read mDrawable, which was assigned just above, so the bounds are
        // the drawable's intrinsic size, e.g. 0,0,120,80 for a 120×80 gif.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // The proxy copies those bounds, so an ImageSpan that measures its drawable by its bounds
        // sizes the proxy at the image's size.
        setBounds(drawable.getBounds());
        drawable.setCallback(mCallback);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return mDrawable != null ? mDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void addRefreshListener(RefreshListener listener) {
        mRefreshListeners.add(listener);
    }

    @Override
    public void removeRefreshListener(RefreshListener listener) {
        mRefreshListeners.remove(listener);
    }

    /**
     * Once the real drawable is set, its intrinsic size is the size to use.
     */
    @Override
    public boolean needResize() {
        return mDrawable != null;
    }

    @Override
    public int getWidth() {
        // Stays 0 until a drawable is set, matching the empty bounds of the placeholder.
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : 0;
    }

    @Override
    public int getHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : 0;
    }
}
