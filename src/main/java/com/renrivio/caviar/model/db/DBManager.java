/*
 * Opens and versions the app's SQLite database through SQLiteOpenHelper, creating the three tables
 * when the database file is first made. getSqlite hands out one shared helper built on the
 * application context, and the table helpers get their database from it. Each table has a
 * composite primary key led by the owner id with ON CONFLICT REPLACE, so inserting a row whose key
 * already exists overwrites the old row instead of failing. On a version increase only the dynamic
 * table is dropped and rebuilt; the comment and follower tables keep their rows because their
 * CREATE statements use IF NOT EXISTS.
 */
package com.renrivio.caviar.model.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrivio.caviar.Appli;

public class DBManager extends SQLiteOpenHelper {
	public static final String LOG_TAG = "SqliteHelper";

	private static DBManager mSqliteHelper;

    /**
     * Synchronized so that threads racing on the first call still create only one helper; every
     * later call returns that same instance.
     */
    public static synchronized DBManager getSqlite() {
        if (mSqliteHelper == null) {
            mSqliteHelper = new DBManager();
        }
        return mSqliteHelper;
    }

    /**
     * Takes the application context from Appli, so the helper keeps no reference to a
     * shorter-lived context.
     */
    public DBManager() {
		super(Appli.getContext().getApplicationContext(),
				DBConfig.DATABASE_NAME, null, DBConfig.DATABASE_VERSION);
	}

	// 创建动态列表
	private static final String CREATE_TABLE_DYNAMIC =
			"CREATE TABLE IF NOT EXISTS "
					+ DBConfig.TABLE_DYNAMIC_NAME
					+ "( "
					+ DBConfig.COLUMN_OWNER_ID + " TEXT,"
					+ DBConfig.COLUMN_MOMENTS_ID + " TEXT,"
					+ DBConfig.COLUMN_USER_ID + " TEXT,"
					+ DBConfig.COLUMN_NICK_NAME + " TEXT,"
					+ DBConfig.COLUMN_LOGO + " TEXT,"
					+ DBConfig.COLUMN_CONTENT + " TEXT, "
					+ DBConfig.COLUMN_ADDR + " TEXT,"
					+ DBConfig.COLUMN_CREATE_TIME + " LONG,"
					+ DBConfig.COLUMN_COMMENTS_COUNT + " INTEGER,"
					+ DBConfig.COLUMN_LIKE_COUNT + " INTEGER,"
					+ DBConfig.COLUMN_LIKED + " INTEGER, "
					+ DBConfig.COLUMN_V + " INTEGER, "
					+ DBConfig.COLUMN_FOLLOWER_STATUS + " TEXT, "
					+ " CONSTRAINT "
					+ "INDEX_KEY PRIMARY KEY (" + DBConfig.COLUMN_OWNER_ID
					+ "," + DBConfig.COLUMN_MOMENTS_ID
					+ ") ON CONFLICT REPLACE )";

	// 创建评论列表
	private static final String CREATE_TABLE_COMMENT =
			"CREATE TABLE IF NOT EXISTS "
					+ DBConfig.TABLE_COMMENT_NAME
					+ "( "+
					DBConfig.COLUMN_OWNER_ID + " TEXT ,"
					+ DBConfig.COLUMN_MOMENTS_ID + " TEXT ,"
					+ DBConfig.COLUMN_COMMENT_ID + " TEXT ,"
					+ DBConfig.COLUMN_USER_ID + " TEXT , "
					+ DBConfig.COLUMN_NICK_NAME + " TEXT , "
					+ DBConfig.COLUMN_LOGO + " TEXT , "
					+ DBConfig.COLUMN_CONTENT + " TEXT , "
					+ DBConfig.COLUMN_CREATE_TIME + " LONG , "
					+ DBConfig.COLUMN_REPLYUSER_ID + " TEXT , "
					+ DBConfig.COLUMN_V + " INTEGER, "
					+ DBConfig.COLUMN_REPLYNICK_NAME + " TEXT ,"
					+ " CONSTRAINT " + "INDEX_KEY PRIMARY KEY  ("+DBConfig.COLUMN_OWNER_ID
					+ " , "+DBConfig.COLUMN_COMMENT_ID+") ON CONFLICT REPLACE )";

	// 创建关注列表
	private static final String CREATE_TABLE_FLLOWER =
			"CREATE TABLE IF NOT EXISTS "
					+ DBConfig.TABLE_FLLOWER_NAME
					+ "( "
					+ DBConfig.COLUMN_OWNER_ID + " TEXT ,"
					+ DBConfig.COLUMN_USER_ID + " TEXT , "
					+ DBConfig.COLUMN_PHOTO + " TEXT , "
					+ DBConfig.COLUMN_NICK_NAME + " TEXT ,"
					+ DBConfig.COLUMN_SIGN + " TEXT , "
					+ DBConfig.COLUMN_SEX + " INTEGER , "
					+ DBConfig.COLUMN_LEVEL + " INTEGER , "
					+ DBConfig.COLUMN_FOLLOW + " INTEGER ,"
					+ " CONSTRAINT "+"INDEX_KEY PRIMARY KEY  (" +
					DBConfig.COLUMN_OWNER_ID + " , " +
					DBConfig.COLUMN_USER_ID + ") ON CONFLICT REPLACE )";

	/**
	 * Runs only when the database file does not exist yet; IF NOT EXISTS in every statement also
	 * lets onUpgrade call it again safely.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_DYNAMIC);
		db.execSQL(CREATE_TABLE_COMMENT);
		db.execSQL(CREATE_TABLE_FLLOWER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Going from version 1 to 2 drops and recreates only DYNAMIC_TABLE, so cached moments are
		// lost while the comment and follower rows survive, since onCreate skips tables that
		// already exist.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DBConfig.TABLE_DYNAMIC_NAME);
			onCreate(db);
		}
	}
}
