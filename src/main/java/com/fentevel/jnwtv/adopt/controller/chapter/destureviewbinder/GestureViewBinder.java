package com.fentevel.jnwtv.adopt.controller.chapter.destureviewbinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description : 在group内拖动、双指缩放target
 */
public class GestureViewBinder {
    private static final float MAX_SCALE = 3f;

    private ViewGroup group;
    private View target;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private boolean isFullGroup;
    /**
     * Whether the current gesture has scrolled or scaled; reset on finger-down.
     */
    private boolean moved;

    public static GestureViewBinder bind(Context context, ViewGroup group, View target) {
        return new GestureViewBinder(context, group, target);
    }

    /**
     * The target (a direct child of group) is clickable, so it keeps the touches that start on it;
     * its events are turned into group coordinates, and both streams drive the same detectors.
     */
    private GestureViewBinder(Context context, ViewGroup group, View target) {
        this.group = group;
        this.target = target;
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(minScale(), Math.min(MAX_SCALE, target.getScaleX() * detector.getScaleFactor()));
                target.setScaleX(scale);
                target.setScaleY(scale);
                moveBy(0, 0);
                moved = true;
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy(-distanceX, -distanceY);
                moved = true;
                return true;
            }
        });
        View.OnTouchListener listener = (v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                moved = false;
            }
            MotionEvent groupEvent = MotionEvent.obtain(event);
            if (v == target) {
                groupEvent.transform(target.getMatrix());
                groupEvent.offsetLocation(target.getLeft(), target.getTop());
            }
            scaleGestureDetector.onTouchEvent(groupEvent);
            gestureDetector.onTouchEvent(groupEvent);
            groupEvent.recycle();
            // 拖动或缩放过的手势，target以cancel结束，不产生点击
            if (v == target && moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                target.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            // group收下整个手势；target返回false，保留它自己的点击
            return v == group;
        };
        group.setOnTouchListener(listener);
        target.setOnTouchListener(listener);
    }

    /**
     * true: target can't be zoomed out below covering the whole group; false: below showing all of
     * it (or its own size if smaller).
     */
    public void setFullGroup(boolean fullGroup) {
        isFullGroup = fullGroup;
    }

    private float minScale() {
        float scaleX = group.getWidth() * 1f / target.getWidth();
        float scaleY = group.getHeight() * 1f / target.getHeight();
        return isFullGroup ? Math.max(scaleX, scaleY) : Math.min(1f, Math.min(scaleX, scaleY));
    }

    private void moveBy(float dx, float dy) {
        target.setTranslationX(clamp(target.getTranslationX() + dx, target.getLeft(), target.getWidth(), group.getWidth()));
        target.setTranslationY(clamp(target.getTranslationY() + dy, target.getTop(), target.getHeight(), group.getHeight()));
    }

    /**
     * Keeps the scaled target (scaled around its centre) over the whole group when it is larger,
     * and inside it when smaller.
     */
    private float clamp(float translation, int start, int size, int groupSize) {
        float scaledSize = size * target.getScaleX();
        float startAligned = -start - (size - scaledSize) / 2;
        float endAligned = startAligned + groupSize - scaledSize;
        return Math.max(Math.min(startAligned, endAligned), Math.min(Math.max(startAligned, endAligned), translation));
    }
}
