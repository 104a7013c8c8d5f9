/*
 * A clickable text span that draws in a set color without underline and, when tapped, starts an
 * Intent or hands its text or comment to a callback. Which action runs depends on the constructor,
 * since each one stores only some of intent, onSpanClickListener and onResult, and onClick checks
 * them in a fixed order.
 */
package com.renrivio.caviar.widget.live.label;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renrivio.caviar.model.entity.live.CommentEntity;

public class LabelClickSpan extends ClickableSpan {

    public static final int LABEL = 16;
    public static final int CONTENT = 32;
    public static final int NULL = 48;
    private Context context;
    private Intent intent;
    private String text;
    private int which = LABEL;
    private String userId;
    /**
     * Default color for spans built by the text-based constructors. Only the listener constructor
     * replaces it.
     */
    private int clickTextColor = 0xFFF8698F;
    private CommentEntity mCommentEntity;
    private OnSpanClickListener onSpanClickListener;
    private OnResult onResult;

    public LabelClickSpan(Context context, int clickTextColor, CommentEntity commentEntity, OnSpanClickListener onSpanClickListener) {
        this.context = context;
        this.clickTextColor = clickTextColor;
        this.mCommentEntity = commentEntity;
        this.onSpanClickListener = onSpanClickListener;
        // Listener spans are marked NULL. The text-with-intent and text-with-onResult constructors
        // keep LABEL, and the userId constructor takes the kind it is given.
        this.which = NULL;
    }

    public LabelClickSpan(Context context, String text, Intent intent) {
        this.text = text;
        this.context = context;
        this.intent = intent;
    }

    public LabelClickSpan(Context context, String text, OnResult onResult) {
        this.text = text;
        this.context = context;
        this.onResult = onResult;
    }

    public LabelClickSpan(final Context context, final String text, String userId, int which) {
        this.text = text;
        this.context = context;
        this.which = which;
        this.userId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(clickTextColor);//设置字体颜色
        ds.setUnderlineText(false); //设置下划线
        // A color of 0 is fully transparent, and the shadow layer is removed as well so no shadow
        // is drawn around the invisible text.
        if (clickTextColor == 0) {
            ds.setShadowLayer(0, 0, 0, 0);
            return;
        }
    }

    @Override
    public void onClick(View widget) {
        // An intent takes precedence over the listener, and the listener over onResult. A span
        // with none of them, such as one from the text-and-userId constructor, does nothing.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            if (onSpanClickListener != null) {
                onSpanClickListener.spanClick(mCommentEntity);
            } else if (onResult != null) {
                onResult.result(text);
            }
        }

    }


    public interface OnSpanClickListener {
        void spanClick(CommentEntity entity);
    }

    public interface OnResult {
        void result(String text);
    }

}
