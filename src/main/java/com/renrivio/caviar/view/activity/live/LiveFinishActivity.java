/*
 * Shows the summary screen after a live broadcast ends, built from the LiveFinishDataEntity passed
 * as the "FinishEntity" intent extra. init creates the delete dialog, then the presenter, then
 * sets visibility, listeners, dialog texts and data, in that order. inintData ends by asking the
 * presenter for the anchor's info, which comes back through diaPlayHostInfo and sets shareImg and
 * the follow state. Taps on the share rows, follow, delete and back go through onClick to
 * presenter calls or finish, and presenter outcomes return through the view callbacks. Comparing
 * the current user ID with the anchor ID decides which stats and whether the delete option appear.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.LiveFinishDataEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.presenter.live.LiveFinishPresenter;
import com.renrivio.caviar.util.TimeFormatUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.share.ShareCallback;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

/**
 * 类描述：直播结束页面
 */
public class LiveFinishActivity extends BaseActivity
        implements ShareCallback, LiveContract.LiveFinishView {

    @ViewInject(R.id.ll_shared_sina)
    private LinearLayout ll_shared_sina;
    @ViewInject(R.id.ll_shared_weixin)
    private LinearLayout ll_shared_weixin;
    @ViewInject(R.id.ll_shared_wxcircle)
    private LinearLayout ll_shared_wxcircle;
    @ViewInject(R.id.ll_shared_qq)
    private LinearLayout ll_shared_qq;
    @ViewInject(R.id.ll_shared_qzone)
    private LinearLayout ll_shared_qzone;
    @ViewInject(R.id.btn_back_home)
    private Button mBtnBackHome;
    @ViewInject(R.id.tv_live_duration)
    private TextView tv_live_duration;
    @ViewInject(R.id.tv_wathc_people_count)
    private TextView tv_wathc_people_count;
    @ViewInject(R.id.tv_added_roe_count)
    private TextView tv_added_roe_count;
    @ViewInject(R.id.tv_delete_video)
    private TextView tv_delete_video;
    @ViewInject(R.id.btn_focus_anchor)
    private Button btn_focus_anchor;
    @ViewInject(R.id.tv_shared_title)
    private TextView tv_shared_title;
    @ViewInject(R.id.ll_shared_container)
    private LinearLayout ll_shared_container;
    @ViewInject(R.id.ll_line)
    private LinearLayout ll_line;
    @ViewInject(R.id.tv_delete_video_hinit)
    private TextView tv_delete_video_hinit;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.ll_live_duration)
    LinearLayout liveDuration;
    @ViewInject(R.id.ll_added_roe)
    private LinearLayout ll_added_roe;
    private SimpleDialogAlert delDialog;

    /**
     * Read once in init; every later step takes its IDs and counts from it.
     */
    private LiveFinishDataEntity mLiveFinishData;
    private LiveContract.LiveFinishPresenter mLiveFinishPresenter;
    private UserRemoteInfoEntity hostInfo;
    private boolean isFollow;          //判断  关注主播按钮默认是否关注
    private String shareImg;                       //分享小图片的url

    @Override
    public int layoutID() {
        return R.layout.activity_live_finish;
    }

    @Override
    public void init() {
        mLiveFinishData = (LiveFinishDataEntity) getIntent().getSerializableExtra("FinishEntity");
        // Created before initListener runs so that the dialog button listeners there have an
        // object to attach to.
        delDialog = new SimpleDialogAlert(this);
        // Not stored here; mLiveFinishPresenter is set only through setPresenter, and the later
        // init steps and click handlers use that field.
        new LiveFinishPresenter(this, this);
        initView();
        initListener();
        initDialog();
        inintData();

    }

    public void initView() {


        // On your own broadcast the duration and popularity rows show; on someone else's they are
        // hidden. The follow button starts hidden in both cases and only diaPlayHostInfo can show
        // it once the follow status is known.
        if (UserPreferences.getUserInfo().getId().equals(mLiveFinishData.getAnchorID())) {
            ll_added_roe.setVisibility(View.VISIBLE);
            ll_line.setVisibility(View.VISIBLE);
            btn_focus_anchor.setVisibility(View.GONE);
            liveDuration.setVisibility(View.VISIBLE);
        } else {
            ll_added_roe.setVisibility(View.GONE);
            ll_line.setVisibility(View.GONE);
            btn_focus_anchor.setVisibility(View.GONE);
            liveDuration.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        ll_shared_sina.setOnClickListener(this);
        ll_shared_weixin.setOnClickListener(this);
        ll_shared_wxcircle.setOnClickListener(this);
        ll_shared_qq.setOnClickListener(this);
        ll_shared_qzone.setOnClickListener(this);
        if (mBtnBackHome != null) {
            mBtnBackHome.setOnClickListener(this);
        }
        if (tv_delete_video != null) {
            tv_delete_video.setOnClickListener(this);
        }

        if (btn_focus_anchor != null) {
            btn_focus_anchor.setOnClickListener(this);
        }
        mBtnBackHome.setOnClickListener(this);
        if (delDialog != null) {
            // The left button only closes the dialog.
            delDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                @Override
                public void onClick() {
                    delDialog.dismiss();
                }
            });
            // The right button closes the dialog first and then asks the presenter to delete by
            // live ID; the outcome arrives in doDeleteVideoSuccess or doDeleteVideoFailed.
            delDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                @Override
                public void onClick() {
                    delDialog.dismiss();
                    mLiveFinishPresenter.doDeleteVideo(mLiveFinishData.getLiveID());
                }
            });
        }
    }

    public void initDialog() {
        // init has already built delDialog, so this branch matters only if initDialog is called on
        // its own.
        if (delDialog == null) {
            delDialog = new SimpleDialogAlert(this);
        }
        delDialog.setContent(getString(R.string.fragment_person_replay_del));
        delDialog.setBtnLeftText("取消");
        delDialog.setBtnRightText("删除");
    }

    /**
     * 初始化页面数据
     */
    private void inintData() {

        //直播时长
        if (mLiveFinishData.getLiveVideoDuration() != null) {
            // The duration becomes a string before formatting, so 95 is passed to
            // conVertTimeFormat as "95".
            tv_live_duration.setText(TimeFormatUtils.conVertTimeFormat(""+mLiveFinishData.getLiveVideoDuration()));
        }
        //直播观看人数
        if (mLiveFinishData.getWathPeopleCount() != null) {
            // A count that is present but empty shows as "0"; the popularity count below follows
            // the same rule.
            tv_wathc_people_count.setText(CheckUtil.isEmpty(mLiveFinishData.getWathPeopleCount())?"0":mLiveFinishData.getWathPeopleCount());
        }
        //增加人气值
        if (mLiveFinishData.getRoeCount() != null) {
            tv_added_roe_count.setText(CheckUtil.isEmpty(mLiveFinishData.getRoeCount())?"0":mLiveFinishData.getRoeCount());
        }

        //自己的直播：时长超过180才显示删除视频，否则显示提示
        if (!CheckUtil.isEmpty(mLiveFinishData) && !CheckUtil.isEmpty(mLiveFinishData.getAnchorID())
                && mLiveFinishData.getAnchorID().equals(UserPreferences.getUserInfo().getId())) {
            // The comparison is strictly greater, so a duration of exactly 180 still shows the
            // hint instead of the delete link.
            if (mLiveFinishData.getLiveVideoDuration() > 180) {
                tv_delete_video.setVisibility(View.VISIBLE);
                tv_delete_video_hinit.setVisibility(View.GONE);
            } else {
                tv_delete_video.setVisibility(View.GONE);
                tv_delete_video_hinit.setVisibility(View.VISIBLE);
            }
        } else {
            // Viewers of someone else's broadcast see neither the delete link nor the hint.
            tv_delete_video.setVisibility(View.GONE);
            tv_delete_video_hinit.setVisibility(View.GONE);
        }

        //判断直播是否超过半个小时，否则不让分享
        if (!CheckUtil.isEmpty(mLiveFinishData) && mLiveFinishData.getLiveVideoDuration() > 1800) { // 30*60  超过半个小时给显示
            ll_shared_container.setVisibility(View.VISIBLE);
            tv_shared_title.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the share area in the layout.
            ll_shared_container.setVisibility(View.INVISIBLE);
            tv_shared_title.setVisibility(View.INVISIBLE);
        }
        //获取主播信息
        mLiveFinishPresenter.getHostInfo(mLiveFinishData.getAnchorID());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_shared_sina:
                // Each share row passes its own index, 0 to 4 in row order, with the anchor and
                // live IDs; shareImg stays null until diaPlayHostInfo has run.
                mLiveFinishPresenter.doShare(0,
                        mLiveFinishData.getAnchorID(), mLiveFinishData.getLiveID(), shareImg);
                break;
            case R.id.ll_shared_weixin:
                mLiveFinishPresenter.doShare(1,
                        mLiveFinishData.getAnchorID(), mLiveFinishData.getLiveID(), shareImg);
                break;
            case R.id.ll_shared_wxcircle:
                mLiveFinishPresenter.doShare(2,
                        mLiveFinishData.getAnchorID(), mLiveFinishData.getLiveID(), shareImg);
                break;
            case R.id.ll_shared_qq:
                mLiveFinishPresenter.doShare(3,
                        mLiveFinishData.getAnchorID(), mLiveFinishData.getLiveID(), shareImg);
                break;
            case R.id.ll_shared_qzone:
                mLiveFinishPresenter.doShare(4,
                        mLiveFinishData.getAnchorID(), mLiveFinishData.getLiveID(), shareImg);
                break;

            case R.id.btn_focus_anchor:     //关注主播
                // The follow request is sent only when not yet followed; hiding the button
                // afterwards stops a second request from this screen.
                if (!isFollow) {

                    isFollow = !isFollow ? true : false;   //开关取反
                    mLiveFinishPresenter.doFocus(1, mLiveFinishData.getAnchorID());
                    btn_focus_anchor.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_back_home:    //退出回到首页
                finish();
                break;
            case R.id.tv_delete_video:    //删除视频
                // This is reachable only when inintData made the delete link visible, that is, on
                // your own broadcast longer than 180.
                delDialog.show();
                break;
        }
    }


    /**
     * Share outcomes reported through ShareCallback are ignored on this screen, and so are errors
     * and cancels.
     */
    @Override
    public void onComplete(String s) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onCancel() {

    }


    @Override
    public void setPresenter(LiveContract.LiveFinishPresenter presenter) {
        mLiveFinishPresenter = presenter;
    }

    /**
     * 显示主播信息和关注按钮
     */
    @Override
    public void diaPlayHostInfo(UserRemoteInfoEntity userInfoEntity) {

        // The share image uses the cover when it is non-empty and falls back to the photo
        // otherwise; a cover of "" uses the photo.
        if (userInfoEntity.getMsg().getCover() != null && userInfoEntity.getMsg().getCover().length() != 0) {
            shareImg = userInfoEntity.getMsg().getCover();
        } else {
            shareImg = userInfoEntity.getMsg().getPhoto();
        }
        if (userInfoEntity != null) {
            hostInfo = userInfoEntity;
        }
        //关注按钮
        if (userInfoEntity.getMsg().isFollow.equals("0")) {
            // A follow value of "0" means not yet followed, so the button is shown and isFollow is
            // cleared; any other value hides the button and sets isFollow.
            btn_focus_anchor.setVisibility(View.VISIBLE);
            isFollow = false;
        } else {
            btn_focus_anchor.setVisibility(View.GONE);
            isFollow = true;
        }


    }

    @Override
    public void doChangeViewState(String resultDes) {
        // Whatever description the presenter reports is shown as a short toast.
        Toast.makeText(this, resultDes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doDeleteVideoSuccess() {
        // After the replay is deleted the screen closes; a failure leaves it open and unchanged.
        finish();
    }

    @Override
    public void doDeleteVideoFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the QQ share handler from ShareManager so that a QQ share
        // started here can get its result; results from other sources are passed on too.
        ShareManager.getInstance().getQQShare().onActivityResultData(requestCode, resultCode, data);
    }


}
