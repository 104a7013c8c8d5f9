/*
 * Contribution-ranking response: msg holds a total and a list of Devote rows. Every value is
 * read-only except isFollow, whose setter lets one row's follow state change in place after a
 * follow or unfollow without rebuilding the list.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 贡献榜
public class DevoteEntity extends BaseEntity implements Serializable {
    private DevoteMsg msg;

    public DevoteMsg getMsg() {
        return msg;
    }

    public static class DevoteMsg implements Serializable {
        private String total;// 总贡献
        /**
         * May be null when the response has no costs, so callers check it before iterating.
         */
        private ArrayList<Devote> costs;// 贡献者

        public String getTotal() {
            return total;
        }

        public ArrayList<Devote> getCosts() {
            return costs;
        }
    }

    public static class Devote implements Serializable {
        private String userId;
        private String nickName;
        private String photo;
        private String sex;// 1:女 2:男
        /**
         * The amount is text and is not parsed here.
         */
        private String yuzi;// 贡献的鱼子
        private String isFollow;// 0:未关注 1:已关注

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getYuzi() {
            return yuzi;
        }

        public String getIsFollow() {
            return isFollow;
        }

        /**
         * The only setter in the file, holding "0" or "1" per the field comment.
         */
        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }
    }
}
