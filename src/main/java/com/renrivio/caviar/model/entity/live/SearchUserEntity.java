/*
 * User search result: a total count plus the list of matched users, each with id, nickname, photo,
 * sex and follow state.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 搜索用户结果
public class SearchUserEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        /**
         * A separate field from users; nothing here ties it to users.size().
         */
        private int total;
        private ArrayList<UserEntity> users;

        public int getTotal() {
            return total;
        }

        public ArrayList<UserEntity> getUsers() {
            return users;
        }
    }

    /**
     * userId is an int here, while most other entities keep user ids as strings, so comparisons
     * across them need conversion.
     */
    public static class UserEntity implements Serializable {
        private int userId;
        private String nickName;
        private String photo;
        private int sex;// 1:女
        private int isFollow;// 0:未关注

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSex() {
            return sex;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
