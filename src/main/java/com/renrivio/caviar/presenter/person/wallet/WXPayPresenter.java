/*
 * Handles payment in two steps. prePay posts the order details to the prepay endpoint and passes
 * the returned WXPrepayEntity, or a failure, to the view. goPay hands such an entity to WXPay to
 * start the payment itself.
 */
package com.renrivio.caviar.presenter.person.wallet;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.WXPayContract;
import com.renrivio.caviar.model.entity.person.WXPrepayEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.payutils.WXPay;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

public class WXPayPresenter implements WXPayContract.Presenter {
    private WXPayContract.View wxView;
    private IWXAPI wxApi;

    public WXPayPresenter(WXPayContract.View wxView) {
        this.wxView = wxView;
    }

    @Override
    public void start() {

    }

    @Override
    public void prePay(String token, String id, String count, String desc) {
        Map<String, String> params = new HashMap<>();
        // userName is sent on every request and read from the stored user info. Each later
        // parameter is added only when its argument is non-null, so a null argument is left out
        // rather than sent.
        params.put("userName",UserPreferences.getUserInfo().getNickName());
        if (token != null)
            params.put("token", token);
        if (id != null)
            params.put("productId", id);
        if (count != null)
            params.put("count", count);
        if (desc != null)
            params.put("desc", desc);
        String url = NetConfig.wxPrePay.URL_WXPAY_PRE;
        ApiClient.postWXPrePay(Appli.getContext(), params, url).subscribe((wxPrepayEntity) -> {
            wxView.prePaySuccess(wxPrepayEntity);
        }, (error) -> {
            wxView.prePayFailed();
        });
    }

    @Override
    public void goPay(WXPrepayEntity entity) {
        // A new WXPay is created on each call; the presenter keeps no payment state between calls.
        new WXPay().doWXPay(entity);
    }
}
