/*
 * Reply to an SMS code request; ret is a string.
 */
package com.renrivio.caviar.bean;

/**
 * 获取短信验证码：ret 为 "0" 发送成功
 */
public class GetSmsNum {
    private String ret;
    private String info;

    public String getRet() {
        return ret;
    }
}
