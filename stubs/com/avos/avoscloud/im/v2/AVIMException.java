// Stand-in for the LeanCloud IM SDK v2 (com.avos.avoscloud.im.v2): the error of a failed IM call.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }
}
