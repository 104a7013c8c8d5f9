/*
 * Presenter for a moment's comment list: it loads comments from the server in pages of 20 or from
 * the local cache, and it posts, replies to, deletes and reports comments. Network results are
 * passed to the view callbacks and also written to the local dynamic database. A successful add or
 * delete adjusts a comment count held in memory, which callers seed through setCommentCount, and
 * writes that count back. It then posts an "operate_comment_success" event on RxBus carrying the
 * list position, momentsId and the operation type set through setOperationType.
 */
package com.renrivio.caviar.presenter.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.DynamicContract;
import com.renrivio.caviar.model.db.dynamic.DBDynamicManger;
import com.renrivio.caviar.model.entity.dyanmic.CommentEvent;
import com.renrivio.caviar.model.entity.dyanmic.CommentListEntity;
import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 发布评论评论 的 具体业务处理
 */
public class DynamicCommentsPresenter implements DynamicContract.DynamicCommentPresenter {
    private Context mContext;
    private DynamicContract.DynamicCommentView mDynamicCommentView;

    public DynamicCommentsPresenter(Context context, DynamicContract.DynamicCommentView dynamicCommentView) {
        mContext = context;
        mDynamicCommentView = dynamicCommentView;
        // The presenter registers itself with the view during construction, so the view can call
        // into it as soon as both objects exist.
        mDynamicCommentView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadComments(String momentsId, final boolean isRefresh) {
        // This always requests the first page, with lastId "0" and count "20". A null result does
        // nothing, and an error goes to onLoadCommentsFailed with the same isRefresh flag.
        reqCommentData(momentsId, "0", "20").subscribe(commentListEntity -> {
                    if (commentListEntity != null) {
                        ArrayList<CommentsEntity> commentsEntity = commentListEntity.getMsg().getComments();
                        mDynamicCommentView.onLoadCommentsSuccess(commentsEntity, isRefresh);
                        DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicComments(momentsId, commentsEntity);//缓存评论列表
                    }
                }
                , throwable -> mDynamicCommentView.onLoadCommentsFailed(isRefresh)
        );
    }

    @Override
    public void loadMoreComments(String momentsId, String lastId, boolean isClickLoadMore) {
        // Paging passes the caller's lastId as the cursor, with the same page size of 20. The
        // isClickLoadMore flag is passed unchanged to either the success or the failure callback.
        reqCommentData(momentsId, lastId, "20").subscribe(commentListEntity -> {
                    if (commentListEntity != null) {
                        ArrayList<CommentsEntity> commentsEntity = commentListEntity.getMsg().getComments();
                        mDynamicCommentView.onLoadMoreCommentsSuccess(commentsEntity, isClickLoadMore);
                        //缓存评论列表
                        DBDynamicManger.getInstance().getDbDynamic().asynSaveDynamicComments(momentsId, commentsEntity);
                    }
                }
                , throwable -> mDynamicCommentView.onLoadMoreCommentsFailed(isClickLoadMore)
        );
    }

    @Override
    public void loadCacheComments(String momentsId) {
        // Cached comments reach the view through the same callback as a first-page load, with
        // isRefresh false. Query errors are swallowed, so the view gets no failure callback.
        DBDynamicManger.getInstance().getDbDynamic().asynQueryByIdCommentDatas(momentsId).subscribe(commentsEntities -> {
            mDynamicCommentView.onLoadCommentsSuccess(commentsEntities, false);
        }, throwable -> {

        });
    }

    @Override
    public void onCommentDynamic(int position, String momentsId, String content) {
        // A comment on the moment itself passes an empty reply user id and nickname, and
        // replyComment then leaves both out of the request.
        replyComment(momentsId, "", "", content, TYPE_COMMENT,position);
    }

    @Override
    public void onReplyComment(int position, String momentsId, String content, String replyUserId, String replyUserNickName) {
        replyComment(momentsId, replyUserId, replyUserNickName, content, TYPE_REPLY_COMMENT,position);
    }

    @Override
    public void onDelComment(int position, String momentsId, String commentId) {
        delComment(position, momentsId, commentId);
    }

    @Override
    public void onReprotComment(int position, String commentId) {
        reprotComment(commentId);
    }


    /**
     * The operation type is copied into every CommentEvent posted after an add or a delete. It
     * stays 0 until setOperationType is called.
     */
    private int mOperationType;

    @Override
    public void setOperationType(int type) {
        mOperationType = type;
    }

    /**
     * This is the running comment count for the current moment. It is seeded by setCommentCount,
     * incremented after each add, and decremented after a delete unless it is already 0. For
     * example, seeded at 5, one add then one delete writes 6 and then 5 to the database.
     */
    private int mTempCommentCount;

    @Override
    public void setCommentCount(int count) {
        mTempCommentCount = count;
    }

    /**
     * Builds the list request shared by the first-page and paging loads. The token is read from
     * UserPreferences on each call rather than stored.
     */
    private Observable<CommentListEntity> reqCommentData(String momentsId, String lastId, String count) {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("lastId", lastId);
        params.put("momentsId", momentsId);
        params.put("count", count);
        return ApiClient.reqCommentList(mContext, params, NetConfig.Dynamic.URL_GET_COMMENT_LIST);
    }

    /**
     * These constants separate a comment on a moment from a reply to another comment.
     */
    private static final int TYPE_COMMENT = 1;//对动态的评论
    private static final int TYPE_REPLY_COMMENT = 2;//回复评论

    public void replyComment(String momentsId, String replyUserId, String replyUserNickName, String content, int nType,int position) {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("momentsId", momentsId);
        params.put(NetConfig.Dynamic.KEY_CONTENT, content);
        // The reply fields are added only when non-empty, so a plain comment sends just the token,
        // momentsId and content.
        if (!TextUtils.isEmpty(replyUserId))
            params.put("replyUserId", replyUserId);
        if (!TextUtils.isEmpty(replyUserNickName))
            params.put("replyUserNickName", replyUserNickName);
        ApiClient.reqDynamicReplyComment(mContext, params, NetConfig.Dynamic.URL_PUBLISH_COMMENT).subscribe(commentReplyEntity -> {
                    // On success, the commentId returned by the server is used to build the local
                    // copy of the comment. A success without msg changes nothing locally or in the
                    // view.
                    if (commentReplyEntity.isOk()) {
                        if (commentReplyEntity.getMsg() != null) {
                            String commentId = commentReplyEntity.getMsg().getCommentId();
                            addComment(position,momentsId, commentId, content, replyUserNickName, replyUserId);
                        }
                    } else {
                        String ret = commentReplyEntity.getRet();
                        String info = commentReplyEntity.getInfo();
                        // A failed response shows the server's info text only when ret is "3".
                        // Other failures and network errors pass silently.
                        if ("3".equals(ret)) {
                            ShowUtils.showToast(info);
                        }
                    }
                }
                , throwable -> {
                });

    }


    /**
     * 举报
     */
    private void reprotComment(String commentId) {
        // A report needs only the token and commentId. It does not touch the cache, the count or
        // the view.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", UserPreferences.getToken());
        parmas.put("commentId", commentId);
        // Only a successful response shows the report toast.
        ApiClient.reqUtils(mContext, parmas, NetConfig.Dynamic.URL_REPROT)
                .subscribe(baseEntity -> {
                            if (baseEntity.isOk()) {
                                ShowUtils.showToast(mContext.getString(R.string.dynamic_report_text));
                            }
                        }
                        , throwable -> {
                        });
    }

    private void delComment(int position, String momentsId, String commentId) {
        Map<String, String> params = new HashMap<>();
        String token = UserPreferences.getToken();
        params.put("token", token);
        params.put("momentsId", momentsId);
        params.put("commentId", commentId);
        ApiClient.reqUtils(mContext, params, NetConfig.Dynamic.URL_DEL_COMMENT)
                .subscribe(baseEntity -> {//删除本地表中的评论
                    // Nothing local changes unless the server confirms the deletion.
                    if (!baseEntity.isOk()) {
                        return;
                    }
                    DBDynamicManger.getInstance().getDbDynamic().asynDelComment(commentId);
                    // This guard keeps the count from going below zero. At 0 the cached comment is
                    // still removed, but the count is not rewritten.
                    if (mTempCommentCount != 0){
                        mTempCommentCount--;
                        DBDynamicManger.getInstance().getDbDynamic().asynupdateCommentCount(mTempCommentCount,momentsId);
                    }

                    CommentEvent commentEvent = new CommentEvent();
                    commentEvent.position = position;
                    commentEvent.momentsId = momentsId;
                    commentEvent.operateType = mOperationType;
                    // The event uses the same key as onCommentEvent, so the same subscribers
                    // receive the results of both adds and deletes.
                    RxBus.get().post("operate_comment_success", commentEvent);
                }
                , throwable -> {
        });
    }

    /**
     * 本地缓存新评论，并更新对应动态的评论数
     */
    private void addComment(int position,String momentsId, String commentId, String content, String replyUserNickName, String replyUserId) {
        //本地缓存评论
        CommentsEntity commentsEntity= new CommentsEntity();
        // The author fields come from the stored logged-in user, because the publish response
        // supplies only the commentId.
        UserInfoEntity userInfoEntity = UserPreferences.getUserInfo();
        commentsEntity.setLogo(userInfoEntity.getPhoto());
        commentsEntity.setMomentsId(momentsId);
        commentsEntity.setNickName(userInfoEntity.getNickName());
        commentsEntity.setCommentId(commentId);
        commentsEntity.setUserId(userInfoEntity.getId());
        commentsEntity.setContent(content);
        // The creation time is the device's current time in epoch milliseconds, stored as a
        // string.
        commentsEntity.setCreateTime(System.currentTimeMillis()+"");
        commentsEntity.setV(userInfoEntity.getOauth());

        if (!TextUtils.isEmpty(replyUserNickName)) {
            commentsEntity.setReplyNickName(replyUserNickName);
        }
        if (!TextUtils.isEmpty(replyUserId)) {
            commentsEntity.setReplyUserId(replyUserId);
        }
        DBDynamicManger.getInstance().getDbDynamic().asynAddComment(commentsEntity);

        // The count is incremented before the database update and the view event, so the stored
        // count already includes the new comment.
        mTempCommentCount++;
        DBDynamicManger.getInstance().getDbDynamic().asynupdateCommentCount(mTempCommentCount,momentsId);

            // The view and RxBus are notified only after the cache insert and count update have
            // been issued.
            onCommentEvent(position, momentsId, commentsEntity);

    }

    /**
     * 更新界面数据，并通知其他界面
     */
    private void onCommentEvent(int position, String momentsId, CommentsEntity commentsEntity) {
        //立即更新评论列表中的数据
        mDynamicCommentView.onAddComment(commentsEntity);

        // The event carries the original list position, so subscribers can find the matching
        // moment without searching by id.
        CommentEvent commentEvent = new CommentEvent();
        commentEvent.position = position;
        commentEvent.momentsId = momentsId;
        commentEvent.operateType = mOperationType;
        //通知其他界面对应动态的数据更新
        RxBus.get().post("operate_comment_success", commentEvent);
    }
}
