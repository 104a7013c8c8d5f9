/*
 * Shows one user's life entry in a divided, scale-animated list. init reads the userId argument
 * and creates a SearchLifePresenter. It then sets up the RecyclerView and adapter and finally asks
 * the presenter for that user's data. The result comes back through disPlayLife, which wraps the
 * entity in a one-item list and passes it to addFirstDataSet. An entity whose getMsg is null is
 * dropped. The nullLife and clickLife callbacks do nothing, so an empty result leaves the list
 * unchanged.
 */
package com.renrivio.caviar.view.fragment.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.SearchLifeContract;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.presenter.person.SearchLifePresenter;
import com.renrivio.caviar.view.adapter.person.FragmentLifeAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.AnimationType;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.DividerItemDecoration;
import com.renrivio.caviar.widget.base.BaseFragment;

import java.util.ArrayList;

public class PersonLifeFragment extends BaseFragment implements SearchLifeContract.View,
        FragmentLifeAdapter.lifeListCallBack {

    @ViewInject(R.id.rv_life)
    RecyclerView rvLifeViw;
    private FragmentLifeAdapter mAdapter;
    /**
     * Created directly in init; unlike the other fragments, this contract has no setPresenter step
     * here.
     */
    private SearchLifeContract.Presenter lifePresenter;

    private static final String LOA_TAG = PersonLifeFragment.class.getSimpleName();

    private String currentUserId;


    public PersonLifeFragment() {
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_person_life;
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void init(View view) {

        // Same precondition as the other person fragments: an arguments bundle holding "userId",
        // or this throws.
        currentUserId = getArguments().getString("userId");
        //创建Presenter
        lifePresenter = new SearchLifePresenter(this);
        // The layout manager and adapter must exist before initData, because the presenter's
        // callback writes into mAdapter.
        initView();
        initAdapter();
        initListener();
        initData();
    }

    public void initView() {
        rvLifeViw.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvLifeViw.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    public void initAdapter() {
        mAdapter = new FragmentLifeAdapter(getActivity(), this);
        mAdapter.setItemAnimation(AnimationType.SCALE);
        // Passes false to setShowItemAnimationEveryTime, so the scale animation is not set to play
        // every time an item appears.
        mAdapter.setShowItemAnimationEveryTime(false);
        rvLifeViw.setAdapter(mAdapter);
    }

    public void initListener() {
    }

    public void initData() {
        lifePresenter.getLifePresenter(currentUserId);
    }


    @Override
    public void disPlayLife(LifeEntity lifeEntity) {
        setLifeInfo(lifeEntity);
    }

    @Override
    public void nullLife() {

    }

    public void setLifeInfo(LifeEntity lifeEntity) {
        // An entity without msg is skipped and no empty state is shown.
        if (lifeEntity.getMsg() != null) {
            ArrayList<LifeEntity> lifeList = new ArrayList();
            lifeList.add(lifeEntity);
            // Nothing is cleared first, so each non-null result adds another single-item list to
            // the adapter.
            mAdapter.addFirstDataSet(lifeList);
        }
    }

    @Override
    public void clickLife(int position) {
    }
}
