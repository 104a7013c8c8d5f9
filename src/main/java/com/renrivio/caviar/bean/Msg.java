/*
 * One system message: sender nickname, sender photo and text, read-only, with no setters.
 */
package com.renrivio.caviar.bean;

/**
 * 一条系统消息
 */
public class Msg {
    private String nickName;
    private String photo;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }
}
