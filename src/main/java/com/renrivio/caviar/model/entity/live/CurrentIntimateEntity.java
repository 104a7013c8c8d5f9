/*
 * Response wrapper exposing the intimacy total and level through getMsg(); msg has no setter, so
 * only direct field filling sets it.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

/**
 * 当前跟主播的亲密度及等级
 */
public class CurrentIntimateEntity extends BaseEntity {

   private currentIntimate msg;

    public currentIntimate getMsg() {
        return msg;
    }

    /**
     * Unset total and level read back as 0.
     */
    public class currentIntimate {
        private int total;
        private int level;

        public int getLevel() {
            return level;
        }

        public int getTotal() {
            return total;
        }
    }
}
