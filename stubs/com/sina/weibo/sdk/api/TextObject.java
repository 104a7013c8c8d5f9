// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
