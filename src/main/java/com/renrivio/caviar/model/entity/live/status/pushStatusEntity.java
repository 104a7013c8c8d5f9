/*
 * Outgoing status with write-only fields: setters fill the streamer id and device, and no getters
 * exist here.
 */
package com.renrivio.caviar.model.entity.live.status;

// 推送进入直播间时上报的状态
public class pushStatusEntity {
    private int user_id;// 主播id
    private String device;// 设备类型

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
