/*
 * Mutable holder built through setters: the other user's id, name and photo, plus a Pair whose
 * first is a long time and whose second is the Hyphenate EMConversation; geteMConversation is a
 * shortcut to that second element.
 */
package com.renrivio.caviar.model.entity;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

// 私信会话列表项: 对方信息 + (最后消息时间, 会话)
public class EMMsgEntity {
    private String userId;
    private String nickName;
    private String photo;
    private Pair<Long, EMConversation> pair;

    public EMMsgEntity() {
    }

    public void setUserId(String userId) {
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

    public Pair<Long, EMConversation> getPair() {
        return pair;
    }

    public void setPair(Pair<Long, EMConversation> pair) {
        this.pair = pair;
    }

    /**
     * Reads pair.second, so it throws NullPointerException if setPair was never called.
     */
    public EMConversation geteMConversation() {
        return pair.second;
    }
}
