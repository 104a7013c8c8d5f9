/*
 * Wraps a SysMessage in msg that carries sender, txt and its own type.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

/*
 * 系统消息
 */
public class WSSystemMessageEntity {
    private int type;
    private SysMessage msg;

    public int getType() {
        return type;
    }

    public SysMessage getMsg() {
        return msg;
    }

    public class SysMessage {
        private String sender;
        /**
         * This type is a separate field from the wrapper's type, so getType on the wrapper and
         * getType on SysMessage can return different values.
         */
        private int type;
        private String txt;

        public String getSender() {
            return sender;
        }

        public int getType() {
            return type;
        }

        public String getTxt() {
            return txt;
        }
    }
}
