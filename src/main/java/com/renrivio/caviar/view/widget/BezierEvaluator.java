/*
 * Animates a PointF along a cubic Bezier curve from the animator's start value to its end value,
 * with the two control points fixed by the constructor.
 */
package com.renrivio.caviar.view.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1, pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float v, PointF startValue, PointF endValue) {

        float timeLeft = 1f - v;

        PointF point = new PointF();
        PointF point0 = startValue;
        PointF point3 = endValue;

        // The four Bernstein weights sum to 1; at v = 0.5 each end point weighs 0.125 and each
        // control point weighs 0.375.
        point.x = point0.x * (timeLeft * timeLeft * timeLeft)
                + pointF1.x * (3 * timeLeft * timeLeft * v)
                + pointF2.x * (3 * timeLeft * v * v)
                + point3.x * (v * v * v);
        point.y = point0.y * (timeLeft * timeLeft * timeLeft)
                + pointF1.y * (3 * timeLeft * timeLeft * v)
                + pointF2.y * (3 * timeLeft * v * v)
                + point3.y * (v * v * v);
        // A new PointF is returned for each frame, so callers may keep it.
        return point;
    }
}
