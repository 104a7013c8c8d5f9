/*
 * Drives a swipe row with a ViewDragHelper. onInterceptTouchEvent and onTouchEvent feed touches to
 * the helper. The callback lets only the surface be captured and clamps its left between the
 * padding and the padding plus or minus the bottom view's width. In PullOut mode it moves the
 * bottom view by the same step, and it calls updateOpenStatus, which fires the listeners on each
 * full open or close. On release it picks an end by velocity or distance, and computeScroll drives
 * the settle. onLayout rebuilds both positions from mIsOpen, so a layout pass keeps an open row
 * open.
 */
package com.renrivio.caviar.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row that slides its surface (the last child) sideways to reveal a bottom view added with
 * addDrag. Left and Right edges are handled; a tap on the surface stays a tap.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    /**
     * PullOut: the bottom view moves in with the surface; LayDown: it lies still under it.
     */
    public enum ShowMode {
        LayDown, PullOut
    }

    private ViewDragHelper mDragHelper;
    private ShowMode mShowMode = ShowMode.PullOut;
    /**
     * Only the edge passed last to addDrag is used, and getOpenDirection treats every edge but
     * Left like Right.
     */
    private DragEdge mCurrentDragEdge = DragEdge.Right;
    private final Map<DragEdge, View> mDragEdges = new LinkedHashMap<>();
    /**
     * Loops over this list run on a copy, so a listener may add or remove listeners while it is
     * being called.
     */
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    /**
     * Set only in updateOpenStatus. onLayout reads it to put the surface back where it belongs.
     */
    private boolean mIsOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers, including mDragHelperCallback declared further down, run after
        // super() and before this line, so the callback is already set here.
        mDragHelper = ViewDragHelper.create(this, mDragHelperCallback);
    }

    public void addDrag(DragEdge dragEdge, View child) {
        mDragEdges.put(dragEdge, child);
        mCurrentDragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public View getSurfaceView() {
        if (getChildCount() == 0) {
            return null;
        }
        // FrameLayout draws later children on top, so the last child is the one that covers the
        // bottom view.
        return getChildAt(getChildCount() - 1);
    }

    private View getCurrentBottomView() {
        return mDragEdges.get(mCurrentDragEdge);
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        // Returns 0 when no bottom view is registered for the current edge, or before it has been
        // measured.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /**
     * -1 when the surface opens towards the left (Right edge), 1 towards the right (Left edge).
     */
    private int getOpenDirection() {
        return mCurrentDragEdge == DragEdge.Left ? 1 : -1;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    public void open() {
        open(true);
    }

    public void close() {
        close(true);
    }

    public void open(boolean smooth) {
        // Example: padding 0 with a 120-wide bottom view on the Right edge gives a target of 0 +
        // (-1 × 120) = -120.
        slideTo(getPaddingLeft() + getOpenDirection() * getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        slideTo(getPaddingLeft(), smooth);
    }

    private void slideTo(int surfaceLeft, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            // smoothSlideViewTo returns true while movement remains. The invalidate leads to
            // computeScroll, which advances one frame at a time.
            if (mDragHelper.smoothSlideViewTo(surface, surfaceLeft, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // This path skips the drag callback, so it must move the bottom view and update the
            // open state itself.
            int dx = surfaceLeft - surface.getLeft();
            surface.offsetLeftAndRight(dx);
            View bottom = getCurrentBottomView();
            if (bottom != null && mShowMode == ShowMode.PullOut) {
                bottom.offsetLeftAndRight(dx);
            }
            updateOpenStatus(surface.getLeft());
            invalidate();
        }
    }

    private void updateOpenStatus(int surfaceLeft) {
        int dist = getDragDistance();
        // Open only at the full distance, closed only exactly at the padding; in between, mIsOpen
        // is left as it was. Example: with dist 120, a left of -120 opens, -60 changes nothing,
        // and 0 closes. The dist > 0 check stops a zero-width bottom view from counting as open at
        // rest.
        boolean open = dist > 0 && Math.abs(surfaceLeft - getPaddingLeft()) >= dist;
        boolean closed = surfaceLeft == getPaddingLeft();
        if (open && !mIsOpen) {
            mIsOpen = true;
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onOpen(this);
            }
        } else if (closed && mIsOpen) {
            mIsOpen = false;
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        View bottomView = getCurrentBottomView();
        if (surface == null || bottomView == null) {
            return;
        }
        int dist = bottomView.getMeasuredWidth();
        // super.onLayout puts the surface back at its gravity position, so without this an open
        // row would snap shut on any layout pass, and one during a drag would jump.
        int surfaceLeft = getPaddingLeft() + (mIsOpen ? getOpenDirection() * dist : 0);
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        int bottomLeft;
        if (mCurrentDragEdge == DragEdge.Left) {
            // Left edge: in PullOut the bottom view sits just left of the surface; in LayDown it
            // is pinned to the left padding.
            bottomLeft = mShowMode == ShowMode.PullOut ? surfaceLeft - dist : getPaddingLeft();
        } else {
            // Right edge: it follows the surface's right side, or is pinned against the right
            // padding.
            bottomLeft = mShowMode == ShowMode.PullOut ? surfaceLeft + surface.getMeasuredWidth()
                    : getMeasuredWidth() - getPaddingRight() - dist;
        }
        bottomView.layout(bottomLeft, bottomView.getTop(), bottomLeft + dist, bottomView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a bottom view no swipe can happen, so touches reach the children as usual.
        if (!isEnabled() || getCurrentBottomView() == null) {
            return false;
        }
        boolean intercept = mDragHelper.shouldInterceptTouchEvent(ev);
        if (intercept && getParent() != null) {
            // Stops a scrolling parent such as a list from taking the gesture once the row starts
            // to drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCurrentBottomView() == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final ViewDragHelper.Callback mDragHelperCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // ViewDragHelper's slop check needs a range above 0, so a clickable surface with no
            // bottom view is never captured.
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int dist = getDragDistance();
            int min = getPaddingLeft();
            int from = getOpenDirection() < 0 ? min - dist : min;
            int to = getOpenDirection() < 0 ? min : min + dist;
            // Example: padding 0, dist 120, Right edge gives the range [-120, 0], so -150 clamps
            // to -120 and 30 clamps to 0.
            return Math.max(from, Math.min(to, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Fired only when a drag starts from closed. SwipeItemMangerImpl uses it to close the
            // other rows.
            if (!mIsOpen) {
                for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                    l.onStartOpen(SwipeLayout.this);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View surface = getSurfaceView();
            View bottom = getCurrentBottomView();
            if (bottom != null && mShowMode == ShowMode.PullOut) {
                bottom.offsetLeftAndRight(dx);
            }
            updateOpenStatus(surface.getLeft());
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            View surface = getSurfaceView();
            int moved = Math.abs(surface.getLeft() - getPaddingLeft());
            // Positive means the fling points toward open. With dist 120 and no fling, moving 70
            // opens and moving 50 closes. A fling faster than the minimum velocity decides the
            // outcome whatever the distance.
            float towardsOpen = xvel * getOpenDirection();
            boolean open = towardsOpen > mDragHelper.getMinVelocity()
                    || (towardsOpen >= -mDragHelper.getMinVelocity() && moved > getDragDistance() / 2);
            int target = getPaddingLeft() + (open ? getOpenDirection() * getDragDistance() : 0);
            // The settle then goes on frame by frame in computeScroll.
            if (mDragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    };

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
