/*
 * Holds one gift record: user and gift display fields, a count in nNum and a task id in nTaskId.
 * It repeats most of GObject's fields but has nNum and giftPre where GObject has nStart, nCurr,
 * nEnd and nUser, and nothing here converts between the two. Fields are public with matching
 * accessors, so both routes share one state.
 */
package com.renrivio.caviar.model.entity.live.gift;

public class GiftData{
    public int userId;
    public String nTaskId;
    /**
     * nNum has no range check, so zero, negative and wrapped-around values are stored exactly as
     * given.
     */
    public int nNum;
    public int giftId;
    public String giftName;
    public int giftCoin;
    public String userHeaderUrl;
    public String userName;
    public String giftUrl;
    public String qLevel;
    /**
     * giftPre is a String, like giftPre in WSReceiveGiftEntity.ReciveGift, so it copies across
     * without conversion.
     */
    public String giftPre;

    public String getGiftPre() {
        return giftPre;
    }

    public void setGiftPre(String giftPre) {
        this.giftPre = giftPre;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getnTaskId() {
        return nTaskId;
    }

    public int getnNum() {
        return nNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCoin() {
        return giftCoin;
    }

    public void setnTaskId(String nTaskId) {
        this.nTaskId = nTaskId;
    }

    public void setnNum(int nNum) {
        this.nNum = nNum;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftCoin(int giftCoin) {
        this.giftCoin = giftCoin;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getqLevel() {
        return qLevel;
    }

    public void setqLevel(String qLevel) {
        this.qLevel = qLevel;
    }
}
