/*
 * Response for starting a broadcast: msg carries the RTMP publish URL, HLS playback URL, RTMP play
 * URL, share URL and live id, each with a setter and getter.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

/**
 * @Description 主播准备开播
 */
public class PrepareLiveEntity extends BaseEntity {

    private static final long serialVersionUID = -4720207227503960318L;
    /**
     * Public with no getter, so callers read msg directly; it is null until assigned.
     */
    public startLive msg;

    /**
     * Non-static inner class, so new instances need an enclosing PrepareLiveEntity.
     */
    public class startLive {
        private String rtmpPublishUrl;
        private String hlsPlayBackUrl;
        private String rtmpPlayUrl;
        private String shareUrl;
        /**
         * The live id is a String here, while MainLiveDataEntity.LiveItem stores liveId as an int,
         * so moving a value between them needs parsing.
         */
        private String liveId;

        public void setRtmpPublishUrl(String rtmpPublishUrl) {
            this.rtmpPublishUrl = rtmpPublishUrl;
        }

        public void setHlsPlayBackUrl(String hlsPlayBackUrl) {
            this.hlsPlayBackUrl = hlsPlayBackUrl;
        }

        public void setRtmpPlayUrl(String rtmpPlayUrl) {
            this.rtmpPlayUrl = rtmpPlayUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getRtmpPublishUrl() {
            return rtmpPublishUrl;
        }

        public String getHlsPlayBackUrl() {
            return hlsPlayBackUrl;
        }

        public String getRtmpPlayUrl() {
            return rtmpPlayUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLiveId() {
            return liveId;
        }
    }

}
