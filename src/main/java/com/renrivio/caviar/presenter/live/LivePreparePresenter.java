/*
 * Presenter for the screen that prepares a live broadcast: it loads the default activity list,
 * uploads an optional cover, asks the server for a publish URL and live id, then optionally
 * fetches share details and hands them to a Weibo, WeChat or QQ share API. Results go back to the
 * view through LiveContract callbacks, while a single progress dialog spans upload, prepare and
 * share-info requests. The share choice stored by onShareCheckType is read only when the prepare
 * response arrives, so it must be set before that point. A separate three-second countdown tells
 * the view when to hide its share popup.
 */
package com.renrivio.caviar.presenter.live;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.model.entity.live.PrepareLiveEntity;
import com.renrivio.caviar.model.entity.live.ShareInfoEntity;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.share.QQShareApi;
import com.renrivio.caviar.util.share.SinaShareApi;
import com.renrivio.caviar.util.share.WechatShareApi;
import com.renrivio.caviar.util.tools.ShowUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LivePreparePresenter implements LiveContract.LivePreparePresenter {

    private LiveContract.LivePrepareView mLivePrepareView;
    private Activity mContext;
    private ShareManager mShareManager;

    private Observable<Integer> wxShareOservable;
    private final WechatShareApi mWechatShareApi;
    private QQShareApi mQQShareApi;
    private SinaShareApi sinaShareApi;
    /**
     * Reused across shares; each call to shareProcess overwrites all four of its fields.
     */
    private ShareEntity mshareEntity;
    /**
     * Whether sharing follows a successful prepare; it is also passed to the view in
     * onStartLiveSuccess.
     */
    private boolean mIsOpen;
    /**
     * Selects the share target in shareProcess: 0 to 4 pick an API, any other value shares
     * nothing.
     */
    private int nShareType;
    /**
     * Holds at most one countdown; stopTime nulls it so startTime always begins a fresh
     * three-second run.
     */
    private SharePopwindowCount mSharePopwindowCount;


    public LivePreparePresenter(Activity context, LiveContract.LivePrepareView livePrepareView) {
        mContext = context;
        mLivePrepareView = livePrepareView;

        mShareManager = ShareManager.getInstance();

        // Registers this presenter with the view before any request can call back into it.
        mLivePrepareView.setPresenter(this);

        mWechatShareApi = mShareManager.getWechatShare();

        // QQ注册
        mQQShareApi = mShareManager.getQQShare();
        // The QQ API is given the Activity here, and onActivityResult later forwards its results
        // to the same instance.
        mQQShareApi.setContext(mContext);
    }

    @Override
    public void start() {
    }

    @Override
    public void initData() {
        reqDefaultLiveActive();
    }

    @Override
    public void starCountTimePopWindow() {
        startTime();
    }

    @Override
    public void stopCountTimePopWindow() {
        stopTime();
    }

    @Override
    public void reqStartLive(String shareImg, String title, String addr, String actid, String cover, String liveTypeId, String liveType) {
        // The dialog is not cancelable and is dismissed only on the paths in reqRtmpUrl and
        // reqShareInfo.
        ShowUtils.showProgressDialog(mContext, mContext.getString(R.string.live_create_live_ing), false);
        if (!TextUtils.isEmpty(cover)) {
            // The local cover file is uploaded first so the prepare request carries its remote URL
            // rather than a local path.
            UploadImgFactory.getInstance().upLoadImgByPath(2, cover, FileUtils.getRandomFileName(), mContext, new ImagUpLoadModel.UpLoadImgListener() {
                @Override
                public void onSuccess(String url) {
                    reqRtmpUrl(shareImg, title, addr, actid, url, liveTypeId, liveType);
                }

                @Override
                public void onFiale() {
                    mLivePrepareView.onStartLiveFailed(mContext.getString(R.string.start_live_upload_cover_failed));
                }
            });
        } else {
            // With an empty cover the prepare request is sent at once and the cover parameter is
            // omitted.
            reqRtmpUrl(shareImg, title, addr, actid, cover, liveTypeId, liveType);
        }
    }

    @Override
    public void onShareCheckType(int type, boolean isOpen) {
        nShareType = type;
        mIsOpen = isOpen;
    }

    private void reqRtmpUrl(String shareImg, String title, String addr, String actid, String cover, String liveTypeId, String liveType) {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("title", title);
        params.put("addr", addr);
        params.put("addrLat", UserPreferences.getLatitude());
        params.put("addrLng", UserPreferences.getLontitude());
        // Optional fields are sent only when non-empty, so an empty string and null both leave the
        // key out.
        if (!TextUtils.isEmpty(actid))
            params.put("actId", actid);
        if (!TextUtils.isEmpty(cover))
            params.put("cover", cover);
        if (!TextUtils.isEmpty(liveType))
            params.put("liveType", liveType);
        if (!TextUtils.isEmpty(liveTypeId))
            params.put("liveTypeId", liveTypeId);

        ApiClient.getPrepareLive(mContext, params, NetConfig.PrepareLive.PREPARE_LIVE_URL).subscribe(prepareLiveEntity -> {
            if (prepareLiveEntity.isOk()) {
                String url = prepareLiveEntity.msg.getRtmpPublishUrl();
                String mLiveId = prepareLiveEntity.msg.getLiveId();
                // The new live id, and the uploaded cover when there is one, are saved to
                // preferences for later screens.
                UserPreferences.putLiveId(mLiveId);
                if (!TextUtils.isEmpty(cover))
                    UserPreferences.putLiveCover(cover);
                mLivePrepareView.onStartLiveSuccess(url, mLiveId, mIsOpen);

                // 是否需要分享
                if (mIsOpen) {
                    // The uploaded cover URL is preferred as the share image, falling back to the
                    // shareImg argument when no cover was given.
                    reqShareInfo(TextUtils.isEmpty(cover) ? shareImg : cover, url, mLiveId);
                } else {
                    ShowUtils.dimissProgressDialog();
                }
            } else {
                // A server message is shown when present; otherwise the generic start-failed
                // string is used.
                String info = prepareLiveEntity.getInfo();
                if (TextUtils.isEmpty(info))
                    mLivePrepareView.onStartLiveFailed(mContext.getString(R.string.start_live_failed));
                else
                    mLivePrepareView.onStartLiveFailed(info);
            }
        }, throwable -> {
            // Network or parsing errors always produce the generic failure text.
            mLivePrepareView.onStartLiveFailed(mContext.getString(R.string.start_live_failed));
        });
    }

    //获取分享Url
    private void reqShareInfo(String shareImg, String rtmpUrl, String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("liveId", liveId);
        // Requires a stored user, since the id of UserPreferences.getUserInfo() is read directly.
        params.put("liveUserId", UserPreferences.getUserInfo().getId());

        ApiClient.getShareInfo(mContext, params, NetConfig.PrepareLive.SHARE_INFO_URL)
                .subscribe(shareInfoEntity -> {
                    if (shareInfoEntity != null && shareInfoEntity.isOk()) {
                        ShowUtils.dimissProgressDialog();
                        ShareInfoEntity.MsgEntity msg = shareInfoEntity.getMsg();
                        shareProcess(shareImg, msg);
                    } else {
                        ShowUtils.dimissProgressDialog();
                    }
                }, throwable -> {
                    ShowUtils.dimissProgressDialog();
                    // On error the view receives onStartLiveSuccess a second time, now with
                    // sharing marked as on.
                    mLivePrepareView.onStartLiveSuccess(rtmpUrl, liveId, true);
                });
    }

    private void shareProcess(String shareImg, ShareInfoEntity.MsgEntity msg) {
        if (mshareEntity == null) {
            mshareEntity = new ShareEntity();
        }
        mshareEntity.imgUrl = shareImg;
        mshareEntity.shareUrl = msg.getUrl();
        mshareEntity.title = msg.getTitle();
        mshareEntity.description = msg.getContent();
        // Example: nShareType 2 sets the WeChat scene flag to true before sharing, while 1 sets it
        // to false; 3 and 4 pass false and true to the QQ share.
        switch (nShareType) {
            // 微博分享
            case 0:
                if (sinaShareApi == null) {
                    // The Weibo API is built only the first time case 0 is reached and reused
                    // afterwards.
                    sinaShareApi = new SinaShareApi();
                }
                sinaShareApi.doShare(mContext, mshareEntity);
                break;
            // 微信分享
            case 1:
                mWechatShareApi.setShareScene(false);
                mWechatShareApi.doShare(mshareEntity);
                break;
            case 2:
                mWechatShareApi.setShareScene(true);
                mWechatShareApi.doShare(mshareEntity);
                break;
            // QQ分享
            case 3:
                mQQShareApi.doShare(false, mshareEntity);
                break;
            case 4:
                mQQShareApi.doShare(true, mshareEntity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mQQShareApi.onActivityResultData(requestCode, resultCode, data);
    }

    public void startTime() {
        // Cancelling first means repeated calls restart the count instead of running two timers.
        stopTime();
        if (mSharePopwindowCount == null) {
            // 3000 ms total with 1000 ms ticks, so onFinish fires about three seconds after start.
            mSharePopwindowCount = new SharePopwindowCount(3000, 1000);
        }
        mSharePopwindowCount.start();
    }

    public void stopTime() {
        if (mSharePopwindowCount != null) {
            mSharePopwindowCount.cancel();
            mSharePopwindowCount = null;
        }
    }

    @Override
    public void destroy() {
        // Only the countdown is stopped here, so it cannot call the view after the screen is gone.
        stopTime();
    }

    public void reqDefaultLiveActive() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());

        // Errors are swallowed and a null entity or message is ignored, leaving the view
        // unchanged.
        ApiClient.getActivityDatas(mContext, params, NetConfig.PrepareLive.ACTIVITY_START_LIVE_URL)
                .subscribe(liveTopicEntity -> {
                    if (liveTopicEntity != null && liveTopicEntity.getMsg() != null) {
                        mLivePrepareView.onLoadLiveActiveDataSuccess(liveTopicEntity.getMsg());
                    }
                }, throwable -> {
                });
    }

    public class SharePopwindowCount extends CountDownTimer {

        public SharePopwindowCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // Tells the view to close the share popup once the three seconds pass.
            mLivePrepareView.onCountTimeDismiss();
        }
    }

}
