/*
 * Thin ring view: a faint full circle, with a yellow arc over it that starts at the top and sweeps
 * clockwise in proportion to the progress, which is clamped to 0–100. Both strokes are 2dp wide.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（0-100），画在头像外圈：底环半透明，进度环从顶部顺时针画
 */
public class DonutProgress extends View {

    private static final int MAX = 100;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 2 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(width);
        mBackPaint.setColor(Color.parseColor("#33ffffff"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(width);
        mProgressPaint.setColor(Color.parseColor("#ffd200"));
    }

    public void setDonutProgress(int progress) {
        // Clamped to the range, so 150 becomes 100. invalidate must be called on the UI thread.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mProgressPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the ring is not clipped at the view's edges.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        // A progress of 50 sweeps 180°, ending at the bottom.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
