/*
 * Wraps one ReciveGift in msg with totalCount, userId, name, img, level, vip, giftId, taskId and
 * giftPre. Only giftPre has a setter; the other fields are never assigned in the class and keep
 * their defaults unless filled from outside.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

/*
 * 礼物
 */
public class WSReceiveGiftEntity {
    private int type;
    private ReciveGift msg;

    public ReciveGift getMsg() {
        return msg;
    }

    public class ReciveGift {
        private int totalCount;
        private int userId;
        private String name;
        private String img;
        private int giftId;
        /**
         * taskId is a String like nTaskId in GObject and GiftData, so it copies across directly,
         * while giftId is an int in all three.
         */
        private String taskId;
        private int level;
        private int vip;
        private String giftPre;

        public String getGiftPre() {
            return giftPre;
        }

        public void setGiftPre(String giftPre) {
            this.giftPre = giftPre;
        }

        public int getTotalCount() {
            return totalCount;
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

        public int getGiftId() {
            return giftId;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getLevel() {
            return level;
        }

        public int getVip() {
            return vip;
        }
    }
}
