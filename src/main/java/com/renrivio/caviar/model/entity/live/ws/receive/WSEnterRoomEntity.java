/*
 * Socket notice that someone entered the room, carrying their id, name, avatar, level, sex and vip
 * as read-only fields.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 进入房间数据
public class WSEnterRoomEntity {
    private int type;
    private EnterRoom msg;

    public EnterRoom getMsg() {
        return msg;
    }

    /**
     * Numeric fields are primitive ints, so a missing value reads as 0 and cannot be told apart
     * from a real 0.
     */
    public static class EnterRoom {
        private int userId;
        private String name;
        private String img;// 头像
        private int level;
        private int sex;
        private int vip;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }

        public int getVip() {
            return vip;
        }
    }
}
