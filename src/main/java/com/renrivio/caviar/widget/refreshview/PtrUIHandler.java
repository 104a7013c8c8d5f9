/*
 * Listener contract for a PtrFrameLayout's UI phases: reset, refresh prepare, begin, completion
 * (flagged when caused by load-more), and position changes carrying touch state, status byte and
 * indicator.
 */
package com.renrivio.caviar.widget.refreshview;

import com.renrivio.caviar.widget.refreshview.indicator.PtrIndicator;

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean isByLoadMore);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
