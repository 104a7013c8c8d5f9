/*
 * Caches the current user's follower list in the follower table and reads single entries back. The
 * interface's write methods wrap a worker method in an Observable subscribed on the io scheduler,
 * so writes run in the background and their outcome is only logged, while findFllowerUser queries
 * on the calling thread. Every row written or read carries the current user's id from
 * UserPreferences as OWNER_ID, so under the table's primary key a second write for the same user
 * replaces the first. Null or empty text fields are stored as empty strings.
 */
package com.renrivio.caviar.model.db.fllower.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrivio.caviar.model.db.DBConfig;
import com.renrivio.caviar.model.db.DBManager;
import com.renrivio.caviar.model.db.fllower.abstr.FllowerAbstr;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.utils.LogUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 粉丝数据库实现类
 */

public class FllowerImpl implements FllowerAbstr {
    /**
     * Obtained once when the object is built, through the shared helper; getReadableDatabase
     * normally returns a writable database, which the inserts and updates here depend on, and each
     * worker does nothing if it is not open.
     */
    private SQLiteDatabase db = DBManager.getSqlite().getReadableDatabase();
    public static final String LOG_TAG = "FllowerImpl";


    /**
     * 异步保存粉丝列表
     * @param fllowerList
     */
    @Override
    public void saveFllowerList(final ArrayList<PersonItemEntity.Person> fllowerList) {
        // The work starts when subscribe() is called and runs on an io thread; the subscriber is
        // never signalled, so the caller cannot tell when or whether the save finished.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                saveFllowerLists(fllowerList);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 查找指定用户
     * @param userId
     * @return
     */
    @Override
    public PersonItemEntity.Person findFllowerUser(final String userId) {
        // Runs synchronously on the caller's thread, unlike the other interface methods, so
        // calling it on the main thread does disk I/O there.
        return queryFllowerUser(userId);
    }

    /**
     * 保存关注用户
     * @param person
     */
    @Override
    public void addFllowerData(final PersonItemEntity.Person person) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                addFllowerUser(person);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynUpdateFllowerStatus(final String userId, final String isFllower) {
        // The value named userId here is passed as updateFllowerStatus's ownerId, where it is
        // matched against USER_ID, not OWNER_ID.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                updateFllowerStatus(userId,isFllower);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    public void saveFllowerLists(ArrayList<PersonItemEntity.Person> fllowerList) {
        // A null or empty list only logs an error and touches no rows.
        if (fllowerList == null||fllowerList.isEmpty()){
            LogUtils.e(LOG_TAG,"STORAGE SAVE FLLOWERLIST FAILED");
        } else {
            // The eight placeholders follow this column order and are bound once per person below.
            String str = "INSERT INTO " + DBConfig.TABLE_FLLOWER_NAME + "("
                    + DBConfig.COLUMN_OWNER_ID + " , "
                    + DBConfig.COLUMN_USER_ID + " , "
                    + DBConfig.COLUMN_PHOTO + " , "
                    + DBConfig.COLUMN_NICK_NAME + " , "
                    + DBConfig.COLUMN_SIGN +","
                    + DBConfig.COLUMN_SEX + " , "
                    + DBConfig.COLUMN_LEVEL + " , "
                    + DBConfig.COLUMN_FOLLOW + " ) VALUES (?,?,?,?,?,?,?,?)";
            // If the database is closed, the method returns without writing or logging anything.
            if (db.isOpen()) {
                // One transaction covers the whole list: with three people, if the second insert
                // throws, setTransactionSuccessful is skipped and endTransaction rolls back, so no
                // row is saved and only the error is logged.
                db.beginTransaction();
                // Compiled once and reused for every person; each bindAllArgsAsStrings call
                // replaces the previous row's bindings.
                SQLiteStatement stat = db.compileStatement(str);
                try {
                    for (PersonItemEntity.Person person:fllowerList){
                        String userId;
                        // Each null or empty field is turned into "", so no null value reaches the
                        // binding.
                        if (TextUtils.isEmpty(person.getUserId())){
                            userId = "";
                        } else {
                            userId = person.getUserId();
                        }

                        String photo ;
                        if (TextUtils.isEmpty(person.getPhoto())){
                            photo = "";
                        } else {
                            photo = person.getPhoto();
                        }

                        String nickName;
                        if (TextUtils.isEmpty(person.getNickName())){
                            nickName = "";
                        } else {
                            nickName = person.getNickName();
                        }

                        String sign ;
                        if (TextUtils.isEmpty(person.getSign())){
                            sign = "";
                        } else {
                            sign = person.getSign();
                        }

                        String sex;
                        // Sex and level are bound as text although their columns are declared
                        // INTEGER; SQLite's column affinity stores numeric-looking text as an
                        // integer, while "" stays text.
                        if (TextUtils.isEmpty(person.getSex())){
                            sex = "";
                        } else {
                            sex = person.getSex();
                        }

                        String level;
                        if (TextUtils.isEmpty(person.getLevel())){
                            level = "";
                        } else {
                            level = person.getLevel();
                        }
                        String isFollow;
                        if (TextUtils.isEmpty(person.getIsFollow())){
                            isFollow = "";
                        } else {
                            isFollow = person.getIsFollow();
                        }

                        // The owner id is read again from preferences for every person in the
                        // list.
                        stat.bindAllArgsAsStrings(new String[]{getUserID(), userId, photo,
                                nickName,sign,sex,level,isFollow});
                        // Because of the primary key's ON CONFLICT REPLACE, a person already
                        // stored for this owner is overwritten, and if the list repeats a user,
                        // the last entry wins.
                        stat.executeInsert();
                    }
                    // Must run before endTransaction in the finally block; without it nothing in
                    // the batch is committed.
                    db.setTransactionSuccessful();
                    LogUtils.v(LOG_TAG, "saveFllowerlist=" + fllowerList.size());
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "saveFllowerlist " + e.toString());
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure, so the statement is closed and the
                    // transaction always ends.
                    stat.close();
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 查询指定用户
     * @param userId
     * @return
     */
    public PersonItemEntity.Person queryFllowerUser(String userId) {
        Cursor cursor = null;
        PersonItemEntity.Person pesonEntity = null;
        if (db.isOpen()) {
            // Matches on both the owner and the user id; since the two form the primary key, at
            // most one row comes back.
            cursor = db.query(DBConfig.TABLE_FLLOWER_NAME, null, DBConfig.COLUMN_OWNER_ID + "=? AND " +
                            DBConfig.COLUMN_USER_ID + "=?", new String[]{getUserID(), userId},
                           null, null, null);
            try {
                if (cursor != null) {
                    // Returns null when no row matches; the finally block still closes the cursor.
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            pesonEntity = new PersonItemEntity.Person();
                            // getColumnIndexOrThrow throws if a column is missing, and the catch
                            // below then returns null.
                            pesonEntity.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_USER_ID)));
                            pesonEntity.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_PHOTO)));
                            pesonEntity.setSex(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_SEX)));
                            pesonEntity.setSign(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_SIGN)));
                            pesonEntity.setLevel(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_LEVEL)));
                            pesonEntity.setNickName(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_NICK_NAME)));
                            pesonEntity.setIsFollow(cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_FOLLOW)));
                        }
                    }else {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Also null when the database is closed or the query gave no cursor.
        return pesonEntity;
    }

    /**
     * 保存关注用户
     * @param person
     */
    private void addFllowerUser(PersonItemEntity.Person person) {
        // A null person is only logged, and nothing is written.
        if(person == null){
            LogUtils.e(LOG_TAG," MOMENTSENTITY IS NULL");
        }else {
            if(db.isOpen()) {
                String userId;
                if (TextUtils.isEmpty(person.getUserId())){
                    userId = "";
                } else {
                    userId = person.getUserId();
                }

                String photo ;
                if (TextUtils.isEmpty(person.getPhoto())){
                    photo = "";
                } else {
                    photo = person.getPhoto();
                }

                String nickName;
                if (TextUtils.isEmpty(person.getNickName())){
                    nickName = "";
                } else {
                    nickName = person.getNickName();
                }

                String sign ;
                if (TextUtils.isEmpty(person.getSign())){
                    sign = "";
                } else {
                    sign = person.getSign();
                }

                String sex;
                if (TextUtils.isEmpty(person.getSex())){
                    sex = "";
                } else {
                    sex = person.getSex();
                }

                String level;
                if (TextUtils.isEmpty(person.getLevel())){
                    level = "";
                } else {
                    level = person.getLevel();
                }
                String isFollow;
                if (TextUtils.isEmpty(person.getIsFollow())){
                    isFollow = "";
                } else {
                    isFollow = person.getIsFollow();
                }
                // Fills the same eight columns as the batch save, with the owner taken from the
                // current user.
                ContentValues values = new ContentValues();
                values.put(DBConfig.COLUMN_OWNER_ID, getUserID());
                values.put(DBConfig.COLUMN_USER_ID, userId);
                values.put(DBConfig.COLUMN_PHOTO, photo);
                values.put(DBConfig.COLUMN_NICK_NAME, nickName);
                values.put(DBConfig.COLUMN_SIGN, sign);
                values.put(DBConfig.COLUMN_SEX, sex);
                values.put(DBConfig.COLUMN_LEVEL, level);
                values.put(DBConfig.COLUMN_FOLLOW, isFollow);
                // A single insert without an explicit transaction; through ON CONFLICT REPLACE it
                // overwrites any row with the same owner and user id.
                db.insert(DBConfig.TABLE_FLLOWER_NAME, null, values);
            }
        }
    }

    /**
     * 更新关注状态
     * @param ownerId
     * @param isFollow
     */
    public void updateFllowerStatus(String ownerId, String isFollow) {
        // Any exception from execSQL is caught and only printed and logged.
        try {
            //更新关注状态
            if (db.isOpen()) {
                // Despite its name, ownerId is matched against USER_ID, and the owner side comes
                // from getUserID: updateFllowerStatus("42", "1") sets isFollow to "1" on the
                // current user's row for user 42.
                String update_time_sql = "UPDATE " + DBConfig.TABLE_FLLOWER_NAME
                        + " SET " + DBConfig.COLUMN_FOLLOW + "=?"
                        + " WHERE " + DBConfig.COLUMN_OWNER_ID + "=?"
                        + " AND " + DBConfig.COLUMN_USER_ID + "=?";
                // The arguments follow the placeholder order: new follow status, current user,
                // target user.
                db.execSQL(update_time_sql, new Object[]{isFollow, getUserID(), ownerId});
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.renrivio.caviar.utils.LogUtils.v(LOG_TAG,e.toString());
        }
    }

    /**
     * 获取当前用户id*/
    public String getUserID() {
        // Read at each call, so a write records whichever user is logged in when it runs on the io
        // thread, not when it was requested.
        String userId = UserPreferences.getUserInfo().getId();
        return userId;
    }
}
