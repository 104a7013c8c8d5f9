/*
 * Exposes a read-only Msg carrying a single isFollow integer.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

public class IsFollowEntity extends BaseEntity {

    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {

        /**
         * With no setter, code can only read this value; it is 0 until the field is filled.
         */
        private int isFollow;

        public int getIsFollow() {
            return isFollow;
        }
    }
}
