/*
 * Robot chat user; a null username fails at toLowerCase before EaseUser runs.
 */
package com.renrivio.caviar.model.entity.imchat;

/**
 * 机器人聊天用户，用户名统一转为小写
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
