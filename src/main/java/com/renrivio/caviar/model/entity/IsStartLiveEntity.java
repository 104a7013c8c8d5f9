/*
 * Start-live switch reply: msg wraps a single int status read through getStatus, and the common
 * response fields come from BaseEntity.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 开播开关(是否需要绑定手机)
public class IsStartLiveEntity extends BaseEntity implements Serializable {

    private IsStartLive msg;

    public IsStartLive getMsg() {
        return msg;
    }

    public static class IsStartLive implements Serializable {
        private int status;// 1:开播需要绑定手机

        public int getStatus() {
            return status;
        }

    }
}
