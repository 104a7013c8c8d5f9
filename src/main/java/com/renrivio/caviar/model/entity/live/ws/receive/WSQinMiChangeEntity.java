/*
 * Socket notice of an intimacy level change between a user and a streamer. qLevel is a string, so
 * comparing levels numerically needs parsing; its getter is spelled getqLevel.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 亲密等级改变数据
public class WSQinMiChangeEntity {
    private int type;
    private QinMiChange msg;

    public QinMiChange getMsg() {
        return msg;
    }

    public static class QinMiChange {
        private String userId;
        private String name;
        private String liveUserId;// 主播id
        private String qLevel;// 亲密等级

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public String getqLevel() {
            return qLevel;
        }
    }
}
