/*
 * Socket broadcast when a user follows a streamer for the first time; msg names the follower and
 * the streamer, with both ids kept as strings.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

// 首次关注主播广播数据
public class WSFirstFocusEntity {
    private int type;
    private FirstFocus msg;

    public FirstFocus getMsg() {
        return msg;
    }

    public static class FirstFocus {
        private String userId;// 关注者id
        private String name;
        private String liveUserId;// 被关注主播id

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLiveUserId() {
            return liveUserId;
        }
    }
}
