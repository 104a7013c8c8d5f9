package com.renrivio.caviar.widget.refreshview;

import android.view.View;

/**
 * Callbacks a PtrFrameLayout uses to ask whether a pull may refresh, and to start it.
 */
public interface PtrHandler {

    /**
     * Checks whether the frame can start a refresh.
     * @param frame PtrFrameLayout
     * @param content View
     * @param header View
     * @return boolean
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
