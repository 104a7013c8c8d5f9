/*
 * User level with experience; req is what remains, so reqNow 300 with req 200 puts the next level
 * at 500.
 */
package com.renrivio.caviar.bean;

/**
 * 用户等级和经验
 */
public class UserLevelDetails extends baseBean {
    private int level;
    private int reqNow;            // 当前经验
    private int req;               // 升到下一级还需的经验

    public int getLevel() {
        return level;
    }

    public int getReqNow() {
        return reqNow;
    }

    public int getReq() {
        return req;
    }
}
