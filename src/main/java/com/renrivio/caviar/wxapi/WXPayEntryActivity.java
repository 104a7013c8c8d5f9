package com.renrivio.caviar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.ThirdPartyApi;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调: WeChat hands the payment result here. PayUtils.gotoAly also starts it with a Ping++
 * charge and reads the outcome from "pay_result" (success / fail / cancel) in onActivityResult.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Anything that is not WeChat's callback is a charge to pay; without the WeChat app it stays
     * unpaid.
     */
    private void handleIntent(Intent intent) {
        if (!ThirdPartyApi.getThirdPartyApi().getIWXAPI().handleIntent(intent, this)) {
            ShowUtils.showToast(R.string.wx_no_install_error);
            finishWithResult("fail", "wx_app_not_installed");
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                finishWithResult("success", "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finishWithResult("cancel", "user_cancelled");
                break;
            default:
                finishWithResult("fail", String.valueOf(resp.errCode));
                break;
        }
    }

    private void finishWithResult(String payResult, String errorMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
