/*
 * Shows one user's moments in a vertical RecyclerView and switches to a NullDataView when the
 * first load fails. init builds a PersonDynamicPresenter but does not keep it; mPresenter is only
 * assigned in setPresenter, so the presenter must call setPresenter on this view before its
 * constructor returns or the initData call in init fails. Load results come back through the
 * callbacks below: a successful load or next page shows the list and hands the items to the
 * adapter. A failed load that is not a refresh hides the list behind the empty view.
 */
package com.renrivio.caviar.view.fragment.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.presenter.person.PersonDynamicPresenter;
import com.renrivio.caviar.view.adapter.dynamic.DynamicAdapter;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.NullDataView;

import java.util.ArrayList;

public class PersonDynamicFragment extends BaseFragment implements DynamicContract.View {

    @ViewInject(R.id.dynamic_recycler_view)
    private RecyclerView dRclView;
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;
    private DynamicAdapter mDynamicAdapter;

    private DynamicContract.Presenter mPresenter;

    /**
     * Page size sent to the presenter as a string. It is passed as "20" together with "0" in init.
     */
    private int mPageSize = 20;

    private String currentUserId;

    private static final String LOA_TAG = "DynamicFragment";

    public PersonDynamicFragment() {
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_person_dynamic;
    }

    @Override
    public void init(View view) {

        // Requires an arguments bundle; without one, getArguments returns null and this line
        // throws.
        currentUserId = getArguments().getString("userId");
        // The instance is dropped here; it reaches mPresenter only through setPresenter.
        new PersonDynamicPresenter(this, getContext(), currentUserId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dRclView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dRclView.setLayoutManager(linearLayoutManager);

        mDynamicAdapter = new DynamicAdapter(this.getContext());
        dRclView.setAdapter(mDynamicAdapter);
        /*设置item动画 添加动态的时候*/
        dRclView.setItemAnimator(new MyDefaultItemAnimator());

        // Runs after the adapter is attached, because the load callbacks write straight into
        // mDynamicAdapter.
        mPresenter.initData(String.valueOf(mPageSize), "0");
        initRefreshView();

        nullDataView.setIvNullSource(R.mipmap.icon_null_net);
        nullDataView.setTvNullText(getString(R.string.null_dynamic_others));
    }

    /**
     * 数据为空显示提示
     */
    private void showNullData() {
        dRclView.setVisibility(View.GONE);
        nullDataView.setVisibility(View.VISIBLE);
    }

    private void hideNullData() {
        // Visibility is switched only while the list is hidden, so repeated successful loads leave
        // the views alone.
        if (dRclView.getVisibility() == View.GONE) {
            dRclView.setVisibility(View.VISIBLE);
            nullDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void initRefreshView() {
    }

    @Override
    public void onLoadDynamicCacheData(ArrayList<MomentsEntity> mMomentsEntity) {
    }

    @Override
    public void setDynamicUnreadMsgView(int count) {

    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void dismissLoadingView() {
    }

    @Override
    public void onLoadDynamicSuccess(ArrayList<MomentsEntity> mMomentsEntity, boolean isRefresh) {

        // isRefresh is ignored on success, so a refresh and a first load both go through setData.
        hideNullData();
        mDynamicAdapter.setData(mMomentsEntity);
    }

    @Override
    public void onLoadDynamicFailed(boolean isRefresh) {

        // Only a failed first load shows the empty view; a failed refresh keeps whatever items are
        // already on screen.
        if (!isRefresh) {
            showNullData();
        }
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<MomentsEntity> mMomentsEntity) {

        hideNullData();
        // Later pages go through setLoadData instead of setData.
        mDynamicAdapter.setLoadData(mMomentsEntity);
    }

    @Override
    public void onLoadMoreFiled() {
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
