/*
 * Links a View and a Presenter whose methods all return void, so every result reaches the View
 * through its methods: an AuthenticateInfoEntity on its own, one tagged with an int type, or an
 * int errorCode.
 */
package com.renrivio.caviar.contract.person;

import android.content.Intent;

import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface AuthenticateInfoContract {

    interface View extends BaseView<Presenter> {
        void getAuthenticateInfoSuccess(AuthenticateInfoEntity entity);

        void getAuthenticateInfoFailed();

        void getOauthInfoSuccess(int type,AuthenticateInfoEntity entity);

        void sinaOauthResult(int errorCode);
    }

    interface Presenter extends BasePresenter {
        void getAuthenticateInfo();

        void getOauthInfo(int type);

        void getWeiboOauth();

        /**
         * Uses the same three parameters as Activity.onActivityResult, so an Activity can forward
         * its result unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
