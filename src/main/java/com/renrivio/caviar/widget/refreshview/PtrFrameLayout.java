package com.renrivio.caviar.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrUIHandlerHook;

/**
 * Pull-down refresh comes from the ultra-ptr library's PtrFrameLayout; this class adds the Mode
 * switch and pull-up load-more. A load-more starts once per pull, when the content is pulled up
 * while PtrHandler2.checkCanDoLoadMore allows it, and ends with refreshComplete(), as a refresh does.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    /**
     * REFRESH: pull down only; LOAD_MORE: pull up only; BOTH: both; NONE: neither.
     */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private Mode mMode = Mode.REFRESH;
    private PtrHandler mPtrHandler;
    private boolean mLoadingMore;
    private float mDownY;
    private int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // refreshComplete() is final in the library; it resets the refresh-complete hook at once,
        // so the hook's reset() ends a load-more too. run() hands straight back to the library.
        setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                super.reset();
                mLoadingMore = false;
            }

            @Override
            public void run() {
                resume();
            }
        });
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    private boolean isRefreshEnabled() {
        return mMode == Mode.REFRESH || mMode == Mode.BOTH;
    }

    private boolean isLoadMoreEnabled() {
        return mMode == Mode.LOAD_MORE || mMode == Mode.BOTH;
    }

    /**
     * The handler is handed to the library wrapped, so it is asked only while the mode allows a
     * refresh and no load-more is running.
     */
    public void setPtrHandler(final PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return isRefreshEnabled() && !mLoadingMore
                        && ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrHandler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (isEnabled() && isLoadMoreEnabled() && mPtrHandler instanceof PtrHandler2) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    PtrHandler2 handler = (PtrHandler2) mPtrHandler;
                    if (!mLoadingMore && !isRefreshing() && mDownY - e.getY() > mTouchSlop
                            && handler.checkCanDoLoadMore(this, getContentView(), null)) {
                        mLoadingMore = true;
                        handler.onLoadMoreBegin(this);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
