/*
 * Holds an error reply read from the socket: an outer type code plus a nested MsgErr carrying its
 * own type code and text.
 */
package com.renrivio.caviar.model.entity;

// socket 错误返回数据
public class MsgErrEntity {
    private int type;
    private MsgErr msg;

    public MsgErr getMsg() {
        return msg;
    }

    public static class MsgErr {
        private int type;// 错误类型 11:使用技能失败
        private String msg;// 提示语

        public int getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }
    }
}
