/*
 * Holds one live broadcast as the server returns it and converts it for the two player screens.
 * toLiveItem copies fields into the item the live room takes; toReplayBundle builds a JSON object
 * with the replay's field names, lets Gson turn it into a Replay and puts that in a Bundle. Likes,
 * duration, state, the chat room id and the follow and collect flags are copied by neither
 * conversion.
 */
package com.renrivio.caviar.bean;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.person.ReplayEntity;

/**
 * 一场直播（也是直播详情接口的返回）
 */
public class Live extends baseBean {
    private int liveId;
    private int userId;
    private String nickName;
    private String photo;          // 主播头像
    private String title;
    private String img;            // 直播封面
    private String addr;
    private int audience;          // 观看人数
    private int likes;             // 点赞数
    private long duration;         // 直播时长（毫秒）
    private int state;             // 1 直播中，2/5/7 可回放
    private String rtmpPlayUrl;
    private String hlsPlayUrl;
    private String lchatroomId;    // 聊天室 id
    private boolean isFollow;
    private boolean isCollect;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public int getLikes() {
        return likes;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public void setRtmpPlayUrl(String rtmpPlayUrl) {
        this.rtmpPlayUrl = rtmpPlayUrl;
    }

    public String getHlsPlayUrl() {
        return hlsPlayUrl;
    }

    public void setHlsPlayUrl(String hlsPlayUrl) {
        this.hlsPlayUrl = hlsPlayUrl;
    }

    public String getLchatroomId() {
        return lchatroomId;
    }

    public void setLchatroomId(String lchatroomId) {
        this.lchatroomId = lchatroomId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * 观看直播：直播间 LiveRoomActivity 的 "liveItem"
     */
    public MainLiveDataEntity.LiveItem toLiveItem() {
        // LiveItem is an inner class, so an outer MainLiveDataEntity instance is created just to
        // construct it.
        MainLiveDataEntity.LiveItem item = new MainLiveDataEntity().new LiveItem();
        item.setLiveId(liveId);
        item.setUserId(userId);
        item.setNickName(nickName);
        // Names differ between the two types: photo becomes userLogo, img becomes liveImg, addr
        // becomes address and audience becomes audienceNum.
        item.setUserLogo(photo);
        item.setLiveImg(img);
        item.setLiveTitle(title);
        item.setAddress(addr);
        item.setAudienceNum(audience);
        item.setRtmpPlayUrl(rtmpPlayUrl);
        item.setHlsPlayUrl(hlsPlayUrl);
        return item;
    }

    /**
     * 观看回放：回放页 LiveReplayActivity 的 "bundle"
     */
    public Bundle toReplayBundle() {
        // 由 Gson 创建，回放不带外部的 ReplayEntity，可以序列化
        JsonObject json = new JsonObject();
        // Ids and the audience count are added as strings, e.g. liveId 42 becomes "42"; Gson then
        // maps each property into Replay by its name.
        json.addProperty("liveId", String.valueOf(liveId));
        json.addProperty("userId", String.valueOf(userId));
        json.addProperty("nickName", nickName);
        json.addProperty("photo", photo);
        json.addProperty("liveImg", img);
        json.addProperty("liveTitle", title);
        json.addProperty("addr", addr);
        json.addProperty("audienceNum", String.valueOf(audience));
        // The replay gets only the HLS address; the RTMP address is not passed.
        json.addProperty("hlsPlayBackUrl", hlsPlayUrl);
        // Property names here must match Replay's field names as Gson sees them; a name that
        // matches no field is dropped without error.
        ReplayEntity.Replay replay = new Gson().fromJson(json, ReplayEntity.Replay.class);
        Bundle bundle = new Bundle();
        // Stored under the key "replay"; whoever reads the bundle must use the same key.
        bundle.putSerializable("replay", replay);
        return bundle;
    }
}
