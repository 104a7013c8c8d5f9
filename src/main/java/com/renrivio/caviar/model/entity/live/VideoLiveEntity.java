/*
 * Live-room message record: sender, receiver, room, code, child code, content, title and sender
 * type as public Strings, plus an extra block of VideoLiveExtra.
 */
package com.renrivio.caviar.model.entity.live;

/**
 * @Description 直播间对象
 */
public class VideoLiveEntity {
    public String childCode;
    public String senderName;
    public String code;
    public String roomId;
    public String recieverName;
    public String content;
    public String recieverId;
    public String senderId;

    public String title;
    public VideoLiveExtra extra;
    public String senderType;


    public VideoLiveEntity() {
    }

    /**
     * Sets only childCode; every other field stays null.
     */
    public VideoLiveEntity(String childCode) {
        this.childCode = childCode;
    }

}
