/*
 * One entry of the hot live list, read-only. It holds much of what Live holds, but under other
 * names (userLogo, liveLogo, position, watchingCount, chatroomId) and with every value, numbers
 * included, as a string.
 */
package com.renrivio.caviar.bean;

/**
 * 热门列表中的一场直播（数字也以字符串返回）
 */
public class LiveDetails {
    private String liveId;
    private String userId;
    private String nickName;
    private String userLogo;       // 主播头像
    private String liveLogo;       // 直播封面
    private String liveTitle;
    private String position;       // 所在地
    /**
     * A string, so it must be parsed before use as a number; Integer.parseInt("1200") gives 1200,
     * while null or non-digit text throws NumberFormatException.
     */
    private String watchingCount;  // 观看人数
    private String chatroomId;
    private String rtmpPlayUrl;
    private String hlsPlayUrl;

    public String getLiveId() {
        return liveId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getLiveLogo() {
        return liveLogo;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getPosition() {
        return position;
    }

    public String getWatchingCount() {
        return watchingCount;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public String getHlsPlayUrl() {
        return hlsPlayUrl;
    }
}
