/*
 * Ring progress view that draws a light grey track, a coloured arc that starts at the top and
 * grows clockwise, and the percentage as text in the centre. setProgress clamps the value to 0–100
 * and requests a redraw through postInvalidate, which can be called off the UI thread. The
 * synchronized accessors guard the field across threads.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比，进度 0-100
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setProgress(int progress) {
        // Values outside the range are clamped: -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 120dp in each direction unless the measure specs constrain it.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is inset by half the stroke so the ring fits inside the smaller side: a 240px
        // side with a 16px stroke gives radius 120 - 8 = 112.
        float radius = centre - stroke / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        mOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        mPaint.setColor(Color.parseColor("#FF6A6A"));
        // Starts at -90° (the top). A progress of 25 sweeps 360 * 25 / 100 = 90°.
        canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(radius / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Text is centred horizontally, and the baseline is shifted down by a third of the text
        // size so the digits appear vertically centred.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
    }
}
