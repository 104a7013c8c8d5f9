// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk): the error of a failed sign-in or share.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
