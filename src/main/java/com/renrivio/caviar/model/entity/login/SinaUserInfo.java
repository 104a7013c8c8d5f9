/*
 * Read-only holder for a Weibo user's profile: six private string fields with getters and no
 * setters, so nothing in this class changes a value once it is set.
 */
package com.renrivio.caviar.model.entity.login;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 微博用户信息
public class SinaUserInfo extends BaseEntity implements Serializable {
    private String screen_name;// 昵称
    private String avatar_large;// 头像
    private String gender;// 性别
    private String description;// 简介
    /**
     * Kept as a String rather than a boolean, so the verified flag comes back exactly as stored.
     */
    private String verified;// 是否认证
    private String verified_reason;// 认证原因

    public String getScreen_name() {
        return screen_name;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getGender() {
        return gender;
    }

    public String getDescription() {
        return description;
    }

    public String getVerified() {
        return verified;
    }

    public String getVerified_reason() {
        return verified_reason;
    }
}
