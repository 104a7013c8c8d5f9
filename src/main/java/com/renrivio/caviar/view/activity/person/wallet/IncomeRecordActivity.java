/*
 * Shows the user's income records in a pull-to-refresh list, paged through an
 * IncomeRecordPresenter that answers through the record-view callbacks. The presenter is created
 * first in init, so both the first request and the refresh handler can use it. mStartCount is
 * shared: onRefreshBegin resets it to 0, onLoadMoreBegin sends it, and the callbacks update it
 * before ending the refresh animation. A dismissible alert banner is shown until the user closes
 * it. Its state is kept in UserPreferences under "IncomeRecordAlert".
 */
package com.renrivio.caviar.view.activity.person.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.WalletRecordContract;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.presenter.person.wallet.IncomeRecordPresenter;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.person.adapter.IncomeRecordAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

/**
 * @Description:收益详情
 */
public class IncomeRecordActivity extends BaseActivity implements WalletRecordContract.View {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;

    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    @ViewInject(R.id.rv_income_record)
    RecyclerView rvIncomeRecord;

    /**
     * Alert banner. initTitle decides whether it is visible, and the close icon hides it.
     */
    @ViewInject(R.id.rl_good_alert)
    private RelativeLayout rlGoodAlert;

    @ViewInject(R.id.iv_close_alert)
    ImageView lvCloseTips;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;

    private IncomeRecordAdapter mAdapter;
    private WalletRecordContract.Presenter recordPresenter;

    /**
     * Page size and next offset, sent to the presenter as strings such as "0" and "20".
     */
    private int mPageSize = 20;
    private int mStartCount = 0;

    @Override
    public int layoutID() {
        return R.layout.activity_my_wallet_income_record;
    }

    @Override
    public void init() {
        // Must run before initData and initRefreshView, since both call recordPresenter.
        recordPresenter = new IncomeRecordPresenter(this);

        initTitle();
        initAdapter();
        initListener();
        initData();
        initRefreshView();
    }

    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH enables pull-down refresh and pull-up load more, which reach onRefreshBegin and
        // onLoadMoreBegin.
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

        // 阻尼系数
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(200);

        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrClassicFrameLayout) {
                // Continues from the offset set by the last successful callback.
                recordPresenter.getMoreRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Returns to the first page on pull-down.
                mStartCount = 0;
                recordPresenter.getIncomeRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
            }
        });
    }

    public void initTitle() {
        // The key defaults to "open", so the banner shows unless "close" was stored. Any other
        // stored value also keeps it visible.
        if (UserPreferences.get(
                "IncomeRecordAlert",
                "open").equals("close")) {
            rlGoodAlert.setVisibility(View.GONE);
        }else {
            rlGoodAlert.setVisibility(View.VISIBLE);
        }

        titleBarView = (CommonTitleView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(
                getResources().getString(R.string.fragment_person_wallet_income_record));

        // Placeholder content that getNullRecords reveals when there are no income records.
        nullDataView.setTvNullText(getString(R.string.null_record_income));
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
    }

    public void initAdapter() {
        rvIncomeRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IncomeRecordAdapter(this);
        mAdapter.setShowItemAnimationEveryTime(false);
        rvIncomeRecord.setAdapter(mAdapter);
    }

    public void initListener() {
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        // First page: offset 0, size 20.
        recordPresenter.getIncomeRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
    }

    /**
     * The annotation binds clicks on the close icon to this method. Only that id is handled.
     */
    @OnClick({R.id.iv_close_alert})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_alert:
                // Stores "close" under the key that initTitle reads, so the banner stays hidden
                // the next time the screen opens.
                UserPreferences.put("IncomeRecordAlert", "close");
                rlGoodAlert.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void getRecordSuccess(ArrayList<WalletRecordEntity.Record> recordList) {
        nullDataView.setVisibility(View.GONE);
        // The next load-more offset becomes this batch's size. For example, a page of 20 makes it
        // send "20".
        mStartCount = recordList.size();
        mAdapter.addFirstDataSet(recordList);
        // Ends the pull animation. Each callback does this so the header or footer is released
        // whatever the result.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getRecordFailed() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getNullRecords() {
        // Unlike the withdrawal screen, an empty result shows only the placeholder, with no toast.
        // The offset is reset to 0.
        nullDataView.setVisibility(View.VISIBLE);
        mStartCount = 0;
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getNoMoreRecords() {
        // No more records: the animation is only closed, and the list and offset are left
        // unchanged.
        mPtrFrameLayout.refreshComplete();
    }
}
