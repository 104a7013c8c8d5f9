/*
 * WeChat prepay order response: msg holds the values a client needs to start the payment.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 微信预支付订单
public class WXPrepayEntity extends BaseEntity implements Serializable {
    private WXPrepay msg;

    public WXPrepay getMsg() {
        return msg;
    }

    /**
     * All five values, timestamp included, are Strings with getters only, so they pass on as
     * received.
     */
    public static class WXPrepay implements Serializable {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
