/*
 * Presenter for the live push preview screen: it registers itself with the view when constructed,
 * and start() schedules five independent requests that run 200 ms later, each pushing its
 * successful result into the view through a setter. The requests start in a fixed order but their
 * responses can arrive in any order, and every error handler is empty except the one in
 * getLevelConfig, which only logs, so on failure the view keeps whatever it showed before. The
 * view and the activity id are the shared state. updateAnchorStatus is driven from outside and
 * ignores both outcomes.
 */
package com.renrivio.caviar.presenter.live;

import android.os.Handler;
import android.util.Log;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.live.LivePushConrtract;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description:直播预览presenter
 */
public class LivePushPresenter implements LivePushConrtract.LivePushPresenter {

    private LivePushConrtract.LivePushView mLivePushView;
    private String mActId, mLiveId;//活动id、直播id
    public static int mPageSize = 20;

    public LivePushPresenter(LivePushConrtract.LivePushView mLivePushView, String mActId, String liveId) {
        this.mLivePushView = mLivePushView;
        // The view is linked to this presenter before the ids are stored, so it must not call back
        // into the presenter from inside setPresenter.
        this.mLivePushView.setPresenter(this);
        this.mActId = mActId;
        this.mLiveId = liveId;
    }

    @Override
    public void start() {
        initData();
    }

    @Override
    public void init() {

    }

    /**
     * @return void
     * @TODO初始化
     */
    private void initData() {
        //延迟200ms加载数据
        new Handler().postDelayed(() -> {
            // A no-argument Handler uses the calling thread's Looper, so these five calls run on
            // the thread that called start(), not on a background thread.
            getLiveActive();
            getAuthenticateInfo();
            getPropertyData();
            getLevelConfig();
            getRemoteUser();
        }, 200);
    }


    /**
     * @return void
     * @TODO获取直播活动图标
     */
    public void getLiveActive() {

        Map<String, String> parmas = new HashMap<>();
        // The activity id given at construction is sent here and later handed back to the view
        // together with the icon.
        parmas.put("id", mActId);

        ApiClient.getLiveActive(Appli.getContext(), parmas, NetConfig.Live.URL_GET_ACTIVE)
                .subscribe(
                        activeEntity -> {
                            // A response without msg is ignored and leaves the view's current icon
                            // unchanged.
                            if (activeEntity.getMsg() != null) {
                                mLivePushView.setActIcon(activeEntity.getMsg().getIcon(), activeEntity.getMsg().getLive(), mActId);
                            }
                        },
                        throwable -> {

                        }
                );
    }

    /**
     * @return void
     * @TODO获取用户身份信息
     */
    public void getAuthenticateInfo() {

        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());

        ApiClient.getOauth(Appli.getContext(), param, NetConfig.AuthenticateInfo.URL_AUTHENTICATEINFO)
                .subscribe(authenticateInfoEntity -> {
                            // The msg is passed on without a null check, so the view must accept
                            // null.
                            mLivePushView.setUserAuth(authenticateInfoEntity.getMsg());
                        },
                        throwable -> {

                        }
                );
    }

    /**
     * @return void
     * @TODO获取资产信息
     */
    public void getPropertyData() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO)
                .subscribe(
                        userPropertyEntity -> {
                            // Unlike getLiveActive, msg is dereferenced directly, so a response
                            // without msg never reaches setCoinOut.
                            mLivePushView.setCoinOut(userPropertyEntity.getMsg().getCoinOut());
                        },
                        throwable -> {

                        }
                );
    }

    /**
     * @return void
     * @TODO请求level config
     */
    public void getLevelConfig() {
        Map<String, String> param = new HashMap<>();
        // The parameter key comes from a NetConfig constant rather than the literal "token" used
        // by the sibling requests.
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
        ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG)
                .subscribe(
                        userLevelConfigEntity -> mLivePushView.setUserLevelConfig(userLevelConfigEntity),
                        throwable -> LogUtils.e("", "")
                );
    }

    /**
     * @TODO获取远程用户信息
     * @return void
     */
    public void getRemoteUser() {
        Map<String, String> param = new HashMap<>();
        // This depends on cached user info being present, because getId() is called on it with no
        // null check.
        param.put("userId", UserPreferences.getUserInfo().getId());
        param.put("token", UserPreferences.getToken());
        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO)
                .subscribe(userInfoEntity -> mLivePushView.setUserInfo(userInfoEntity),
                        throwable -> {

                        });
    }


    /**
     * @return void
     * @TODO更新当前主播状态
     */
    @Override
    public void updateAnchorStatus(String status) {
        Log.d("devlog","updateAnchorStatus:" + status);
        // Only the raw status string is sent, with no token map, and success and failure are both
        // ignored.
        ApiClient.updateAnchorStatus(Appli.getContext(), status, NetConfig.Live.URL_ANCHOR_STATUX_UPDATE)
                .subscribe(
                        userInfoEntity -> {

                        },
                        throwable -> {

                        }
                );
    }
}
