/*
 * Socket notice that the user was kicked; msg carries only the reason string, null when absent.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 用户被踢出(异地登录)数据
public class WSUserStopEntity {
    private int type;
    private UserStop msg;

    public UserStop getMsg() {
        return msg;
    }

    public static class UserStop {
        private String reason;// 被踢原因

        public String getReason() {
            return reason;
        }
    }
}
