/*
 * Unread notifications on moments: msg holds a list of MessagesEntity, each pairing a moment's id,
 * cover image and text with a CommentsEntity.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 动态未读消息列表
public class DynamicUnreadMsgEntity extends BaseEntity implements Serializable {
    private UnreadMsg msg;

    public UnreadMsg getMsg() {
        return msg;
    }

    public static class UnreadMsg implements Serializable {
        private ArrayList<MessagesEntity> messages;

        public ArrayList<MessagesEntity> getMessages() {
            return messages;
        }
    }

    /**
     * Each message embeds a full CommentsEntity, which is Serializable, so the whole response can
     * pass through Java serialization.
     */
    public static class MessagesEntity implements Serializable {
        private String momentsId;// 动态id
        private String img;// 动态封面
        private String text;// 动态文字
        private CommentsEntity comment;// 评论

        public String getMomentsId() {
            return momentsId;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public CommentsEntity getComment() {
            return comment;
        }
    }
}
