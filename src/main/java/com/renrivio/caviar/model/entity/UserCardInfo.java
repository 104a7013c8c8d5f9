/*
 * Collects what a user card shows: the viewing user's id, the target's id, nickname, photo URL,
 * follow flag, accreditation, level config, sex, sign, three exponent strings, anchor flag and
 * anchor id, a coinOut string and a list of OauthEntity items from UserInfoPaser. Each field is a
 * private value with a getter and setter and no validation. Until set, references are null and
 * booleans are false.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.model.entity.login.UserInfoPaser;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;

import java.util.List;

public class UserCardInfo {

    /**
     * 自身用户id
     */
    private String selfUserID;

    /**
     * 目标用户ID
     */
    private String targetUserID;

    /**
     * 用户昵称
     */
    private String userNickName;

    /**
     * 用户头像路径
     */
    private String userPhotoUrl;

    /**
     * 是否为关注用户
     */
    private boolean isfocus;

    /**
     * 官方认证
     */
    private String caviarAccreditation;

    /**
     * 等级配置
     */
    private UserLevelConfigEntity.LevelConfig userLevelConfigEntity;
    /**
     * Sex, sign and the three exponent values are Strings, so any numeric meaning is left to
     * whoever reads them.
     */
    private String sex;
    private String sign;
    private String startExponent;//明星指数
    private String focusExponent;//关注指数
    private String fansExponent;//粉丝指数
    private String anchorId;
    /**
     * The isAnchor field backs the isAnchor()/setAnchor pair, which follows the JavaBean rule of
     * dropping "is" for boolean properties.
     */
    private boolean isAnchor; //是否是主播
    private String coinOut;

    /**
     * This returns a nested LevelConfig from UserLevelConfigEntity, not a whole
     * UserLevelConfigEntity, whatever the accessor name suggests.
     */
    public UserLevelConfigEntity.LevelConfig getUserLevelConfigEntity() {
        return userLevelConfigEntity;
    }

    public void setUserLevelConfigEntity(UserLevelConfigEntity.LevelConfig userLevelConfigEntity) {
        this.userLevelConfigEntity = userLevelConfigEntity;
    }

    public String getCoinOut() {
        return coinOut;
    }

    public void setCoinOut(String coinOut) {
        this.coinOut = coinOut;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public String getAnchorId() {
        return anchorId;
    }

    /**
     * mAuthInfo is an instance field even though it is declared among the methods, and it stays
     * null until setmAuthInfo is called.
     */
    private List<UserInfoPaser.MsgEntity.OauthEntity> mAuthInfo;

    /**
     * This stores the caller's list reference itself, so later changes to that list show through
     * getmAuthInfo.
     */
    public void setmAuthInfo(List<UserInfoPaser.MsgEntity.OauthEntity> mAuthInfo) {
        this.mAuthInfo = mAuthInfo;
    }

    public List<UserInfoPaser.MsgEntity.OauthEntity> getmAuthInfo() {
        return mAuthInfo;
    }

    public String getSelfUserID() {
        return selfUserID;
    }

    public void setSelfUserID(String selfUserID) {
        this.selfUserID = selfUserID;
    }

    public String getTargetUserID() {
        return targetUserID;
    }

    public void setTargetUserID(String targetUserID) {
        this.targetUserID = targetUserID;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * The field starts at Java's default, so this returns false until setIsfocus(true) is called.
     */
    public boolean isfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }


    public String getCaviarAccreditation() {
        return caviarAccreditation;
    }

    public void setCaviarAccreditation(String caviarAccreditation) {
        this.caviarAccreditation = caviarAccreditation;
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

    public String getStartExponent() {
        return startExponent;
    }

    /**
     * The value is stored as given, with no parsing, so a non-numeric string is kept as is.
     */
    public void setStartExponent(String startExponent) {
        this.startExponent = startExponent;
    }

    public String getFocusExponent() {
        return focusExponent;
    }

    public void setFocusExponent(String focusExponent) {
        this.focusExponent = focusExponent;
    }

    public String getFansExponent() {
        return fansExponent;
    }

    public void setFansExponent(String fansExponent) {
        this.fansExponent = fansExponent;
    }

}
