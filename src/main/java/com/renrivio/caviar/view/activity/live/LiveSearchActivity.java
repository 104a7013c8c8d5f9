/*
 * Searches users by the typed text and shows the matches in a paged list, opening a user's main
 * page when an item is tapped. A keyboard search action or an Enter key starts a fresh query at
 * offset 0. Pull-up load-more asks for the next page starting at mStartCount. Results build up in
 * mList, and mStartCount follows its size, so each page request continues from where the last one
 * ended. After the first search, onResume runs the current query again from the start. When there
 * are no results, an empty-state view replaces the list.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.presenter.live.LiveSearchUserPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.view.adapter.live.SearchUserListAdapter;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.divider.BaseRecyclerItemDivider;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends BaseActivity implements LiveContract.LiveSearchUserView, TextView.OnEditorActionListener {
    private EditText mSearchContentInput;
    private TextView mCancel;
    private LiveContract.LiveSearchUserPresenter mliveSearchUserPresenter;
    private RecyclerView recyclerView;
    private List<String> mDatas;
    private SearchUserListAdapter mAdapter;
    /**
     * Offset of the next page: reset to 0 for every fresh query and set to mList.size() after each
     * non-empty load.
     */
    private int mStartCount = 0;
    /**
     * Each request asks for 20 users.
     */
    private int mPageSize = 20;
    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;
    @ViewInject(R.id.tv_loading_text)
    private TextView tvLoadingText;
    @ViewInject(R.id.include_loading_view)
    private View loadingView;
    /**
     * Stays true until the first keyboard search, so onResume does not query on the initial open,
     * when the input is still empty.
     */
    private boolean isFirstComeIn = true;
    /**
     * Holds every page loaded for the current query and is passed to the adapter; it is cleared
     * before each fresh search so pages from older queries are not mixed in.
     */
    private ArrayList<SearchUserEntity.UserEntity> mList = new ArrayList<>();
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    @Override
    public int layoutID() {
        return R.layout.activity_live_search;
    }

    @Override
    public void init() {
        mliveSearchUserPresenter = new LiveSearchUserPresenter(this, this);
        mSearchContentInput = (EditText) findViewById(R.id.et_search_input_content);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.rv_user_list);
        mAdapter = new SearchUserListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mCancel.setOnClickListener(this);
        recyclerView.addItemDecoration(new BaseRecyclerItemDivider(this, 1));
        initEvent();
        initRefreshView();

        //添加软键盘事件监听
        mSearchContentInput.setOnEditorActionListener(this);
        // The loading overlay is sized to the screen height minus 48dp (converted by
        // Utils.dip2px), filling the area below a 48dp bar; the params object is modified in
        // place.
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(this) - Utils.dip2px(this, 48);
        nullDataView.setIvNullSource(R.mipmap.icon_null_net);
        nullDataView.setTvNullText(getString(R.string.null_search_others));
    }

    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // LOAD_MORE mode makes the frame's gestures drive paging through onLoadMoreBegin below.
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(200);
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the next page with the current text, starting after the users already
                // shown; unlike the keyboard search, it passes false as the first argument.
                mliveSearchUserPresenter.getSearchData(false, mSearchContentInput.getText().toString(), mStartCount, mPageSize);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts the current query from offset 0 and drops the accumulated list.
                mStartCount = 0;
                if (!CheckUtil.isEmpty(mList)) {
                    mList.clear();
                }
                mliveSearchUserPresenter.getSearchData(false, mSearchContentInput.getText().toString(), mStartCount, mPageSize);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Clears the input and notifies the presenter before closing the screen.
                mSearchContentInput.setText("");
                mliveSearchUserPresenter.doCancel(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns, for example from a user page, the current query runs again from
        // offset 0 and replaces the list, so it shows fresh data.
        if (!isFirstComeIn) {
            String searchContent = mSearchContentInput.getText().toString();
            KeyBoardUtils.closeKeybord(mSearchContentInput, LiveSearchActivity.this);
            mStartCount = 0;
            if (!CheckUtil.isEmpty(mList)) {
                mList.clear();
            }
            mliveSearchUserPresenter.getSearchData(false, searchContent, mStartCount, mPageSize);
        }
    }

    private void initEvent() {
        mAdapter.setOnItemClickLitener(new SearchUserListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int userId) {
                if (!CheckUtil.isEmpty(userId)) {
                    Intent intent = new Intent(LiveSearchActivity.this, UserMainPageActivity.class);
                    // The numeric id is passed as a String extra named "userId".
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onLoadSearchUserData(boolean isErrorData, ArrayList<SearchUserEntity.UserEntity> list) {
        // A result marked as an error leaves the list and views unchanged and only ends the
        // refresh animation at the bottom.
        if (!isErrorData) {
            if (!CheckUtil.isEmpty(list)) {
                mList.addAll(list);
            }
            // No users overall, including a first page that came back empty: the adapter gets the
            // empty list, the empty-state view is shown and the method returns early after ending
            // the refresh.
            if (CheckUtil.isEmpty(mList)) {
                mAdapter.setmDatas(mList);
                recyclerView.setVisibility(View.GONE);
                nullDataView.setVisibility(View.VISIBLE);
                mPtrFrameLayout.refreshComplete();
                return;
            }
            // For example, a first page of 20 sets the offset to 20; a second page of 5 sets it to
            // 25, which the next load-more requests.
            mStartCount = mList.size();
            recyclerView.setVisibility(View.VISIBLE);
            nullDataView.setVisibility(View.GONE);
            // An empty page after earlier results means the end was reached; the list stays and a
            // brief toast reports that there are no more users.
            if (CheckUtil.isEmpty(list) && mStartCount > 0) {
                ToastUtil.show(this, "没有搜索到更多相关用户...", 500);
            }
            mAdapter.setmDatas(mList);
        }
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showLoaindView() {
        showLoadinView();
    }

    @Override
    public void dismissLoaindView() {
        hideLoadingView();
    }

    @Override
    public void setPresenter(LiveContract.LiveSearchUserPresenter presenter) {
        this.mliveSearchUserPresenter = presenter;
    }

    private void showLoadinView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        // Resets the loading text when hiding, so a changed message does not carry over to the
        // next load.
        tvLoadingText.setText(getString(R.string.live_search_laoding));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 添加搜索点击事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the IME search action or a hardware Enter key; other editor actions return
        // false and keep their default handling.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Enter produces a down and an up event; only the down event searches, and the up
            // event is consumed so the query is not sent twice.
            if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
                return true;
            }
            String searchContent = mSearchContentInput.getText().toString();
            KeyBoardUtils.closeKeybord(mSearchContentInput, LiveSearchActivity.this);
            mStartCount = 0;
            if (!CheckUtil.isEmpty(mList)) {
                mList.clear();
            }
            // Only this path passes true as the first argument to getSearchData.
            mliveSearchUserPresenter.getSearchData(true, searchContent, mStartCount, mPageSize);
            // From now on onResume runs the query again when the screen comes back into view.
            isFirstComeIn = false;
            return true;
        }
        return false;
    }

}
