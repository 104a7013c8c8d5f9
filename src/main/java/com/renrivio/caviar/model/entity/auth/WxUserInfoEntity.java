/*
 * Read-only view of a WeChat user's profile: union id, nickname, avatar address and gender. All
 * four are strings with getters only, so gender arrives as text rather than as a number.
 */
package com.renrivio.caviar.model.entity.auth;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 微信用户信息
public class WxUserInfoEntity extends BaseEntity implements Serializable {
    private String unionid;// 统一id
    private String nickname;// 昵称
    private String headimgurl;// 头像
    private String gender;// 性别

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getGender() {
        return gender;
    }
}
