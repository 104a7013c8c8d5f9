// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): a music in a share.
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
