/*
 * Serializable response for the main live listing. msg holds a Lives container whose list holds
 * one LiveItem per broadcast, with the anchor's id, logo, name, auth flag and address, and the
 * broadcast's live id, cover image, audience count, title, HLS and RTMP play URLs, heat score and
 * activity id. Lives and LiveItem are non-static inner classes, so each instance keeps a reference
 * to its enclosing object and must be created through one. LiveItem has a getter and setter for
 * every field, while msg is public and Lives exposes its list only through a getter.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MainLiveDataEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 5918441066705328153L;

    public Lives msg;
    public Lives getMsg(){
        return msg;
    }

    public class Lives implements Serializable{
        /**
         * Starts as an empty list, so a freshly built Lives returns an empty list instead of null
         * and callers can iterate over it at once.
         */
        ArrayList<LiveItem> lives = new ArrayList<>();
        public ArrayList<LiveItem> getLives(){
            return lives;
        }
    }
    public class LiveItem implements Serializable{
        /**
         * LiveItem carries its own serialVersionUID, separate from the outer class's value.
         */
        private static final long serialVersionUID = -6946260751751987635L;
        
        private int userId;
        private String userLogo;
        private String nickName;
        private int auth;
        private String address;
        private int liveId;
        private String liveImg;
        /**
         * Unset counts, ids and the score read back as 0.
         */
        private int audienceNum;
        private String liveTitle;
        private String hlsPlayUrl;
        private String rtmpPlayUrl;
        private float score;// 热度值
        private int actId;// 活动id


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
