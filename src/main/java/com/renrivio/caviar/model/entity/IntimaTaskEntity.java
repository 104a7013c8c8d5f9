/*
 * Wraps a single Msg whose hasCount integer is read and written through accessors.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

public class IntimaTaskEntity extends BaseEntity {

    /**
     * There is no setter for msg here, so it stays null until filled from outside.
     */
    private Msg msg;

    public IntimaTaskEntity.Msg getMsg() {
        return msg;
    }

    /**
     * Msg is static, so it can be created without an enclosing IntimaTaskEntity.
     */
    public static class Msg {

        private int hasCount;

        public int getHasCount() {
            return hasCount;
        }

        public void setHasCount(int hasCount) {
            this.hasCount = hasCount;
        }

    }
}
