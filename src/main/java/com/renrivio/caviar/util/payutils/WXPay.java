/*
 * Starts a WeChat payment: it checks the WeChat app through the shared ThirdPartyApi, copies the
 * server-issued prepay fields from the entity's message into a PayReq and sends it through the
 * IWXAPI, or else shows a toast saying why payment cannot start.
 */
package com.renrivio.caviar.util.payutils;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.WXPrepayEntity;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付
 */
public class WXPay {

    /**
     * 调起微信支付
     *
     * @param wxPrepayEntity 微信支付后台返回的数据
     */
    public void doWXPay(WXPrepayEntity wxPrepayEntity) {
        ThirdPartyApi mThirdPartyApi = ThirdPartyApi.getThirdPartyApi();
        // Installation is checked before API support, so a missing app and an unsupported version
        // each get their own toast.
        if (mThirdPartyApi.isWXAppInstalled()) {
            if (mThirdPartyApi.isWXAppSupportAPI()) {
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                req.partnerId = wxPrepayEntity.getMsg().getPartnerid();
                req.prepayId = wxPrepayEntity.getMsg().getPrepayid();
                req.nonceStr = wxPrepayEntity.getMsg().getNoncestr();
                req.timeStamp = wxPrepayEntity.getMsg().getTimestamp();
                req.packageValue = ((char) 0x53) + "ign=WXPay";
                // The signature is copied as received, not computed here.
                req.sign = wxPrepayEntity.getMsg().getSign();
                ThirdPartyApi.getThirdPartyApi().getIWXAPI().sendReq(req);
            } else {
                ShowUtils.showToast(R.string.wx_un_available);
            }
        } else {
            ShowUtils.showToast(R.string.wx_no_install_error);
        }
    }
}
