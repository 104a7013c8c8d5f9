/*
 * Wrapper for live-room chat entries; only the nested Comments type is defined, read-only, with
 * msgType as an int code and level kept as a string, unlike the int level in UserHeads.
 */
package com.renrivio.caviar.bean;

/**
 * 直播间评论
 */
public class VideoCommits {

    public static class Comments {
        private int msgType;       // 1 聊天，2 进入，3 礼物，14/15/16 其它提示，100 系统消息
        private String nickName;
        private String photo;
        private String content;
        private String level;
        private int count;         // 礼物个数

        public int getMsgType() {
            return msgType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public String getLevel() {
            return level;
        }

        public int getCount() {
            return count;
        }
    }
}
