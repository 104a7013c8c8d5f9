/*
 * Shows the push-alert settings, made up of a list of push entries under a header that holds a
 * global on/off switch. PushPresenter loads the list, and getListSuccess sets the switch from the
 * returned type, where 1 means on and 2 means off. Tapping the switch flips currentState and calls
 * control with the new code. Turning it off swaps the adapter to the list field, which this class
 * never fills; turning it on asks for the visible list, which arrives in getVisibleListSuccess.
 * Taps on item rows go to the presenter by position.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.PushContract;
import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.presenter.person.PushPresenter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.DividerItemDecoration;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.PushListAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.ArrayList;

/**
 * 描述: 推送提醒
 *
 */
public class PushAlertActivity extends BaseActivity implements
        PushListAdapter.personListCallBack, PushContract.pushListView, PushContract.pushDoView {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;
    @ViewInject(R.id.rv_push_list)
    RecyclerView rvPushList;
    private ImageView totalControl;
    /**
     * 1 means on and 2 means off, the same codes sent to control and received as type in
     * getListSuccess.
     */
    private int currentState = 1; //初始状态为可接收推送
    private PushListAdapter mAdapter;
    ArrayList<PushEntity.Push> list = new ArrayList<>();

    private PushPresenter pushPresenter;

    @Override
    public int layoutID() {
        return R.layout.activity_push_alert;
    }

    @Override
    public void init() {
        // The activity serves as both the list view and the action view for the presenter.
        pushPresenter = new PushPresenter(this, this);
        initView();
        initAdapter();
        initData();
        initListener();
    }


    public void initView() {
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(getString(R.string.fragment_person_setting_pushalert));
        rvPushList.setLayoutManager(new LinearLayoutManager(this));
        rvPushList.addItemDecoration(new DividerItemDecoration(this));
    }

    public void initAdapter() {
        mAdapter = new PushListAdapter(this, this);
        mAdapter.setShowItemAnimationEveryTime(false);
        // The switch lives inside the header, so it is looked up from headerView rather than the
        // activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_push_alert_heeader, null);
        totalControl = (ImageView) headerView.findViewById(R.id.iv_switch_view);
        mAdapter.addHeaderView(headerView);
        rvPushList.setAdapter(mAdapter);
    }

    public void initData() {
        // The reply arrives in getListSuccess or getListFailed.
        pushPresenter.getPushList(0, 20);
    }

    public void initListener() {
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalControl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*全局控制*/
            case R.id.iv_switch_view:
                // The icon and list change at once, without waiting for doControlSuccess; for
                // example, a tap in state 1 sets state 2, calls control(2) and shows the closed
                // icon.
                if (currentState == 1) {
                    currentState = 2;
                    pushPresenter.control(2);
                    totalControl.setBackgroundResource(R.mipmap.icon_push_close);

                    mAdapter.addFirstDataSet(list);
                } else if (currentState == 2) {
                    currentState = 1;
                    pushPresenter.control(1);
                    totalControl.setBackgroundResource(R.mipmap.icon_push_open);
                    pushPresenter.getVisibleList();
                }
                break;
        }
    }

    @Override
    public void clickFollowOrDisFollow(int position) {
        pushPresenter.pushSwitch(position);
    }


    @Override
    public void getListSuccess(ArrayList<PushEntity.Push> pushList, int type) {
        // Any type other than 1 or 2 leaves the switch and the list unchanged.
        if (type == 1) {
            currentState = 1;
            totalControl.setBackgroundResource(R.mipmap.icon_push_open);
            mAdapter.addFirstDataSet(pushList);
        } else if (type == 2) {
            currentState = 2;
            totalControl.setBackgroundResource(R.mipmap.icon_push_close);
            mAdapter.addFirstDataSet(list);
        }
    }

    @Override
    public void getListFailed() {

    }

    @Override
    public void doControlSuccess() {

    }

    @Override
    public void getVisibleListSuccess(ArrayList<PushEntity.Push> pushList) {
        // Makes the list visible again before filling it with the returned entries.
        rvPushList.setVisibility(View.VISIBLE);
        mAdapter.addFirstDataSet(pushList);
    }


    @Override
    public void doPushSuccess() {
    }


}
