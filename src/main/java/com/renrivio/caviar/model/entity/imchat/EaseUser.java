/*
 * Chat user; its only constructor requires a username, so subclasses must pass one.
 */
package com.renrivio.caviar.model.entity.imchat;

/**
 * 聊天用户
 */
public class EaseUser {
    protected String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
