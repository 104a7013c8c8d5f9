/*
 * Renders a vertical picker from an adapter's row views. buildItems asks the adapter for the rows
 * around currentItem, lays them out in an off-screen LinearLayout and takes the tallest row as the
 * row pitch. onMeasure and onDraw rebuild the rows after invalidateWheel marks them dirty, and
 * onDraw paints each row shifted by scrollingOffset. Drags go from the GestureDetector to
 * doScroll, while flings and settling run through the Scroller and computeScroll. doScroll turns
 * each whole row of offset into a setCurrentItem call. justify snaps to the nearest row and, once
 * the offset is zero, ends the scroll that startScrolling reported.
 */
package com.renrivio.caviar.widget.addresspicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.renrivio.caviar.widget.addresspicker.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows visibleItems rows of the adapter's views around the current item, which
 * sits between two lines in the middle. It is dragged or flung vertically and always comes to
 * rest on a row.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the settle animation started by justify.
     */
    private static final int JUSTIFY_DURATION = 300;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * The tallest row height, set by buildItems. While it is 0, drawing, scrolling, settling and
     * tap lookup do nothing.
     */
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;

    /** Holds and measures rows currentItem - visibleItems/2 - 1 ... + 1; onDraw draws them. */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the first child in itemsLayout. It can be negative near the start of the
     * list.
     */
    private int firstItem;
    /**
     * Pixel shift of the rows from rest. A positive value moves the rows down, bringing earlier
     * items toward the centre. It stays within half a row at either end of the list.
     */
    private int scrollingOffset;
    private boolean itemsDirty = true;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * The scroller's previous Y, so computeScroll can turn its absolute position into a per-frame
     * delta. It is reset to 0 before each fling or settle.
     */
    private int lastScrollY;
    /**
     * True between the onScrollingStarted and onScrollingFinished reports, so each scroll is
     * reported started and finished only once.
     */
    private boolean isScrollingPerformed;

    private Paint linePaint = new Paint();

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging still produces onScroll calls.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
    }

    /**
     * The old adapter is unregistered so its changes no longer rebuild this wheel. null is
     * accepted and leaves the wheel empty.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Sets both the wheel's height in rows and the number of rows built: 5 visible rows build
        // 7.
        visibleItems = count;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamped to the adapter's items; a change is reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Ignored on an empty wheel.
        if (count == 0) {
            return;
        }
        // For example, with 10 items an index of 12 becomes 9. Setting the item already selected
        // does nothing and reports nothing.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Clears any partial scroll. doScroll saves its offset before calling this method for
            // that reason.
            scrollingOffset = 0;
            invalidateWheel();
            // Listeners are called from a copy, so a listener can add listeners without breaking
            // the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // The same listener added twice is called twice.
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * After an adapter change the current item is kept if it still exists, else the last one.
     */
    private void invalidateWheel() {
        int count = getItemsCount();
        if (currentItem >= count) {
            // For example, if the count drops to 5 while item 7 is selected, the selection becomes
            // 4, and an empty adapter gives 0. The changing listeners are not told.
            currentItem = Math.max(0, count - 1);
        }
        itemsDirty = true;
        // Layout is requested as well as a redraw, because a new row height changes the measured
        // height.
        requestLayout();
        invalidate();
    }

    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        // With currentItem 4 and 5 visible rows, this builds indices 1 to 7. The extra row at each
        // end is ready to slide in during a partial scroll.
        firstItem = currentItem - visibleItems / 2 - 1;
        int count = getItemsCount();
        for (int i = firstItem; i <= currentItem + visibleItems / 2 + 1; i++) {
            View view = null;
            if (viewAdapter != null) {
                // Indices outside the adapter get its empty item, and a null from the adapter
                // becomes a blank View, so every row slot exists.
                view = i >= 0 && i < count ? viewAdapter.getItem(i, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The width is exact and the height unconstrained, so each row reports its natural height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // The default height is rows × pitch plus padding: 5 × 40 + 0 = 200px, unless the spec
        // forces another size.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilds if the rows are stale or the width has changed since they were measured.
        if (itemsDirty || itemsLayout.getWidth() != getWidth()) {
            buildItems(getWidth());
        }
        if (itemHeight == 0) {
            return;
        }
        float center = getHeight() / 2f;
        // With a height of 200, pitch 40, currentItem 4, firstItem 1 and offset 0, center is 100
        // and top is 100 - 20 - 120 = -40. Row k = 3 (the current item) then lands at 80, exactly
        // between the lines at 80 and 120.
        float top = center - itemHeight / 2f - (currentItem - firstItem) * itemHeight + scrollingOffset;
        // Every row gets the same pitch, also empty rows that have no height of their own.
        for (int k = 0; k < itemsLayout.getChildCount(); k++) {
            View child = itemsLayout.getChildAt(k);
            canvas.save();
            // A row shorter than the pitch is centred inside its slot.
            canvas.translate(0, top + k * itemHeight + (itemHeight - child.getHeight()) / 2f);
            child.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed without effect while the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A drag that ends without a fling settles here. A fling makes the detector return true,
        // and the fling settles itself through computeScroll.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels; each whole row passed steps the current item.
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero. With pitch 40, an offset of 90 gives 2 steps and
        // -90 gives -2.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        // At the ends the step count is cut to what is available. With currentItem 1 and an offset
        // of 100, pos -1 becomes 0 with 1 step.
        if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // Saved because setCurrentItem resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        // Keeps the remainder after the whole steps. From currentItem 5 with a delta of 90 at
        // pitch 40, the wheel moves to item 3 and keeps an offset of 10.
        scrollingOffset = offset - steps * itemHeight;
        // No pulling past the first or the last row by more than half a row.
        if ((currentItem == 0 && scrollingOffset > itemHeight / 2)
                || (currentItem == count - 1 && scrollingOffset < -itemHeight / 2)) {
            scrollingOffset = scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2;
            // Hitting an end also stops any running fling.
            scroller.forceFinished(true);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Settles the rows on the nearest item, then reports the end of the scroll.
     */
    private void justify() {
        if (itemHeight != 0 && Math.abs(scrollingOffset) > itemHeight / 2) {
            // An offset past half a row first finishes the move to the next row: an offset of 30
            // at pitch 40 scrolls 10 more to reach 40, which steps the item and leaves 0. An
            // offset of -30 scrolls -10 in the same way.
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset % itemHeight : -itemHeight - scrollingOffset % itemHeight);
        }
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // The rest, at most half a row, is animated back to 0. Because computeScroll applies
            // lastScrollY minus the scroller's Y, a run from 0 to an offset of 15 subtracts 15 in
            // total.
            scroller.startScroll(0, 0, 0, scrollingOffset, JUSTIFY_DURATION);
            postInvalidateOnAnimation();
        } else if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            doScroll(delta);
            // When the fling or settle ends, justify runs to snap the rows or report the finish.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (!scroller.isFinished()) {
                // A touch stops any fling or settle in progress, so the finger takes the wheel
                // where it is.
                scroller.forceFinished(true);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so it is negated to move
            // the rows with the finger.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // An unbounded fling from 0. The scroller's Y moves opposite to the finger, and the
            // delta in computeScroll flips it back. The fling stops when it ends on its own or
            // when doScroll hits an end.
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (itemHeight != 0) {
                // Rows are counted from the centre: with a height of 200 and pitch 40, a tap at y
                // 170 gives round(70 / 40) = 2, that is currentItem + 2. The tap is only reported,
                // and the selection is not changed.
                int index = currentItem + Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (index >= 0 && index < getItemsCount()) {
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
            }
            // Returning false lets onTouchEvent run justify on the UP event of a tap.
            return false;
        }
    };
}
