/*
 * Shows the current user's replays in a RecyclerView inside a pull-to-refresh frame.
 * ReplayPresenter loads the first page with getBeginReplays and more pages with getMoreReplay. It
 * also plays and deletes replays by adapter position, and reports back through the view methods:
 * fill the adapter, end the refresh animation, show the empty view or open LiveReplayActivity. A
 * long press stores a position in delPosition and shows a confirm dialog, whose delete button
 * passes that position to the presenter.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.MyReplayContract;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.presenter.person.ReplayPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.person.adapter.ReplayListAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.DividerItemDecoration;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

/**
 * Function: 我的回放页面
 */
public class MyReplayActivity extends BaseActivity implements MyReplayContract.View {

    // 标题栏
    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;

    // recyclerView
    @ViewInject(R.id.rv_replay_list)
    RecyclerView recyclerView;

    // 数据空页面
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    private ReplayListAdapter mAdapter;
    private MyReplayContract.Presenter presenter;
    /**
     * Set by a long press and read by the dialog's delete button, so only the most recent
     * long-pressed position is ever deleted.
     */
    private int delPosition; // 待删除的回放位置

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;

    private SimpleDialogAlert delDialog;

    @Override
    public int layoutID() {
        return R.layout.activity_my_replay;
    }

    @Override
    public void init() {
        // Order matters here. initTitle creates delDialog before initDialog configures it, and
        // initAdapter runs before initListener, which attaches listeners to mAdapter. The
        // presenter is created last, and the refresh handler uses it only once the user pulls.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        initTitle();
        initDialog();
        initAdapter();
        initRefreshView();
        initListener();
        initData();
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(getResources().getString(R.string.fragment_person_replay));
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
        nullDataView.setTvNullText(getString(R.string.null_replay_mine));

        delDialog = new SimpleDialogAlert(this);

    }

    public void initDialog() {
        // Because of the null check, the dialog created in initTitle is reused.
        if (delDialog == null) delDialog = new SimpleDialogAlert(this);
        delDialog.setContent(getString(R.string.fragment_person_replay_del));
        delDialog.setBtnLeftText("取消");
        delDialog.setBtnRightText("删除");
    }


    /**
     * 初始化刷新
     */
    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // With BOTH modes on, pulling down calls onRefreshBegin for the first page and pulling up
        // calls onLoadMoreBegin for the next page; both pass the current user id.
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
                presenter.getMoreReplay(UserPreferences.getUserInfo().getId());
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getBeginReplays(UserPreferences.getUserInfo().getId());
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        mAdapter = new ReplayListAdapter(this);
        mAdapter.setShowItemAnimationEveryTime(false);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 初始化监听
     */
    public void initListener() {
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Click and long-click pass the adapter position; the presenter maps it to a replay.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object item, int position) {
                presenter.playReplay(position);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, Object item, int position) {
                // 长按删除
                delPosition = position;
                delDialog.show();
            }
        });

        delDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
            @Override
            public void onClick() {
                delDialog.dismiss();
            }
        });

        delDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
            @Override
            public void onClick() {
                // The dialog is dismissed before the delete request; the result comes back through
                // deleteSuccess.
                delDialog.dismiss();
                presenter.deleteReplay(delPosition);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    private void initData() {
        // Assigns the presenter directly; setPresenter also assigns the same field.
        presenter = new ReplayPresenter(this);
        presenter.getBeginReplays(UserPreferences.getUserInfo().getId());
    }


    @Override
    public void setPresenter(MyReplayContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * 加载成功回放列表
     *
     * @param replayList 显示回放列表
     */
    @Override
    public void disPlayReplays(ArrayList<ReplayEntity.Replay> replayList) {
        // Each delivered list hides the empty view and is handed to the adapter's addFirstDataSet.
        nullDataView.setVisibility(View.GONE);
        mAdapter.addFirstDataSet(replayList);
    }

    @Override
    public void hideAnim() {
        // hideAnim, loadFailed and showNullAlert all end the refresh animation, each guarded
        // against a null frame.
        if (mPtrFrameLayout != null)
            mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void loadFailed() {
        if (mPtrFrameLayout != null)
            mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showNullAlert() {
        if (mPtrFrameLayout != null)
            mPtrFrameLayout.refreshComplete();
        nullDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void noMoreData() {
        Utils.showToast(this, "无更多回放");
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void deleteSuccess(boolean isNullDataState) {
        // When the presenter reports an empty list after the delete, the empty view is shown
        // through showNullAlert; the success toast shows in either case.
        if (isNullDataState) {
            showNullAlert();
        }
        Utils.showToast(this, "删除视频成功");
    }


    /**
     * 进入房间方法,观看回放操作
     */
    @Override
    public void joinRoom(ReplayEntity.Replay replay) {
        // The replay goes in as a Serializable under "replay", with the user number under
        // "userNo", both inside a Bundle passed as the "bundle" extra.
        Intent replayIntent = new Intent(this, LiveReplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("replay", replay);
        bundle.putString("userNo", UserPreferences.getUserInfo().getUserNo());
        replayIntent.putExtra("bundle", bundle);
        startActivity(replayIntent);
    }
}
