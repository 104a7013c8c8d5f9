/*
 * Carries one gift entry: user and gift display fields, the nStart, nCurr and nEnd ints, and
 * nTaskId. Every field is public and also has a getter and setter, so direct writes and accessor
 * calls change the same state. Nothing checks values: ints default to 0, strings to null and nUser
 * to false.
 */
package com.renrivio.caviar.model.entity.live.gift;

public class GObject {
    public int userId;
    /**
     * Nothing here ties nStart, nCurr and nEnd together, so any ordering between them rests on
     * whoever sets them.
     */
    public int nStart;
    public int nCurr;
    public int nEnd;
    public String nTaskId;
    public boolean nUser;
    public int giftId;
    public String giftName;
    public int giftCoin;
    public String userHeaderUrl;
    public String userName;
    public String giftUrl;
    /**
     * qLevel is a String here but an int in WSDANMAEntity.DanmaRoom and WSTalkRoomEntity.TakkRoom,
     * so copying it between them needs a conversion.
     */
    public String qLevel;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * These accessors keep the field's lowercase n after get or is, as in getnStart and isnUser.
     */
    public int getnStart() {
        return nStart;
    }

    public int getnCurr() {
        return nCurr;
    }

    public int getnEnd() {
        return nEnd;
    }

    public String getnTaskId() {
        return nTaskId;
    }

    public boolean isnUser() {
        return nUser;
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

    public void setnStart(int nStart) {
        this.nStart = nStart;
    }

    public void setnCurr(int nCurr) {
        this.nCurr = nCurr;
    }

    public void setnEnd(int nEnd) {
        this.nEnd = nEnd;
    }

    public void setnTaskId(String nTaskId) {
        this.nTaskId = nTaskId;
    }

    public void setnUser(boolean nUser) {
        this.nUser = nUser;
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

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getqLevel() {
        return qLevel;
    }

    public void setqLevel(String qLevel) {
        this.qLevel = qLevel;
    }
}
