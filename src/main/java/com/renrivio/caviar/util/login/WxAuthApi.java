/*
 * Starts WeChat authorization through the shared ThirdPartyApi. When WeChat is missing or does not
 * support the API, it shows the matching toast instead; the result is not delivered through this
 * class.
 */
package com.renrivio.caviar.util.login;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 微信授权登录
 */
public class WxAuthApi {
    public void loginWechat() {
        ThirdPartyApi mThirdPartyApi = ThirdPartyApi.getThirdPartyApi();
        if (mThirdPartyApi.isWXAppInstalled()) {
            if (mThirdPartyApi.isWXAppSupportAPI()) {
                SendAuth.Req req = new SendAuth.Req();
                // Requests the user-info scope and sends a fixed state value of "caviar".
                req.scope = "snsapi_userinfo";
                req.state = "caviar";
                ThirdPartyApi.getThirdPartyApi().getIWXAPI().sendReq(req);
            } else {
                ShowUtils.showToast(R.string.wx_un_available);
            }
        } else {
            ShowUtils.showToast(R.string.wx_no_install_error);
        }
    }
}
