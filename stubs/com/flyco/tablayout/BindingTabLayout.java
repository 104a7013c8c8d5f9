// Stand-in for FlycoTabLayout (com.flyco.tablayout): BindingTabLayout, a variant of CommonTabLayout with the same use.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class BindingTabLayout extends CommonTabLayout {

    public BindingTabLayout(Context context) {
        super(context);
    }

    public BindingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
