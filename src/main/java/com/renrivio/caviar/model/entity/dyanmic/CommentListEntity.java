/*
 * Response wrapper for a moment's comment list; the comments sit one level down in msg, and getMsg
 * returns null when msg was never set, so check it before calling getComments.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 动态评论列表
public class CommentListEntity extends BaseEntity implements Serializable {
    private CommentList msg;

    public CommentList getMsg() {
        return msg;
    }

    public static class CommentList implements Serializable {
        private ArrayList<CommentsEntity> comments;

        public ArrayList<CommentsEntity> getComments() {
            return comments;
        }
    }
}
