/*
 * Result of posting or replying to a comment, reduced to the new comment's id inside msg; both msg
 * and commentId stay null if never filled.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 发表/回复评论结果
public class CommentReplyEntity extends BaseEntity implements Serializable {
    private CommentReply msg;

    public CommentReply getMsg() {
        return msg;
    }

    public static class CommentReply implements Serializable {
        private String commentId;// 新评论id

        public String getCommentId() {
            return commentId;
        }
    }
}
