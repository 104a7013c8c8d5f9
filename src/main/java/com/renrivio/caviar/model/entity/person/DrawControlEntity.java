/*
 * Withdrawal switch response: msg holds one boolean, read through isOpen.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 提现开关
public class DrawControlEntity extends BaseEntity implements Serializable {
    private DrawControl msg;

    public DrawControl getMsg() {
        return msg;
    }

    public static class DrawControl implements Serializable {
        /**
         * Defaults to false when never set, so a missing value reads as closed.
         */
        private boolean open;// 是否可提现

        public boolean isOpen() {
            return open;
        }
    }
}
