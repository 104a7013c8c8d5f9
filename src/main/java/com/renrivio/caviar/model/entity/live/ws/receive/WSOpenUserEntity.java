/*
 * Socket notice that a mute was lifted: msg gives the user's id and name and the operator, all
 * strings that stay null when absent.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 解除禁言数据
public class WSOpenUserEntity {
    private int type;
    private OpenUser msg;

    public OpenUser getMsg() {
        return msg;
    }

    public static class OpenUser {
        private String userId;
        private String name;
        private String operator;// 解除禁言的人

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }
    }
}
