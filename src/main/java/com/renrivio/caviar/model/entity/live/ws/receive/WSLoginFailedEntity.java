/*
 * Wraps a LoginFailed in msg whose public reason string is read through reason(), not through a
 * get-prefixed getter.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSLoginFailedEntity {
    private int type;
    private LoginFailed msg;

    public LoginFailed getMsg() {
        return msg;
    }

    public class LoginFailed {
        public String reason;

        public String reason() {
            return reason;
        }
    }
}
