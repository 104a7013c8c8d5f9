/*
 * Socket notice that a user lit a heart; msg carries only that user's id and name, both strings.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 用户点亮爱心数据
public class WSSendLoveEntity {
    private int type;
    private SendLove msg;

    public SendLove getMsg() {
        return msg;
    }

    public static class SendLove {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
