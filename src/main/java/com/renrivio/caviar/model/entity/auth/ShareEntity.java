/*
 * Serializable holder for share content (title, description, page, image and audio links, and an
 * optional bitmap), read and written through public fields.
 */
package com.renrivio.caviar.model.entity.auth;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareEntity implements Serializable{
    private static final long serialVersionUID = -4243357488988840130L;

    public String title;
    public String description;
    public String shareUrl;
    public String imgUrl;
    public String audioUrl;
    public Bitmap shareBitmap;

}
