/*
 * WebSocket payload holding a type string and a Msg that wraps one data string; neither class has
 * getters.
 */
package com.renrivio.caviar.model.entity.live;

/**
 * @Description Websocket传输数据对象
 */
public class WSLiveEntity {
    public Msg msg;
    private String type;

    /**
     * Creates msg up front, so it stays non-null unless setMsg is passed null.
     */
    public WSLiveEntity(String type) {
        msg = new Msg("");
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public static class Msg {
        private String data;

        public Msg(String data) {
            this.data = data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
