// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): a share of one object.
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
    public BaseMediaObject mediaObject;
}
