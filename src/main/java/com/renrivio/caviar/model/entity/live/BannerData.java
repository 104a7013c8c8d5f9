/*
 * Plain public-field record for one banner: background picture, title, link and id.
 */
package com.renrivio.caviar.model.entity.live;

public class BannerData {
    public String backPic;
    public String title;
    public String url;
    public String id;
}
