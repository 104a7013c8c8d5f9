package com.renrivio.caviar.widget.refreshview;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Default checks: refresh when the content is at its top, load more when it is at its bottom.
 */
public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
