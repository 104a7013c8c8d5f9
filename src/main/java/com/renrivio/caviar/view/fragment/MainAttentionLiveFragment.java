/*
 * Shows the live streams of the people the user follows, in a list inside a pull-to-refresh layout
 * that supports both pull-down refresh and pull-up load more. The presenter fetches pages. Its
 * callbacks (onLoadLiveListSuccess/Failed and onLoadMoreLiveListSuccess/Failed) fill or extend the
 * adapter and end the refresh animation. The paging offset is "0" on refresh and the adapter's
 * item count when loading more. Until data arrives, the adapter shows an empty-state message that
 * depends on whether the user follows anyone. A scroll-to-top bus event registered in init is
 * obeyed only while this tab is current, and it is unregistered in onDestroyView.
 */
package com.renrivio.caviar.view.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveAttentionContract;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.presenter.live.LiveAttentionPresenter;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.adapter.live.MainLiveAttFragmentAdapter;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout1;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页关注直播Fragment
 */
public class MainAttentionLiveFragment extends BaseFragment implements OnRecycleItemClickListener<MainLiveDataEntity.LiveItem>,
        LiveAttentionContract.View {
    private static final String LOG_TAG = "MainLiveFragment";

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout1 mPtrFrameLayout;
    /**
     * Created in init with this fragment as its view, so the load callbacks below land here;
     * reqAttentionLiveList also creates it if it is still empty.
     */
    private LiveAttentionContract.LivePresenter mPresenter;

    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.srv_list)
    private RecyclerView mSRecyclerView;
    private ArrayList<MainLiveDataEntity.LiveItem> mData = new ArrayList<>();

    private MainLiveAttFragmentAdapter mAdapter;
    private LiveContract.View presentView;
    /**
     * Offset sent with each request: reset to 0 on refresh, set to the adapter's item count before
     * a load-more.
     */
    private int mLiveStartCount = 0;
    /**
     * Kept so the same stream instance can be passed back to RxBus.unregister in onDestroyView.
     */
    private Observable<Boolean> homeFragmentScrollObserve;

    @Override
    public int layoutID() {
        return R.layout.view_super_recyclerview;
    }

    /**
     * 1.初始化Presenter
     * 2.初始化SRecyclerView
     * 3.初始化PtrFrameLayout
     * 4.监听回到顶部事件
     *
     * @param view
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void init(View view) {
        mPresenter = new LiveAttentionPresenter(this, getContext());
        /**初始化SRecyclerView*/
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MainLiveAttFragmentAdapter(getContext());
        mSRecyclerView.setAdapter(mAdapter);
        mSRecyclerView.setItemAnimator(new MyDefaultItemAnimator());
        // Set Item点击事件
        mAdapter.setItemClickListener(this);

        /**初始化PtrFrameLayout*/
        initRefreshView();

        // Starts the adapter in its empty state, with a message, until a load returns items.
        showErrView();

        homeFragmentScrollObserve = RxBus.get().register("scroll_home_recycler_top", Boolean.class);
        homeFragmentScrollObserve.observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            // The scroll event goes to every home tab, so only the tab whose name
            // MainFragment.checkBtn last stored under "currentHomePageFragment" scrolls to the
            // top.
            if (b && UserPreferences.get("currentHomePageFragment", "").equals("attentionLiveFragment")) {
                mSRecyclerView.smoothScrollToPosition(0);
            }
        }, throwable -> {

        });
    }

    /**
     * 没有关注人或没有关注的人有直播时显示空布局
     */
    private void showErrView() {
        // A non-null follow count other than "0" means the user follows someone, so the message
        // says none of them is live; otherwise it says the user follows nobody.
        if (UserPreferences.getUserInfo().getAttns() != null && !UserPreferences.getUserInfo().getAttns().equals("0")) {
            mAdapter.setEmptyData(true);
            mAdapter.setErrorData(getString(R.string.null_live_attention_live), R.mipmap.icon_null_devote_mine);
        } else {
            mAdapter.setEmptyData(true);
            mAdapter.setErrorData(getString(R.string.null_live_attention_person), R.mipmap.icon_null_devote_mine);
        }
    }

    //请求关注人的直播列表
    public void reqAttentionLiveList() {
        // Lets MainFragment request the list even if this fragment has no presenter yet.
        if (CheckUtil.isEmpty(mPresenter)) {
            mPresenter = new LiveAttentionPresenter(this, getContext());
        }
        try {
            // Always asks for the first page with isUp true, so a success replaces the list and
            // ends the header animation; any exception is printed and swallowed.
            mPresenter.getMyFocueLiveListData("0", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadLiveListSuccess(ArrayList<MainLiveDataEntity.LiveItem> data, boolean isUp) {
        // A null result is treated as an empty page, so the adapter always receives a list.
        if (data == null) data = new ArrayList<>();
        // isUp marks a first-page or pull-down request, the only case where the header animation
        // is running.
        if (isUp) mPtrFrameLayout.refreshComplete();
        if (data.size() > 0) {
            mAdapter.setEmptyData(false);
        } else {
            showErrView();
        }
        // Runs even for an empty page, which replaces the old items with nothing.
        mAdapter.setData(data);
    }

    @Override
    public void onLoadLiveListFailed(boolean isUp) {
        // A failed pull-down keeps the items already shown; any other failure shows the empty
        // state.
        if (isUp) {
            mPtrFrameLayout.refreshComplete();
        } else {
            showErrView();
            mAdapter.setEmptyData(true);
        }
    }

    @Override
    public void onLoadMoreLiveListSuccess(ArrayList<MainLiveDataEntity.LiveItem> data) {
        if (data == null) data = new ArrayList<>();
        // An empty page leaves the empty flag unchanged but is still appended.
        if (data.size() > 0) {
            mAdapter.setEmptyData(false);
        }
        mAdapter.appendToList(data);
        // Ends the footer animation that onLoadMoreBegin started.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreLiveListFailed() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void cleanData() {
        mDataList.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void initRefreshView() {
        //水平移动时不禁用刷新
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        //支持下拉刷新和上拉加载
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        //显示上次刷新时间
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        //拉动阻力
        mPtrFrameLayout.setResistance(1.7f);
        //刷新比例
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        //刷新速度
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(200);
        //支持下拉刷新, 自动刷新为true
        mPtrFrameLayout.setPullToRefresh(false);
        //防止刷新时移动
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        // Example: with 20 items shown, a pull-up sets mLiveStartCount to 20 and requests "20".
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (mAdapter != null) {
                    mLiveStartCount = mAdapter.getItemCount();
                    mPresenter.loadMoreFocusLive(String.valueOf(mLiveStartCount));
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mLiveStartCount = 0;
                // A refresh always restarts at offset 0 with isUp true, so the result replaces the
                // list.
                mPresenter.getMyFocueLiveListData(String.valueOf(mLiveStartCount), true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View view, int Position, MainLiveDataEntity.LiveItem object) {
        // A null item is ignored.
        if (object == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole item is passed to LiveRoomActivity as the Serializable extra "liveItem".
        bundle.putSerializable("liveItem", object);
        intent.putExtras(bundle);
        intent.setClass(getContext(), LiveRoomActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume, not only the first.
        mPresenter.start();
        // This page name must match the one given to onPageEnd in onPause so the tracked page is
        // closed.
        MobclickAgent.onPageStart(getContext().getString(R.string.mobclickt_main_live));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getString(R.string.mobclickt_main_live));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister("scroll_home_recycler_top", homeFragmentScrollObserve);
    }

    @Override
    public void setPresenter(LiveAttentionContract.LivePresenter presenter) {
        this.mPresenter = presenter;
    }
}
