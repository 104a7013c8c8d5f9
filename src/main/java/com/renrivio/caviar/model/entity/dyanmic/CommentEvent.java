/*
 * Event payload naming the moment and comment that changed, with operateType set to one of the two
 * TYPE_* codes and a position index.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import java.io.Serializable;

public class CommentEvent implements Serializable {
    public static int TYPE_COMMENT_REFRESH_DYNAMIC = 1; // 评论后刷新动态界面
    public static int TYPE_DETAILS_REFRESH_DYNAMIC = 2; // 评论详情后刷新动态界面

    public int operateType;
    public String commentsId = ""; // 评论id
    public String momentsId = ""; // 动态id
    public int position;
}
