/*
 * Receives callbacks from the WeChat SDK and turns them into app actions. onCreate and onNewIntent
 * pass the launching intent to the SDK's handleIntent, which calls onResp. onResp routes by
 * response type to share, pay or login handling. Share results post a shareStatus on RxBus and
 * finish, and pay results show a toast and finish. A login success chains two network calls, first
 * trading the auth code for a token and openid, then fetching the user profile, and posts an
 * AuthEntity on RxBus before finishing.
 */
package com.renrivio.caviar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.auth.WxAuthEntity;
import com.renrivio.caviar.model.entity.auth.WxUserInfoEntity;
import com.renrivio.caviar.model.entity.live.status.shareStatus;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 把微信回调的 Intent 交给 SDK 处理
        ThirdPartyApi.getThirdPartyApi().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 微信发送请求到第三方应用时，会回调到该方法
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response is copied through a Bundle so a SendAuth.Resp can be built for every type,
        // but only the login branch reads it.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        SendAuth.Resp sp = new SendAuth.Resp(bundle);
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                loginRspProcess(resp, sp);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                payRspProcess(resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                shareRspProcess(resp);
                break;
            // Any other response type is ignored here.
            default:
                break;
        }
    }

    /**
     * Each handled result code shows a toast, posts a shareStatus with pid 2 on the
     * live_room_status_change topic and finishes. Status is 1 only for ERR_OK, and 0 for cancel,
     * denial, send failure or unsupported. ERR_OK also records share status "3" through
     * UserPreferences before posting.
     */
    private void shareRspProcess(BaseResp resp) {
        shareStatus mShareStatus = new shareStatus();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShowUtils.showToast("分享成功");
                UserPreferences.uploadShareStatus("3");
                mShareStatus.setPid(2);
                mShareStatus.setStatus(1);
                RxBus.get().post("live_room_status_change", mShareStatus);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShowUtils.showToast(getString(R.string.share_cancel));
                Log.d("wxdebug", "wx  分享取消");
                mShareStatus.setPid(2);
                mShareStatus.setStatus(0);
                RxBus.get().post("live_room_status_change", mShareStatus);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ShowUtils.showToast(getString(R.string.share_failed));
                mShareStatus.setPid(2);
                mShareStatus.setStatus(0);
                RxBus.get().post("live_room_status_change", mShareStatus);
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ShowUtils.showToast(getString(R.string.share_failed));
                mShareStatus.setPid(2);
                mShareStatus.setStatus(0);
                RxBus.get().post("live_room_status_change", mShareStatus);
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ShowUtils.showToast(getString(R.string.share_failed));
                mShareStatus.setPid(2);
                mShareStatus.setStatus(0);
                RxBus.get().post("live_room_status_change", mShareStatus);
                finish();
                break;
        }
    }

    /**
     * Success needs errCode 0 and the pay type. Every other code, failures included, shows the
     * cancel text with the numeric code appended, and the activity finishes either way.
     */
    private void payRspProcess(BaseResp resp) {
        // resp.errCode == 0 表示成功
        if (resp.errCode == 0 && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Utils.showToast(this, " 成功=WXPay=" + String.valueOf(resp.errCode));
            finish();
        } else {
            Utils.showToast(this, "取消支付" + String.valueOf(resp.errCode));
            finish();
        }
    }

    /**
     * Only ERR_OK with a non-null code goes on to the network, leaving the progress dialog up and
     * the activity open until the requests finish. Every other handled code dismisses the dialog,
     * shows a toast and finishes.
     */
    private void loginRspProcess(BaseResp resp, SendAuth.Resp sp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A success response can still carry no code, and that case closes without any
                // toast.
                if (sp.code != null) {
                    getWechatAccessToken(sp.code);
                } else {
                    ShowUtils.dimissProgressDialog();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShowUtils.dimissProgressDialog();
                ShowUtils.showToast(getString(R.string.auth_cancel));
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ShowUtils.dimissProgressDialog();
                ShowUtils.showToast(getString(R.string.auth_failed));
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ShowUtils.dimissProgressDialog();
                ShowUtils.showToast(getString(R.string.auth_failed));
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ShowUtils.dimissProgressDialog();
                ShowUtils.showToast(getString(R.string.auth_failed));
                finish();
                break;
        }
    }

    /**
     * This is the first network step. It sends the auth code, with type "1" and the value from
     * SystemUtils.getIMEI as unique, to NetConfig.WxAuth.URL_WECHAT_ACCESSTOKEN. The reply carries
     * an access token and openid inside msg.
     */
    private void getWechatAccessToken(String code) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("code", code);
        paramsMap.put("unique", SystemUtils.getIMEI());
        ApiClient.getServerWxAccessToken(this, paramsMap, NetConfig.WxAuth.URL_WECHAT_ACCESSTOKEN)
                .subscribe(
                        (WxAuthEntity wxAuthEntity) -> {
                            // A null entity and a request error both end in the same auth-failed
                            // toast and finish. On success the token and openid feed
                            // getWechatInfo.
                            if (wxAuthEntity != null) {
                                getWechatInfo(wxAuthEntity.getMsg().getAccessToken(), wxAuthEntity.getMsg().getOpenId());
                            } else {
                                ShowUtils.dimissProgressDialog();
                                ShowUtils.showToast(getString(R.string.auth_failed));
                                finish();
                            }
                        },
                        throwable -> {
                            ShowUtils.dimissProgressDialog();
                            ShowUtils.showToast(getString(R.string.auth_failed));
                            finish();
                        }
                );
    }

    /**
     * This is the second step. It queries the user-info endpoint with the token, the openid and
     * lang zh-CN, then copies unionid, nickname, avatar URL and gender into an AuthEntity with
     * authType 2.
     */
    private void getWechatInfo(String account_token, String openid) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", account_token);
        paramsMap.put("openid", openid);
        paramsMap.put("lang", "zh-CN");
        ApiClient.getWxUserInfo(this, paramsMap, "https://api.weixin.qq.com/sns/userinfo")
                .subscribe(
                        (WxUserInfoEntity wxUserInfoEntity) -> {
                            AuthEntity mAuthEntity = new AuthEntity();
                            mAuthEntity.authType = 2;
                            mAuthEntity.account = wxUserInfoEntity.getUnionid();
                            mAuthEntity.nickName = wxUserInfoEntity.getNickname();
                            mAuthEntity.photo = wxUserInfoEntity.getHeadimgurl();
                            mAuthEntity.gender = wxUserInfoEntity.getGender();
                            // The access token passed in is stored on the entity alongside the
                            // profile fields.
                            mAuthEntity.accessToken = account_token;
                            // Subscribers must use this exact topic string to receive the login
                            // result.
                            RxBus.get().post("wehcat_auth_success", mAuthEntity);
                            finish();
                        },
                        throwable -> {
                            ShowUtils.dimissProgressDialog();
                            ShowUtils.showToast(getString(R.string.auth_failed));
                            finish();
                        }
                );
    }

    /**
     * Handles a result delivered to an already running instance, so onResp still runs when the
     * activity is reused instead of recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdPartyApi.getThirdPartyApi().getIWXAPI().handleIntent(intent, this);
    }
}
