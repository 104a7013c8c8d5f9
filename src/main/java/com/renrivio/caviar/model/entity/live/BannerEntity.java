/*
 * Response wrapper holding a banner list under msg, reached as getMsg().getBanners().
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.ArrayList;

public class BannerEntity extends BaseEntity {

    public Banners msg;
    public Banners getMsg(){
        return msg;
    }
    /**
     * Non-static inner class, so each instance belongs to an enclosing BannerEntity; the list has
     * no initializer and is null until filled.
     */
    public class Banners{
        ArrayList<Banner> banner;
        public ArrayList<Banner> getBanners(){
            return banner;
        }
    }

    /**
     * Getter-only banner item; values must be set by direct field access, since no setters exist.
     */
    public class Banner {
        private String img;
        private String url;
        private String title;
        private boolean share;
        private String activityId;

        public String getImg() {
            return img;
        }
        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public boolean getShare() {
            return share;
        }

        public String getActivityId() {
            return activityId;
        }
    }
}
