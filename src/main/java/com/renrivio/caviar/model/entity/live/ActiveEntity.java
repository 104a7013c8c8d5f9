/*
 * Live activity description: msg carries explanatory text, an icon and a page address as strings,
 * all read-only here and null when absent. The nested MsgEntity is Serializable too, so the whole
 * object survives Java serialization.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 直播活动说明
public class ActiveEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private String explain;// 活动说明
        private String icon;// 活动图标
        private String live;// 活动页地址

        public String getExplain() {
            return explain;
        }

        public String getIcon() {
            return icon;
        }

        public String getLive() {
            return live;
        }
    }
}
