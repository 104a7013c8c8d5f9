/*
 * Wraps a loginSucc in msg that carries only liveId, an int that stays 0 unless it is filled from
 * outside.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSLoginSuccEntity {
    private int type;
    private loginSucc msg;

    public loginSucc getMsg() {
        return msg;
    }

    public class loginSucc {
        private int liveId;

        public int getLiveId() {
            return liveId;
        }
    }
}
