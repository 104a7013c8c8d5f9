/*
 * Share content for a live room: title, text, link and image inside msg. All but img are read-only
 * here.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 直播分享信息
public class ShareInfoEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private String title;
        private String content;
        private String url;// 分享链接
        private String img;// 分享图片

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Lets callers replace the image after the response is read; the new value overwrites
         * whatever was received.
         */
        public void setImg(String img) {
            this.img = img;
        }
    }
}
