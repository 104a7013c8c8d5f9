/*
 * One user in a live room, read-only; disableSendMsg is an int flag rather than a boolean, so
 * muting is tested by comparing it with 1.
 */
package com.renrivio.caviar.bean;

/**
 * 直播间里的一个用户
 */
public class UserHeads {
    private int userId;
    private String nickName;
    private String photo;
    private int level;
    private int disableSendMsg;    // 1 为已禁言

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getLevel() {
        return level;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }
}
