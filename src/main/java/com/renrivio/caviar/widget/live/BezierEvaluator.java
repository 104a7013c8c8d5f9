/*
 * Computes points on a cubic Bézier curve for an animator: the two control points are fixed at
 * construction, while the animator passes the start point, end point and elapsed fraction on each
 * frame, and each call returns a new point.
 */
package com.renrivio.caviar.widget.live;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * 三阶贝塞尔曲线路径
     *
     * @param time        当前时间百分比
     * @param startValue  起点
     * @param endValue    终点
     * @return            当前时间对应的点
     */
    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();

        // The weights (1-t)^3, 3(1-t)^2·t, 3(1-t)·t^2 and t^3 always sum to 1; at t = 0.5 they are
        // 0.125, 0.375, 0.375 and 0.125, so the control points pull hardest mid-way.
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endValue.y);

        return point;
    }
}
