/*
 * Muted users in a live room, as a list in msg; each entry has a user id, nickname and photo, all
 * strings and read-only here.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 直播间禁言列表
public class UnAllowedSpeakEntity extends BaseEntity implements Serializable {
    private ArrayList<MsgEntity> msg;

    public ArrayList<MsgEntity> getMsg() {
        return msg;
    }

    /**
     * getMsg returns the list itself, so changes to it are seen by every holder of this object.
     */
    public static class MsgEntity implements Serializable {
        private String userId;
        private String nickName;
        private String photo;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
