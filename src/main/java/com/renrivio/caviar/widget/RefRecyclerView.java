/*
 * A RelativeLayout that bundles a toolbar in an app bar, a SwipeRefreshLayout and a vertical
 * RecyclerView, and reports pull-to-refresh, load-more, scroll and back-arrow events through its
 * own listener interfaces. The constructors inflate the layout and look up the child views, then
 * wire the refresh and scroll listeners onto them. Refresh follows a cycle: startRefreshing shows
 * the spinner, disables swiping and calls dataLoad. The caller then calls refreshComplete, which
 * turns everything back on a second later. Load-more fires when a scroll state change finds the
 * last adapter item visible. It stays blocked until the caller calls loadMoreComplete, and
 * setLoadMore(false) turns it off.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

public class RefRecyclerView extends RelativeLayout {
    private Context mContext;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private OnScrollListener mOnScrollListener;
    private OnLoadMoreLstener mOnLoadMoreLstener;
    private OnRefreshListener mOnRefreshListener;
    private OnNavigationClickListener mOnNavigationClickListener;
    private AppBarLayout mAppBarLayout;

    /**
     * False from the delayed start of startRefreshing until the delayed end of refreshComplete.
     */
    private boolean isRefreshComplete = true;//是否刷新完成
    /**
     * False from a load-more trigger until loadMoreComplete, which keeps onLoadMore from firing
     * again while a load is running.
     */
    private boolean isLoadComplete = true;//是否加载完成
    private boolean isCouldLoadMore = true;//是否可以加载更多
    private Handler mHandler;
    /**
     * When false, the refresh steps leave the enabled state that setRefLayoutEnable(false) set
     * alone.
     */
    private boolean isRefEnable = true;
    private Toolbar mToolbar;
    /**
     * Default ARGB spinner colors, replaced by setColorSchemeColors.
     */
    private int[] mColors = new int[]{0xFFF8698F, 0xFFFF4081, 0xFFF5F5F5};

    private RelativeLayout mRelativeLayout;
    private CoordinatorLayout layout;
    private OnStartAnimLoadListener mOnStartAnimLoadListener;

    private LinearLayout mNoDataLinearLayout;

    public TextView recycle_name;
    private TextView recycle_number;
    private RelativeLayout toolBarLayout;

    public RefRecyclerView(Context context) {
        super(context);
        init(context);
        // data() must run after init() because it attaches listeners to views that init() looked
        // up.
        data();
    }

    public RefRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
        data();
    }

    public RefRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
        data();
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root puts the layout's children inside this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.widget_ref_recycle_view, this);

        layout = (CoordinatorLayout) findViewById(R.id.layout);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mToolbar = (Toolbar)findViewById(R.id.toolBar);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        recycle_name = (TextView) findViewById(R.id.recycle_name);
        toolBarLayout = (RelativeLayout) findViewById(R.id.toolBarLayout);
        recycle_number = (TextView) findViewById(R.id.recycle_number);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Bound to the constructing thread's Looper; refreshComplete posts its delayed reset on
        // it.
        mHandler = new Handler();
    }

    public void setRecyclerNumber(int number){
        // Negative numbers leave the label as it was; for example, 12 shows "(12)".
        if(number>=0){
            recycle_number.setVisibility(VISIBLE);
            recycle_number.setText("("+number+")");
        }
    }

    public void displayNavigation(){
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        // The listener is read at click time, so it may be set before or after this call.
        mToolbar.setNavigationOnClickListener(v -> {
            if(mOnNavigationClickListener != null){
                mOnNavigationClickListener.navigationClick();
            }
        });
    }

    public void setAppbarLayoutVisibility(int visable){
        mAppBarLayout.setVisibility(visable);
    }

    private void data() {


        //触发下拉刷新监听
        mRefreshLayout.setColorSchemeColors(mColors);
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null) {
                if (isRefEnable) {
                    // A swipe itself does not change isRefreshComplete, so this disables swiping
                    // only while a startRefreshing cycle is pending. Without a refresh listener,
                    // nothing at all is run.
                    mRefreshLayout.setEnabled(isRefreshComplete);
                }
                mOnRefreshListener.onRefresh();
            }
        });

        //触发上拉加载监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }

                // Returns early when load-more is switched off or the previous load has not been
                // confirmed.
                if (!isCouldLoadMore || !isLoadComplete)
                    return;

                int lastViewPos = mLinearLayoutManager.findLastVisibleItemPosition();
                // An adapter must be set before scrolling. Example: with 20 items, a last visible
                // position of 19 (>= 19) triggers a load, while 18 does not.
                if (lastViewPos >= mRecyclerView.getAdapter().getItemCount() - 1) {
                    // The flag is cleared before the callback, so any further state change during
                    // the load is filtered out above.
                    isLoadComplete = false;
                    if (mOnLoadMoreLstener != null) {
                        mOnLoadMoreLstener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(recyclerView, dx, dy);
                }
            }
        });
    }

    public void closeToolbarLayout(){
        toolBarLayout.setVisibility(GONE);
    }

    public void setNodataValue(int viewDp, int drawableId, String str) {
    }

    public void setVisableNoData(int v) {
    }

    public void setRefLayoutEnable(boolean b) {
        isRefEnable = b;
        // Applied at once; the refresh steps respect this setting from now on.
        mRefreshLayout.setEnabled(isRefEnable);
    }

    public void setParams(int x, int y, int w) {
    }

    public RelativeLayout getLayout() {
        return mRelativeLayout;
    }

    public int getFirstVisiblePosition() {
        return mLinearLayoutManager.findFirstVisibleItemPosition();
    }

    public int getItemCount() {
        return mLinearLayoutManager.getItemCount();
    }

    public View getItemAt(int position) {
       // findViewByPosition returns null for positions not currently laid out.
       return mLinearLayoutManager.findViewByPosition(position);
    }

    public LinearLayoutManager getLayoutManager() {
        return mLinearLayoutManager;
    }

    public void setLoadMore(boolean b) {
        // Only the switch changes; a pending load still needs loadMoreComplete.
        if (isCouldLoadMore != b) {
            isCouldLoadMore = b;
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRealListView(){
        return mRecyclerView;
    }

    public void setTitle(String title){
        mToolbar.setTitle(title);
    }

    public void setTitle(String title, int menuId){
        mToolbar.setTitle(title);
        // Menu.add(int) takes a string resource id for the item title, so menuId is used as that
        // title.
        mToolbar.getMenu().add(menuId);
    }

    public Toolbar getToolbar(){
        return mToolbar;
    }
    public void startRefreshing(OnStartAnimLoadListener onStartAnimLoadListener) {
        mOnStartAnimLoadListener = onStartAnimLoadListener;

        // The listener is stored every time, but while a refresh is pending no new one starts.
        if (isRefreshComplete) {
            // After 100 ms on the calling thread's Looper, the pending flag is set, swiping is
            // locked, the spinner is shown and the loader runs.
            new Handler().postDelayed(() -> {
                isRefreshComplete = false;
                if (isRefEnable) {
                    mRefreshLayout.setEnabled(false);
                }
                mRefreshLayout.setRefreshing(true);


                // The caller must end this load with refreshComplete, or swiping stays disabled.
                onStartAnimLoadListener.dataLoad();
            }, 100);
        }
    }

    public void loadMoreComplete() {
        // Re-arms the load-more check in onScrollStateChanged.
        isLoadComplete = true;
    }

    public void refreshComplete() {
        // The 1000 ms delay keeps the spinner up at least a second before swiping is re-enabled
        // and it stops.
        mHandler.postDelayed(() -> {
            isRefreshComplete = true;
            if (isRefEnable) {
                mRefreshLayout.setEnabled(true);
            }
            mRefreshLayout.setRefreshing(false);
        }, 1000);
    }

    /**
     * 设置刷新样式颜色
     */
    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        // The new colors apply to the spinner right away.
        mRefreshLayout.setColorSchemeColors(mColors);
    }

    /**
     * 下拉刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 上拉加载监听
     */
    public void setOnLoadMoreLstener(OnLoadMoreLstener onLoadMoreLstener) {
        mOnLoadMoreLstener = onLoadMoreLstener;
    }

    /**
     * 滑动监听
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener){
        mOnNavigationClickListener = onNavigationClickListener;
    }

    /**
     * Called from startRefreshing's delayed runnable once the spinner is showing.
     */
    public interface OnStartAnimLoadListener {
        void dataLoad();
    }

    public interface OnNavigationClickListener{
        void navigationClick();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreLstener {
        void onLoadMore();
    }

    /**
     * Gets every scroll and scroll-state event that the inner RecyclerView listener sees, before
     * the load-more check.
     */
    public interface OnScrollListener {
        void onScroll(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
