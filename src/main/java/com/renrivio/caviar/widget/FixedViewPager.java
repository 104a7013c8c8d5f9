/*
 * ViewPager whose swiping can be turned off and on. While it is off, pages change only through
 * setCurrentItem.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的ViewPager，关闭后只能用setCurrentItem切换页面
 */
public class FixedViewPager extends ViewPager {

    private boolean mScrollable = true;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, the superclass never sees the touch, so the pager does not move
        // or track the drag. Touches still reach the page content because nothing is intercepted.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
