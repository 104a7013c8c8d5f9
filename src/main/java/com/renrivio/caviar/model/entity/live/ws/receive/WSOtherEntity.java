/*
 * Holds an int type and an Other message. The outer fields have setters, but Other's sender,
 * jsonType and json have only getters. Because Other is a non-static inner class, creating one
 * needs a WSOtherEntity instance.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

/*
 * 其他数据
 */
public class WSOtherEntity {
    private int type;
    private Other msg;

    public Other getMsg() {
        return msg;
    }

    public void setMsg(Other msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public class Other {
        private String sender;
        private int jsonType;
        private String json;

        public String getSender() {
            return sender;
        }

        public int getJsonType() {
            return jsonType;
        }

        public String getJson() {
            return json;
        }
    }
}
