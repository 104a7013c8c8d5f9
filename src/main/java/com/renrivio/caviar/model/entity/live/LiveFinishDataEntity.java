/*
 * Serializable record of an anchor's end-of-broadcast figures: avatar URL, income, viewer count,
 * duration, anchor id and live id, each with a getter and setter.
 */
package com.renrivio.caviar.model.entity.live;

import java.io.Serializable;

/**
 * 主播直播结束数据
 */
public class LiveFinishDataEntity implements Serializable {

    private static final long serialVersionUID = -7060210544600464481L;
    private String anchorHeadImageUrl;
    /**
     * Income and viewer count are kept as Strings, so callers format or parse them themselves.
     */
    private String roeCount;//收入
    private String wathPeopleCount;//观看人数
    /**
     * No unit is fixed here; the long is stored and returned as given.
     */
    private long liveVideoDuration;//直播时长
    private String anchorID;//主播ID
    private String liveID;

    public String getAnchorHeadImageUrl() {
        return anchorHeadImageUrl;
    }

    public void setAnchorHeadImageUrl(String anchorHeadImageUrl) {
        this.anchorHeadImageUrl = anchorHeadImageUrl;
    }

    /**
     * Returns a boxed Long taken from the primitive field, so the result is never null, and an
     * unset duration reads as 0.
     */
    public Long getLiveVideoDuration() {
        return liveVideoDuration;
    }

    public void setLiveVideoDuration(long liveVideoDuration) {
        this.liveVideoDuration = liveVideoDuration;
    }

    public String getWathPeopleCount() {
        return wathPeopleCount;
    }

    public void setWathPeopleCount(String wathPeopleCount) {
        this.wathPeopleCount = wathPeopleCount;
    }

    public String getRoeCount() {
        return roeCount;
    }

    public void setRoeCount(String roeCount) {
        this.roeCount = roeCount;
    }

    public String getAnchorID() {
        return anchorID;
    }

    public void setAnchorID(String anchorID) {
        this.anchorID = anchorID;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

}
