/*
 * Shows the signed-in user's own moments in a vertical list with pull-down refresh and pull-up
 * paging, and lets them start a new post from a photo. init wires the title bar, creates the
 * presenter and adapter and asks for the first page. From then on the presenter drives the screen
 * through the DynamicContract.View callbacks, which switch between the list, a loading overlay and
 * an empty-state view. data subscribes to two RxBus topics so that newly published moments and
 * comment changes made elsewhere show up in the list; onDestroy unregisters them. The right title
 * icon opens a bottom dialog for camera or album, and onActivityResult hands the chosen file path
 * to PublishDynamicActivity.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.presenter.person.PersonDynamicPresenter;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.MediaUtil;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.dynamic.PublishDynamicActivity;
import com.renrivio.caviar.view.adapter.dynamic.DynamicAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dynamic.DynamicHeadView;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MyDynamicActivity extends BaseActivity implements DynamicContract.View, DialogAlertBottom.DialogBottomMenuClickListener {

    private DynamicContract.Presenter mPresenter;
    @ViewInject(R.id.toolbar)
    private CommonTitleView mCommonTitleView;
    @ViewInject(R.id.dynamic_recycler_view)
    private RecyclerView dRclView;
    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout mPtrFrameLayout;
    @ViewInject(R.id.include_loading_view)
    private View loadingView;
    @ViewInject(R.id.dynamic_head_view)
    private DynamicHeadView mDynamicHeadView;
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    private DynamicAdapter mDynamicAdapter;
    /**
     * Number of moments asked for per request; it is sent as a string on the first load, on
     * refresh and on load-more.
     */
    private int mPageSize = 3;
    private static final String LOA_TAG = "DynamicFragment";
    private Observable<MomentsEntity> publishDynamicObserver;
    private Observable<CommentEvent> mCommentObserver;
    /**
     * Path of the photo to publish; the camera branch sets it when the camera is launched, the
     * album branch sets it from the returned URI, and onActivityResult reads it.
     */
    private String mPhotoPath;
    private DialogAlertBottom  mDialogAlertBottom;


    @Override
    public int layoutID() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void init() {
        mCommonTitleView.setTitle_left_imageview(R.mipmap.ico_back);
        mCommonTitleView.setTitle_center_textview(getResources().getString(R.string.fragment_person_dynamic));
        mCommonTitleView.setTitle_right_imageview(R.mipmap.icon_title_dynamic);

        mCommonTitleView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTitleView.setRightIconClickListener(v -> showSelectPhotoDilaog());
        // mPresenter is assigned only in setPresenter, so the initData call below relies on this
        // constructor having passed the presenter back through setPresenter.
        new PersonDynamicPresenter(this,this,UserPreferences.getUserInfo().getId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dRclView.getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        dRclView.setLayoutManager(linearLayoutManager);
        mDynamicAdapter = new DynamicAdapter(this);
        dRclView.setAdapter(mDynamicAdapter);
        dRclView.setItemAnimator(new MyDefaultItemAnimator());
        // The first load uses the same arguments as a refresh: page size 3 and "0" as the starting
        // moment id.
        mPresenter.initData(String.valueOf(mPageSize),String.valueOf("0"));
        initRefreshView();
        nullDataView.setIvNullSource(R.mipmap.icon_null_net);
        nullDataView.setTvNullText(getString(R.string.null_dynamic_mine));

        // The adapter calls nullData when a deletion leaves it empty, so the empty-state view
        // replaces the blank list.
        mDynamicAdapter.setDeleteListener(new DynamicAdapter.DeleteListener() {
            @Override
            public void nullData() {
                showNullData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void data() {
        super.data();
        // These topic names must match the ones passed to unregister in onDestroy.
        publishDynamicObserver = RxBus.get().register("publish_dyanmic_success", MomentsEntity.class);
        mCommentObserver = RxBus.get().register("operate_comment_success", CommentEvent.class);

        // A moment published elsewhere is added through addData, then the list jumps to position 0
        // so it is visible.
        publishDynamicObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe((momentsEntity) ->
                {
                    //判断momentsEntity、列表及适配器不为空
                    if (momentsEntity != null && dRclView != null && mDynamicAdapter != null) {
                        mDynamicAdapter.addData(momentsEntity);
                        dRclView.scrollToPosition(0);
                    }
                });

        // For each comment event the moment is re-read from the local database by momentsId. The
        // adapter item at the event's position is then replaced, unless the event type is
        // TYPE_DETAILS_REFRESH_DYNAMIC or no row was found.
        mCommentObserver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEvent -> DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdDynamicDatas(commentEvent.momentsId).subscribe(momentsEntity -> {
                    if (momentsEntity != null && commentEvent.operateType != CommentEvent.TYPE_DETAILS_REFRESH_DYNAMIC && mDynamicAdapter != null) {
                        mDynamicAdapter.updateItem(commentEvent.position, momentsEntity);
                    }
                }));
    }

    private void showNullData() {
        dRclView.setVisibility(View.GONE);
        nullDataView.setVisibility(View.VISIBLE);
    }
    /**
     * Acts only while the list is hidden, so calling it when the list is already shown changes
     * nothing.
     */
    private void hideNullData() {
        if (dRclView.getVisibility() == View.GONE) {
            dRclView.setVisibility(View.VISIBLE);
            nullDataView.setVisibility(View.GONE);
        }
    }
    public void initRefreshView(){
        mPtrFrameLayout.disableWhenHorizontalMove(false);
        // BOTH enables the two gestures wired below: pulling down refreshes and pulling up loads
        // more.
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
                // Paging is by cursor: the next page starts after the id of the last moment in the
                // adapter, while a refresh starts again from "0".
                String lastId = mDynamicAdapter.getLastmomentsId();
                mPresenter.loadDynamicData(String.valueOf(mPageSize),lastId);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refreshDynamicData(String.valueOf(mPageSize),"0");
            }
        });
    }


    @Override
    public void onLoadDynamicCacheData(ArrayList<MomentsEntity> mMomentsEntity) {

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
        // Also ends any running pull gesture, so one call closes both the overlay and the refresh
        // header.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadDynamicSuccess(ArrayList<MomentsEntity> momentsEntity, boolean isRefresh) {
        // After a refresh the empty view is hidden and the header closed; otherwise this is the
        // first load, so the loading overlay is dismissed. Either way the page goes to setData,
        // while load-more pages go to setLoadData.
        if (isRefresh) {
            hideNullData();
            mPtrFrameLayout.refreshComplete();
        } else {
            dismissLoadingView();
        }
        mDynamicAdapter.setData(momentsEntity);
    }

    @Override
    public void onLoadDynamicFailed(boolean isRefresh) {
        // Only a failed first load shows the empty view; a failed refresh leaves the current list
        // on screen and just closes the header.
        if (!isRefresh) {
            showNullData();
            dismissLoadingView();
        }
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<MomentsEntity> mMomentsEntity) {
        hideNullData();
        mDynamicAdapter.setLoadData(mMomentsEntity);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreFiled() {
        mPtrFrameLayout.refreshComplete();
    }
    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void showSelectPhotoDilaog() {
        // The dialog is created once, on first use, and reused after that.
        if (mDialogAlertBottom == null) {
            mDialogAlertBottom = new DialogAlertBottom(getContext());
            mDialogAlertBottom.setDialogBottomMenuClickListener(this);
        }
        mDialogAlertBottom.show();
    }

    @Override
    public void onTabkePhotoClick() {
        // Request code 18 marks a camera result; the path is kept here because the camera branch
        // of onActivityResult never reads the result intent.
        mPhotoPath = MediaUtil.openCamera(this, 18);
    }

    @Override
    public void onSelectPhotoClick() {
        MediaUtil.openPhotoAlbum(this, 19);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    if (TextUtils.isEmpty(mPhotoPath)) {
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                    } else {
                        Intent intent = new Intent(this, PublishDynamicActivity.class);
                        intent.putExtra("key_pciture", mPhotoPath);
                        startActivity(intent);
                    }
                    break;
                case 19:
                    // Album results arrive as a URI, which is turned into a file path. A null
                    // path, or an extension containing "gif", shows the error toast instead of
                    // opening the publish screen.
                    Uri alumUri = data.getData();
                    mPhotoPath = FileUtils.getPath(getContext(), alumUri);
                    String fileSuffix = FileUtils.getFileExtension(mPhotoPath);
                    if (mPhotoPath == null || fileSuffix.contains("gif")) {
                        ShowUtils.showToast(getResources().getString(R.string.dynamic_pic_err));
                    } else {
                        Intent intent = new Intent(this, PublishDynamicActivity.class);
                        intent.putExtra("key_pciture", mPhotoPath);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same topic names and observables as data, so both subscriptions are released
        // with the activity.
        RxBus.get().unregister("publish_dyanmic_success", publishDynamicObserver);
        RxBus.get().unregister("operate_comment_success", mCommentObserver);
    }
}
