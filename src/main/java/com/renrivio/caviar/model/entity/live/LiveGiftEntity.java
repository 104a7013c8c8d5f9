/*
 * Gift list response typed as BaseResult over a list of Result items. Each Result describes one
 * gift with icon, effect, pricing, free-count and state fields, most of them Strings.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.model.entity.BaseResult;

import java.util.List;

/**
 * 礼物列表
 */
public class LiveGiftEntity extends BaseResult<List<LiveGiftEntity.Result>> {

    /**
     * Non-static inner class, so creating a Result outside LiveGiftEntity needs an enclosing
     * instance, as in outer.new Result().
     */
    public class Result{

        public String creatorId;
        public String createDate;
        public String modifyDate;
        public String markerState;
        public String dataFrom;
        public String state;
        public String user;
        public String pre;
        public String giftIconUrl;
        public String effectFileUrl;
        public String name;
        public String effectType;
        public String isExclusive;
        public String loopSupport;
        public String point;
        public String isFree;
        public boolean isFollow;
        public String weight;
        public String freeCount;
        public String giftPurpose;
        public String remainFreeCount;

        public String id;
        public String price;
        public int giftType;

        /**
         * Fills only icon, id, name and price; every other String stays null, isFollow stays false
         * and giftType stays 0.
         */
        public Result(String giftIconUrl, String id, String name, String price) {
            this.giftIconUrl = giftIconUrl;
            this.id = id;
            this.name = name;
            this.price = price;
        }

        public Result() {
        }
    }
    /**
     * Starts as a fresh empty Result, so this field is non-null until it is reassigned.
     */
    public Result result = new Result();
}
