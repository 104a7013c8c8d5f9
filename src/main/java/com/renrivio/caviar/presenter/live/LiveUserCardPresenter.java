/*
 * Serves a live-room user card dialog. It loads a user's level config, basic info, verification
 * info, property data and follow state, and it sends follow, report and silence requests. Each
 * method puts the stored token in a parameter map, subscribes to an ApiClient observable, and
 * passes the result to the view or shows a toast. getLevelConfig is the entry point for property
 * data and always ends in getUserPropertyInfo. Follow state does not go to the view; it is kept in
 * isFollow and broadcast on RxBus.
 */
package com.renrivio.caviar.presenter.live;

import android.content.Context;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.live.DialogUserCardConrtract;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LiveUserCardPresenter implements DialogUserCardConrtract.Presenter {

    /**
     * Level config last used for a property lookup. It is set by getLevelConfig from the
     * preferences cache or from the network response.
     */
    private UserLevelConfigEntity userLevelConfigEntity;
    /**
     * Receives the results. Success callbacks call it, but several methods drop their errors and
     * never tell the view about them.
     */
    private DialogUserCardConrtract.View roomCardView;

    private Context mContext;

    public LiveUserCardPresenter(Context context, DialogUserCardConrtract.View view) {
        this.roomCardView = view;
        this.mContext = context;
    }



    @Override
    public void start() {

    }

    @Override
    public void getLevelConfig(String userId) {
        // When preferences hold no level config, the config is fetched before the property
        // request. Otherwise the cached copy is used and the config request is skipped. Both paths
        // pass the same userId to getUserPropertyInfo.
        if (CheckUtil.isEmpty(UtilPreferences.getUserLevelConfig())) {
            Map<String, String> param = new HashMap<>();
            param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
            ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG)
                    .subscribe(userLevelConfigEntity -> {
                        this.userLevelConfigEntity = userLevelConfigEntity;
                        getUserPropertyInfo(userLevelConfigEntity, userId);
                    }, error -> {
                        // A failed config fetch only logs empty strings, so no property request is
                        // made and the view gets nothing.
                        LogUtils.e("", "");
                    });
        } else {
            userLevelConfigEntity = UtilPreferences.getUserLevelConfig();
            getUserPropertyInfo(userLevelConfigEntity, userId);
        }
    }

    @Override
    public void getUserBasicInfo(String userId) {
        Map<String, String> param = new HashMap<>();
        // userId is sent only when it is non-null and non-empty; otherwise the request carries
        // only the token.
        if (userId != null && userId.length() > 0)
            param.put("userId", userId);
        param.put("token", UserPreferences.getToken());
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO).
                subscribe(userInfoEntity -> {
                    roomCardView.disPlayBasicInfo(userInfoEntity);
                }, error -> {
                });
    }

    /**
     * Last known follow state. It starts false and changes only when getFollowState receives an ok
     * response.
     */
    private boolean isFollow = false;

    public void getFollowState(String anchorId, String userId) {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("anchorId", anchorId);
        ApiClient.getIsFollow(Appli.getContext(), params, NetConfig.PrepareLive.URL_IS_FOLLOW).subscribe(isFollowEntity -> {
            if (isFollowEntity.isOk()) {
                int Follow = isFollowEntity.getMsg().getIsFollow();
                // Only 1 counts as following and posts 1. Any other value posts 2 on the same
                // event, so subscribers always get 1 or 2. A response that is not ok posts nothing
                // and leaves isFollow unchanged.
                if (Follow == 1) {
                    isFollow = true;
                    RxBus.get().post("event_intimate_fllower", 1);
                } else {
                    isFollow = false;
                    RxBus.get().post("event_intimate_fllower", 2);
                }
            }
        }, throwable -> {
            // On a request failure the only action is dismissing a progress dialog; no event is
            // posted.
            ShowUtils.dimissProgressDialog();
        });
    }


    @Override
    public void getUserOauthInfo(String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("userId", userId);
        ApiClient.getOauth(Appli.getContext(), param, NetConfig.AuthenticateInfo.URL_AUTHENTICATEINFO).subscribe(authenticateInfoEntity -> {
            // Request errors are dropped, so the view keeps whatever verification text it had
            // before.
            roomCardView.setOauthDesc(authenticateInfoEntity);
        }, error -> {
        });
    }


    @Override
    public void getUserPropertyInfo(UserLevelConfigEntity userLevelConfigEntity, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("userId", userId);
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.OthersPropertyInfo.URL_PROPERTY_INFO).
                subscribe(userPropertyEntity -> {
                    roomCardView.disPlayProperty(userPropertyEntity);
                    // Both view calls get the same property entity. The second also gets the
                    // config passed in, which for getLevelConfig callers is the field value set
                    // just before.
                    roomCardView.disUserOauthInfo(userLevelConfigEntity, userPropertyEntity);
                }, error -> {
                });
    }


    @Override
    public void postDoFollow(String anchorId, String userId, int type) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", userId);
        // The follow type is sent as a decimal string, for example 1 becomes "1".
        param.put("type", type + "");
        ApiClient.addUserFocus(mContext, param, NetConfig.FollowOrDisfollow.URL_FOLLOW_DISFOLLOW)
                .subscribe(baseEntity -> {
                    // doFollowSuccess runs for any delivered response without checking isOk. Only
                    // request errors show the network toast.
                    roomCardView.doFollowSuccess(userId);

                }, error -> {
                    ToastUtil.show(mContext,"网络错误",500);
                });
    }


    @Override
    public void doReport(String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("againstUserId", userId);
        ApiClient.doReport(mContext, param, NetConfig.DO_REPORT)
                .subscribe(baseEntity -> {
                    // isOk decides between the success and failure toasts; a request error shows
                    // the network toast instead.
                    if (baseEntity.isOk()) {
                        ToastUtil.show(mContext,"举报成功",500);
                    } else {
                        ToastUtil.show(mContext,"举报失败",500);
                    }
                }, error -> {
                    ToastUtil.show(mContext,"网络错误",500);
                });
    }

    @Override
    public void doSilenceByAudience(String liveId, String targetUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("toUserId", targetUserId);
        params.put("token", UserPreferences.getToken());
        ApiClient.addTempDisableMsg(mContext, params, NetConfig.Live.URL_ADD_TEMP_DISABLEMSG).subscribe(baseEntity -> {
            if (baseEntity.isOk()) {
                // The remaining daily count is read from preferences after a successful silence. A
                // count of 0 or less shows the used-up message; a count of 3 shows a message that
                // includes "3次".
                int slienceCount = UserPreferences.getSilenceCount();
                if (slienceCount <= 0) {
                    ToastUtil.show(mContext,"沉默成功,今天使用次数已用完",500);
                } else {
                    ToastUtil.show(mContext,"沉默成功,今天还可使用" + slienceCount + "次",500);
                }
            } else {
                // Return codes 108 and 300 to 303 each map to their own toast. Any other code
                // shows nothing.
                if (baseEntity.getRet().equals("108")) {
                    ToastUtil.show(mContext,"还没关注主播呢",500);
                } else if (baseEntity.getRet().equals("300")) {
                    ToastUtil.show(mContext,"未解锁该技能",500);
                } else if (baseEntity.getRet().equals("301")) {
                    ToastUtil.show(mContext,"技能超过使用次数",500);
                } else if (baseEntity.getRet().equals("302")) {
                    ToastUtil.show(mContext," 技能冷却中",500);
                } else if (baseEntity.getRet().equals("303")) {
                    ToastUtil.show(mContext," 技能等级低于目标等级",500);
                }
            }
        }, error -> {
            ToastUtil.show(mContext,"网络错误",500);
        });
    }

    @Override
    public void doSilenceByHost(String userId,String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", userId);
        params.put("token",UserPreferences.getToken());
        params.put("liveId", liveId);
        ApiClient.postSilenceByHost(mContext, params, NetConfig.silenceByHost.URL_SILENCEBYHOST)
                .subscribe(baseEntity -> {
                    // The toast shows only on an ok response; a response that is not ok is silent.
                    // A request error shows the failure toast through Utils rather than ToastUtil.
                    if (baseEntity.isOk()) {
                       Utils.showToast(mContext,"禁言成功");
                    }
                }, error -> {
                    Utils.showToast(mContext,"禁言失败");
                });
    }
}
