/*
 * Shows a vertical list of live rooms below a banner and a search header, loaded page by page
 * through a presenter. Pull-down refresh asks the presenter for offset 0 with a refresh flag, and
 * pull-up load-more asks from the adapter's page count. The presenter answers through the
 * LiveContract.View callbacks, which fill the adapter and close the refresh indicator. Tapping an
 * item, or a stored push item found by checkForPush, opens LiveRoomActivity with the item under
 * "liveItem". An RxBus subscription made in init and removed in onDestroy scrolls the list when
 * the home page reports this tab as current.
 */
package com.renrivio.caviar.view.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.BannerData;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.presenter.live.LivePresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.SharePreferenceUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.view.adapter.live.MainLiveFragmentAdapter;
import com.renrivio.caviar.widget.BannerView;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.live.LiveSearchLayout;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout1;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The adapter, presenter and refresh layout all call back into this one instance, since it is
 * their click listener, view and scroll listener.
 */
public class MainLiveFragment extends BaseFragment implements OnRecycleItemClickListener<MainLiveDataEntity.LiveItem>, LiveContract.View, PtrClassicFrameLayout1.ScrollListener {

    private static final String LOG_TAG = "MainLiveFragment";

    @ViewInject(R.id.srv_list)
    private RecyclerView mSRecyclerView;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout1 mPtrFrameLayout;

    private LinearLayoutManager linearLayoutManager;
    private BannerView mBannerView;
    private LiveSearchLayout mLiveSearchLayout;

    private ArrayList<MainLiveDataEntity.LiveItem> mData = new ArrayList<>();
    private MainLiveFragmentAdapter mAdapter;
    private LiveContract.LivePresenter mPresenter;
    /**
     * Start offset last sent to the presenter as a string: reset to 0 on refresh and taken from
     * the adapter's page count on load-more.
     */
    private int mLiveStartCount = 0;
    /**
     * Kept so onDestroy can unregister the same observable from the bus.
     */
    private Observable<Boolean> homeAttentionFragmentScrollObserve;
    private LiveContract.View presentView;

    @Override
    public int layoutID() {
        return R.layout.view_super_recyclerview;
    }

    @TargetApi(23)
    @Override
    public void init(View view) {

        mLiveSearchLayout = new LiveSearchLayout(getContext());

        mBannerView = new BannerView(getContext(), LOG_TAG);
        // -1 is MATCH_PARENT width; the height is 93dp converted to pixels for the device density.
        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, Utils.dip2px(getActivity(), 93)));

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mSRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the banner and search views built above, so both must exist before
        // this line.
        mAdapter = new MainLiveFragmentAdapter(getContext(), mBannerView, mLiveSearchLayout);
        mSRecyclerView.setAdapter(mAdapter);
        mSRecyclerView.setItemAnimator(new MyDefaultItemAnimator());
        mAdapter.setItemClickListener(this);
        // onResume and the refresh handler go through this field, so init must run before them;
        // setPresenter can replace it later.
        mPresenter = new LivePresenter(this, getContext());

        initRefreshView();

        registerRxbus();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so these presenter requests repeat each time the fragment returns
        // to the foreground.
        mPresenter.start();
        mPresenter.getPropertyInfo();
        mPresenter.getMoneyLevelConfig();
        // Paired with onPageEnd in onPause, which uses the same string resource.
        MobclickAgent.onPageStart(getContext().getString(R.string.mobclickt_main_live));
    }

    public void checkForPush() {
        // deleteParams runs before the null check, so it runs whether or not an item was stored
        // under "push".
        MainLiveDataEntity.LiveItem item = (MainLiveDataEntity.LiveItem) SharePreferenceUtils.getObjFromSp(
                getActivity(), "push", "push");
        /* Clear the stored push item */
        SharePreferenceUtils.deleteParams(getActivity());
        if (item != null) {
            // Same launch as onItemClick: the item travels as a Serializable extra named liveItem.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveItem", item);
            intent.putExtras(bundle);
            intent.setClass(getContext(), LiveRoomActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getString(R.string.mobclickt_main_live));
    }

    private void registerRxbus() {
        // This topic string must match the one passed to unregister in onDestroy.
        homeAttentionFragmentScrollObserve = RxBus.get().register("scroll_home_recycler_top", Boolean.class);
        // Delivered on the main thread because the handler scrolls the RecyclerView; the error
        // handler does nothing.
        homeAttentionFragmentScrollObserve.observeOn(AndroidSchedulers.mainThread()).subscribe(
                b -> {
                    // 当前页面是直播
                    if (b && UserPreferences.get("currentHomePageFragment", "").equals("mainLiveFragment")) {
                        // Targets position 1, not 0, with a smooth scroll, and only for a true
                        // event.
                        mSRecyclerView.smoothScrollToPosition(1);
                    }
                },
                error -> {
                });
    }

    public void initRefreshView() {
        mPtrFrameLayout.setScrollerListener(this);
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH turns on pull-down refresh and pull-up load-more, which drive the two handler
        // callbacks below.
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(200);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With no adapter there is no page count to send, so the indicator is closed at
                // once instead of staying open.
                if (mAdapter != null) {
                    // The page count becomes the start offset, e.g. a count of 2 is sent as "2".
                    mLiveStartCount = mAdapter.getPageCount();
                    mPresenter.loadMoreLiveList(String.valueOf(mLiveStartCount));
                } else {
                    mPtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true tells onLoadLiveListSucceed and onLoadLiveListFailed to close the
                // refresh header.
                mLiveStartCount = 0;
                mPresenter.getLiveListData(String.valueOf(mLiveStartCount), true);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View view, int Position, MainLiveDataEntity.LiveItem object) {
        // A null item is ignored.
        if (object != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveItem", object);
            intent.putExtras(bundle);
            intent.setClass(getContext(), LiveRoomActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * 清空数据
     */
    @Override
    public void cleanData() {
        // Both lists are cleared before notifying, so the RecyclerView redraws with no items.
        mDataList.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadLiveListSucceed(ArrayList<MainLiveDataEntity.LiveItem> data, boolean isRefresh) {
        // A null result becomes an empty list, so the empty-state branch below handles it.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isRefresh) {
            mPtrFrameLayout.refreshComplete();
        }
        // An empty page switches the adapter to its empty view with this message and icon. setData
        // still runs afterwards with the empty list.
        if (data.size() == 0) {
            mAdapter.setErrorData(getString(R.string.null_focus_live_others), R.mipmap.icon_null_devote_mine);
            mAdapter.setEmptyData(true);
        } else {
            mAdapter.setEmptyData(false);
        }
        // Unlike onLoadMoreLiveListSucceed, which calls appendToList, this path calls setData.
        mAdapter.setData(data);
    }

    @Override
    public void onLoadLiveListFailed(boolean isRefresh) {
        // A failed refresh only closes the header and leaves the current items. A failed
        // non-refresh load clears the adapter and shows the same empty view as an empty result.
        if (isRefresh) {
            mPtrFrameLayout.refreshComplete();
        } else {
            mAdapter.clear();
            mAdapter.setErrorData(getString(R.string.null_focus_live_others), R.mipmap.icon_null_devote_mine);
            mAdapter.setEmptyData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the topic and observable saved in registerRxbus.
        RxBus.get().unregister("scroll_home_recycler_top", homeAttentionFragmentScrollObserve);
    }

    @Override
    public void onLoadMoreLiveListSucceed(ArrayList<MainLiveDataEntity.LiveItem> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // An empty page shows a toast and leaves the empty-state flag as it was; a non-empty page
        // clears the flag.
        if (data.size() == 0) {
            ShowUtils.showToast("\u6ca1\u6709\u66f4\u591a\u64ad\u4e3b\u4e86");
        } else {
            mAdapter.setEmptyData(false);
        }
        mAdapter.appendToList(data);
        // Closes the load-more indicator whether or not the page had items.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreLiveListFailed() {
        // Only closes the indicator; items already in the adapter are kept.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setBannerData(List<BannerData> banners) {
        // Banner list supplied by the presenter, passed straight to the banner view.
        mBannerView.setData(banners);
    }

    @Override
    public void setPresenter(LiveContract.LivePresenter presenter) {
        // Replaces the presenter built in init; later lifecycle and refresh calls use whichever
        // was set last.
        mPresenter = presenter;
    }

    @Override
    public void onScrollerListener() {
    }
}
