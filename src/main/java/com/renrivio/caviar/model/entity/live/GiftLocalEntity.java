/*
 * Variant gift list that holds gift items directly rather than under msg, with no cocos URL and no
 * setters.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 礼物
 */
public class GiftLocalEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -6720207227503964323L;

    /**
     * Package-private with no initializer, so getGifts returns null until something assigns the
     * list.
     */
    ArrayList<gift> gifts;


    public ArrayList<gift> getGifts(){
        return gifts;
    }

    /**
     * pre has neither getter nor setter here, unlike GiftEntity.gift.
     */
    public class gift {
        private int giftId;
        private String pre;
        private String name;
        private String desc;
        private String imageUrl;
        private String gifUrl;
        private int coin;
        private int type;
        public int getGiftId() {
            return giftId;
        }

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

    }
}
