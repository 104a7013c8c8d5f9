/*
 * Wraps one row view and looks up its children by id. Each result is kept in a SparseArray, so
 * repeat lookups skip findViewById. Every setter goes through getView and returns this, so calls
 * can be chained.
 */
package com.renrivio.caviar.view.adapter.person.testrecyclerview;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * BaseAdapter 的 ViewHolder：按 id 缓存条目里的 View，并提供常用的设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A null lookup result is stored too, but get returns null again for it, so the search is
        // simply repeated next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. If the caller's declared type does not match the view, a
        // ClassCastException is raised where the result is assigned.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setSimpleDraweeView(int viewId, String url) {
        SimpleDraweeView draweeView = getView(viewId);
        // A null url clears the image rather than being passed to Uri.parse.
        draweeView.setImageURI(url == null ? null : Uri.parse(url));
        return this;
    }

    /**
     * 设置 TextView 的背景、文字和文字颜色（如 "#ffffff"）
     */
    public BaseViewHolder setTextViewBackgroundAndText(int viewId, int backgroundResId, String text, String textColor) {
        TextView textView = getView(viewId);
        textView.setBackgroundResource(backgroundResId);
        textView.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one without the leading '#'.
        textView.setTextColor(Color.parseColor(textColor));
        return this;
    }

    /**
     * 图片按宽高 1:1 显示（高度随宽度）并加载 url
     */
    public BaseViewHolder setViewHeightWidthUrl(int viewId, String url) {
        SimpleDraweeView draweeView = getView(viewId);
        // A ratio of 1 makes the drawee's height equal to its measured width.
        draweeView.setAspectRatio(1f);
        draweeView.setImageURI(url == null ? null : Uri.parse(url));
        return this;
    }
}
