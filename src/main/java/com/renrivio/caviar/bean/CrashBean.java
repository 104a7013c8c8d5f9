/*
 * Reply to a crash upload; only the int result code has a getter.
 */
package com.renrivio.caviar.bean;

/**
 * 上传崩溃信息：ret 为 0 成功
 */
public class CrashBean {
    private int ret;
    private String info;

    public int getRet() {
        return ret;
    }
}
