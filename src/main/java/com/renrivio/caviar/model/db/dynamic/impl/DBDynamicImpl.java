/*
 * Caches moments (MomentsEntity) and their comments (CommentsEntity) in two local SQLite tables,
 * DYNAMIC_TABLE and DYNAMIC_COMMENT_TABLE. The public asyn* methods wrap private synchronous
 * methods in RxJava Observables that run on the io scheduler. The load variants deliver one result
 * on the Android main thread; the write variants subscribe with no callbacks, so callers get no
 * result or error back. Every method shares the one database handle opened in the constructor.
 * Each row is stamped with, and each query filtered by, OWNER_ID from getUserID, so rows of
 * several signed-in users can sit side by side and each read sees only the current user's rows.
 * Reading a page of moments also attaches up to five comments to each moment.
 */
package com.renrivio.caviar.model.db.dynamic.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrivio.caviar.model.db.DBManager;
import com.renrivio.caviar.model.db.dynamic.abstr.DBDynamicAbstr;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.utils.LogUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Storage implementation of DBDynamicAbstr that turns entity fields into text columns and reads
 * them back into new entities.
 */
public class DBDynamicImpl implements DBDynamicAbstr {

    private static final String LOG_TAG = "DBDynamicImpl";

    /**
     * One handle shared by every method. Each method checks db.isOpen() first and, when it is
     * closed, does nothing or returns an empty list, 0 or null.
     */
    private SQLiteDatabase db = null;

    public DBDynamicImpl() {
        // Opened once per instance through DBManager's helper; all inserts, updates and deletes
        // below also go through this handle.
        db = DBManager.getSqlite().getReadableDatabase();
    }

    @Override
    public void asynSaveDynamicDatas(final ArrayList<MomentsEntity> momentsEntity) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Passing false means no existing moments or comments are deleted first, so rows
                // are appended next to whatever is already cached; the code itself does not remove
                // earlier rows with the same ids.
                saveDynamicDatas(momentsEntity, false);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynSaveDynamicComments(final String momentsId, final ArrayList<CommentsEntity> commentsEntities) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Passing true makes saveCommentDatas first delete this owner's comments for
                // momentsId inside the same transaction, so afterwards the table holds exactly the
                // given list for that moment.
                saveCommentDatas(momentsId, commentsEntities, true);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public Observable<ArrayList<MomentsEntity>> asynLoadDynamicDatas() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<MomentsEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<MomentsEntity>> subscriber) {
                try {
                    // "0" and "20" are joined into the LIMIT clause "0 , 20", which SQLite reads
                    // as offset then count: skip 0 rows and return at most 20.
                    ArrayList<MomentsEntity> momentsEntitys = querLimitDynamicDatas("0", "20");
                    subscriber.onNext(momentsEntitys);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Subscribers receive a Throwable with an empty message; the caught
                    // exception's details are not passed on.
                    subscriber.onError(new Throwable(""));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MomentsEntity> asynQueryByIdDynamicDatas(final String mometsId) {
        return Observable.create(new Observable.OnSubscribe<MomentsEntity>() {
            @Override
            public void call(Subscriber<? super MomentsEntity> subscriber) {
                try {
                    // queryDynamicbyIdDatas returns null when no row matches, when the database is
                    // closed or when reading fails; that null is handed to onNext rather than
                    // reported through onError.
                    MomentsEntity momentsEntitys = queryDynamicbyIdDatas(mometsId);
                    subscriber.onNext(momentsEntitys);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Only the exception's text is kept; its type and stack trace are dropped.
                    subscriber.onError(new Throwable(e.toString()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ArrayList<CommentsEntity>> asynQueryByIdCommentDatas(final String commentsId) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<CommentsEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CommentsEntity>> subscriber) {
                try {
                    // Never null; an empty list stands for "no comments", a closed database or a
                    // failed read alike.
                    ArrayList<CommentsEntity> commentsEntitys = queryByIdCommentDatas(commentsId);
                    subscriber.onNext(commentsEntitys);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(new Throwable(e.toString()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void asynAddComment(final CommentsEntity commentsEntity) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                addComment(commentsEntity);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynDelComment(final String commentId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                delDynamicComment(commentId);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynUpDatePraiseCount(final int likeCount, final String momentsId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                upDatePraiseCount(likeCount, momentsId);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    @Override
    public void asynUpdatePraisestatus(final String liked, final String momentsId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                updatePraisestatus(liked, momentsId);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynupdateCommentCount(final int commentCount, final String momentsId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                updateCommentCount(commentCount, momentsId);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynAddDynamic(final MomentsEntity momentsEntity) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                addDynamic(momentsEntity);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void asynDelDynamic(final String momentsId) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                delDynamic(momentsId);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 保存动态数据
     */
    private void saveDynamicDatas(final ArrayList<MomentsEntity> momentsEntities, boolean isDel) {
        // A null or empty list only logs an error and leaves the database untouched.
        if (momentsEntities != null && !momentsEntities.isEmpty()) {
            // The thirteen placeholders are bound by position, so the array passed to
            // bindAllArgsAsStrings below must list its values in exactly this column order; adding
            // a column means changing both.
            String sql = "INSERT INTO DYNAMIC_TABLE(OWNER_ID , MOMENTS_ID , NICKNAME , LOGO , CONTENT , ADDR , CREATETIME , COMMENTSCOUNT , LIKECOUNT , LIKED , USER_ID , v , FOLLOWER_STATUS ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // When the handle is closed nothing is written and nothing is logged.
            if (db.isOpen()) {
                // The optional delete, every moment insert and the nested comment saves form one
                // transaction; nothing is committed unless setTransactionSuccessful is reached.
                db.beginTransaction();
                SQLiteStatement stat = null;
                try {
                    // Compiled once and rebound for each moment, so the loop reuses one prepared
                    // statement instead of parsing the SQL per row.
                    stat = db.compileStatement(sql);
                    if (isDel) {
                        // With isDel, all of the current user's cached moments are removed before
                        // the inserts. Comments are not cleared here; they are replaced per moment
                        // by saveCommentDatas, which receives the same flag.
                        db.delete("DYNAMIC_TABLE", "OWNER_ID=?", new String[]{getUserID()});
                    }
                    for (MomentsEntity momentsEntity : momentsEntities) {
                        String momentsId = momentsEntity.getMomentsId();

                        String nickName = momentsEntity.getNickName();

                        String logo = momentsEntity.getLogo();

                        String content = momentsEntity.getContent();

                        String addr = momentsEntity.getAddr();

                        String liked = momentsEntity.getLiked();

                        String userId = momentsEntity.getUserId();

                        int v = momentsEntity.getV();

                        boolean isFollower = momentsEntity.isFollowed();

                        String follower;
                        // The follow flag is stored as the text "1" or "0"; querLimitDynamicDatas
                        // turns "1" back into true and anything else into false.
                        if (isFollower) {
                            follower = "1";
                        } else {
                            follower = "0";
                        }
                        // The statement binds only strings, so numbers are turned into text first;
                        // for example, a createTime of 1500 is stored as "1500".
                        String strCreatetime = "";
                        String strCommentsCount = "";
                        String strLikeCount = "";
                        String vAuth = "";
                        try {
                            long createTime = momentsEntity.getCreateTime();
                            int likeCount = momentsEntity.getLikeCount();
                            int commentsCount = momentsEntity.getCommentsCount();
                            strCreatetime = String.valueOf(createTime);
                            strCommentsCount = String.valueOf(commentsCount);
                            strLikeCount = String.valueOf(likeCount);
                            vAuth = String.valueOf(v);
                        } catch (Exception e) {
                        }
                        ArrayList<CommentsEntity> commentsEntities = momentsEntity.getComments();
                        // Empty text fields fall back to "", except content, which falls back to a
                        // single space. momentsId is bound without a fallback; Android's
                        // bindString rejects null, so a moment with a null id throws, reaches the
                        // catch below, and the whole batch is rolled back.
                        stat.bindAllArgsAsStrings(new String[]{
                                getUserID(),
                                momentsId,
                                TextUtils.isEmpty(nickName) ? "" : nickName,
                                TextUtils.isEmpty(logo) ? "" : logo,
                                TextUtils.isEmpty(content) ? " " : content,
                                TextUtils.isEmpty(addr) ? "" : addr,
                                strCreatetime,
                                strCommentsCount,
                                strLikeCount,
                                TextUtils.isEmpty(liked) ? "" : liked,
                                TextUtils.isEmpty(userId) ? "" : userId,
                                vAuth,
                                follower
                        });
                        // Runs the insert with the values just bound; the next iteration replaces
                        // every binding, so no value leaks from one moment to the next.
                        stat.executeInsert();

                        // saveCommentDatas opens its own transaction inside this one. Android
                        // nests them, so the comment rows are committed only together with the
                        // outer transaction. If the inner save fails, it catches its own
                        // exception, and this loop carries on, but the outer transaction is still
                        // rolled back at endTransaction.
                        if (commentsEntities != null && commentsEntities.size() > 0) {
                            saveCommentDatas(momentsId, commentsEntities, isDel);
                        }
                    }
                    // Reached only when every insert above succeeded; any exception skips it, so
                    // the batch is rolled back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, "saveDynamicDatas " + e.toString());
                } finally {
                    if (stat != null) {
                        stat.close();
                    }
                    // Commits or rolls back depending on whether the transaction was marked
                    // successful; the statement is closed first.
                    db.endTransaction();
                }
            }
        } else {
            // The database is not touched in this case; only the message is logged.
            LogUtils.e(LOG_TAG, "save momentsEntities failed.");
        }
    }

    /**
     * 保存评论数据
     */
    public void saveCommentDatas(final String momentsId, final ArrayList<CommentsEntity> commentsEntities, boolean isDel) {
        // Public because saveDynamicDatas also calls it for each moment's embedded comments; a
        // null or empty list only logs and returns.
        if (commentsEntities != null && !commentsEntities.isEmpty()) {
            // MOMENTS_ID is bound from the momentsId argument, not from each entity, so every
            // inserted comment is attached to the given moment. The eleven values must follow this
            // column order.
            String sql = "INSERT INTO DYNAMIC_COMMENT_TABLE(MOMENTS_ID,OWNER_ID , COMMENT_ID , USER_ID , NICKNAME , LOGO,CONTENT , CREATETIME , REPLYUSER_ID,REPLYNICK_NAME , v ) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            if (db.isOpen()) {
                db.beginTransaction();
                SQLiteStatement stat = null;
                try {
                    stat = db.compileStatement(sql);
                    // Declared outside the loop but reassigned for every comment below, so no
                    // comment inherits an earlier nickname.
                    String nickName = "";
                    if (isDel) {
                        // With isDel, this owner's existing comments for the moment are deleted in
                        // the same transaction, making the list a full replacement.
                        db.delete("DYNAMIC_COMMENT_TABLE", "OWNER_ID=? AND MOMENTS_ID=?", new String[]{getUserID(), momentsId});
                    }
                    for (CommentsEntity commentsEntity : commentsEntities) {
                        String replyNickName;
                        // Each optional field is reduced to "" when null or empty, so the bound
                        // array never carries null for these fields.
                        if (TextUtils.isEmpty(commentsEntity.getReplyNickName())) {
                            replyNickName = "";
                        } else {
                            replyNickName = commentsEntity.getReplyNickName();
                        }
                        String replyUserId = commentsEntity.getReplyUserId();

                        String createTime;
                        if (TextUtils.isEmpty(commentsEntity.getCreateTime())) {
                            createTime = "";
                        } else {
                            createTime = commentsEntity.getCreateTime();
                        }

                        String content;
                        if (TextUtils.isEmpty(commentsEntity.getContent())) {
                            content = "";
                        } else {
                            content = commentsEntity.getContent();
                        }

                        String logo;
                        if (TextUtils.isEmpty(commentsEntity.getLogo())) {
                            logo = "";
                        } else {
                            logo = commentsEntity.getLogo();
                        }
                        if (TextUtils.isEmpty(commentsEntity.getNickName())) {
                            nickName = "";
                        } else {
                            nickName = commentsEntity.getNickName();
                        }

                        String userId = commentsEntity.getUserId();

                        String commentId = commentsEntity.getCommentId();

                        // The v value is stored as text, for example 2 becomes "2";
                        // queryByIdCommentDatas reads it back with getInt.
                        String vAuth = "";
                        try {
                            vAuth = String.valueOf(commentsEntity.getV());
                        } catch (Exception e) {
                        }
                        // momentsId has no empty fallback here; a null id makes bindString throw,
                        // and the whole comment batch is rolled back.
                        stat.bindAllArgsAsStrings(new String[]{
                                momentsId,
                                getUserID(),
                                TextUtils.isEmpty(commentId) ? "" : commentId,
                                TextUtils.isEmpty(userId) ? "" : userId,
                                TextUtils.isEmpty(nickName) ? "" : nickName,
                                TextUtils.isEmpty(logo) ? "" : logo,
                                TextUtils.isEmpty(content) ? "" : content,
                                TextUtils.isEmpty(createTime) ? "" : createTime,
                                TextUtils.isEmpty(replyUserId) ? "" : replyUserId,
                                TextUtils.isEmpty(replyNickName) ? "" : replyNickName,
                                vAuth,
                        });
                        stat.executeInsert();
                    }
                    // Marks the transaction successful only after every comment was inserted; if
                    // saveDynamicDatas called this method, the final commit still depends on the
                    // outer transaction.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "saveCommentDatas " + e.toString());
                    e.printStackTrace();
                } finally {
                    if (stat != null) {
                        stat.close();
                    }
                    // Without the success mark, ending the transaction undoes the delete and every
                    // insert of this call.
                    db.endTransaction();
                }
            }
        } else {
            LogUtils.e(LOG_TAG, "storage save commentlist failed");
        }
    }

    /**
     * 插入新动态
     */
    private void addDynamic(MomentsEntity momentsEntity) {
        // A null entity is only logged; nothing is inserted.
        if (momentsEntity == null) {
            LogUtils.e(LOG_TAG, " MOMENTSENTITY IS NULL");
        } else {
            // A single insert through ContentValues with no explicit transaction of its own.
            if (db.isOpen()) {
                String addr = momentsEntity.getAddr();
                String mometnsId = momentsEntity.getMomentsId();

                String nickName = momentsEntity.getNickName();

                String logo = momentsEntity.getLogo();

                long createTime = momentsEntity.getCreateTime();

                String userId = momentsEntity.getUserId();

                String content = momentsEntity.getContent();

                String liked = momentsEntity.getLiked();

                int likeCount = momentsEntity.getLikeCount();

                int commentsCount = momentsEntity.getCommentsCount();

                int v = momentsEntity.getV();

                // These start empty; the conversions below fill them, for example likeCount 3
                // becomes "3".
                String strCreatetime = "";
                String strLikeCount = "";
                String strCommentCount = "";
                String vAuth = "";
                try {
                    strCreatetime = String.valueOf(createTime);
                    strLikeCount = String.valueOf(likeCount);
                    strCommentCount = String.valueOf(commentsCount);
                    vAuth = String.valueOf(v);
                } catch (Exception e) {

                }
                // Unlike the bulk path, this insert leaves out FOLLOWER_STATUS. Empty counts and
                // LIKED fall back to "0", v falls back to a single space, and empty content is
                // stored as "" rather than " ".
                ContentValues values = new ContentValues();
                values.put("OWNER_ID", getUserID());
                values.put("ADDR", TextUtils.isEmpty(addr) ? "" : addr);
                values.put("MOMENTS_ID", TextUtils.isEmpty(mometnsId) ? "" : mometnsId);
                values.put("NICKNAME", TextUtils.isEmpty(nickName) ? "" : nickName);
                values.put("LOGO", TextUtils.isEmpty(logo) ? "" : logo);
                values.put("CREATETIME", TextUtils.isEmpty(strCreatetime) ? "" : strCreatetime);
                values.put("USER_ID", TextUtils.isEmpty(userId) ? "" : userId);
                values.put("CONTENT", TextUtils.isEmpty(content) ? "" : content);
                values.put("COMMENTSCOUNT", TextUtils.isEmpty(strCommentCount) ? "0" : strCommentCount);
                values.put("LIKECOUNT", TextUtils.isEmpty(strLikeCount) ? "0" : strLikeCount);
                values.put("LIKED", TextUtils.isEmpty(liked) ? "0" : liked);
                values.put("v", TextUtils.isEmpty(vAuth) ? " " : vAuth);
                // The moment is inserted alone; its comments list, if any, is not saved by this
                // method.
                db.insert("DYNAMIC_TABLE", null, values);
            }
        }
    }

    /**
     * 插入新增评论
     */
    private void addComment(CommentsEntity commentsEntity) {
        // A null entity is only logged; nothing is inserted.
        if (commentsEntity == null) {
            LogUtils.e(LOG_TAG, "add contact failed,contact is null");
        } else {
            if (db.isOpen()) {
                // MOMENTS_ID here comes from the entity itself, unlike saveCommentDatas, which
                // takes it from its argument.
                ContentValues values = new ContentValues();
                String commentId = commentsEntity.getCommentId();

                String userId = commentsEntity.getUserId();

                String nickName = commentsEntity.getNickName();

                String logo = commentsEntity.getLogo();

                String content = commentsEntity.getContent();

                String momentsId = commentsEntity.getMomentsId();
                String createTime = commentsEntity.getCreateTime();


                String replyUserId = commentsEntity.getReplyUserId();

                String replyNickName = commentsEntity.getReplyNickName();

                int v = commentsEntity.getV();
                String vAuth = "";
                try {
                    vAuth = String.valueOf(v);
                } catch (Exception e) {

                }
                // Stamps the row with the current user, so the per-owner queries and deletes can
                // find it.
                values.put("OWNER_ID", getUserID());
                values.put("COMMENT_ID", TextUtils.isEmpty(commentId) ? "" : commentId);
                values.put("USER_ID", TextUtils.isEmpty(userId) ? "" : userId);
                values.put("NICKNAME", TextUtils.isEmpty(nickName) ? "" : nickName);
                values.put("LOGO", TextUtils.isEmpty(logo) ? "" : logo);
                values.put("CONTENT", TextUtils.isEmpty(content) ? "" : content);
                values.put("MOMENTS_ID", TextUtils.isEmpty(momentsId) ? "" : momentsId);
                values.put("CREATETIME", TextUtils.isEmpty(createTime) ? "" : createTime);
                values.put("REPLYUSER_ID", TextUtils.isEmpty(replyUserId) ? "" : replyUserId);
                values.put("REPLYNICK_NAME", TextUtils.isEmpty(replyNickName) ? "" : replyNickName);
                values.put("v", TextUtils.isEmpty(vAuth) ? " " : vAuth);

                // A single insert with no transaction; the moment's COMMENTSCOUNT is left
                // unchanged.
                db.insert("DYNAMIC_COMMENT_TABLE", null, values);
            }
        }

    }


    /**
     * 查询指定动态中的评论
     */
    private ArrayList<CommentsEntity> queryByIdCommentDatas(String momentsId) {
        // Always returns a non-null list, which is empty when the database is closed, no row
        // matches or reading fails.
        ArrayList<CommentsEntity> commentsEntities = new ArrayList<>();
        if (db.isOpen()) {
            // Returns every comment of the moment for the current owner, newest CREATETIME first,
            // with no limit.
            Cursor cursor = db.query("DYNAMIC_COMMENT_TABLE", null, "OWNER_ID=? AND MOMENTS_ID=?", new String[]{getUserID(), momentsId}, null, null, "CREATETIME DESC");
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        // The cursor starts before the first row, so moveToNext visits each row
                        // once, from the first to the last.
                        while (cursor.moveToNext()) {
                            CommentsEntity commentsEntity = new CommentsEntity();
                            commentsEntity.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATETIME")));
                            commentsEntity.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                            commentsEntity.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
                            commentsEntity.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                            commentsEntity.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                            commentsEntity.setReplyUserId(cursor.getString(cursor.getColumnIndex("REPLYUSER_ID")));
                            commentsEntity.setReplyNickName(cursor.getString(cursor.getColumnIndex("REPLYNICK_NAME")));

                            commentsEntity.setCommentId(cursor.getString(cursor.getColumnIndex("COMMENT_ID")));
                            commentsEntity.setMomentsId(cursor.getString(cursor.getColumnIndex("MOMENTS_ID")));
                            // getColumnIndexOrThrow throws if the v column is absent; the catch
                            // below then returns only the comments read so far.
                            commentsEntity.setV(cursor.getInt(cursor.getColumnIndexOrThrow("v")));

                            commentsEntities.add(commentsEntity);
                        }

                    }
                }
            } catch (Exception e) {
                // Errors are printed, not rethrown, so the caller gets the list as filled up to
                // the failure.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return commentsEntities;
    }


    /**
     * 分立查询动态中的评论
     */
    private ArrayList<CommentsEntity> queryLimitCommentDatas(String momentsId, String star, String end) {
        // Same mapping as queryByIdCommentDatas, but ordered oldest first and cut to a window.
        ArrayList<CommentsEntity> commentsEntities = new ArrayList<>();
        if (db.isOpen()) {
            // The strings form SQLite's "offset , count" limit; callers pass "0" and "5", which
            // yields "0 , 5", the first five rows.
            String limit = star + " , " + end;
            // With ascending CREATETIME, the five rows taken are the five oldest comments of the
            // moment.
            Cursor cursor = db.query("DYNAMIC_COMMENT_TABLE", null, "OWNER_ID=? AND MOMENTS_ID=?", new String[]{getUserID(), momentsId}, null, null, "CREATETIME ASC", limit);
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            CommentsEntity commentsEntity = new CommentsEntity();
                            commentsEntity.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATETIME")));
                            commentsEntity.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                            commentsEntity.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
                            commentsEntity.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                            commentsEntity.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                            commentsEntity.setReplyUserId(cursor.getString(cursor.getColumnIndex("REPLYUSER_ID")));
                            commentsEntity.setReplyNickName(cursor.getString(cursor.getColumnIndex("REPLYNICK_NAME")));

                            commentsEntity.setCommentId(cursor.getString(cursor.getColumnIndex("COMMENT_ID")));
                            commentsEntity.setMomentsId(cursor.getString(cursor.getColumnIndex("MOMENTS_ID")));
                            commentsEntity.setV(cursor.getInt(cursor.getColumnIndexOrThrow("v")));

                            commentsEntities.add(commentsEntity);
                        }

                    }
                }
            } catch (Exception e) {
                // On error, the comments read before the failure are still returned.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return commentsEntities;
    }


    /**
     * 分页查询所有的动态数据
     */
    private ArrayList<MomentsEntity> querLimitDynamicDatas(String star, String end) {
        // Builds one page of moments and attaches to each its first five comments; the list is
        // never null.
        ArrayList<MomentsEntity> momentsEntitys = new ArrayList<>();
        if (db.isOpen()) {
            // For ("0", "20") the clause is "0 , 20": the 20 newest moments. A second page would
            // need an offset of "20".
            String limit = star + " , " + end;
            // Newest first by CREATETIME, limited to the current owner's rows.
            Cursor cursor = db.query("DYNAMIC_TABLE", null, "OWNER_ID=?", new String[]{getUserID()}, null, null, "CREATETIME DESC", limit);
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            MomentsEntity mMomentsEntity = new MomentsEntity();
                            // CREATETIME was bound as text such as "1500"; SQLite converts it back
                            // to the number 1500 for getLong.
                            mMomentsEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex("CREATETIME")));
                            mMomentsEntity.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                            mMomentsEntity.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
                            mMomentsEntity.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                            mMomentsEntity.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                            mMomentsEntity.setAddr(cursor.getString(cursor.getColumnIndex("ADDR")));
                            mMomentsEntity.setLikeCount(cursor.getInt(cursor.getColumnIndex("LIKECOUNT")));
                            mMomentsEntity.setCommentsCount(cursor.getInt(cursor.getColumnIndex("COMMENTSCOUNT")));
                            mMomentsEntity.setLiked(cursor.getString(cursor.getColumnIndex("LIKED")));
                            mMomentsEntity.setMomentsId(cursor.getString(cursor.getColumnIndex("MOMENTS_ID")));
                            mMomentsEntity.setV(cursor.getInt(cursor.getColumnIndexOrThrow("v")));
                            // The follow flag is written as "1" or "0" by saveDynamicDatas; a
                            // missing column throws here and ends the loop through the catch.
                            String follower = cursor.getString(cursor.getColumnIndexOrThrow("FOLLOWER_STATUS"));
                            // Null or empty, as after addDynamic, which does not write this
                            // column, maps to false, and so does any text other than "1".
                            if(TextUtils.isEmpty(follower)){
                                mMomentsEntity.setFollowed(false);
                            }else if("1".equals(follower)){
                                mMomentsEntity.setFollowed(true);
                            }else{
                                mMomentsEntity.setFollowed(false);
                            }
                            // One extra comment query runs for each moment, so a full page of 20
                            // moments costs 21 queries.
                            ArrayList<CommentsEntity> commentsEntities = queryLimitCommentDatas(mMomentsEntity.getMomentsId(), "0", "5");
                            mMomentsEntity.setComments(commentsEntities);
                            momentsEntitys.add(mMomentsEntity);
                        }
                    }
                }
            } catch (Exception e) {
                // The moments built before the error are still returned.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return momentsEntitys;
    }

    /** ------------------------------------------------------------
     * 查询所有动态数据 */
    private ArrayList<MomentsEntity> querDynamicDatas() {
        // Like querLimitDynamicDatas but without a LIMIT, returning all of the current owner's
        // moments. It does not read the v or FOLLOWER_STATUS columns.
        ArrayList<MomentsEntity> momentsEntitys = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = db.query("DYNAMIC_TABLE", null, "OWNER_ID=?", new String[]{getUserID()}, null, null, "CREATETIME DESC");
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            MomentsEntity mMomentsEntity = new MomentsEntity();
                            mMomentsEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex("CREATETIME")));
                            mMomentsEntity.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                            mMomentsEntity.setLogo(cursor.getString(cursor.getColumnIndex("LOGO")));
                            mMomentsEntity.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                            mMomentsEntity.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                            mMomentsEntity.setAddr(cursor.getString(cursor.getColumnIndex("ADDR")));
                            mMomentsEntity.setLikeCount(cursor.getInt(cursor.getColumnIndex("LIKECOUNT")));
                            mMomentsEntity.setCommentsCount(cursor.getInt(cursor.getColumnIndex("COMMENTSCOUNT")));
                            mMomentsEntity.setLiked(cursor.getString(cursor.getColumnIndex("LIKED")));
                            mMomentsEntity.setMomentsId(cursor.getString(cursor.getColumnIndex("MOMENTS_ID")));
                            // Each moment still gets only its five oldest comments.
                            ArrayList<CommentsEntity> commentsEntities = queryLimitCommentDatas(mMomentsEntity.getMomentsId(), "0", "5");
                            mMomentsEntity.setComments(commentsEntities);
                            momentsEntitys.add(mMomentsEntity);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return momentsEntitys;
    }


    /** ---------------------------------
     * 按照ID查询指定动态数据 */
    private MomentsEntity queryDynamicbyIdDatas(String momentsId) {
        // Returns null in three cases: closed database, no matching row, or an exception while
        // reading.
        if (db.isOpen()) {
            MomentsEntity mMomentsEntity = null;
            // If several rows share the id, the descending order means the newest one is taken,
            // since only the first row is read.
            Cursor cursor = db.query("DYNAMIC_TABLE", null, "OWNER_ID=? AND MOMENTS_ID=?", new String[]{getUserID(), momentsId}, null, null, "CREATETIME DESC");
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        mMomentsEntity = new MomentsEntity();
                        // getColumnIndexOrThrow makes a missing column throw, which sends control
                        // to the catch and its null return after the finally closes the cursor.
                        // The v and FOLLOWER_STATUS columns are not read here.
                        mMomentsEntity.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("CREATETIME")));
                        mMomentsEntity.setContent(cursor.getString(cursor.getColumnIndexOrThrow("CONTENT")));
                        mMomentsEntity.setLogo(cursor.getString(cursor.getColumnIndexOrThrow("LOGO")));
                        mMomentsEntity.setNickName(cursor.getString(cursor.getColumnIndexOrThrow("NICKNAME")));
                        mMomentsEntity.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("USER_ID")));
                        mMomentsEntity.setAddr(cursor.getString(cursor.getColumnIndexOrThrow("ADDR")));
                        mMomentsEntity.setLikeCount(cursor.getInt(cursor.getColumnIndexOrThrow("LIKECOUNT")));
                        mMomentsEntity.setCommentsCount(cursor.getInt(cursor.getColumnIndexOrThrow("COMMENTSCOUNT")));
                        mMomentsEntity.setLiked(cursor.getString(cursor.getColumnIndexOrThrow("LIKED")));
                        mMomentsEntity.setMomentsId(cursor.getString(cursor.getColumnIndexOrThrow("MOMENTS_ID")));
                        // The moment gets its five oldest comments, like the list queries.
                        ArrayList<CommentsEntity> commentsEntities = queryLimitCommentDatas(mMomentsEntity.getMomentsId(), "0", "5");
                        mMomentsEntity.setComments(commentsEntities);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still runs before this return, so the cursor is closed.
                return null;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return mMomentsEntity;
        }
        return null;
    }



    /** ---------------
     * 按照评论ID删除指定的评论 */
    public void delDynamicComment(String commentId) {
        // A null or empty id is ignored without logging.
        if (!TextUtils.isEmpty(commentId)) {
            if (db.isOpen()) {
                // Only the current owner's row with that comment id is removed; the moment's
                // COMMENTSCOUNT is left as it is.
                db.delete("DYNAMIC_COMMENT_TABLE", "OWNER_ID=? AND COMMENT_ID=? ", new String[]{getUserID(), commentId});
            }
        }
    }


    /**
     * 按动态ID删除指定的动态和评论
     */
    public void delDynamic(String momentsId) {
        // A null or empty id does nothing.
        if (!TextUtils.isEmpty(momentsId)) {
            if (db.isOpen()) {
                // The two deletes run as separate statements without a shared transaction.
                db.delete("DYNAMIC_TABLE", "OWNER_ID=?  AND MOMENTS_ID=? ", new String[]{getUserID(), momentsId});
                // Removes every comment row tied to the moment, so none are left behind for a
                // moment id that no longer exists.
                db.delete("DYNAMIC_COMMENT_TABLE", "OWNER_ID=?  AND MOMENTS_ID=? ", new String[]{getUserID(), momentsId});
            }
        }


    }

    /** ----------------------------------------
     * 查询动态中的评论数量 */
    public int queryCommentCount(String momentsId) {
        // Returns 0 when the database is closed, when the query fails, or when the moment has no
        // comments.
        int count = 0;
        Cursor cursor;
        try {
            if (db.isOpen()) {
                // COUNT(*) always yields exactly one row, so moveToFirst succeeds and a moment
                // without comments reads as 0.
                cursor = db.rawQuery("SELECT COUNT(*) FROM DYNAMIC_COMMENT_TABLE WHERE OWNER_ID= ? AND MOMENTS_ID=?", new String[]{getUserID(), momentsId});
                if (cursor.getCount() >= 0 && cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                // The cursor is closed on the normal path after the count is read.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**---------------------
     * 更新评论计数值
     */
    public void updateCommentCount(int commentCount, String momentsId) {
        if (db.isOpen()) {
            // The int is written straight into the SQL text, for example 7 gives "SET
            // COMMENTSCOUNT=7", while the owner and moment ids are bound as arguments.
            String selectSql = "UPDATE DYNAMIC_TABLE SET COMMENTSCOUNT=" + commentCount + " WHERE OWNER_ID=? AND MOMENTS_ID=?";
            // Only the current owner's row for this moment is changed; when nothing matches,
            // nothing happens and no error is raised.
            db.execSQL(selectSql, new Object[]{getUserID(), momentsId});
        }
    }

    /**
     * 更新点赞状态
     */
    public void updatePraisestatus(String liked, String momentsId) {
        if (db.isOpen()) {
            // All three values are bound as arguments, so liked is stored exactly as given.
            String selectSql = "UPDATE DYNAMIC_TABLE SET LIKED=? WHERE OWNER_ID=? AND MOMENTS_ID=?";
            db.execSQL(selectSql, new Object[]{liked, getUserID(), momentsId});
        }
    }

    /**
     * 更新点赞计数值
     */
    public void upDatePraiseCount(int likeCount, String momentsId) {
        if (db.isOpen()) {
            // As in updateCommentCount, the count is written into the SQL text, for example 12
            // gives "SET LIKECOUNT=12", and the ids are bound.
            String selectSql = "UPDATE DYNAMIC_TABLE SET LIKECOUNT=" + likeCount + " WHERE OWNER_ID=? AND MOMENTS_ID=?";
            db.execSQL(selectSql, new Object[]{getUserID(), momentsId});
        }
    }


    /**
     * 获取用户ID
     */
    public String getUserID() {
        // Read again on every call, so after the signed-in user changes, every later insert, query
        // and delete works on the new user's rows.
        return UserPreferences.getUserInfo().getId();
    }


}
