/*
 * Lists a user's replays and opens one in LiveReplayActivity when tapped. init reads the userId
 * argument, sets up the list and adapter, and registers the item click listener. Then initData
 * configures the empty view, creates a ReplayPresenter into the presenter field and requests that
 * user's replays. A click passes only the row position to presenter.playReplay. joinRoom, when
 * called with a Replay, starts the replay screen with that replay and the stored userNo.
 * setPresenter ignores its argument, so the field set in initData is the only presenter this
 * fragment uses.
 */
package com.renrivio.caviar.view.fragment.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.MyReplayContract;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.presenter.person.ReplayPresenter;
import com.renrivio.caviar.view.activity.person.LiveReplayActivity;
import com.renrivio.caviar.view.activity.person.adapter.ReplayListAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.DividerItemDecoration;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.NullDataView;

import java.util.ArrayList;

public class PersonReplayFragment extends BaseFragment implements MyReplayContract.View {

    @ViewInject(R.id.recyclerview_replays)
    RecyclerView recyclerView;
    private ReplayListAdapter mAdapter;

    /**
     * Assigned only in initData; setPresenter never changes it.
     */
    private MyReplayContract.Presenter presenter;

    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;


    private String currentUserId;


    public PersonReplayFragment() {

    }

    @Override
    public int layoutID() {
        return R.layout.fragment_person_replay;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void init(View view) {


        // Needs an arguments bundle containing "userId"; a missing bundle makes getArguments
        // return null and this throws.
        currentUserId = getArguments().getString("userId");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        initAdapter();
        // The listener can be registered before presenter exists, because the click handler reads
        // the field only when a row is tapped, after initData has run.
        initListener();
        initData();


    }

    public void initAdapter() {
        mAdapter = new ReplayListAdapter(getActivity());
        mAdapter.setShowItemAnimationEveryTime(false);
        recyclerView.setAdapter(mAdapter);
    }

    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object item, int position) {
                // Only the position is sent; the presenter is left to map it to a Replay and reply
                // through joinRoom.
                presenter.playReplay(position);
            }
        });
    }

    public void initData() {

        // The icon and text are set before the request, so a later showNullAlert shows this
        // content rather than the view's defaults.
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_other);
        nullDataView.setTvNullText(getString(R.string.null_replay_others));
        presenter = new ReplayPresenter(this);
        presenter.getBeginReplays(currentUserId);
    }


    @Override
    public void disPlayReplays(ArrayList<ReplayEntity.Replay> replays) {

        // Any data hides the empty view, and the items go in through addFirstDataSet.
        nullDataView.setVisibility(View.GONE);
        mAdapter.addFirstDataSet(replays);
    }

    @Override
    public void hideAnim() {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void showNullAlert() {

        // Only the empty view is made visible; the RecyclerView is not hidden.
        nullDataView.setVisibility(View.VISIBLE);

    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void setPresenter(MyReplayContract.Presenter presenter) {
    }

    @Override
    public void deleteSuccess(boolean isNullDataState) {
        // The empty view appears only when the deletion leaves no items; otherwise the list stays
        // as it is.
        if (isNullDataState) {
            showNullAlert();
        }
    }


    @Override
    public void joinRoom(ReplayEntity.Replay replay) {
        Intent replayIntent = new Intent(getActivity(), LiveReplayActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires Replay to be Serializable.
        bundle.putSerializable("replay", replay);
        bundle.putString("userNo", getUserNoFromSP());
        // The extras are nested one level down, so the receiving activity must read the bundle
        // stored under "bundle" rather than read top-level extras.
        replayIntent.putExtra("bundle", bundle);
        startActivity(replayIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads key "userNo" from the private preferences file "userNo" through the application
     * context, so it works even when no fragment is attached. It returns "" when the key is
     * absent.
     */
    public static String getUserNoFromSP() {
        String userNo = Appli
                .getContext()
                .getSharedPreferences("userNo", Context.MODE_PRIVATE)
                .getString("userNo", "");
        return userNo;
    }
}
