/*
 * Computes points on a quadratic Bezier curve, so a PointF animator moves from its start value to
 * its end value while bending toward a fixed control point.
 */
package com.fentevel.jnwtv.adopt.core.view.bubble;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFTypeEvaluator implements TypeEvaluator<PointF> {

    /**
     * Every evaluate call reuses this object as its result, so each returned point is overwritten
     * by the next call.
     */
    PointF mPointF = new PointF();
    PointF control;

    public PointFTypeEvaluator(PointF p) {
        control = p;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return getBezierPoint(startValue, endValue, control, fraction);
    }

    private PointF getBezierPoint(PointF val1, PointF val2, PointF controller, float fraction) {
        // B(t) = (1-t)^2*P0 + 2t(1-t)*C + t^2*P1; at fraction 0.5 with start, control and end x
        // values 0, 100, 40 this gives 0.25*0 + 0.5*100 + 0.25*40 = 60.
        mPointF.x = (1 - fraction) * (1 - fraction) * val1.x + 2 * fraction * (1 - fraction) * controller.x + fraction * fraction * val2.x;
        mPointF.y = (1 - fraction) * (1 - fraction) * val1.y + 2 * fraction * (1 - fraction) * controller.y + fraction * fraction * val2.y;
        return mPointF;
    }
}
