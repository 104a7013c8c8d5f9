/*
 * Extends the classic pull-to-refresh frame so that one listener hears about every position change
 * the parent reports. The listener gets no arguments, so it must read from the layout any state it
 * needs.
 */
package com.renrivio.caviar.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrClassicFrameLayout that also tells a ScrollListener each time the header moves.
 */
public class PtrClassicFrameLayout1 extends PtrClassicFrameLayout {

    private ScrollListener mScrollListener;

    public PtrClassicFrameLayout1(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null stops the
     * notifications.
     */
    public void setScrollerListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected void onPositionChange(boolean isInTouching, byte status, PtrIndicator ptrIndicator) {
        // The parent's handling runs first, so the listener is told only after that handling has
        // finished.
        super.onPositionChange(isInTouching, status, ptrIndicator);
        if (mScrollListener != null) {
            mScrollListener.onScrollerListener();
        }
    }

    public interface ScrollListener {
        void onScrollerListener();
    }
}
