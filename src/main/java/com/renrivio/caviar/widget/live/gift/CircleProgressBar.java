/*
 * Draws a white ring arc whose sweep is the progress as a share of 3000. setProgress clamps the
 * value and requests a redraw, and onDraw draws the arc.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连击按钮外的圆环进度。进度单位是毫秒，满圈是连击的3秒。
 */
public class CircleProgressBar extends View {

    private static final int MAX = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // For example, 4500 becomes 3000 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke so the 4 dp line is not cut off at the view edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // The arc starts at 12 o'clock and sweeps clockwise; 1500 gives 180 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
