/*
 * ListView with a text header for pull-to-refresh and a text footer for load-more. Dragging down
 * at the top grows the header by a damped amount. Releasing past the threshold starts a refresh
 * and calls onRefresh, and any shorter pull collapses the header. Tapping the footer, or stopping
 * the scroll at the bottom with auto-load on, calls onLoadMore. The mPullRefreshing and
 * mPullLoading flags stay set until the caller invokes stopRefresh or stopLoadMore, and while
 * either flag is set a new load is refused.
 */
package com.renrivio.caviar.view.widget.XlistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或滑到底自动）加载更多的 ListView。
 * 下拉超过头部高度后松手触发 onRefresh()，点击底部或滑到底（autoLoad）触发 onLoadMore()，
 * 加载完成后调用 stopRefresh() / stopLoadMore()。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    // 拖动距离的阻尼系数
    private static final float OFFSET_RADIO = 1.8f;
    // 下拉超过这个高度（dp）松手才刷新
    private static final int REFRESH_HEIGHT = 60;

    /**
     * The header's visible height is its layout height, which starts at 0. The touch code changes
     * it to show the pull.
     */
    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = true;
    private boolean mPullLoading = false;
    /**
     * Ensures the footer is added only once, on the first setAdapter.
     */
    private boolean mIsFooterReady = false;
    private String mRefreshTime = "";

    /**
     * -1 means no previous touch Y is known. It is reset after each gesture.
     */
    private float mLastY = -1;
    /**
     * The refresh threshold in pixels: 60dp, or 120px at density 2. It also sets the footer
     * padding to a quarter of that on each side.
     */
    private int mHeaderHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (REFRESH_HEIGHT * getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // The header is added as not selectable, so it does not react to item clicks.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list registers itself as its own scroll listener. A caller that later calls
        // setOnScrollListener replaces it, and auto-load then stops.
        super.setOnScrollListener(this);
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        // Hides or shows the footer. Taps and auto-load are refused while this is off.
        mEnablePullLoad = enable;
        updateFooter();
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * 上次刷新时间，显示在头部
     */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header collapses even if no refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // Nothing changes unless a load is in progress.
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Negative heights are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
        if (mPullRefreshing) {
            mHeaderView.setText("正在刷新...");
        } else {
            // The label flips once the pull reaches the threshold, and the last refresh time is
            // added on a second line when one has been set.
            mHeaderView.setText((height >= mHeaderHeight ? "松开刷新数据" : "下拉刷新")
                    + (mRefreshTime.length() > 0 ? "\n最后更新 " + mRefreshTime : ""));
        }
    }

    private void updateFooter() {
        mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        mFooterView.setText(mPullLoading ? "正在加载..." : "查看更多");
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Refused while loads are off, while a load is already running, or during a refresh, so
        // onLoadMore is never called twice without a stopLoadMore in between.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN event this view never received, so the first MOVE gives a
        // delta of 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || deltaY > 0)) {
                    // The finger distance is divided by 1.8: a 90px drag adds 50px to the header.
                    setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
                    // Consumes the move so the list does not scroll while the header is changing.
                    return true;
                }
                break;
            default:
                // Every other action, such as UP, CANCEL or a second pointer, ends the gesture and
                // decides the outcome of the pull.
                mLastY = -1;
                if (!mPullRefreshing) {
                    // A header at or above the threshold on release starts a refresh, and anything
                    // shorter snaps back to 0.
                    if (mEnablePullRefresh && mHeaderView.getLayoutParams().height >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部时自动加载
        if (mEnableAutoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
