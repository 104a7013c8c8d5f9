/*
 * Follow and fan list response: msg wraps a PersonEntity, whose list holds one Person per user.
 * Person has a getter and setter for every field, so an adapter can change a row in place after a
 * follow or profile change. All Person values are Strings, including sex, level and isFollow,
 * which carry numeric codes.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 关注/粉丝列表
public class PersonItemEntity extends BaseEntity implements Serializable {
    private PersonEntity msg;

    public PersonEntity getMsg() {
        return msg;
    }

    /**
     * Wrapper whose only content is the list, which is null when the response has none.
     */
    public static class PersonEntity implements Serializable {
        private ArrayList<Person> list;

        public ArrayList<Person> getList() {
            return list;
        }
    }

    /**
     * Shared by both the follow list and the fan list; nothing in the type tells them apart.
     */
    public static class Person implements Serializable {
        private String userId;
        private String nickName;
        private String photo;
        private String sex;// 1:女 2:男
        private String sign;
        /**
         * The level number is kept as text and not parsed here.
         */
        private String level;
        /**
         * Compared as text against "0" and "1".
         */
        private String isFollow;// 0:未关注 1:已关注

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }
    }
}
