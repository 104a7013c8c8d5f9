/*
 * Prepay order reply: obj carries the prepay id, nonce string, timestamp, package value and
 * signature of the order, every one a string, and the common response code comes from baseBean.
 */
package com.renrivio.caviar.bean;

/**
 * 微信预支付订单
 */
public class RePay extends baseBean {
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String package_str;
        private String sign;

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage_str() {
            return package_str;
        }

        public String getSign() {
            return sign;
        }
    }
}
