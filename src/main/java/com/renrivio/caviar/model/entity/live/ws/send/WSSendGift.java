/*
 * Collects the values for one gift send: a token, numeric ids, counts and string ids. All of them
 * are private and written through setters, and only giftPre can also be read back here.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

public class WSSendGift
{
    private String	token;	// 登陆过后的token
    private int liveId;
    private int giftId;	// 礼物id
    /**
     * No check here keeps curCount at or below totalCount, or keeps either one above zero.
     */
    private int curCount; // 礼物个数
    private int totalCount;
    private String	taskId;
    private int activityId;
    /**
     * Only field with a getter, so it is the one value other code can read back from an instance.
     */
    private String giftPre;
    public String getGiftPre() {
        return giftPre;
    }

    public void setGiftPre(String giftPre) {
        this.giftPre = giftPre;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
