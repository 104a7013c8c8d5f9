// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): a web page in a share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
