/*
 * Bottom tab bar in which each direct child is a tab. A click marks that child selected, clears
 * the others and passes its index to the listener. setTabsDisplay changes the selection without
 * calling the listener.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部标签栏：每个子 View 是一个标签，点击时选中它并回调 onTabSelected
 */
public class MyTabWidget extends LinearLayout {

    private OnTabSelectedListener mTabListener;

    public MyTabWidget(Context context) {
        super(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes get click handlers. Tabs added later in
        // code do not respond to clicks.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(index);
                    }
                }
            });
        }
    }

    /**
     * An index outside the children clears every tab.
     */
    public void setTabsDisplay(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
