/*
 * Socket notice that a user was muted, naming the user, the operator and the duration.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 禁言数据
public class WSStopTalkEntity {
    private int type;
    private StopTalk msg;

    public StopTalk getMsg() {
        return msg;
    }

    public static class StopTalk {
        private String userId;
        private String name;
        private String operator;// 禁言的人
        /**
         * A string, so it must be parsed before use; e.g. "60" becomes 60 seconds, while "0" is
         * the special case noted.
         */
        private String time;// 禁言秒数, 0:被播主禁言

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }

        public String getTime() {
            return time;
        }
    }
}
