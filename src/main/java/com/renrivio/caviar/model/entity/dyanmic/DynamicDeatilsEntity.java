/*
 * Detail response for one moment: msg is a full MomentsEntity, or null when absent.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 动态详情
public class DynamicDeatilsEntity extends BaseEntity implements Serializable {
    private MomentsEntity msg;

    public MomentsEntity getMsg() {
        return msg;
    }
}
