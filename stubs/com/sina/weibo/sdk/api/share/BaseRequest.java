// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): base of the requests sent to Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
