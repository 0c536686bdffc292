/*
 * An AppCompatImageView that reports each press to its listener on ACTION_DOWN but never consumes
 * the touch, letting the gesture fall through to whatever handles it next.
 */
package com.fentevel.jnwtv.adopt.core.view.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UnClickImageView extends AppCompatImageView {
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

    public UnClickImageView(Context context) {
        super(context);
    }

    public UnClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs, but its result is dropped.
        super.onTouchEvent(event);
        // Only the initial press triggers the listener, and with no listener set nothing is
        // reported.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIClickListener != null) {
                mIClickListener.onClick(this);
            }
        }
        // False on ACTION_DOWN keeps the rest of the gesture away from this view, so an
        // OnClickListener set on it would not receive a click.
        return false;
    }
}
