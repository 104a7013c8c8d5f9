/*
 * Bundles a gift id and description with a nickname and photo URL into one Serializable value. The
 * constructor sets all four at once, and each can be changed later through its setter.
 */
package com.renrivio.caviar.model.entity;

import java.io.Serializable;

public class GiftWrapperEntity implements Serializable {

    private String giftDesc;

    private String nickName;

    private String photoUrl;

    private String giftId;

    /**
     * The parameter order is giftId, giftDesc, nickName, photoUrl, which differs from the field
     * order. Since all four are Strings, swapped arguments still compile.
     */
    public GiftWrapperEntity(String giftId, String giftDesc, String nickName, String photoUrl) {
        this.giftDesc = giftDesc;
        this.nickName = nickName;
        this.photoUrl = photoUrl;
        this.giftId = giftId;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
