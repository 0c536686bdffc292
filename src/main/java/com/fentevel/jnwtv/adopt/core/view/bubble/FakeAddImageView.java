package com.fentevel.jnwtv.adopt.core.view.bubble;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 飞动的泡泡，XFrameLayout 用属性 "mPointF" 的动画移动它
 */
public class FakeAddImageView extends FrameLayout {

    public FakeAddImageView(Context context) {
        super(context);
    }

    public FakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The evaluator hands the same PointF on every frame, so its values are read at once.
     */
    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
