/*
 * Exchange tiers response, with msg as a bare list of Exchange rows rather than a wrapper object.
 * Each tier pairs a caviar cost with a diamond amount, both as text.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 鱼子兑换钻石档位
public class ExchangeListEntity extends BaseEntity implements Serializable {
    private ArrayList<Exchange> msg;

    public ArrayList<Exchange> getMsg() {
        return msg;
    }

    public static class Exchange implements Serializable {
        /**
         * The only numeric field; it defaults to 0 if unset.
         */
        private int id;
        private String yuzi;// 所需鱼子
        private String coin;// 兑换的钻石

        public int getId() {
            return id;
        }

        public String getYuzi() {
            return yuzi;
        }

        public String getCoin() {
            return coin;
        }
    }
}
