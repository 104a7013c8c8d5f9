package com.renrivio.caviar.model.db.imchat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renrivio.caviar.model.db.DBManager;

/**
 * 邀请消息表 (friend and group invitations, one row per sender) in the app database. The table is
 * created here on first use, because DBManager creates only its own tables.
 */
public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_STATUS = "status";

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NAME_FROM + " TEXT, "
            + COLUMN_NAME_REASON + " TEXT, "
            + COLUMN_NAME_STATUS + " INTEGER, "
            + COLUMN_NAME_TIME + " TEXT)";

    public InviteMessgeDao(Context context) {
        DBManager.getSqlite().getWritableDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * 删除该用户的邀请消息
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = DBManager.getSqlite().getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
