/*
 * Plain holder for one user's profile, wallet and social counts, with every value except oauth
 * kept as a String. The fields are public, so any code can read or write them directly. The
 * getters and setters add nothing beyond that, except for oauth, which is private and reachable
 * only through its accessors. Setters exist only for nickName, photo, sex, sign, coin and oauth,
 * the values this type offers to change through methods.
 */
package com.renrivio.caviar.model.entity.login;

import java.io.Serializable;

// 用户资料, 本地缓存在 UserPreferences 中
public class UserInfoEntity implements Serializable {
    public String id;// 用户id
    public String userNo;// 靓号/ID
    public String nickName;
    public String photo;// 头像
    /**
     * auditPhoto, audit and starGrowth have no getters, so they are reached only through the
     * public fields.
     */
    public String auditPhoto;// 审核中的头像
    public String audit;// 头像审核状态
    /**
     * Stored as the text "1" or "2", not a number, so callers compare strings.
     */
    public String sex;// 1:女 2:男
    public String sign;// 签名
    public String authPhone;// 绑定的手机
    public String starGrowth;
    public String lives;// 直播数
    public String attns;// 关注数
    public String fans;// 粉丝数
    public String conLevel;// 消费等级
    public String cover;// 直播封面
    /**
     * coin has a setter, but coinOut does not, so only the balance can be changed through a
     * method.
     */
    public String coin;// 钻石
    public String coinOut;// 消费钻石
    public String isFollow;// 0:未关注 1:已关注
    /**
     * The one private field and the one int, so it defaults to 0 when never set.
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

    public String getAuthPhone() {
        return authPhone;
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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoinOut() {
        return coinOut;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public int getOauth() {
        return oauth;
    }

    public void setOauth(int oauth) {
        this.oauth = oauth;
    }
}
