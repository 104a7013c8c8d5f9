/*
 * Diamond recharge products response: msg holds a list of Product offers. Each offer's amounts are
 * ints, while its id and text are Strings.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 钻石充值商品
public class ProductEntity extends BaseEntity implements Serializable {
    private ProductMsg msg;

    public ProductMsg getMsg() {
        return msg;
    }

    public static class ProductMsg implements Serializable {
        private ArrayList<Product> product;

        public ArrayList<Product> getProduct() {
            return product;
        }
    }

    public static class Product implements Serializable {
        private String productId;
        private int coin;// 钻石数
        /**
         * Price in fen, so 600 is 6.00 yuan, found by dividing by 100.
         */
        private int money;// 价格(分)
        /**
         * Bonus diamonds are kept apart from coin, and desc holds the text that goes with them.
         */
        private int reward;// 赠送钻石
        private String desc;// 赠送说明

        public String getProductId() {
            return productId;
        }

        public int getCoin() {
            return coin;
        }

        public int getMoney() {
            return money;
        }

        public int getReward() {
            return reward;
        }

        public String getDesc() {
            return desc;
        }
    }
}
