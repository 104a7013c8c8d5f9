/*
 * Holds liveId and msg behind getters only. Nothing here assigns them, so they stay 0 and null
 * unless written reflectively.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class OtherWarmUserEntity {
    private int liveId;
    private String msg;

    public int getLiveId() {
        return liveId;
    }

    public String getMsg() {
        return msg;
    }
}
