/*
 * Wraps a SkillSit in msg with userId, name, time, img, level and vip, all read through getters
 * only.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSSkillSitEntity {
    private int type;
    private SkillSit msg;

    public SkillSit getMsg() {
        return msg;
    }

    public class SkillSit {
        /**
         * userId is a String here, while the other message classes use int. Comparing or copying
         * ids therefore needs Integer.parseInt, which throws on null or non-numeric text.
         */
        private String userId;
        private String name;
        private int time;
        private String img;
        private int level;
        private int vip;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public int getLevel() {
            return level;
        }

        public int getVip() {
            return vip;
        }
    }
}
