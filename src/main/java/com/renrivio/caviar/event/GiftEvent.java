/*
 * Describes one gift in either of two ways: a chat text message with a count and an int type, or
 * five display strings (user photo, name, gift text, gift image and count). Which fields get
 * filled depends on the constructor chosen, and the others stay null or 0 until a setter fills
 * them.
 */
package com.renrivio.caviar.event;

import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

public class GiftEvent {
    private String userPhoto;
    private String userName;
    private String giftContent;
    private String giftImg;
    /**
     * The count is kept as a String, not a number, in every constructor and accessor.
     */
    private String giftCounts;
    private int type;
    private AVIMTextMessage message;

    /**
     * Leaves userPhoto, userName, giftContent and giftImg null.
     */
    public GiftEvent(AVIMTextMessage message,String giftCounts,int type){
        this.message = message;
        this.giftCounts = giftCounts;
        this.type = type;
    }

    public GiftEvent() {
    }

    public GiftEvent(int type) {
    }

    /**
     * Leaves message null and type 0, so code that branches on getType sees 0 for events built
     * here.
     */
    public GiftEvent(String userPhoto, String userName, String giftContent, String giftImg, String giftCounts) {
        this.userPhoto = userPhoto;
        this.userName = userName;
        this.giftContent = giftContent;
        this.giftImg = giftImg;
        this.giftCounts = giftCounts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AVIMTextMessage getMessage() {
        return message;
    }

    public void setMessage(AVIMTextMessage message) {
        this.message = message;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public String getGiftCounts() {
        return giftCounts;
    }

    public void setGiftCounts(String giftCounts) {
        this.giftCounts = giftCounts;
    }

}
