/*
 * Wraps a ContiEntity in msg that holds curYuzi and liveUserId, all read-only here. ContiEntity is
 * a non-static inner class, so creating one needs an outer instance.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSContiChanngeEntity {
    private ContiEntity msg;

    public ContiEntity getMsg() {
        return msg;
    }

    public class ContiEntity {
        private int curYuzi;
        private int liveUserId;

        public int getLiveUserId() {
            return liveUserId;
        }

        public int getCurYuzi() {
            return curYuzi;
        }
    }
}
