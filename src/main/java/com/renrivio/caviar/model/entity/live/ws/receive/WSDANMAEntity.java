/*
 * Wraps one DanmaRoom message in msg. It carries level, userId, name, img, vip, qLevel, the text
 * in txt, and a color flag. There are only getters, and nothing in the class assigns the fields,
 * so they keep their defaults unless filled reflectively.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 弹幕携带数据
public class WSDANMAEntity {
    private int type;
    private DanmaRoom msg;

    public DanmaRoom getMsg() {
        return msg;
    }

    /**
     * DanmaRoom is a non-static inner class, so it can only be built with an enclosing
     * WSDANMAEntity instance.
     */
    public class DanmaRoom {
        private int level;
        private int userId;
        private String name;
        private String img;
        private String txt;
        private boolean color;
        private int vip;
        private int qLevel;

        public int getqLevel() {
            return qLevel;
        }

        public boolean isColor() {
            return color;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTxt() {
            return txt;
        }

        public int getLevel() {
            return level;
        }

        public int getVip() {
            return vip;
        }
    }
}
