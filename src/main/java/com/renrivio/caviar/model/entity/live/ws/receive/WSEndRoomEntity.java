/*
 * Wraps an EndRoom in msg with time, viewers and yuziCount as ints. EndRoom's fields are public,
 * so any holder of it can overwrite them even though only getters are shown.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSEndRoomEntity {
    private int type;
    private EndRoom msg;

    public EndRoom getMsg() {
        return msg;
    }

    public class EndRoom {
        public int time;
        public int viewers;
        public int yuziCount;

        public int getYuziCount() {
            return yuziCount;
        }

        public int getTime() {
            return time;
        }

        public int getViewers() {
            return viewers;
        }
    }
}
