/*
 * Two-state toggle drawn by hand: a pill in green when checked or grey when not, with a white knob
 * at the right end when checked and at the left end when unchecked. Toggling comes from
 * CompoundButton's click handling, and the new state is shown on the next redraw.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，选中时滑块在右边
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable, CompoundButton would never receive clicks and the state would never
        // toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50dp by 30dp unless the measure specs constrain it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the ends are semicircles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob radius is 2px smaller than the track's half-height. At 100×60px, r is 30, so
        // the knob centre is at x = 70 when checked and x = 30 when not, with radius 28.
        canvas.drawCircle(isChecked() ? w - r : r, r, r - 2, mPaint);
    }
}
