package com.renrivio.caviar.view.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The time wheel is the same wheel as the address picker's (widget.addresspicker.WheelView).
 */
public class WheelView extends com.renrivio.caviar.widget.addresspicker.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
