/*
 * Socket notice of diamonds earned by sharing: msg gives the sharer's name and the count as an
 * int.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 分享获得钻石数据
public class WSGetCoinShareEntity {
    private int type;
    private GetCoinShare msg;

    public GetCoinShare getMsg() {
        return msg;
    }

    public static class GetCoinShare {
        private String name;
        private int count;// 分享获得的钻石

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
