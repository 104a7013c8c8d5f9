/*
 * Mutable record for a single comment on a moment, with its author, an optional reply target and
 * certification fields. Unlike most types here it has setters, so code can build or edit a comment
 * locally; vLogo is the one field that can only be read.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import java.io.Serializable;

// 动态评论
public class CommentsEntity implements Serializable {
    private String commentId;// 评论id
    private String momentsId;// 动态id
    private String userId;
    private String nickName;
    private String logo;// 头像
    private String content;
    /**
     * Kept as a String, while MomentsEntity keeps its createTime as a long, so time arithmetic
     * needs parsing first.
     */
    private String createTime;// 毫秒
    /**
     * The two reply fields are set separately; nothing here keeps them consistent, so one can be
     * null while the other is filled.
     */
    private String replyUserId;// 被回复人id
    private String replyNickName;// 被回复人昵称
    /**
     * Plain int, so an absent value reads as 0.
     */
    private int v;// 认证类型
    private String vLogo;// 认证图标

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getUserId() {
        return userId;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getVLogo() {
        return vLogo;
    }
}
