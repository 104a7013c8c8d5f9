/*
 * Gift data; only the nested GiftDetails is defined, holding category, image, price in diamonds
 * and an isSelect flag that has no setter.
 */
package com.renrivio.caviar.bean;

/**
 * 礼物
 */
public class Gifts {

    public static class GiftDetails {
        private int categoryId;    // 1 普通礼物，2 连发礼物
        private String goodsPng;
        private int moneyCount;    // 价格（钻石）
        private boolean isSelect;

        public int getCategoryId() {
            return categoryId;
        }

        public String getGoodsPng() {
            return goodsPng;
        }

        public int getMoneyCount() {
            return moneyCount;
        }

        public boolean isSelect() {
            return isSelect;
        }
    }
}
