/*
 * Wraps a TakkRoom in msg with userId, name, txt, qLevel and a color flag, all read through
 * getters only.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 谈话房间数据
public class WSTalkRoomEntity {
    private int type;
    private TakkRoom msg;

    public TakkRoom getMsg() {
        return msg;
    }

    public class TakkRoom {
        private int userId;
        private String name;
        private String txt;
        /**
         * qLevel is an int here but a String in GObject and GiftData, so moving it between them
         * needs a conversion.
         */
        private int qLevel;
        private boolean color;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getTxt() {
            return txt;
        }

        public int getqLevel() {
            return qLevel;
        }

        public boolean isColor() {
            return color;
        }
    }
}
