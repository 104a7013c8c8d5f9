/*
 * Hot-list reply; ret is compared as a string, msg maps keys to lists of LiveDetails, and info has
 * no getter.
 */
package com.renrivio.caviar.bean;

import java.util.List;
import java.util.Map;

/**
 * 热门直播列表：ret 为 "0" 时 msg 的 lives 为列表（可为空）
 */
public class LiveBean {
    private String ret;
    private String info;
    private Map<String, List<LiveDetails>> msg;

    public String getRet() {
        return ret;
    }

    public Map<String, List<LiveDetails>> getMsg() {
        return msg;
    }
}
