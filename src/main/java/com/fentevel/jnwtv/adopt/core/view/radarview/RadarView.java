/*
 * Draws a grey outlined hexagonal web: four nested polygons at evenly spaced radii, plus spokes
 * from the centre to each outer vertex. The RadarViewDrawHelper singleton supplies the polygon and
 * vertex geometry. The view only picks the sizes and moves the canvas origin.
 */
package com.fentevel.jnwtv.adopt.core.view.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentevel.jnwtv.adopt.core.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图（蜘蛛网），由 RadarViewDrawHelper 绘制
 */
public class RadarView extends View {
    private static final int SIDES = 6;//边数
    private static final int LAYERS = 4;//层数

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Vertex coordinates are reused across draws and cleared before each fill, so the helper's
     * points start again at index 0.
     */
    private List<Float> mVertexXs = new ArrayList<>();
    private List<Float> mVertexYs = new ArrayList<>();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(UiUtils.dp2px(context, 1));
    }

    /**
     * The helper builds its paths around the origin, so the canvas origin is moved to the view's
     * centre first.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        RadarViewDrawHelper helper = RadarViewDrawHelper.getInstance();
        // Half the shorter side less the stroke width keeps the outer ring's stroke inside the
        // view; a 200×300 px view with a 3 px stroke gives 97.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 1; i <= LAYERS; i++) {
            // Layer i gets radius maxRadius·i/LAYERS, so with 97 the rings are 24.25, 48.5, 72.75
            // and 97.
            helper.drawRadar(canvas, SIDES, 0, 0, maxRadius * i / LAYERS, 0, mPaint);
        }
        // 中心到各顶点的连线
        mVertexXs.clear();
        mVertexYs.clear();
        helper.computeVertexPoint(mVertexXs, mVertexYs, maxRadius, SIDES, 0);
        for (int i = 0; i < SIDES; i++) {
            canvas.drawLine(0, 0, mVertexXs.get(i), mVertexYs.get(i), mPaint);
        }
        canvas.restore();
    }
}
