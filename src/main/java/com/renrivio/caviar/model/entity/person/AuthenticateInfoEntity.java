/*
 * Response carrying the current user's authentication state under msg. All fields are Strings with
 * getters only. status and isClick hold numeric codes as text, so callers compare them as strings.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 认证信息
public class AuthenticateInfoEntity extends BaseEntity implements Serializable {
    private AuthenticateInfo msg;

    public AuthenticateInfo getMsg() {
        return msg;
    }

    public static class AuthenticateInfo implements Serializable {
        private String type;// 认证类型
        private String desc;// 认证说明
        /**
         * An unlisted value, or null when absent, matches neither "0" nor "1".
         */
        private String status;// 审核状态 0:审核中 1:已通过
        private String isClick;// 0:不可再申请
        /**
         * The reason is held as text beside isClick.
         */
        private String reason;// 不可申请的原因
        /**
         * actorsUrl and groupsUrl are page addresses for the two authentication kinds.
         */
        private String actorsUrl;// 个人认证 h5
        private String groupsUrl;// 机构认证 h5

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }

        public String getIsClick() {
            return isClick;
        }

        public String getReason() {
            return reason;
        }

        public String getActorsUrl() {
            return actorsUrl;
        }

        public String getGroupsUrl() {
            return groupsUrl;
        }
    }
}
