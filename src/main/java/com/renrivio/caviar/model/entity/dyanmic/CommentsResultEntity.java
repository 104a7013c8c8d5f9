/*
 * Result of publishing a moment: msg carries the id of the newly created moment, and both msg and
 * that id remain null if not filled.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 发表动态结果
public class CommentsResultEntity extends BaseEntity implements Serializable {
    private CommentsResult msg;

    public CommentsResult getMsg() {
        return msg;
    }

    public static class CommentsResult implements Serializable {
        private String momentsId;// 新动态id

        public String getMomentsId() {
            return momentsId;
        }
    }
}
