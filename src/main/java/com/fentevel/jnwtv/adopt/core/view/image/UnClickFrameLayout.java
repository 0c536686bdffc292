/*
 * A FrameLayout that tells its listener about a touch the moment the finger goes down. It never
 * claims the touch, so the gesture passes on to its parent or to the views below.
 */
package com.fentevel.jnwtv.adopt.core.view.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnClickFrameLayout extends FrameLayout {
    public interface IClickListener {
        void onClick(View view);
    }

    private IClickListener mIClickListener;

    public IClickListener getIClickListener() {
        return mIClickListener;
    }

    public void setIClickListener(IClickListener iClickListener) {
        this.mIClickListener = iClickListener;
    }

    public UnClickFrameLayout(@NonNull Context context) {
        super(context);
    }

    public UnClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default handling still runs, but its result is ignored.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIClickListener != null) {
                mIClickListener.onClick(this);
            }
        }
        // Returning false on ACTION_DOWN means this view gets no later MOVE or UP events of that
        // gesture, so the listener fires once per press and an ordinary click never completes
        // here.
        return false;
    }
}
