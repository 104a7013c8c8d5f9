/*
 * A custom-drawn vertical number wheel: it draws currentNumber in the middle row with its
 * neighbours above and below, and lets the user drag to change it. Touch handling adds the
 * finger's movement to mOffsetY, steps currentNumber through setCurrentNumber whenever the offset
 * passes half a row, and onDraw shifts every row by the offset that remains. setCurrentNumber is
 * the one place the value is clamped to startNumber..endNumber and the OnValueChangeListener is
 * called, so range setters and drags all report through it.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 数字选择器: a column of numbers from startNumber to endNumber (0–9 unless set), dragged
 * vertically; the middle row is the current number, with the flag text (a unit such as 年)
 * drawn after it.
 */
public class NumberPicker extends View {

    private int startNumber = 0;
    private int endNumber = 9;
    private int currentNumber = 0;
    /**
     * Visible rows; setRowNumber keeps it at least 1, and the row height is the content height
     * divided by it.
     */
    private int rowNumber = 3;
    private float textSize;
    private float flagTextSize;
    private int textColor = 0xFF333333;
    private int flagTextColor = 0xFF333333;
    private String flagText;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drag distance in pixels not yet turned into a number change; onTouchEvent keeps it within
     * half a row either way and resets it to 0 on release.
     */
    private float mOffsetY;
    /**
     * Last touch y, so each move adds only the distance since the previous event.
     */
    private float mLastY;
    private OnValueChangeListener mOnValueChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = sp(20);
        flagTextSize = sp(14);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
        // Re-applies the clamp so the current value stays inside the new range; if it moves, the
        // change listener fires from here.
        setCurrentNumber(currentNumber);
        invalidate();
    }

    public void setEndNumber(int endNumber) {
        this.endNumber = endNumber;
        setCurrentNumber(currentNumber);
        invalidate();
    }

    public void setFlagText(String flagText) {
        this.flagText = flagText;
        invalidate();
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    /**
     * Clamped to the range; a change is reported to the OnValueChangeListener.
     */
    public void setCurrentNumber(int number) {
        int newNumber = Math.max(startNumber, Math.min(endNumber, number));
        int oldNumber = currentNumber;
        currentNumber = newNumber;
        invalidate();
        if (oldNumber != newNumber && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldNumber, newNumber);
        }
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = Math.max(1, rowNumber);
        requestLayout();
        invalidate();
    }

    /**
     * In pixels, as Paint takes it.
     */
    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    /**
     * In pixels.
     */
    public void setFlagTextSize(float size) {
        flagTextSize = size;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setFlagTextColor(int color) {
        flagTextColor = color;
        invalidate();
    }

    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    private float getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so a row falls back to twice the text size, the same row
        // height onMeasure asks for.
        return height > 0 ? (float) height / rowNumber : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size per row and room for about three digits plus the flag; e.g.
        // 60 px text and 3 rows wants 360 px plus padding, which resolveSize may replace with the
        // parent's exact or smaller limit.
        int height = resolveSize((int) (textSize * 2 * rowNumber) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (textSize * 3 + flagTextSize * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One extra row on each side is drawn so a row sliding in during a drag is already
        // visible; with 3 rows half is 2 and i runs from -2 to 2, five numbers, skipping any
        // outside the range.
        int half = rowNumber / 2 + 1;
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        for (int i = -half; i <= half; i++) {
            int number = currentNumber + i;
            if (number < startNumber || number > endNumber) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffsetY;
            // Rows fade out with their distance from the middle.
            float distance = Math.min(1f, Math.abs(y - centerY) / (half * itemHeight));
            // At the centre the alpha is 255; at half rows away or more it bottoms out at 255 *
            // 0.2 = 51.
            mPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            // Subtracting the average of descent and ascent moves the baseline so the glyphs are
            // centred on y rather than sitting on it.
            canvas.drawText(String.valueOf(number), centerX, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
        if (flagText != null) {
            mPaint.setAlpha(255);
            mPaint.setTextSize(textSize);
            float numberWidth = mPaint.measureText(String.valueOf(currentNumber));
            mPaint.setTextSize(flagTextSize);
            mPaint.setColor(flagTextColor);
            // Centres the flag just right of the middle number: half the number's width plus half
            // the flag's width plus a gap of a quarter of the flag text size, so the two never
            // overlap.
            float flagX = centerX + numberWidth / 2 + mPaint.measureText(flagText) / 2 + flagTextSize / 4;
            canvas.drawText(flagText, flagX, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Returning true on down claims the gesture, and asking the parent not to
                // intercept keeps a scrolling container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down by one row shows the previous number, dragging up the next.
                while (mOffsetY > itemHeight / 2 && currentNumber > startNumber) {
                    // Taking off a full row keeps the drawn rows where they were, since the new
                    // number now sits in the middle slot; the loop repeats for fast moves, e.g.
                    // with 60 px rows a 100 px drag goes 100 to 40 to -20 and steps two numbers.
                    mOffsetY -= itemHeight;
                    setCurrentNumber(currentNumber - 1);
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                while (mOffsetY < -itemHeight / 2 && currentNumber < endNumber) {
                    mOffsetY += itemHeight;
                    setCurrentNumber(currentNumber + 1);
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                // Once an end of the range stops the loops, this clamp stops the rows from being
                // dragged more than half a row past it.
                mOffsetY = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, mOffsetY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps the rows back to the middle; the value itself was already set
                // during the moves.
                mOffsetY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
