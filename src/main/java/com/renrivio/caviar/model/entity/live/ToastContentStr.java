/*
 * Mutable holder for a single toast message string, with a getter and setter.
 */
package com.renrivio.caviar.model.entity.live;

public class ToastContentStr {
    private String toastStr;

    public String getToastStr() {
        return toastStr;
    }

    public void setToastStr(String toastStr) {
        this.toastStr = toastStr;
    }
}
