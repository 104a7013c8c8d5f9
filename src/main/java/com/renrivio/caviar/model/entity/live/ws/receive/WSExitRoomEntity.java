/*
 * Wraps an ExitRoom in msg that holds userId and name; both are read-only, and nothing in the
 * class sets them.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 离开房间数据
public class WSExitRoomEntity {
    private int type;
    private ExitRoom msg;

    public ExitRoom getMsg() {
        return msg;
    }

    public class ExitRoom {
        private int userId;
        private String name;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
