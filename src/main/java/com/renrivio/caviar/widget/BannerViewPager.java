/*
 * Keeps banner swipes from triggering the enclosing pull-to-refresh layout, reached as this view's
 * fourth ancestor and cast to PtrClassicFrameLayout1, so that view must sit exactly four levels
 * up. Each down claims horizontal moves, and a drag past an edge page hands them back once per
 * gesture. Any event other than down or move releases them, and every event still reaches
 * ViewPager.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout1;

/**
 * ViewPager that tells the enclosing PtrClassicFrameLayout1 to ignore horizontal moves,
 * except when swiping past the first or last page.
 */
public class BannerViewPager extends ViewPager {
    /**
     * Minimum horizontal travel in pixels before an edge drag counts.
     */
    private static final int SLOP = 5;
    /**
     * Cleared after the first hand-back, so the parent is told only once per gesture.
     */
    private boolean mAllowTouch = true;

    private float mLastMotionX;
    private float mLastMotionY;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((PtrClassicFrameLayout1)getParent().getParent().getParent().getParent()).disableWhenHorizontalMove(true);
                mAllowTouch = true;
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mAllowTouch) {
                    // E.g. on page 0, moving from x 100 to 106 is a 6-pixel rightward drag past
                    // SLOP, toward a page that does not exist.
                    if (x - mLastMotionX > SLOP && getCurrentItem() == 0) {
                        mAllowTouch = false;
                        ((PtrClassicFrameLayout1)getParent().getParent().getParent().getParent()).disableWhenHorizontalMove(false);
                    }
                    if (x - mLastMotionX < -SLOP && getCurrentItem() == getAdapter().getCount() - 1) {
                        mAllowTouch = false;
                        ((PtrClassicFrameLayout1)getParent().getParent().getParent().getParent()).disableWhenHorizontalMove(false);
                    }
                }
                break;
            default:
                ((PtrClassicFrameLayout1)getParent().getParent().getParent().getParent()).disableWhenHorizontalMove(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
