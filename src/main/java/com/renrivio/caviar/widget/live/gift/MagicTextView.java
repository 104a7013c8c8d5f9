/*
 * Draws the text several times per frame with the TextView's own paint. There is one pass for each
 * outer shadow, one stroke pass when a stroke width is set, and then the normal text with the last
 * inner shadow. The add and set methods only record values and request a redraw. onDraw changes
 * the paint and text color between passes and restores them, and the drawing flag keeps those
 * changes from requesting further redraws.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物连击数字：带描边和内外阴影的TextView。
 * 绘制顺序：外阴影，描边，最后是带内阴影的文字本身。
 */
public class MagicTextView extends TextView {

    private final List<Shadow> outerShadows = new ArrayList<>();
    private final List<Shadow> innerShadows = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    /**
     * True only while onDraw runs; invalidate checks it.
     */
    private boolean drawing;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOuterShadow(float r, float dx, float dy, int color) {
        outerShadows.add(new Shadow(r, dx, dy, color));
        invalidate();
    }

    public void addInnerShadow(float r, float dx, float dy, int color) {
        innerShadows.add(new Shadow(r, dx, dy, color));
        invalidate();
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();

        // 外阴影：每个阴影单独画一遍文字
        for (Shadow shadow : outerShadows) {
            paint.setShadowLayer(shadow.r, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        // Cleared so the stroke and text passes do not carry the last outer shadow.
        paint.clearShadowLayer();

        // 描边
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // The stroke pass draws in strokeColor; the fill style and the original text color are
            // restored afterwards for the next pass.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }

        // 文字本身，内阴影取最后添加的一个
        if (!innerShadows.isEmpty()) {
            // Earlier inner shadows stay in the list but are not drawn.
            Shadow shadow = innerShadows.get(innerShadows.size() - 1);
            paint.setShadowLayer(shadow.r, shadow.dx, shadow.dy, shadow.color);
        }
        super.onDraw(canvas);
        // Leaves the shared paint with no shadow for any other drawing.
        paint.clearShadowLayer();
        drawing = false;
    }

    /**
     * setTextColor inside onDraw would ask for another draw pass; drawing keeps it out.
     */
    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    /**
     * Holds the four arguments later passed to Paint.setShadowLayer.
     */
    private static class Shadow {
        final float r;
        final float dx;
        final float dy;
        final int color;

        Shadow(float r, float dx, float dy, int color) {
            this.r = r;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }
}
