/*
 * One line of the live-room comment feed, pairing the sender's AudienceEntity with the text,
 * names, a type code, a level and an optional gift name, target name and colour flag. Three
 * constructors cover plain, targeted and coloured comments. In each of them sex is taken from the
 * user's getS() rather than passed in. Public fields and setters let callers change any value
 * afterwards.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.util.tools.CheckUtil;

import java.io.Serializable;

/**
 * @Description 评论列表
 */
public class CommentEntity implements Serializable {
    /**
     * Defaults to false; only the constructor with the isColor parameter or setColor turns it on.
     */
    public boolean isColor;

    public AudienceEntity user;
    public String commentContent;
    public String userName;
    public int type;
    /**
     * Not a constructor argument; it is filled from user.getS() and can be changed later through
     * setSex.
     */
    public int sex;
    public int qLevel;
    public String giftName;
    public String targetName;

    public String getTargetName() {
        return targetName;
    }

    /**
     * Boolean accessor paired with setColor; the public field of the same name can also be read
     * directly.
     */
    public boolean isColor(){return isColor;}

    public int getqLevel() {
        return qLevel;
    }

    public AudienceEntity getUser() {
        return user;
    }


    public String getCommentContent() {
        return commentContent;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public int getSex() {
        return sex;
    }

    public void setUser(AudienceEntity user) {
        this.user = user;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setqLevel(int qLevel) {
        this.qLevel = qLevel;
    }

    public void setColor(boolean color) {
        isColor = color;
    }

    /**
     * sex stays 0 unless CheckUtil.isEmpty reports both user and its getS() value as non-empty;
     * for example, a user built with sex 2 yields sex 2 here.
     */
    public CommentEntity(AudienceEntity user, String commentContent, String userName, int type, int qLevel) {
        this.user = user;
        this.commentContent = commentContent;
        this.userName = userName;
        this.type = type;
        this.qLevel = qLevel;
        if (!CheckUtil.isEmpty(user)) {
            if (!CheckUtil.isEmpty(user.getS())) this.sex = user.getS();
        }
    }

    //带目标名称
    public CommentEntity(AudienceEntity user, String commentContent, String userName, String targetName, int type, int qLevel) {
        // Adds targetName to the plain form; isColor stays false, and sex is copied from
        // user.getS() before the CheckUtil checks run.
        this.user = user;
        this.commentContent = commentContent;
        this.userName = userName;
        this.targetName = targetName;
        this.sex = user.getS();
        this.type = type;
        this.qLevel = qLevel;
        if (!CheckUtil.isEmpty(user)) {
            if (!CheckUtil.isEmpty(user.getS())) this.sex = user.getS();
        }
    }

    //带彩色标记
    public CommentEntity(AudienceEntity user, String commentContent, String userName, int type, int qLevel, boolean isColor) {
        // Adds the colour flag; targetName stays null, and sex is copied from user.getS() as in
        // the targeted form.
        this.user = user;
        this.commentContent = commentContent;
        this.userName = userName;
        this.type = type;
        this.sex = user.getS();
        this.qLevel = qLevel;
        this.isColor = isColor;
        if (!CheckUtil.isEmpty(user)) {
            if (!CheckUtil.isEmpty(user.getS())) this.sex = user.getS();
        }
    }
}
