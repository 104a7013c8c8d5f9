/*
 * Login response: msg carries the user's id, token, phone, chat password, profile fields, spending
 * level and whether a phone is bound. Every value is read-only here and all but bindPhone are
 * strings.
 */
package com.renrivio.caviar.model.entity.login;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 登录结果
public class LoginEntity extends BaseEntity implements Serializable {
    private LoginMsg msg;

    public LoginMsg getMsg() {
        return msg;
    }

    public static class LoginMsg implements Serializable {
        private String userId;
        private String token;
        private String phone;
        private String impwd;// 环信密码
        private String nickName;
        private String photo;
        /**
         * sex is a string here, unlike the int sex in the socket and search entities.
         */
        private String sex;
        private String conLevel;// 消费等级
        /**
         * Primitive boolean, so a missing value reads as false.
         */
        private boolean bindPhone;// 是否已绑定手机

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getImpwd() {
            return impwd;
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

        public String getConLevel() {
            return conLevel;
        }

        public boolean isBindPhone() {
            return bindPhone;
        }
    }
}
