/*
 * Shows a scrolling feed of moments in a pull-to-refresh list and acts as the view side of
 * DynamicContract. init creates the presenter and asks for the first page, and the presenter
 * answers through the onLoad callbacks, which fill DynamicAdapter. Pulling down reloads from
 * mLastId, and pulling up pages on from the adapter's last moment id. RxBus channels registered in
 * init and data push newly published moments, comment updates and scroll-to-top requests into the
 * list, and onDestroy unregisters them. Camera or album picks go through onActivityResult to
 * PublishDynamicActivity, while onScrollEvent and goBackPosition slide mScrollContain by the
 * measured title bar height to hide or show the title.
 */
package com.renrivio.caviar.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.presenter.dynamic.DynamicPresenter;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.MediaUtil;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.MyLoggerUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.dynamic.PublishDynamicActivity;
import com.renrivio.caviar.view.activity.imchat.ConversatinListActivity;
import com.renrivio.caviar.view.adapter.dynamic.DynamicAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dynamic.DynamicHeadView;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Besides the contract view, this class listens for the bottom photo menu, swipe refresh and
 * double taps on the title.
 */
public class DynamicFragment extends BaseFragment implements DynamicContract.View, DialogAlertBottom.DialogBottomMenuClickListener
        , SwipeRefreshLayout.OnRefreshListener, CommonTitleView.TittleDoubleClickListener {

    private static final String LOA_TAG = "DynamicFragment";

    @ViewInject(R.id.dynamic_recycler_view)
    private RecyclerView dRclView;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;

    @ViewInject(R.id.toolbar)
    private CommonTitleView mCommonTitleView;

    @ViewInject(R.id.dynamic_head_view)
    private DynamicHeadView mDynamicHeadView;

    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    @ViewInject(R.id.include_loading_view)
    private View loadingView;

    @ViewInject(R.id.rl_scroll_contain)
    private RelativeLayout mScrollContain;

    private DynamicContract.Presenter mPresenter;

    private DynamicAdapter mDynamicAdapter;
    private DialogAlertBottom mDialogAlertBottom;


    /**
     * Page size, sent as a string with every initial, refresh and load-more request.
     */
    private int mPageSize = 20;
    private int mGetDataCount = 0;
    /**
     * Nothing in this class changes this value, so the first load and every pull-down refresh ask
     * from the same starting id, "0".
     */
    private String mLastId="0";

    private Observable<MomentsEntity> publishDynamicObserver;
    private Observable<CommentEvent> mCommentObserver;


    /**
     * Holds the camera output path between onTabkePhotoClick and onActivityResult; an album pick
     * overwrites it with the resolved file path.
     */
    private String mPhotoPath;
    private Observable<Boolean> mDynamicFragmentScrollObserve;

    /**
     * Measured title bar height in pixels, which sets how far mScrollContain may scroll to hide
     * the title.
     */
    private int mHeadViewHight;
    /**
     * onScrollEvent flips this only when the distance equals mHeadViewHight exactly, while
     * goBackPosition sets it on every call.
     */
    private boolean mHeadViewVisible=true;//控制头部布局显示隐藏

    public DynamicFragment() {

    }

    @Override
    public int layoutID() {
        return R.layout.fragment_activity;
    }

    @Override
    public void init(View view) {
        // The new presenter is not kept here; mPresenter is only assigned in setPresenter, so the
        // initData call below needs the presenter to have called setPresenter during construction.
        new DynamicPresenter(this, getContext());
        mCommonTitleView.setTitle_center_textview(getString(R.string.dynamic_title_text));
        mCommonTitleView.setTitle_right_imageview(
                    R.mipmap.icon_title_dynamic);
            mCommonTitleView.setTitle_left_imageview(R.mipmap.icon_title_msg);
            // The left icon opens the conversation list, and the right icon opens the photo source
            // dialog.
            mCommonTitleView.setLeftIconClickListener(v -> {
                startActivity(
                        new Intent(getActivity(), ConversatinListActivity.class));
            });
        mCommonTitleView.setRightIconClickListener(v -> showSelectPhotoDilaog());
        mCommonTitleView.setTittleClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dRclView.setLayoutManager(linearLayoutManager);
        mDynamicAdapter = new DynamicAdapter(getContext());
        dRclView.setAdapter(mDynamicAdapter);
        dRclView.setItemAnimator(new MyDefaultItemAnimator());
        // First request, with page size "20" and start id "0".
        mPresenter.initData(String.valueOf(mPageSize), mLastId);
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
        nullDataView.setTvNullText(getString(R.string.null_dynamic_others));
        initRefreshView();
        // The adapter reports when deletions leave no items, and the fragment then swaps the list
        // for the empty-data view.
        mDynamicAdapter.setDeleteListener(new DynamicAdapter.DeleteListener() {
            @Override
            public void nullData() {
                showNullData();
            }
        });
        getActivity().runOnUiThread(() -> refreshUnreadMsgRedDot());

        /*监听动态页面滑动到最顶部消息*/
        mDynamicFragmentScrollObserve = RxBus.get().register("scroll_dynamic_recycler_top", Boolean.class);
        // Only a true value scrolls to the top, and errors are swallowed, so a failing stream just
        // ends without a crash.
        mDynamicFragmentScrollObserve.observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                dRclView.smoothScrollToPosition(0);
            }
        }, throwable -> {

        });

        // An UNSPECIFIED spec with size 0 lets the title bar report its natural height before any
        // layout pass, and that height is then posted on "fragment_head_view_height" for other
        // subscribers.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCommonTitleView.measure(w, h);
        mCommonTitleView.measure(w,h);

        mHeadViewHight =mCommonTitleView.getMeasuredHeight();
        RxBus.get().post("fragment_head_view_height",mHeadViewHight);//标题栏高度
        MyLoggerUtil.gshLog().d("mHeadViewHight===>"+mHeadViewHight);
    }


    private void showNullData() {
        dRclView.setVisibility(View.GONE);
        nullDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles when the list is hidden, so repeated successful loads do not touch visibility.
     */
    private void showDataView() {
        if (dRclView.getVisibility() == View.GONE) {
            dRclView.setVisibility(View.VISIBLE);
            nullDataView.setVisibility(View.GONE);
        }
    }

    public void initRefreshView() {
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH turns on pull-down refresh and pull-up load-more, which the handler below maps to
        // presenter calls.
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

                // An empty id means the adapter has no last item to page from, so the gesture is
                // closed at once instead of leaving the footer spinning.
                String lastMomentsId = mDynamicAdapter.getLastmomentsId();
                if(!TextUtils.isEmpty(lastMomentsId)){
                    mPresenter.loadDynamicData(String.valueOf(mPageSize), lastMomentsId);
                }else{
                    mPtrFrameLayout.refreshComplete();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from mLastId instead of the adapter's newest id, so it reloads
                // the first page.
                mPresenter.refreshDynamicData(String.valueOf(mPageSize), mLastId);
            }
        });
    }

    public void setNoOpenMessage(int count){
        // The head view is checked for null because this public method may run before view
        // injection or after teardown.
        if(mDynamicHeadView!=null){
            mDynamicHeadView.setNewMsg(count);
        }
    }

    @Override
    public void data() {
        publishDynamicObserver = RxBus.get().register("publish_dyanmic_success", MomentsEntity.class);
        mCommentObserver = RxBus.get().register("operate_comment_success", CommentEvent.class);

        // A newly published moment is added through addData, then the list jumps to position 0 so
        // it is visible; the null checks cover events that arrive when the views or adapter are
        // gone.
        publishDynamicObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(momentsEntity -> {
            if (momentsEntity != null) {
                if (dRclView != null) {
                    if (mDynamicAdapter != null) {
                        mDynamicAdapter.addData(momentsEntity);
                        dRclView.scrollToPosition(0);
                    }
                }
            }
        });
        mCommentObserver.observeOn(AndroidSchedulers.mainThread()).subscribe((commentEvent) -> {
            // The changed moment is read again from the local database by its id, and the item at
            // the position carried by the event is replaced, except for detail-refresh events,
            // which leave the list alone.
            DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdDynamicDatas(commentEvent.momentsId).subscribe(momentsEntity -> {
                if (momentsEntity != null) {
                    if (commentEvent.operateType != CommentEvent.TYPE_DETAILS_REFRESH_DYNAMIC) {
                        if (mDynamicAdapter != null) {
                            mDynamicAdapter.updateItem(commentEvent.position, momentsEntity);
                        }
                    }
                }
            });
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tag here must match the tag used at registration, or the subscription stays in
        // RxBus after the fragment is gone.
        RxBus.get().unregister("publish_dyanmic_success", publishDynamicObserver);
        RxBus.get().unregister("operate_comment_success", mCommentObserver);
        RxBus.get().unregister("scroll_dynamic_recycler_top", mDynamicFragmentScrollObserve);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and is closed with the same page name in onPause.
        MobclickAgent.onPageStart("动态页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态页面");
    }

    @Override
    public void onLoadDynamicCacheData(ArrayList<MomentsEntity> mMomentsEntity) {
        // A null cache is ignored entirely, so the refresh is not completed. An empty list is
        // still set on the adapter, but the list view is only revealed when the list has items.
        if (mMomentsEntity != null) {
            if (mMomentsEntity.size() > 0) {
                showDataView();
            }
            mDynamicAdapter.setData(mMomentsEntity);
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void setDynamicUnreadMsgView(int count) {
        mDynamicHeadView.setNewMsg(count);
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadDynamicSuccess(ArrayList<MomentsEntity> mMomentsEntity, boolean isRefresh) {
        // Replaces the whole adapter content; isRefresh is not read on success.
        mPtrFrameLayout.refreshComplete();
        mDynamicAdapter.setData(mMomentsEntity);
        showDataView();
    }

    @Override
    public void onLoadDynamicFailed(boolean isRefresh) {
        // A failed refresh only stops the spinner and keeps the items already shown, while a
        // failed first load shows the empty view and hides the loading overlay.
        if (isRefresh) {
            mPtrFrameLayout.refreshComplete();
        } else {
            showNullData();
            dismissLoadingView();
        }
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<MomentsEntity> mMomentsEntity) {
        mPtrFrameLayout.refreshComplete();
        // New items are appended through setLoadData; a null page leaves the list unchanged after
        // closing the footer.
        if (mMomentsEntity != null) {
            showDataView();
            mDynamicAdapter.setLoadData(mMomentsEntity);
        }
    }

    @Override
    public void onLoadMoreFiled() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onTabkePhotoClick() {
        // Request code 18 marks camera results and 19 album results in onActivityResult; the path
        // returned here is kept because the camera result is read from it, not from the intent.
        mPhotoPath = MediaUtil.openCamera(this, 18);
    }

    @Override
    public void onSelectPhotoClick() {
        MediaUtil.openPhotoAlbum(this, 19);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String fileSuffix;
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 18:
                    if (TextUtils.isEmpty(mPhotoPath)) {
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                    } else {
                        Intent intent = new Intent(getActivity(), PublishDynamicActivity.class);
                        intent.putExtra("key_pciture", mPhotoPath);
                        startActivity(intent);
                    }
                    break;
                case 19:
                    // The album result is a content Uri resolved to a file path, and any extension
                    // containing "gif" is rejected with the same error toast as a missing path.
                    mPhotoPath = FileUtils.getPath(getContext(), data.getData());
                    fileSuffix = FileUtils.getFileExtension(mPhotoPath);
                    if (mPhotoPath!=null&&!fileSuffix.contains("gif")) {
                        Intent intent = new Intent(getActivity(), PublishDynamicActivity.class);
                        intent.putExtra("key_pciture", mPhotoPath);
                        startActivity(intent);
                    }else{
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                    }
                    break;
            }

        }
    }

    private void showSelectPhotoDilaog() {
        // The dialog is built once, wired to this fragment's menu callbacks and reused on later
        // taps.
        if (mDialogAlertBottom == null) {
            mDialogAlertBottom = new DialogAlertBottom(getContext());
            mDialogAlertBottom.setDialogBottomMenuClickListener(this);
        }
        mDialogAlertBottom.show();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 刷新标题栏未读消息红点
     */
    public void refreshUnreadMsgRedDot() {
        if(mCommonTitleView!=null){
            // The count comes from the base class and is pushed to the title bar's red dot.
            int msgCount = getUnreadMsgCountTotal();
            mCommonTitleView.setUnReadMsg(msgCount);
        }

    }

    /**
     * 根据滑动距离移动头部布局
     * 1.可向上滑动
     * 2.也可向下滑动
     *
     */
    public void onScrollEvent(float distance) {
         MyLoggerUtil.gshLog().d("DynamicFragment＝＝＝＝＞"+"distance===>"+distance);
        MyLoggerUtil.gshLog().d("DynamicFragment＝＝＝＝＞"+"mHeadViewVisible===>"+mHeadViewVisible);
        // A negative distance means an upward drag. For example, with mHeadViewHight 120, a
        // distance of -60 scrolls the container to y 60, half hiding the title, and -120 hides it
        // and clears mHeadViewVisible. A positive drag while hidden scrolls to height minus
        // distance: 30 gives y 90, and exactly 120 gives y 0 and shows the title again.
        if(distance<0){
            if(mHeadViewVisible){
                mScrollContain.scrollTo(0, (int) -distance);
                if(-distance==mHeadViewHight){
                    mHeadViewVisible=false;
                }
            }

        }else if(distance>0){

            if(!mHeadViewVisible){
                mScrollContain.scrollTo(0, (int)(mHeadViewHight-distance));
                if(distance==mHeadViewHight){
                    mHeadViewVisible=true;
                }
            }

        }

    }

    public void goBackPosition(float distance,String scrollType,String upOrdown) {
        // Both scroll types act the same way: "up" snaps to y = mHeadViewHight with the title
        // hidden, and any other value snaps back to y 0 with the title shown.
        if(scrollType.equals("scrollUp")){
            if(upOrdown.equals("up")){
                mScrollContain.scrollTo(0, mHeadViewHight);
                mHeadViewVisible=false;
            }else{
                mScrollContain.scrollTo(0, 0);
                mHeadViewVisible=true;
            }

        }else if(scrollType.equals("scrollDown")){

            if(upOrdown.equals("up")){
                mScrollContain.scrollTo(0, mHeadViewHight);
                mHeadViewVisible=false;
            }else{
                mScrollContain.scrollTo(0, 0);
                mHeadViewVisible=true;
            }
        }

        MyLoggerUtil.gshLog().d("DynamicFragment＝＝＝＝＞"+"mHeadViewVisible===>"+mHeadViewVisible);

    }

    @Override
    public void doubleClicked() {
        // Guards the double-tap scroll against a list view that is not set.
        if (!CheckUtil.isEmpty(dRclView)){
            dRclView.smoothScrollToPosition(0);
        }

    }
}
