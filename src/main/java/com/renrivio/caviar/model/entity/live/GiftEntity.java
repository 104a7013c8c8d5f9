/*
 * Serializable response wrapper for the gift catalogue. msg holds a Gifts container whose list
 * holds gift items with id, prefix, name, description, image, GIF and cocos URLs, coin cost and
 * type. Only msg and the gift prefix have setters; every other value is filled by direct field
 * access.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 礼物
 */
public class GiftEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -4720207227503960313L;
    private Gifts msg;

    public Gifts getMsg(){
        return msg;
    }
    public void setMsg(Gifts gifts){
        msg = gifts;
    }

    /**
     * Non-static inner class, so its serialized form also carries the enclosing GiftEntity; the
     * list stays null until it is assigned.
     */
    public class Gifts implements Serializable {
        ArrayList<gift> gifts;
        public ArrayList<gift> getGifts(){
            return gifts;
        }
    }

    public class gift implements Serializable {
        private int giftId;
        private String pre;
        private String name;
        private String desc;
        private String imageUrl;
        private String gifUrl;
        private String cocosUrl;
        private int coin;
        private int type;
        /**
         * The only setter on gift, so pre is the one item value callers can change through a
         * method.
         */
        public void setPre(String pre){this.pre = pre;}
        public int getGiftId() {
            return giftId;
        }
        public String getPre(){return pre;}

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public int getCoin() {
            return coin;
        }

        public int getType() {
            return type;
        }

        public String getCocosUrl() {
            return cocosUrl;
        }
    }

}
