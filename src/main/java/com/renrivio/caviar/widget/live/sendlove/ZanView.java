/*
 * A bare View with no drawing or touch code of its own; whatever it reacts to is supplied from
 * outside.
 */
package com.renrivio.caviar.widget.live.sendlove;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点赞区域：直播间里接收点赞手势的透明层，手势由直播间设置的OnTouchListener处理。
 */
public class ZanView extends View {

    public ZanView(Context context) {
        super(context);
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
