/*
 * One withdrawal record; money is in fen, so 1500 means 15.00 yuan.
 */
package com.renrivio.caviar.bean;

/**
 * 一条提现记录
 */
public class Draw {
    private String cardNo;
    private int money;             // 金额（分）
    private long created;          // 时间（秒）

    public String getCardNo() {
        return cardNo;
    }

    public int getMoney() {
        return money;
    }

    public long getCreated() {
        return created;
    }
}
