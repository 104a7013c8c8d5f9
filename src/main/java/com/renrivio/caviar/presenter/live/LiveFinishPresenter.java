/*
 * Backs the screen shown after a live broadcast ends: it loads the host's profile, follows or
 * unfollows the anchor, deletes the replay, and shares the broadcast to Sina, WeChat or QQ.
 * Sharing runs in two steps: doShare stores the chosen platform in mShareType, requests share text
 * from the server, and the response is then routed by shareProcess to the matching share API.
 * Results reach the view through LiveFinishView callbacks, and failed requests leave the view
 * unchanged.
 */
package com.renrivio.caviar.presenter.live;

import android.app.Activity;

import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.model.entity.live.ShareInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonDeleteReplayImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonInfoRemoteModeImpl;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.share.QQShareApi;
import com.renrivio.caviar.util.share.SinaShareApi;
import com.renrivio.caviar.util.share.WechatShareApi;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播结束
 */

public class LiveFinishPresenter implements LiveContract.LiveFinishPresenter, PersonImpls.onGetUserInfoRemoteListener {
    private Activity mContext;
    private ShareManager mShareManager;
    private WechatShareApi mWechatShareApi;
    private QQShareApi mQQShareApi;
    private LiveContract.LiveFinishView mLiveFinishView;
    private SinaShareApi sinaShareApi;
    private PersonImpls.UserInfoRemoteModel userInfoModel;
    /**
     * Replay deletion model; its outcome is reported back through doDeleteVideoSuccess or
     * doDeleteVideoFailed.
     */
    private PersonImpls.postDeleteReplayModel deleteLive;
    // 0 Sina, 1 WeChat friend, 2 WeChat moments, 3 QQ friend, 4 QQ zone
    private int mShareType;

    public LiveFinishPresenter(Activity context, LiveContract.LiveFinishView liveFinishView) {
        this.mContext = context;
        mShareManager = ShareManager.getInstance();
        mWechatShareApi = mShareManager.getWechatShare();
        mQQShareApi = mShareManager.getQQShare();
        // The QQ share API gets the Activity here, so it is set up before any share can run.
        mQQShareApi.setContext(context);
        this.mLiveFinishView = liveFinishView;
        // Registers this presenter with the view, so the view must be able to accept it while
        // still being constructed.
        mLiveFinishView.setPresenter(this);
        userInfoModel = new PersonInfoRemoteModeImpl();
        deleteLive = new PersonDeleteReplayImpl();

    }


    @Override
    public void start() {

    }


    @Override
    public void getHostInfo(String hostId) {
        // Passes this object as the listener, so the result arrives in onSuccess or onFailure
        // below.
        userInfoModel.getUserInfo(hostId, UserPreferences.getToken(), this);
    }

    @Override
    public void doFocus(int isFollow, String anchorId) {
        addUserFocus(isFollow, anchorId);
    }

    @Override
    public void doShare(int type, String anchorId, String liveId, String hostPic) {
        // Stored in a field because the share request is asynchronous; calling doShare again
        // before the first response arrives changes the platform that response is shared to.
        mShareType = type;
        reqShareInfo(anchorId, liveId, hostPic);
    }

    private void reqShareInfo(String anchorID, String liveId, String hostPic) {
        Map<String, String> param = new HashMap<>();

        param.put("token", UserPreferences.getToken());
        param.put("liveId", liveId);
        param.put("liveUserId", anchorID);
        ApiClient.getShareInfo(mContext, param, NetConfig.PrepareLive.SHARE_INFO_URL)
                .subscribe(shareInfoEntity -> {
                            if (shareInfoEntity != null) {
                                ShareInfoEntity.MsgEntity msgEntity = shareInfoEntity.getMsg();
                                // The server's image is replaced with the host picture supplied by
                                // the caller.
                                msgEntity.setImg(hostPic);
                                shareProcess(msgEntity);
                            }
                        },
                        throwable -> {
                        });
    }

    /**
     * Picks the platform from mShareType; any value outside 0 to 4 falls through the switch and
     * nothing is shared.
     */
    private void shareProcess(ShareInfoEntity.MsgEntity msgEntity) {
        ShareEntity shareEntity = new ShareEntity();
        switch (mShareType) {
            case 0: {
                shareEntity.shareUrl = msgEntity.getUrl();
                shareEntity.title = msgEntity.getTitle();
                shareEntity.description = msgEntity.getContent();
                // Created on the first Sina share and reused for later ones.
                if (sinaShareApi == null) {
                    sinaShareApi = new SinaShareApi();
                }
                sinaShareApi.doShare(mContext, shareEntity);
                break;
            }
            case 1: {
                shareEntity.shareUrl = msgEntity.getUrl();
                shareEntity.title = msgEntity.getTitle();
                shareEntity.description = msgEntity.getContent();
                // false selects the WeChat friend target for type 1; case 2 passes true for
                // moments.
                mWechatShareApi.setShareScene(false);
                mWechatShareApi.doShare(shareEntity);
                break;
            }
            case 2: {
                shareEntity.shareUrl = msgEntity.getUrl();
                shareEntity.title = msgEntity.getTitle();
                shareEntity.description = msgEntity.getContent();
                mWechatShareApi.setShareScene(true);
                mWechatShareApi.doShare(shareEntity);
                break;
            }
            case 3: {
                shareEntity.shareUrl = msgEntity.getUrl();
                shareEntity.title = msgEntity.getTitle();
                shareEntity.description = msgEntity.getContent();
                // false targets a QQ friend; case 4 passes true for QQ zone.
                mQQShareApi.doShare(false, shareEntity);
                break;
            }
            case 4: {
                shareEntity.shareUrl = msgEntity.getUrl();
                shareEntity.title = msgEntity.getTitle();
                shareEntity.description = msgEntity.getContent();
                // Only the QQ zone case sets imgUrl, and it uses the logged-in user's own photo
                // rather than the host picture set on msgEntity.
                shareEntity.imgUrl = UserPreferences.getUserInfo().getPhoto();
                mQQShareApi.doShare(true, shareEntity);
                break;
            }
        }
    }

    @Override
    public void doDeleteVideo(String liveId) {
        // The anonymous listener passes success or failure directly to the matching view callback.
        deleteLive.postDeleteReplay(liveId, new PersonImpls.onDeleteReplayListener() {
            @Override
            public void onSuccess() {
                mLiveFinishView.doDeleteVideoSuccess();
            }

            @Override
            public void onFailure() {
                mLiveFinishView.doDeleteVideoFailed();
            }
        });
    }

    private void addUserFocus(int type, String anchor) {
        Map<String, String> params = new HashMap<>(3);
        params.put("token", UserPreferences.getToken());
        params.put("anchorId", anchor);
        // The int is sent as text, for example 1 becomes "1".
        params.put("type", type + "");
        ApiClient.addUserFocus(mContext, params, NetConfig.ADD_USER_FOCUS)
                .subscribe(coverEntityBaseEntity -> {
                    // A message is shown only when the response reports ok; type 1 shows the
                    // follow text, and any other type shows the unfollow text.
                    if (coverEntityBaseEntity.isOk()) {
                        if (type == 1) {
                            mLiveFinishView.doChangeViewState("关注成功");
                        } else {
                            mLiveFinishView.doChangeViewState("取消关注成功");
                        }
                    }
                }, throwable -> {
                });
    }

    @Override
    public void onSuccess(UserRemoteInfoEntity userInfoEntity) {
        // Called after getHostInfo succeeds, and hands the fetched profile to the view.
        mLiveFinishView.diaPlayHostInfo(userInfoEntity);
    }

    @Override
    public void onFailure() {

    }
}
