/*
 * Common reply part; the code is a string, so compare it with "200".equals(...) rather than ==.
 */
package com.renrivio.caviar.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：responseCode 为 "200" 表示成功，responseMsg 为提示信息
 */
public class baseBean implements Serializable {
    private String responseCode;
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
