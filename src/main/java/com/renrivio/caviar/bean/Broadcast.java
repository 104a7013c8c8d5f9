/*
 * Response holding the carousel entries; each Img pairs a title, an image address and a page to
 * open, and the common response code comes from baseBean.
 */
package com.renrivio.caviar.bean;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class Broadcast extends baseBean {
    private ArrayList<Img> broadList;

    public ArrayList<Img> getBroadList() {
        return broadList;
    }

    public static class Img {
        private String title;
        private String img;        // 图片地址
        private String url;        // 点击后打开的网页

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
