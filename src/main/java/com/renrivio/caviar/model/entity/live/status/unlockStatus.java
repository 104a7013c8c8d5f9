package com.renrivio.caviar.model.entity.live.status;

// 直播间解锁的技能, 是 LiveStatusEntity.unlock 的元素
public class unlockStatus {
    private int sid;// 解锁的技能id
}
