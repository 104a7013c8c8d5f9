/*
 * obj is a string, so the balance must be parsed before arithmetic.
 */
package com.renrivio.caviar.bean;

/**
 * 支付结果查询：obj 为支付后的钻石余额
 */
public class WXPayResult extends baseBean {
    private String obj;

    public String getObj() {
        return obj;
    }
}
