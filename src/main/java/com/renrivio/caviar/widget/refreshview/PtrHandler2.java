package com.renrivio.caviar.widget.refreshview;

import android.view.View;

/**
 * Adds load-more hooks; checkCanDoLoadMore plays the role checkCanDoRefresh plays, with the footer
 * instead of the header.
 */
public interface PtrHandler2 extends PtrHandler {

    /**
     * If you want support load more operation, use this Handler2.
     * @param frame PtrFrameLayout
     * @param content View
     * @param footer View
     * @return whether loading more can start
     */
    boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer);

    void onLoadMoreBegin(final PtrFrameLayout frame);
}
