/*
 * Wraps an IsActive holder that carries one int flag; both the holder and the flag have setters.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class IsActiveEntity extends BaseEntity implements Serializable {

    private IsActive msg;

    public IsActive getMsg() {
        return msg;
    }

    public void setMsg(IsActive msg) {
        this.msg = msg;
    }

    /**
     * This is a non-static inner class, so serializing it also writes the enclosing IsActiveEntity
     * it refers to.
     */
    public class IsActive implements Serializable {

        private int isActive;

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }
    }
}
