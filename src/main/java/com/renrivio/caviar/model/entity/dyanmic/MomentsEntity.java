/*
 * Mutable record of one moment: author, content string, location, time, like and comment counters,
 * follow state and a list of comments. Setters let callers update counters and flags in place, and
 * isLiked turns the string like flag into a boolean.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import java.io.Serializable;
import java.util.ArrayList;

// 动态
public class MomentsEntity implements Serializable {
    private String momentsId;// 动态id
    private String userId;
    private String nickName;
    private String logo;// 头像
    /**
     * Parsing is left to callers; nothing in this class decodes it.
     */
    private String content;// ContentEntity 的 json
    private String addr;// 位置
    /**
     * A long here, whereas CommentsEntity holds its createTime as a String.
     */
    private long createTime;// 毫秒
    /**
     * likeCount and commentsCount change only through their setters; nothing keeps commentsCount
     * equal to the size of comments.
     */
    private int likeCount;
    private int commentsCount;
    /**
     * Stored as a string and read through isLiked; getLiked returns the raw value.
     */
    private String liked;// 是否已点赞 1:已点赞
    private boolean followed;// 是否已关注
    private int v;// 认证类型
    private String vLogo;// 认证图标
    /**
     * Starts as an empty list so getComments is non-null by default, but setComments can replace
     * it with null.
     */
    private ArrayList<CommentsEntity> comments = new ArrayList<>();// 最新评论
    private String localCover;// 本地发布的封面图路径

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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public ArrayList<CommentsEntity> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentsEntity> comments) {
        this.comments = comments;
    }

    public String getLocalCover() {
        return localCover;
    }

    public void setLocalCover(String localCover) {
        this.localCover = localCover;
    }

    /**
     * Null-safe check that is true only for exactly "1"; null, "0" or "true" all give false.
     */
    public boolean isLiked() {
        return "1".equals(liked);
    }

    public String getVLogo() {
        return vLogo;
    }
}
