/*
 * One ranked user: nickname, photo, challenge count held as a string, and a boolean state, all
 * read-only.
 */
package com.renrivio.caviar.bean;

/**
 * 挑战排行中的一个用户
 */
public class UserChallengeDetails {
    private String nickName;
    private String photo;
    private String challengeCount;
    private boolean state;

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getChallengeCount() {
        return challengeCount;
    }

    public boolean isState() {
        return state;
    }
}
