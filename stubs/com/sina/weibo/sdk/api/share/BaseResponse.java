// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): Weibo's answer to a share (errCode 0 ok, 1 cancelled, 2 failed); no answer ever arrives here.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
}
