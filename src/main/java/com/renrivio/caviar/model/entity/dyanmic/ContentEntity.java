/*
 * Text and image addresses of a moment, parsed from JSON by objectFromData.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.google.gson.Gson;

import java.util.ArrayList;

// 动态内容, 以 json 存在 MomentsEntity.content 中
public class ContentEntity {
    private String text;// 文字
    private ArrayList<String> img = new ArrayList<>();// 图片地址

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    /**
     * Builds a new Gson on each call; Gson returns null for null input and throws
     * JsonSyntaxException on malformed JSON, and if img is absent the initializer's empty list
     * remains.
     */
    public static ContentEntity objectFromData(String str) {
        return new Gson().fromJson(str, ContentEntity.class);
    }
}
