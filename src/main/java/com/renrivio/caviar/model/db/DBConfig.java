/*
 * Constants naming the SQLite database, its schema version, and the tables and columns that the
 * table-creation SQL and the queries built elsewhere must agree on.
 */
package com.renrivio.caviar.model.db;

public interface DBConfig {
    String DATABASE_NAME = "caviarData";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, and DBManager's
     * onUpgrade drops only the dynamic table.
     */
    int DATABASE_VERSION = 2;
//================指定TABLE===========================
    String TABLE_FLLOWER_NAME = "FLLOWER_TABLE"; // 粉丝列表名称
    String TABLE_DYNAMIC_NAME = "DYNAMIC_TABLE"; // 动态列表名称
    String TABLE_COMMENT_NAME = "DYNAMIC_COMMENT_TABLE"; // 评论列表名称

//===================列表KEY===========================================
    //=========动态粉丝列表KEY=====================================
    String COLUMN_OWNER_ID = "OWNER_ID";
    String COLUMN_USER_ID = "USER_ID";
    String COLUMN_PHOTO = "photo";
    String COLUMN_NICK_NAME = "NICKNAME";
    String COLUMN_SIGN = "sign";
    String COLUMN_SEX = "sex";
    String COLUMN_LEVEL = "level";
    String COLUMN_FOLLOW = "isFollow";

    //========动态信息列表==================================
    String COLUMN_MOMENTS_ID = "MOMENTS_ID"; // 动态ID
    String COLUMN_LOGO = "LOGO"; // 用户头像
    String COLUMN_CONTENT = "CONTENT"; // 动态内容
    String COLUMN_ADDR = "ADDR";//地址
    String COLUMN_CREATE_TIME = "CREATETIME"; // 创建时间
    String COLUMN_COMMENTS_COUNT = "COMMENTSCOUNT"; // 评论个数
    String COLUMN_LIKE_COUNT = "LIKECOUNT"; // 喜欢的个数
    String COLUMN_LIKED = "LIKED"; // 是否已经点赞
    String COLUMN_FOLLOWER_STATUS = "FOLLOWER_STATUS";//是否跟随用户
    /**
     * COLUMN_V is declared as INTEGER in both the dynamic and the comment table.
     */
    String COLUMN_V="v";

    //======评论列表==============================
    String COLUMN_COMMENT_ID = "COMMENT_ID"; //评论ID
    String COLUMN_REPLYUSER_ID = "REPLYUSER_ID"; //被回复用户ID
    String COLUMN_REPLYNICK_NAME = "REPLYNICK_NAME"; //被回复用户昵称
}
