/*
 * Socket notice of a user's spending level change. level is a string while sex is an int, so each
 * needs different handling; all values are read-only.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 消费等级改变数据
public class WSXIaoFeiChangeEntity {
    private int type;
    private XiaoFeiChange msg;

    public XiaoFeiChange getMsg() {
        return msg;
    }

    public static class XiaoFeiChange {
        private String userId;
        private String name;
        private String level;// 消费等级
        private int sex;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }
    }
}
