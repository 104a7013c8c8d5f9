/*
 * A user's profile, used both as a list element and as a standalone reply, since it extends
 * baseBean for the response code. Counts such as fans, follows and lives are ints, while balances
 * and totals are doubles, so an amount such as 12.5 keeps its fraction. Every value is fixed once
 * parsed except the follow flag.
 */
package com.renrivio.caviar.bean;

/**
 * 用户信息（也是用户信息接口的返回）
 */
public class PeopleDetails extends baseBean {
    private int userId;
    private String userUniqueId;   // 显示的 ID 号
    private String nickName;
    private String photo;
    private String sign;
    private String sex;            // "1" 男，"2" 女
    private int level;
    private String addr;
    private int fansNum;
    private int focusNum;
    private int livesCount;
    private double bean;           // 鱼子（收到的礼物）
    private double coin;           // 钻石余额
    private double money;          // 可提现金额（元）
    private double sendTotal;      // 送出的钻石
    private double gainTotal;      // 收到的鱼子
    private boolean isFollow;
    private String title;          // 外链标题，"0" 为没有
    private String url;            // 外链地址，"0" 为没有
    /**
     * Only longitude is held; there is no latitude field.
     */
    private double lng;

    public int getUserId() {
        return userId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSign() {
        return sign;
    }

    public String getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public String getAddr() {
        return addr;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getLivesCount() {
        return livesCount;
    }

    public double getBean() {
        return bean;
    }

    public double getCoin() {
        return coin;
    }

    public double getMoney() {
        return money;
    }

    public double getSendTotal() {
        return sendTotal;
    }

    public double getGainTotal() {
        return gainTotal;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * The only setter, so isFollow is the one field that can change on an existing object.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public double getLng() {
        return lng;
    }
}
