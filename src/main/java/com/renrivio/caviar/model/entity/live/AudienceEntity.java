/*
 * One viewer in the audience list, filled through the constructors; only the pin flag can change
 * afterwards.
 */
package com.renrivio.caviar.model.entity.live;

import java.io.Serializable;

/**
 * @Description 观众列表
 */
public class AudienceEntity implements Serializable {
    private int u;     //用户Id
    private String p;  //用户昵称
    private int l;   //等级
    private int v;  //vip等级
    private int s;  //用户性别
    /**
     * The only field with a setter, so it is the one value that can change after construction.
     */
    private int top = 0;  //用户是否置顶
    private int t; //用户徽章

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }

    /**
     * Leaves t at 0; the parameter order here is level, sex, vipLevel.
     */
    public AudienceEntity(int userId, String nickName, int level, int sex, int vipLevel) {
        this.u = userId;
        this.p = nickName;
        this.l = level;
        this.s = sex;
        this.v = vipLevel;
    }
    /**
     * Parameter order differs from the five-argument constructor: vipLevel comes before sex here,
     * so switching overloads without reordering the arguments swaps those two values.
     */
    public AudienceEntity(int userId, String nickName, int level,int vipLevel, int sex, int tier) {
        this.u = userId;
        this.p = nickName;
        this.l = level;
        this.v = vipLevel;
        this.s = sex;
        this.t = tier;
    }

    public int getU() {
        return u;
    }

    public String getP() {
        return p;
    }

    public int getL() {
        return l;
    }

    public int getV() {
        return v;
    }
    public int getT() {
        return t;
    }

    public int getS() {
        return s;
    }

}
