package com.renrivio.caviar.bean;

import java.util.Map;

/**
 * 绑定手机号 / 是否需要手机号：ret 为 0 成功，其它值时 info 为提示；msg 的 isPhoneNeed 为 0 时不需要手机号
 */
public class BindNumber {
    private int ret;
    private String info;
    private Map<String, Integer> msg;

    public int getRet() {
        return ret;
    }

    public String getInfo() {
        return info;
    }

    public Map<String, Integer> getMsg() {
        return msg;
    }
}
