/*
 * Groups three login view and presenter pairs: third-party login, mobile number with verification
 * code, and an info-editing step. Each view is bound to its presenter type through BaseView.
 */
package com.renrivio.caviar.contract;

import android.content.Intent;

import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public class LoginContract {

    public interface View extends BaseView<Presenter> {

    }

    public interface Presenter extends BasePresenter {
        void initData();

        void loginQQ();

        void loginWechat();

        void loginSina();

        /**
         * Same parameters as Activity.onActivityResult, so the hosting activity can pass its own
         * arguments straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestory();

    }
    /**
     * The countdown is given as a long count of milliseconds, the type that CountDownTimer.onTick
     * supplies.
     */
    public interface MobileView extends BaseView<MobilePresenter> {
        /**
         * 设置验证码UI状态
         */
        void setBtnVerifyStatus(boolean enabled);
        /**
         * 设置验证码倒计时
         */
        void setBtnVerifyTime(long  millisUntilFinished);
    }

    public interface MobilePresenter extends BasePresenter {

        void skipLogin();

        void getVerifyCode(String mobile,String type);

        void login(String mobile,String verifyCode);

        void initData(boolean isThirdPartyLogin , boolean isBindPhone , AuthEntity authEntity);
    }

    public interface EditInfoView extends BaseView<EditInfoPresenter> {

    }

    public interface EditInfoPresenter extends BasePresenter {

        void login(int type, String accessToken, String openId, String unionId, String nickName, String avatarUrl);
    }

}
