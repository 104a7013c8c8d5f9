/*
 * Response wrapper for a list of moments: msg holds the list, so both msg and its moments list
 * need a null check before iterating.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 动态列表
public class DynamicListEntity extends BaseEntity implements Serializable {
    private DynamicList msg;

    public DynamicList getMsg() {
        return msg;
    }

    public static class DynamicList implements Serializable {
        private ArrayList<MomentsEntity> moments;

        public ArrayList<MomentsEntity> getMoments() {
            return moments;
        }
    }
}
