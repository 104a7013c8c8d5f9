/*
 * bind attaches one OnLayoutListener to each row's SwipeLayout and keeps it in a keyed tag. It
 * refreshes the listener's position when the row is reused, records the layout as shown, and snaps
 * the row open or shut without animation. The listener's callbacks write mOpenPosition, and
 * onStartOpen animates every other shown layout closed.
 */
package com.renrivio.caviar.widget.swipe.implments;

import android.view.View;

import com.renrivio.caviar.widget.swipe.SwipeLayout;
import com.renrivio.caviar.widget.swipe.interfaces.SwipeAdapterInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which row is open, so a recycled row shows the state of its position. Rows work in
 * Attributes.Mode.Single: opening one row closes the others.
 */
public class SwipeItemMangerImpl {

    public static final int INVALID_POSITION = -1;

    /**
     * At most one open position; INVALID_POSITION when none is open.
     */
    private int mOpenPosition = INVALID_POSITION;
    /**
     * Layouts leave only through removeShownLayouts, so recycled rows still get closed by the
     * close-all methods.
     */
    private final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    private final SwipeAdapterInterface swipeAdapterInterface;

    public SwipeItemMangerImpl(SwipeAdapterInterface swipeAdapterInterface) {
        this.swipeAdapterInterface = swipeAdapterInterface;
    }

    /**
     * The position listener is kept under the swipe layout's own id, since the adapter uses the
     * plain tag itself.
     */
    public void bind(View view, int position) {
        int resId = swipeAdapterInterface.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null) {
            return;
        }
        // View.setTag(int, Object) requires an app resource id as its key, which resId is.
        OnLayoutListener listener = (OnLayoutListener) swipeLayout.getTag(resId);
        if (listener == null) {
            listener = new OnLayoutListener(position);
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(resId, listener);
        } else {
            // Position is updated before the open or close below. That way an onClose it fires
            // compares with the new position and does not wipe the open position recorded for the
            // old one.
            listener.position = position;
        }
        mShownLayouts.add(swipeLayout);
        if (isOpen(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public boolean isOpen(int position) {
        return mOpenPosition == position;
    }

    public void closeAllExcept(SwipeLayout layout) {
        // mOpenPosition is not touched here; each close clears it through onClose only when it
        // matches that row.
        for (SwipeLayout s : mShownLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }

    public void closeAllItems() {
        mOpenPosition = INVALID_POSITION;
        for (SwipeLayout s : mShownLayouts) {
            s.close();
        }
    }

    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    private class OnLayoutListener implements SwipeLayout.SwipeListener {
        int position;

        OnLayoutListener(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            mOpenPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mOpenPosition == position) {
                mOpenPosition = INVALID_POSITION;
            }
        }
    }
}
