/*
 * Socket notice that the current user is muted; the remaining time arrives as a string and must be
 * parsed before counting down.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 自己已被禁言的数据
public class WSAlreadyStopSpeakEntity {
    private int type;
    private AlreadyStopSpeak msg;

    public AlreadyStopSpeak getMsg() {
        return msg;
    }

    public static class AlreadyStopSpeak {
        private String time;// 剩余禁言秒数

        public String getTime() {
            return time;
        }
    }
}
