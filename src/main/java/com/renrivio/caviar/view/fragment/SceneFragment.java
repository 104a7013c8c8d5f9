/*
 * Shows scene entries in a RecyclerView with pull-down refresh and pull-up paging. init creates
 * the presenter, which must hand itself back through setPresenter, and then requests the first
 * page. The load callbacks either replace the adapter data on a first load or refresh, or append
 * to it on paging, and they switch between the list and an empty-data view. Tapping an item opens
 * a web page whose URL is built from the item's address, the user token and the item id.
 */
package com.renrivio.caviar.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.ScenceContract;
import com.renrivio.caviar.model.entity.scence.ScenceEntity;
import com.renrivio.caviar.presenter.scence.ScencePresenter;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.activity.WebViewActivity;
import com.renrivio.caviar.view.activity.imchat.ConversatinListActivity;
import com.renrivio.caviar.view.adapter.scene.SceneAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

/**
 * @desc 场阿拉
 */
public class SceneFragment extends BaseFragment implements ScenceContract.View,
        SceneAdapter.ItemClickListener {
    public static final String LOG_TAG = "SceneFragment";


    public static int mPageSize = 20;
    private ScenceContract.Presenter mPresenter;
    private SceneAdapter sceneAdapter;
    /**
     * These views are bound from the layout ids by xUtils ViewInject and are used directly in
     * init.
     */
    @ViewInject(R.id.title_bar)
    private CommonTitleView titleBar;
    @ViewInject(R.id.recyl_view)
    private RecyclerView mRecylView;
    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;
    @ViewInject(R.id.iclu_load_view)
    private View loadView;

    public SceneFragment() {
        // Required empty public constructor
    }


    @Override
    public int layoutID() {
        return R.layout.fragment_scene;
    }

    @Override
    public void init(View v) {
        // The instance is not kept here: mPresenter is set only through setPresenter, so the next
        // line needs the presenter's constructor to have called it.
        new ScencePresenter(getContext(), this);
        // false marks the first load, so its callbacks hide the loading view instead of finishing
        // a pull-to-refresh.
        mPresenter.loadScenceDatas(false);
        titleBar.setTitle_center_textview(getString(R.string.scene_title_name));
        mRecylView.setLayoutManager(new LinearLayoutManager(getContext()));
        sceneAdapter = new SceneAdapter(getContext());
        mRecylView.setAdapter(sceneAdapter);
        sceneAdapter.setItemClickListener(this);
        initRefreshView();
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
        nullDataView.setTvNullText(getString(R.string.null_scene_others));
        titleBar.setTitle_left_imageview(R.mipmap.icon_title_msg);
        titleBar.setLeftIconClickListener(view -> startActivity(new Intent(getActivity(), ConversatinListActivity.class)));
        // Runs after the title bar is set up, so the unread badge is shown on it.
        getActivity().runOnUiThread(()->{
            refreshUnreadMsgRedDot();
        });
    }

    public void showErrView() {
        mRecylView.setVisibility(View.GONE);
        nullDataView.setVisibility(View.VISIBLE);
    }

    public void hideErrView() {
        mRecylView.setVisibility(View.VISIBLE);
        nullDataView.setVisibility(View.GONE);
    }

    public void initRefreshView() {
        // BOTH allows pull-down refresh (onRefreshBegin) and pull-up paging (onLoadMoreBegin).
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Tuning values: 1.7 is the pull resistance, and the refresh threshold is 1.2 header
        // heights; the two close durations are 200 and 500.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (sceneAdapter != null) {
                    // The item count is used as the paging offset, so with 40 items shown the next
                    // request asks from "40".
                    int pageCount = sceneAdapter.getItemCount();
                    mPresenter.laodMoreScenceData(String.valueOf(pageCount));
                } else {
                    // Without an adapter nothing is requested, so the footer is closed here to
                    // keep it from hanging.
                    mPtrFrameLayout.refreshComplete();
                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadScenceDatas(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onLoadScenceSuccess(ArrayList<ScenceEntity.MsgEntity> msgEntitys, boolean isRefresh) {
        // A null result is treated like an empty page, so it shows the empty-data view.
        if (msgEntitys == null) {
            msgEntitys = new ArrayList<>();
        }

        // A refresh closes the pull header, and a first load hides the full loading view instead.
        if (isRefresh) {
            mPtrFrameLayout.refreshComplete();
        } else {
            dismissLoaingView();
        }

        if (msgEntitys.size() == 0) {
            showErrView();
        } else {
            hideErrView();
        }

        // The list is replaced, not appended to, for both first loads and refreshes.
        sceneAdapter.setDatas(msgEntitys);
    }

    @Override
    public void onLoadScenceFailed(boolean isRefresh) {
        // A failed refresh keeps the current list, and only a failed first load switches to the
        // empty-data view.
        if (isRefresh) {
            mPtrFrameLayout.refreshComplete();
        } else {
            dismissLoaingView();
            showErrView();
        }
    }


    @Override
    public void onLoadMoreScenceSuccess(ArrayList<ScenceEntity.MsgEntity> msgEntitys) {
        if (msgEntitys == null) {
            msgEntitys = new ArrayList<>();
        }

        // An empty page leaves the view as it was, so a visible empty-data view stays shown.
        if (msgEntitys.size() > 0) {
            hideErrView();
        }
        ArrayList<ScenceEntity.MsgEntity> allEntitys = new ArrayList<>();
        // Copies the current items and then appends the new page, so with 40 shown and 20 returned
        // the adapter gets 60.
        for (int i = 0; i < sceneAdapter.getItemCount(); i++) {
            allEntitys.add(sceneAdapter.getItem(i));
        }
        allEntitys.addAll(msgEntitys);
        sceneAdapter.setDatas(allEntitys);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreScenceFailed() {
        mPtrFrameLayout.refreshComplete();
    }


    @Override
    public void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoaingView() {
        // Null-safe and only acts when the loading view is visible, so calling it more than once
        // does no harm.
        if (loadView != null && loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ScenceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(int position) {
        // A null item is skipped, so nothing opens.
        ScenceEntity.MsgEntity msgEntity = sceneAdapter.getItem(position);
        if (msgEntity != null) {
            String address = msgEntity.getAddress();
            String token = UserPreferences.getToken();
            String id = msgEntity.getId();
            // The URL is built from the item's address, the current token and the item id, and is
            // passed to WebViewActivity under KEY_URL.
            String url = NetConfig.Scence.getActiveUrl(address, token, id);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.KEY_URL, url);
            startActivity(intent);
        }
    }

    /**
     * Does nothing if the title bar has not been injected yet.
     */
    public void refreshUnreadMsgRedDot() {
        if(titleBar != null){
            int msgCount = getUnreadMsgCountTotal();
            titleBar.setUnReadMsg(msgCount);
        }
    }
}
