// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): a share of text, image and one media object.
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
