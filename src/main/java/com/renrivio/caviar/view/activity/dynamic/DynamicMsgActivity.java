/*
 * Shows the unread moment messages, or an empty-state view in their place. init wires the title,
 * the empty view and the adapter, then creates the presenter. mPresenter is assigned only through
 * setPresenter, so that call must have happened before data() asks for the load. The presenter
 * answers through the success or failure callback. After each answer exactly one of the list and
 * the empty view is visible.
 */
package com.renrivio.caviar.view.activity.dynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.entity.dyanmic.DynamicUnreadMsgEntity;
import com.renrivio.caviar.presenter.dynamic.DynamicMsgPresenter;
import com.renrivio.caviar.view.adapter.dynamic.DynamicMsgAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.NullDataView;

import java.util.ArrayList;

/**
 * 动态消息: the unread comments on my moments; a row opens the moment's details.
 */
public class DynamicMsgActivity extends BaseActivity implements DynamicContract.DynamicMsgtView {

    @ViewInject(R.id.title_bar_view)
    private CommonTitleView titleBar;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.null_data_view)
    private NullDataView nullDataView;

    private DynamicContract.DynamicMsgListPresenter mPresenter;
    private DynamicMsgAdapter mAdapter;

    @Override
    public int layoutID() {
        return R.layout.activity_dynamic_msg;
    }

    @Override
    public void init() {
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setTitle_center_textview("消息");
        titleBar.setLeftIconClickListener(v -> finish());
        // The empty-state image and text are set once and serve both an empty result and a failed
        // load.
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
        nullDataView.setTvNullText("暂无消息");
        mAdapter = new DynamicMsgAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        new DynamicMsgPresenter(this, this);
    }

    @Override
    public void data() {
        mPresenter.loadDynamicUnreadMsg();
    }

    @Override
    public void onLoadDynamicMsgSuccess(ArrayList<DynamicUnreadMsgEntity.MessagesEntity> messagesEntities) {
        // A null list is treated the same as an empty one.
        if (messagesEntities == null || messagesEntities.isEmpty()) {
            showNullData();
            return;
        }
        // Both visibilities are set because an earlier empty or failed load may have hidden the
        // list.
        mRecyclerView.setVisibility(View.VISIBLE);
        nullDataView.setVisibility(View.GONE);
        mAdapter.setData(messagesEntities);
    }

    @Override
    public void onLoadDynamicMsgFailed() {
        // A failed load shows the same empty state as having no messages, with no error text.
        showNullData();
    }

    private void showNullData() {
        mRecyclerView.setVisibility(View.GONE);
        nullDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setPresenter(DynamicContract.DynamicMsgListPresenter presenter) {
        mPresenter = presenter;
    }
}
