/*
 * Shows the week contribution ranking for the user whose id arrives in the "userId" argument, as a
 * RecyclerView inside a pull-to-refresh frame. DevoteRankingPresenter answers through the contract
 * callbacks. disPlayView fills the adapter, nullDataAlert shows the empty view, and noMoreData and
 * hideAnim end the refresh animation. Every presenter and adapter call here passes 7 as the
 * ranking argument, where the total ranking passes 0. Sync with the total list runs over RxBus. A
 * row update here posts "synchronize_week_to_total", and a "synchronize_total_to_week" event,
 * posted after a follow succeeds in the total list, reloads this list.
 */
package com.renrivio.caviar.view.fragment.person;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.DevoteRankContract;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.presenter.person.DevoteRankingPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.activity.person.adapter.DevoteRankingAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 排行榜：周榜
 */
public class RankingWeekFragment extends BaseFragment implements DevoteRankContract.View, DevoteRankingAdapter.RankingListCallBack {
    /**
     * Empty-state view. Its image and text are chosen in initData, and it is hidden again whenever
     * a list arrives in disPlayView.
     */
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;

    private RecyclerView recyclerViewWeek;

    private DevoteRankContract.Presenter weekPresenter;
    private DevoteRankingAdapter mAdapter;
    /**
     * Id of the ranked user, read from the fragment arguments in init and compared with the
     * logged-in user's id in initData.
     */
    private String currentUserId;
    /**
     * Size of the last list passed to disPlayView. It is handed back to the presenter when the
     * list is reloaded after a follow on the total list.
     */
    private int currentListSize;
    /**
     * Stream of "synchronize_total_to_week" events from RxBus, subscribed to in initData.
     */
    private Observable updateWeekList;

    @Override
    public int layoutID() {
        return R.layout.fragment_person_week;
    }

    @Override
    public void init(View view) {
        // The arguments must carry "userId". If the key is missing, currentUserId is null and the
        // equals call in initData throws a NullPointerException.
        currentUserId = getArguments().getString("userId");
        // The presenter is built before initData, which calls it at once.
        weekPresenter = new DevoteRankingPresenter(getActivity(), this);
        recyclerViewWeek = (RecyclerView) view.findViewById(R.id.recyclerview_devote_week);
        recyclerViewWeek.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initAdapter must run before initData, since the results that initData requests end in
        // disPlayView writing to mAdapter.
        initAdapter();
        initRefreshView();
        initData();
    }

    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH enables pull-down refresh and pull-up load-more. The handler below routes each
        // gesture to the presenter with ranking argument 7.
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
                // Pull-up asks the presenter for further rows of the same ranking.
                weekPresenter.getMoreDevotes(currentUserId, 7);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads from the start with the same call that initData makes.
                weekPresenter.getBeginDevotes(currentUserId, 7);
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

    public void initAdapter() {
        // Passing this lets the adapter reach clickFollowOrDisFollow through RankingListCallBack.
        // The 7 matches the ranking argument used in the presenter calls.
        mAdapter = new DevoteRankingAdapter(getActivity(), this, 7);
        mAdapter.setShowItemAnimationEveryTime(false);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object item, int position) {
                // Only the row position is handed to the presenter; goPersonActivity below is the
                // callback that opens a user's page.
                weekPresenter.visitPerson(position);//icon和昵称点击进入个人主页，调用涉及到个人主页的方法
            }
        });
        recyclerViewWeek.setAdapter(mAdapter);
    }

    public void initData() {
        // Picks the "mine" empty-state image and text when the ranking belongs to the logged-in
        // user, and the "others" pair otherwise. getUserInfo must not return null here.
        if (currentUserId.equals(UserPreferences.getUserInfo().getId())) {
            nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
            nullDataView.setTvNullText(getString(R.string.null_devote_mine));
        } else {
            nullDataView.setIvNullSource(R.mipmap.icon_null_devote_other);
            nullDataView.setTvNullText(getString(R.string.null_devote_others));
        }
        weekPresenter.getBeginDevotes(currentUserId, 7);
        // The total fragment posts this tag from doFollowSuccess.
        updateWeekList = RxBus.get().register("synchronize_total_to_week", Object.class);
        updateWeekList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        // Reloads with the row count currently shown. For example, if 15 rows came
                        // in the last disPlayView, 15 is passed.
                        weekPresenter.updateListAfterFollow(currentUserId, currentListSize, 7);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object error) {

                    }
                });
    }

    @Override
    public void setPresenter(DevoteRankContract.Presenter presenter) {
        // Unlike the total fragment, this one keeps the passed presenter, replacing the one built
        // in init.
        this.weekPresenter = presenter;
    }

    @Override
    public void disPlayView(ArrayList<DevoteEntity.Devote> devoteList) {
        // The size is recorded before the list goes to the adapter, so a later sync reload asks
        // for this many rows.
        currentListSize = devoteList.size();
        nullDataView.setVisibility(View.GONE);
        mAdapter.addFirstDataSet(devoteList);
    }

    @Override
    public void nullDataAlert() {
        nullDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void noMoreData() {
        Utils.showToast(getActivity(), "无更多数据");
        // Ends the pull animation, so the frame does not stay open after the toast.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void clickFollowOrDisFollow(int position) {
        // A follow or unfollow tap on a row reaches the presenter by position only.
        weekPresenter.doFollow(position);
    }

    /**
     * No sync is posted from here; this list posts its sync event from updateItemView instead.
     */
    @Override
    public void doFollowSuccess() {
    }

    @Override
    public void updateItemView(ArrayList<DevoteEntity.Devote> devotes, int position) {
        // After the row is redrawn, the total fragment is told to reload. Its handler ignores the
        // empty-string payload.
        mAdapter.updateItemView(devotes, position);
        RxBus.get().post("synchronize_week_to_total", "");
    }

    @Override
    public void goPersonActivity(DevoteEntity.Devote devote) {
        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
        // Uses the same "userId" extra key that these ranking fragments read in init.
        intent.putExtra("userId", devote.getUserId());
        startActivity(intent);
    }

    @Override
    public void hideAnim() {
        // The null check keeps this callback from failing if it arrives when the frame field is
        // unset.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

}
