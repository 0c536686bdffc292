/*
 * Attached to a Spannable as a SpanWatcher, it subscribes itself to each added ImageSpan whose
 * drawable implements InvalidateDrawable and unsubscribes when that span is removed. Every refresh
 * invalidates the single view it was built with.
 */
package com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.watcher;

import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;

import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.InvalidateDrawable;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.listener.RefreshListener;

/**
 * 监听文本中的gif span，gif刷新时重绘view
 */
public class GifWatcher implements SpanWatcher, RefreshListener {
    private View mView;

    public GifWatcher(View view) {
        mView = view;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        // Spans with other drawables are ignored, so only InvalidateDrawable ones can trigger
        // redraws.
        if (what instanceof ImageSpan && ((ImageSpan) what).getDrawable() instanceof InvalidateDrawable) {
            ((InvalidateDrawable) ((ImageSpan) what).getDrawable()).addRefreshListener(this);
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof ImageSpan && ((ImageSpan) what).getDrawable() instanceof InvalidateDrawable) {
            ((InvalidateDrawable) ((ImageSpan) what).getDrawable()).removeRefreshListener(this);
        }
    }

    /**
     * A moved span keeps the same drawable, so its subscription needs no change.
     */
    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }

    @Override
    public void onRefresh() {
        // The whole view is redrawn, whichever span refreshed.
        mView.invalidate();
    }
}
