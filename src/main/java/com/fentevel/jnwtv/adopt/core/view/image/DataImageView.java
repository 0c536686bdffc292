/*
 * An AppCompatImageView that holds one value of the generic type, set and read through setData and
 * getData, so code holding the view can read back the item bound to it.
 */
package com.fentevel.jnwtv.adopt.core.view.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DataImageView<T> extends AppCompatImageView {
    private T mData;

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
