package com.renrivio.caviar.model.entity.live.status;

// 直播间分享结果, 是 LiveStatusEntity.share 的元素
public class shareStatus {
    private int pid;// 分享平台 1:微博 2:微信 4:QQ
    private int status;// 1:成功 0:取消/失败

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
