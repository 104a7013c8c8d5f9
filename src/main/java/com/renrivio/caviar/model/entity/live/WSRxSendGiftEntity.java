/*
 * Holds four string values for sending a gift. Each one is set and read through a plain setter and
 * getter with no checks, so any of them may be null or empty until set.
 */
package com.renrivio.caviar.model.entity.live;

import java.io.Serializable;

/**
 * It implements Serializable, and all four fields are Strings, so instances can go through Java
 * serialization as they are.
 */
public class WSRxSendGiftEntity implements Serializable {
    private String roomId;
    private String anchorId;
    private String anchorName;
    private String giftId;

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
