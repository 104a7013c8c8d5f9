/*
 * Carries one login's data as public fields: the phone account, a third-party token and profile
 * values such as photo, nickname, gender and uid, with int codes for the auth provider and string
 * codes for gender and account kind.
 */
package com.renrivio.caviar.model.entity.auth;

import java.io.Serializable;

public class AuthEntity implements Serializable {
    //设置,TYPE_AUTH
    public static final int TYPE_AUTH_WECHAT = 2;
    public static final int TYPE_AUTH_SINA = 3;
    public static final int TYPE_AUTH_QQ = 4;
    //设置性别
    public static final String TYPE_GENDER_GIRL = "1";
    public static final String TYPE_GENDER_BOY = "2";
    public static final String TYPE_GENDER_UNKNOWN = "3";
    //账号种类
    public static final String TYPE_LOGIN_PHONE = "1";

    /**
     * Meant to hold one of the TYPE_AUTH_* codes; if left unset it stays 0, which matches none of
     * them.
     */
    public int authType;//授权方
    public String account = ""; //手机号
    public String accessToken = ""; //微信、微博、QQ token
    public String photo = "";//头像
    public String nickName = "";//昵称
    public String gender = "";//性别
    public String uid = "";//统一id
    public String verified = "";
    public String verified_reason = "";
    public String sign = "";
}
