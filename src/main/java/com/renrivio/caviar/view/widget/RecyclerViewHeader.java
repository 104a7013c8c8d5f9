/*
 * RelativeLayout used as a list header. fromXml fills a new instance from a layout resource.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 列表头部：fromXml 用布局文件创建
 */
public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        // Inflating with the header as root attaches the layout's views as children of the header.
        inflate(context, layoutRes, header);
        return header;
    }
}
