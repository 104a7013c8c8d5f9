/*
 * Shows the user's withdrawal records in a pull-to-refresh list. Pages are requested through a
 * DrawRecordPresenter, which reports back through the record-view callbacks at the bottom of the
 * class. Pulling down resets the offset to 0 and fetches again; pulling up asks for more from the
 * current offset. mStartCount is shared between the refresh handler and those callbacks, and each
 * callback ends the refresh animation. An empty result shows the placeholder view and a toast.
 */
package com.renrivio.caviar.view.activity.person.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.WalletRecordContract;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.presenter.person.wallet.DrawRecordPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.activity.person.adapter.DrawRecordAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

/**
 * @Description:提现详情
 */

public class DrawRecordActivity extends BaseActivity implements WalletRecordContract.View {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarVew;

    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    @ViewInject(R.id.rv_draw_record)
    RecyclerView drawRecord;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;

    private DrawRecordPresenter drawPresenter;

    private DrawRecordAdapter mAdapter;

    /**
     * Both values are sent to the presenter as strings, so a fresh request passes "0" and "20".
     */
    private int mPageSize = 20;
    private int mStartCount = 0;

    @Override
    public int layoutID() {
        return R.layout.activity_my_wallet_draw_record;
    }

    @Override
    public void init() {
        // initData creates drawPresenter, which the refresh handler set up in initRefreshView
        // calls. The presenter therefore exists before any pull can start.
        initTitle();
        initAdapter();
        initListener();
        initData();
        initRefreshView();
    }

    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH turns on pull-down refresh and pull-up load more, which are handled by
        // onRefreshBegin and onLoadMoreBegin below.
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
                // Asks for the next page, starting at the offset left by the last successful
                // callback.
                drawPresenter.getMoreRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the offset so a pull-down fetches from the first record again.
                mStartCount = 0;
                drawPresenter.getIncomeRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
            }
        });
    }

    public void initTitle() {
        titleBarVew.setTitle_center_textview("提现明细");
        titleBarVew.setTitle_left_imageview(R.mipmap.ico_back);

        // Sets up the placeholder that getNullRecords shows when there are no withdrawals.
        nullDataView.setIvNullSource(R.mipmap.icon_null_person);
        nullDataView.setTvNullText(getString(R.string.null_record_draw));
    }

    public void initAdapter() {
        drawRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DrawRecordAdapter(this);
        mAdapter.setShowItemAnimationEveryTime(false);
        drawRecord.setAdapter(mAdapter);
    }

    public void initListener() {
        titleBarVew.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        drawPresenter = new DrawRecordPresenter(this);
        // Requests the first page with offset 0 and page size 20.
        drawPresenter.getIncomeRecord(String.valueOf(mStartCount), String.valueOf(mPageSize));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getRecordSuccess(ArrayList<WalletRecordEntity.Record> recordList) {
        nullDataView.setVisibility(View.GONE);
        // The next offset is this batch's size. For example, a page of 20 records makes the next
        // load-more send "20".
        mStartCount = recordList.size();
        mAdapter.addFirstDataSet(recordList);
        // Every callback calls refreshComplete, so the header or footer is released whatever the
        // outcome.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getRecordFailed() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getNullRecords() {
        // No records: the placeholder is shown and the offset goes back to 0 before the toast.
        nullDataView.setVisibility(View.VISIBLE);
        mStartCount = 0;
        Utils.showToast(this, "暂无提现记录");
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void getNoMoreRecords() {
        // Only a toast is shown. The offset and list stay as they were.
        Utils.showToast(this, "无更多提现记录");
        mPtrFrameLayout.refreshComplete();
    }
}
