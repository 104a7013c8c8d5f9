/*
 * Wraps one SDK BaseResp response, set in the constructor and read through getmResp.
 */
package com.renrivio.caviar.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXPayEventBus {
    BaseResp mResp ;

    public BaseResp getmResp() {
        return mResp;
    }

    public WXPayEventBus(BaseResp resp){
        mResp = resp;
    }
}
