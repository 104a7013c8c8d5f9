/*
 * Contribution ranking reply: conList wraps both the ranked entries and an overall total, so
 * callers reach the entries through getConList().list; each entry carries the contributor's id,
 * name, photo, sex, level and amount.
 */
package com.renrivio.caviar.bean;

import java.util.List;

/**
 * 贡献榜
 */
public class Contributions extends baseBean {
    private Contri conList;

    public Contri getConList() {
        return conList;
    }

    /**
     * Contri exposes public fields without getters, and its total is a String while each entry's
     * total is an int, so adding them up needs parsing first.
     */
    public static class Contri {
        public List<ContributionDetails> list;
        public String total;       // 收到的鱼子总数
    }

    public static class ContributionDetails {
        private String userId;
        private String fromUserId; // 贡献者 id
        private String userName;
        private String userPic;
        private String userSex;    // "1" 男，"2" 女
        private String userLevel;
        private int total;         // 贡献的鱼子

        public String getUserId() {
            return userId;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public int getTotal() {
            return total;
        }
    }
}
