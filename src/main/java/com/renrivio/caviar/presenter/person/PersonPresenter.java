/*
 * Presents a user profile screen by forwarding the view's requests to network models, ApiClient
 * calls and the chat SDK, then routing results back through the view interface. The presenter
 * passes itself as the listener to each model, so the model success callbacks below hand entities
 * straight to the view, while every failure callback does nothing. Level configuration and user
 * property requests are chained, so property data loads only after level data arrives. A local
 * blacklist of chat usernames is refreshed from the SDK by getBlackList or by a successful add or
 * remove, and isBlackUser answers only from that local list.
 */
package com.renrivio.caviar.presenter.person;

import android.app.Activity;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.UserInfoContract;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonAuthenticateInfoImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonDevoteModelmpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonInfoRemoteModeImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonSearchLifeImpl;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements one listener interface per model so that each model call can take this presenter as
 * its callback; onSuccess is overloaded, once for user info and once for authentication info.
 */
public class PersonPresenter implements UserInfoContract.Presenter, PersonImpls.onGetUserInfoRemoteListener,
        PersonImpls.onGetDevoteListlistener, PersonImpls.onFollowListener,PersonImpls.onSearchLifeListener, PersonImpls.onAuthenticateInfoListener{

    UserInfoContract.View userInfoView;

    private PersonInfoRemoteModeImpl personInfoModeImpl;
    private PersonDevoteModelmpl personDevoteModelmpl;
    private PersonAuthenticateInfoImpl authenticateModeImpl;

    private PersonImpls.doFollowModel followModel;
    private PersonImpls.SearchLifeModel searchLifeModel;
    private PersonImpls.getAuthenticateInfoModel authenticateInfoModel;
    /**
     * The Activity is the Toast context and the target of runOnUiThread, so toasts raised from
     * background threads and error callbacks appear on its UI thread.
     */
    private Activity mContext;

    //黑名单列表
    private List<String> blacklist = new ArrayList<>();

    public PersonPresenter(Activity context , UserInfoContract.View userInfoview) {
        mContext = context;
        userInfoView = userInfoview;

        personInfoModeImpl = new PersonInfoRemoteModeImpl();
        personDevoteModelmpl = new PersonDevoteModelmpl();
        authenticateModeImpl = new PersonAuthenticateInfoImpl();

        followModel = new PersonAboutFollowImpl();
        searchLifeModel = new PersonSearchLifeImpl();
        authenticateInfoModel = new PersonAuthenticateInfoImpl();
    }

    @Override
    public void loadUserInfo(String userId, String userToken) {
        // The result arrives later at onSuccess(UserRemoteInfoEntity).
        personInfoModeImpl.getUserInfo(userId, userToken, this);
    }

    @Override
    public void loadDevoteInfo(String currentUserId, String userToken,String start,String count,int devoteType) {
        //固定请求从0开始的10条数据
        personDevoteModelmpl.getDevoteListData(currentUserId, userToken,"0","10",devoteType, this);
    }

    @Override
    public void getLevelConfig(String currentUserId) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
        // On success the view gets the level config first, and only then does getUserProperty
        // start, so a failed level request also skips the property request; that error is only
        // logged.
        ApiClient.getUserLevelConfig(Appli.getContext(),params,NetConfig.LevelConfig.URL_LEVEL_CONFIG)
                .subscribe(userLevelConfigEntity -> {
                            userInfoView.getUserLevelSuccess(userLevelConfigEntity);
                            getUserProperty(currentUserId);
                        }, throwable -> {
                    LogUtils.e("","");
                });
    }

    public void getUserProperty(String currentUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("userId", currentUserId);
        ApiClient.getPersonProperty(Appli.getContext(),params,NetConfig.OthersPropertyInfo.URL_PROPERTY_INFO)
                .subscribe(userPropertyEntity -> {
                    userInfoView.getUserPropertySuucess(userPropertyEntity);

                },throwable -> {
                    // The failure toast is posted with runOnUiThread so it shows on the Activity's
                    // UI thread, whatever thread delivers the error.
                    mContext.runOnUiThread(() -> Toast.makeText(mContext, "获取用户资产信息失败", Toast.LENGTH_SHORT).show());

                });
    }

    @Override
    public void isOauthPerson(int oauthStatus) {
        // Only status 2 counts as verified; any other value, such as 0, 1 or 3, yields false.
        boolean isOauth = oauthStatus ==  2 ? true: false;
        userInfoView.isPersonOauth(isOauth);
    }

    @Override
    public void followPerson(String currentuserId, int flag) {
        // The flag is passed to the model unchanged; the outcome reaches onFollowSuccess or
        // onFollowFailure, and both are empty here.
        followModel.postAboutFollow(currentuserId,flag, this);
    }

    @Override
    public void getLife(String currentUserId) {
        searchLifeModel.getPersonLife(currentUserId, this);
    }

    @Override
    public void getOuathInfo(String userId) {
        authenticateInfoModel.getAuthenticateInfo(userId,this);
    }

    @Override
    public void updateSPFromRemote(UserInfoEntity userInfoEntity) {
        // Stores the remote entity through UserPreferences; nothing is sent to the view.
        UserPreferences.putUserInfo(userInfoEntity);
    }









    /**
     * 环信黑名单的操作
     */
    @Override
    public void getBlackList() {
        blacklist.clear();
        // The field is replaced by the SDK's list rather than filled, so the cleared list is
        // discarded; isBlackUser sees only what this call or a later add or remove refresh stored.
        blacklist = EMClient.getInstance().contactManager().getBlackListUsernames();
    }

    @Override
    public void addToBlackList(String currentUserId) {
        // The SDK call runs on a new thread, and the toast and the list refresh are posted back to
        // the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    //调用sdk的添加到黑名单方法
                    EMClient.getInstance().contactManager().addUserToBlackList(currentUserId, false);
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, "添加黑名单成功", Toast.LENGTH_SHORT).show();
                            blacklist.clear();
                            // Refreshing after success keeps isBlackUser in step with the SDK; on
                            // failure the local list keeps its old contents.
                            blacklist = EMClient.getInstance().contactManager().getBlackListUsernames();
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, "添加黑名单失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void removeFromBlackList(String currentUserId) {
        // Same pattern as addToBlackList: the SDK removal runs off the UI thread, then the toast
        // and the list refresh run on it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    //调用sdk的移除黑名单方法
                    EMClient.getInstance().contactManager().removeUserFromBlackList(currentUserId);
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, "移除黑名单成功", Toast.LENGTH_SHORT).show();
                            blacklist.clear();
                            blacklist = EMClient.getInstance().contactManager().getBlackListUsernames();
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean isBlackUser(String currentUserId) {
        boolean isBlack = false;
        // A linear scan that goes on after a match; it returns true if any entry equals
        // currentUserId, and false for an empty or never-loaded list.
        for (int i = 0; i < blacklist.size(); i++) {
            if (blacklist.get(i).equals(currentUserId)) {
                isBlack = true;
            }
        }
        return isBlack;
    }


    @Override
    public void start() {
    }

    @Override
    public void onSuccess(AuthenticateInfoEntity authenticateInfoEntity) {
        userInfoView.getOauthInfoSuccess(authenticateInfoEntity);
    }




    @Override
    public void onSuccess(UserRemoteInfoEntity userInfoEntity) {
        // Only the entity's getMsg payload reaches the view, not the wrapper.
        userInfoView.disPlayBasicView(userInfoEntity.getMsg());
    }

    @Override
    public void onDevoteListSuccess(DevoteEntity devoteEntity) {
        userInfoView.disPlayDevoteView(devoteEntity);
    }

    @Override
    public void onDevoteListFailure() {
    }

    @Override
    public void onFollowSuccess() {

    }

    @Override
    public void onFollowFailure() {

    }


    @Override
    public void onFailure() {

    }

    @Override
    public void onGetLifeSuccess(LifeEntity lifeEntity) {
        // As with user info, the view receives only getMsg from the life entity.
        userInfoView.getLifeSuccess(lifeEntity.getMsg());
    }

    @Override
    public void onGetLifeFailure() {

    }


}
