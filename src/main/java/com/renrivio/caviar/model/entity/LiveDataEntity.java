/*
 * Describes one live session. The outer entity carries a Msg with RTMP and HLS play URLs, the live
 * and user ids, a title, an image, a nickname, a logo, an address, an audience count, a float
 * score and the integers auth, yuzi and actId. Both classes pin their serialVersionUID, so earlier
 * serialized instances still load while the fields stay compatible. Msg is an inner class, so
 * writing one also writes its enclosing LiveDataEntity.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LiveDataEntity extends BaseEntity implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6197194655640089415L;

    /**
     * msg is public and also has accessors, so callers can read or replace it either way; it is
     * null until set.
     */
    public Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    /**
     * Msg is a non-static inner class: each instance holds a reference to its enclosing
     * LiveDataEntity and needs one to be constructed.
     */
    public class Msg implements Serializable {
        /**
         * Java checks each class's serialVersionUID on its own, so this value guards Msg
         * separately from the outer class.
         */
        private static final long serialVersionUID = 4606915845302690282L;

        private String address;
        /**
         * This is a plain int with no range check, so a negative count is stored as given.
         */
        private int audienceNum;
        private int auth;
        /**
         * Two play URLs, this one and rtmpPlayUrl, are stored side by side, and nothing here picks
         * between them or checks that they match.
         */
        private String hlsPlayUrl;
        private int liveId;
        private String liveImg;
        private String liveTitle;
        private String nickName;
        private String rtmpPlayUrl;
        private int userId;
        private String userLogo;
        /**
         * A float holds decimal values such as 0.1 only approximately.
         */
        private float score;
        private int yuzi;
        private int actId;

        public int getYuzi() {
            return yuzi;
        }

        public void setYuzi(int yuzi) {
            this.yuzi = yuzi;
        }

        public int getActId() {
            return actId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAudienceNum() {
            return audienceNum;
        }

        public void setAudienceNum(int audienceNum) {
            this.audienceNum = audienceNum;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public String getHlsPlayUrl() {
            return hlsPlayUrl;
        }

        public void setHlsPlayUrl(String hlsPlayUrl) {
            this.hlsPlayUrl = hlsPlayUrl;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getLiveImg() {
            return liveImg;
        }

        public void setLiveImg(String liveImg) {
            this.liveImg = liveImg;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRtmpPlayUrl() {
            return rtmpPlayUrl;
        }

        public void setRtmpPlayUrl(String rtmpPlayUrl) {
            this.rtmpPlayUrl = rtmpPlayUrl;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }

}
