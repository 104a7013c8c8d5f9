/*
 * Wraps a WeChat authorization result whose msg holds the access token and open id. The nested
 * WxAuth is Serializable too, which Java serialization of the outer object needs while msg is
 * non-null.
 */
package com.renrivio.caviar.model.entity.auth;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 微信授权 access_token
public class WxAuthEntity extends BaseEntity implements Serializable {
    private WxAuth msg;

    public WxAuth getMsg() {
        return msg;
    }

    public static class WxAuth implements Serializable {
        private String accessToken;
        private String openId;

        public String getAccessToken() {
            return accessToken;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
