/*
 * Socket notice of received likes; msg holds the count as an int, 0 when absent.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 收到点赞数据
public class WSReceiveLoveEntity {
    private int type;
    private ReceiveLove msg;

    public ReceiveLove getMsg() {
        return msg;
    }

    public static class ReceiveLove {
        private int count;// 点赞数

        public int getCount() {
            return count;
        }
    }
}
