/*
 * Presenter for an account-verification screen. It loads the current user's verification record
 * through a model, asks the server for OAuth binding info by type, and runs a Sina Weibo login
 * whose result it then binds to the account on the server. In the Weibo flow, getWeiboOauth starts
 * the login and the hosting screen passes its onActivityResult here so SinaAuthApi can handle it.
 * One of the AuthCallback methods then reports back, and the view receives a numeric
 * sinaOauthResult code. Both ApiClient calls send the stored login token.
 */
package com.renrivio.caviar.presenter.person;

import android.app.Activity;
import android.content.Intent;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.AuthenticateInfoContract;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAuthenticateInfoImpl;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.login.AuthCallback;
import com.renrivio.caviar.util.login.SinaAuthApi;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Acts as the contract presenter and also as the listener for its own model and for the Weibo
 * login, so all of those results arrive on this same object.
 */
public class AuthenticatenInfoPresenter implements AuthenticateInfoContract.Presenter
        , PersonImpls.onAuthenticateInfoListener,AuthCallback {
    private AuthenticateInfoContract.View infoView;
    private PersonImpls.getAuthenticateInfoModel authenticateInfoModel;
    private SinaAuthApi mSinaAuthApi;

    /**
     * The Activity is passed only to SinaAuthApi; the presenter keeps no field for it.
     */
    public AuthenticatenInfoPresenter(Activity mActivity, AuthenticateInfoContract.View infoView) {
        this.infoView = infoView;
        mSinaAuthApi = new SinaAuthApi(mActivity, this);
        authenticateInfoModel = new PersonAuthenticateInfoImpl();
    }

    @Override
    public void getAuthenticateInfo() {
        // Reads the id from the cached user info, so a user must already be stored; the answer
        // comes back in onSuccess below.
        authenticateInfoModel.getAuthenticateInfo(UserPreferences.getUserInfo().getId(), this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOauthInfo(final int type) {
        // type goes to the server as a string and is handed back to the view together with the
        // parsed entity, so the view can tell which request answered.
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("type", type + "");
        ApiClient.getOauthByType(Appli.getContext(), param, NetConfig.searchOauthByType.URL_SEARCH_OAUTH)
                .subscribe(new Action1<AuthenticateInfoEntity>() {
                    @Override
                    public void call(AuthenticateInfoEntity authenticateInfoEntity) {
                        infoView.getOauthInfoSuccess(type, authenticateInfoEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getWeiboOauth() {
        // Only starts the login; the outcome comes later through onAuthSuccess, onAuthFailed or
        // onAuthCancel.
        mSinaAuthApi.loginSina();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting Activity hands its result here for SinaAuthApi to process; nothing is
        // forwarded if the api is null.
        if (mSinaAuthApi != null) {
            mSinaAuthApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(AuthenticateInfoEntity authenticateInfoEntity) {
        infoView.getAuthenticateInfoSuccess(authenticateInfoEntity);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onAuthFailed(String error) {
        // Code 2 is also what goBind reports when the bind request errors, so the view gets the
        // same code for failure, cancel and bind error.
        infoView.sinaOauthResult(2);
    }

    @Override
    public void onAuthCancel() {
        infoView.sinaOauthResult(2);
    }

    @Override
    public void onAuthSuccess(AuthEntity mAuthEntity) {
        // verified is compared as a string: "false" reports code 1 without binding, "true" goes on
        // to bind, and any other value produces no view callback.
        if (mAuthEntity.verified.equals("false")) {
            infoView.sinaOauthResult(1);
        } else if (mAuthEntity.verified.equals("true")) {
            goBind(mAuthEntity);
        }
    }

    /**
     * Posts the Weibo account with type and clientType both fixed at "3", and sends uid twice, as
     * account and as uid. A successful response reports code 0 to the view; any error reports code
     * 2.
     */
    public void goBind(final AuthEntity mAuthEntity) {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("account", mAuthEntity.uid);
        param.put("type", "3");
        param.put("clientType", "3");
        param.put("photo", mAuthEntity.photo);
        param.put("nickNameWeibo", mAuthEntity.nickName);
        param.put("sex", mAuthEntity.gender);
        param.put("accessToken", mAuthEntity.accessToken);
        param.put("uid", mAuthEntity.uid);
        ApiClient.postBindSina(Appli.getContext(), param, NetConfig.BindSina.URL_BIND_SINA)
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        infoView.sinaOauthResult(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        infoView.sinaOauthResult(2);
                    }
                });
    }

}
