// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the sign-in request and its answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }

    public static class Resp extends BaseResp {
        public String code;

        /**
         * Reads only errCode and code, unlike the WeChat SDK, which also reads state, errStr and
         * transaction.
         */
        public Resp(Bundle bundle) {
            errCode = bundle.getInt("_wxapi_baseresp_errcode");
            code = bundle.getString("_wxapi_sendauth_resp_token");
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxapi_sendauth_resp_token", code);
        }
    }
}
