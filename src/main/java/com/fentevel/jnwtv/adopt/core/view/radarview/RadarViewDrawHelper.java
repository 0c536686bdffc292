/*
 * Builds regular-polygon radar outlines on an Android Canvas, with sharp or rounded corners, and
 * computes the matching vertex and data-point coordinates. Both draw methods go through
 * constructRadarPath, which resets one shared Path and picks a circle, a sharp polygon or a
 * rounded polygon. Vertex i sits at i*360/sides degrees from the positive x axis. With the canvas
 * y axis pointing down, the first vertex is right of the centre and the rest follow clockwise.
 */
package com.fentevel.jnwtv.adopt.core.view.radarview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.List;

/**
 *  RadarView绘制的辅助类
 */
public class RadarViewDrawHelper {

    private static final String TAG = "RadarViewDrawHelper";

    /**
     * Scratch path shared by all calls on the single instance; each draw call rebuilds it.
     */
    private Path tempPath;
    /**
     * Scratch bounds for one corner arc, overwritten once per side.
     */
    private RectF tempRectF;

    /**
     * Only getInstance touches this holder, so the JVM creates the instance lazily, on that first
     * call.
     */
    private static class InstanceHolder {
        private static final RadarViewDrawHelper INSTANCE = new RadarViewDrawHelper();
    }

    public static RadarViewDrawHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RadarViewDrawHelper() {
        tempPath = new Path();
        tempRectF = new RectF();
    }

    /**
     * 绘制雷达（蜘蛛网）
     *
     * @param canvas       画布
     * @param sides        边数
     * @param centerX      圆心x
     * @param centerY      圆心y
     * @param maxRadius    半径
     * @param cornerRadius 角的半径 ，0不绘制圆角
     * @param paint        画笔
     */
    public void drawRadar(@NonNull Canvas canvas,
                          @IntRange(from = 3) int sides,
                          float centerX,
                          float centerY,
                          @FloatRange(from = 0, fromInclusive = false) float maxRadius,
                          @FloatRange(from = 0) float cornerRadius,
                          @NonNull Paint paint) {
        constructRadarPath(tempPath, sides, centerX, centerY, maxRadius, cornerRadius);
        canvas.drawPath(tempPath, paint);
    }

    /**
     * Builds and draws the same shape as drawRadar for the same arguments.
     */
    public void drawPath(@NonNull Canvas canvas, @IntRange(from = 3) int sides, float centerX, float centerY,
                         @FloatRange(from = 0, fromInclusive = false) float maxRadius,
                         @FloatRange(from = 0) float cornerRadius, @NonNull Paint paint) {
        constructRadarPath(tempPath, sides, centerX, centerY, maxRadius, cornerRadius);
        canvas.drawPath(tempPath, paint);
    }

    /**
     * 构建边界雷达路径
     *
     * @param path         路径
     * @param sides        边数
     * @param maxRadius    半径
     * @param centerX      圆心x
     * @param centerY      圆心y
     * @param cornerRadius 绘制菱角时的圆角
     */
    private void constructRadarPath(@NonNull Path path,
                                    @IntRange(from = 3) int sides,
                                    float centerX, float centerY,
                                    @FloatRange(from = 0, fromInclusive = false) float maxRadius, @FloatRange(from = 0) float cornerRadius) {
        path.reset();
        // r is the inradius of a polygon whose vertices lie at maxRadius; for sides = 4 and
        // maxRadius = 100, r = 100 * cos(45°) ≈ 70.71, so any cornerRadius above that gives a
        // circle.
        float r = (float) (maxRadius * Math.cos(toRadians(180d / sides)));
        if (r < cornerRadius) {
            // 当内切圆半径<角圆半径时，需要绘制内切圆
            path.addCircle(centerX, centerY, r, Path.Direction.CW);
        } else {
            // 3+ 几边形，按是否有圆角分别构建
            if (Math.abs(cornerRadius) < 0.01) {
                // Corner radii under 0.01 count as zero and give straight edges.
                constructNonRoundedRadarPath(path, sides, maxRadius);
            } else {
                constructRoundedRadarPath(path, sides, maxRadius, cornerRadius);
            }
            // The polygon paths are built around the origin and moved to the centre here.
            path.offset(centerX, centerY);
        }
    }

    /**
     * 绘制带圆角的雷达（蜘蛛网路径）
     *
     * @param path         路径
     * @param sides        边数
     * @param maxRadius    半径
     * @param cornerRadius 角的半径
     */
    private void constructRoundedRadarPath(@NonNull Path path,
                                           @IntRange(from = 3) int sides,
                                           @FloatRange(from = 0, fromInclusive = false) float maxRadius,
                                           @FloatRange(from = 0) float cornerRadius) {
        path.reset();
        double angle = (90 - 180 / (double) sides); // 180/sides是正多边形中心到顶点之间的角度的1/2
        float sweep = (float) (90 - angle);  // 下面每个圆弧的角度
        // 半径偏移量。radius - ABlinear = ABcos(Θ)
        double a = cornerRadius / Math.sin(toRadians(angle));
        // angle is half the interior angle, so a is the distance from a vertex to the centre of
        // the circle touching both adjacent edges; for sides = 4, maxRadius = 100, cornerRadius =
        // 10: a ≈ 14.14 and arc centres sit at ≈ 85.86.
        double radius = (maxRadius - a);
        for (int i = 0; i < sides; i++) {
            double a0 = i * (360d / sides);
            float cx = (float) (Math.cos(toRadians(a0)) * radius);
            float cy = (float) (Math.sin(toRadians(a0)) * radius);
            tempRectF.set(cx - cornerRadius, cy - cornerRadius, cx + cornerRadius, cy + cornerRadius);
            // Each arc spans 360/sides degrees centred on the vertex direction, e.g. -45 to 45 for
            // i = 0 on a square; arcTo links each arc to the previous one with a straight segment,
            // which forms the edges.
            path.arcTo(tempRectF, (float) (a0 - sweep), 2 * sweep);
        }
        path.close();
    }

    /**
     * 绘制不带圆角的雷达（蜘蛛网路径） <br/>
     *
     * @param path      路径
     * @param sides     边数
     * @param maxRadius 半径
     */
    private void constructNonRoundedRadarPath(@NonNull Path path,
                                              @IntRange(from = 3) int sides,
                                              @FloatRange(from = 0, fromInclusive = false) float maxRadius) {
        path.reset();
        for (int i = 0; i < sides; i++) {
            double a0 = i * (360d / sides);
            float cx = (float) (Math.cos(toRadians(a0)) * maxRadius);
            float cy = (float) (Math.sin(toRadians(a0)) * maxRadius);
            if (i == 0) {
                // The first vertex, (maxRadius, 0), starts the contour; close adds the edge from
                // the last vertex back to it.
                path.moveTo(cx, cy);
            } else {
                path.lineTo(cx, cy);
            }
        }
        path.close();
    }

    /**
     * 计算边界顶点坐标
     *
     * @param vertexXs      输出的顶点X坐标
     * @param vertexYs      输出的顶点Y坐标
     * @param maxRadius     半径
     * @param sides         边数
     * @param chamferRadius 圆角半径
     */
    public void computeVertexPoint(final List<Float> vertexXs,
                                   final List<Float> vertexYs,
                                   @FloatRange(from = 0) float maxRadius,
                                   @IntRange(from = 3) int sides,
                                   @FloatRange(from = 0) float chamferRadius) {
        // The radius is truncated to an int, so the points lose its fractional part.
        int radius = computeRealRadius(maxRadius, chamferRadius, sides);

        for (int i = 0; i < sides; i++) {
            double a0 = i * (360d / sides);
            float cx = (float) (Math.cos(toRadians(a0)) * radius);
            float cy = (float) (Math.sin(toRadians(a0)) * radius);
            // Points are appended to whatever the lists already hold and are relative to the
            // origin, so callers add the centre.
            vertexXs.add(cx);
            vertexYs.add(cy);
        }
    }

    /**
     * 计算考虑圆角偏移量后的顶点半径
     * @param maxRadius 半径
     * @param chamferRadius 圆角半径
     * @param sides 边数
     */
    private int computeRealRadius(float maxRadius, float chamferRadius, int sides) {
        // 半径偏移量。radius - ABlinear = ABcos(Θ)
        double a = chamferRadius / Math.sin(toRadians(90 - (360f / sides) / 2));
        // a - chamferRadius is how far the rounded corner's outermost point lies inside the sharp
        // vertex; maxRadius = 100, sides = 4, chamferRadius = 10 gives 100 - 4.14 = 95.86, cast to
        // 95.
        return (int)(maxRadius - (a - chamferRadius));
    }

    /**
     * 计算各个维度百分比中心坐标
     *
     * @param dimX               对应维度输出X坐标
     * @param dimY               对应维度输出Y坐标
     * @param sides              边数
     * @param maxRadius          半径
     * @param dimPercentageRatio 左右区间为[0,1]
     */
    public void computeDimPoint(final List<Float> dimX, final List<Float> dimY, final List<Float> dimPercentageRatio,
                                @FloatRange(from = 0) float maxRadius, @IntRange(from = 3) int sides) {
        // One ratio is needed per direction, so any other list length throws before a point is
        // added.
        if (dimPercentageRatio.size() != sides) {
            throw new IllegalArgumentException("RadarViewDrawHelper : sides != mDimPercentages.size()");
        }

        for (int i = 0; i < sides; i++) {
            double a0 = i * (360d / sides);
            // Point i lies along vertex i's direction at ratio * maxRadius; ratios are not
            // clamped. For sides = 4, maxRadius = 100, ratio 0.5 at i = 1 gives about (0, 50).
            float cx = (float) (Math.cos(toRadians(a0)) * (dimPercentageRatio.get(i) * maxRadius));
            float cy = (float) (Math.sin(toRadians(a0)) * (dimPercentageRatio.get(i) * maxRadius));
            dimX.add(cx);
            dimY.add(cy);
        }
    }



    // 角度转弧度
    private static double toRadians(double angdeg) {
        return angdeg * 2 * Math.PI / 360;
    }


}
