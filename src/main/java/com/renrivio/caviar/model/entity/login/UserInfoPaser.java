/*
 * Wraps the get-profile response, with the profile itself nested under msg. MsgEntity carries the
 * same profile fields as UserInfoEntity, but not coin, coinOut or isFollow. Every member of both
 * levels has only a getter, so the parsed values cannot be changed through this type. Callers
 * reach the profile as getMsg() followed by a getter, and getMsg() returns null when msg was never
 * filled.
 */
package com.renrivio.caviar.model.entity.login;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 获取用户资料返回数据
public class UserInfoPaser extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    /**
     * Unlike UserInfoEntity, it exposes getters for auditPhoto, audit and starGrowth, so these
     * values are read here.
     */
    public static class MsgEntity implements Serializable {
        private String id;
        private String userNo;
        private String nickName;
        private String photo;
        private String auditPhoto;// 审核中的头像
        private String audit;// 头像审核状态
        private String sex;
        private String sign;
        private String authPhone;// 绑定的手机
        private String starGrowth;
        private String lives;
        private String attns;
        private String fans;
        private String conLevel;// 消费等级
        private String cover;// 直播封面
        /**
         * An int, unlike its String siblings, so an absent value reads as 0.
         */
        private int oauth;// 认证类型

        public String getId() {
            return id;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getAuditPhoto() {
            return auditPhoto;
        }

        public String getAudit() {
            return audit;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public String getAuthPhone() {
            return authPhone;
        }

        public String getStarGrowth() {
            return starGrowth;
        }

        public String getLives() {
            return lives;
        }

        public String getAttns() {
            return attns;
        }

        public String getFans() {
            return fans;
        }

        public String getConLevel() {
            return conLevel;
        }

        public String getCover() {
            return cover;
        }

        public int getOauth() {
            return oauth;
        }

        /**
         * Declares no fields or methods.
         */
        public static class OauthEntity implements Serializable {
        }
    }
}
