/*
 * Declares the view and presenter pairs for the moments feature: the feed, the unread-message
 * list, moment details, publishing and comments. Each view names its presenter through BaseView,
 * so one pair's view cannot be typed to another pair's presenter. Requests reach presenters as
 * user, moment or comment id strings. Results reach views as MomentsEntity, CommentsEntity or
 * unread-message entities. Flags such as isRefresh, isLoadMore and isLoadCache appear both on
 * requests and on some result callbacks.
 */
package com.renrivio.caviar.contract;

import com.renrivio.caviar.model.entity.dyanmic.CommentsEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicUnreadMsgEntity;
import com.renrivio.caviar.model.entity.dyanmic.MomentsEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

/**
 * @TODO 动态
 */
public class DynamicContract {

    /**
     * First load and load-more each have their own success and failure callbacks; only the
     * first-load pair carries isRefresh.
     */
    public interface View extends BaseView<Presenter> {
       //加载数据失败
        void onLoadDynamicFailed(boolean isRefresh);
       //加载数据成功
        void onLoadDynamicSuccess(ArrayList<MomentsEntity> arrayList, boolean isRefresh);
       //加载缓存数据
        void onLoadDynamicCacheData(ArrayList<MomentsEntity> arrayList);
       //展示动态未读消息的view
        void setDynamicUnreadMsgView(int unreadNumber);
        //加载更多
        void onLoadMoreSuccess(ArrayList<MomentsEntity> arrayList);
        void onLoadMoreFiled();

        void showLoadingView();

        void dismissLoadingView();
    }

    public interface Presenter extends BasePresenter {
        void initData(String userId, String token);

        void loadDynamicData(String userId, String token);

        void refreshDynamicData(String userId, String token);
      

    }



    /**
     * This view and DynamicDetailsView both declare a no-argument onLoadDynamicMsgFailed, so a
     * class implementing both gets one shared method for the two failures. The two
     * onLoadDynamicMsgSuccess methods stay separate overloads by parameter type.
     */
    public interface DynamicMsgtView extends BaseView<DynamicMsgListPresenter> {
        //加载数据失败
        void onLoadDynamicMsgFailed();
        //加载数据成功
        void onLoadDynamicMsgSuccess(ArrayList<DynamicUnreadMsgEntity.MessagesEntity> messagesEntities);

    }

    public interface DynamicMsgListPresenter extends BasePresenter {
       //加载动态未读消息列表
        void loadDynamicUnreadMsg();

    }



    /*动态详情显示*/
        public interface DynamicDetailsView extends BaseView<DynamicDetailsPresenter>{
            //加载动态详情数据成功
            void onLoadDynamicMsgSuccess(MomentsEntity momentsEntity);
            //加载动态详情数据失败
            void onLoadDynamicMsgFailed();
            //赞
            void setPraiseStatus(boolean isLike);

        }

        /**
         * onLikeCount is on the presenter side and takes a success flag, a like count and the
         * moment id, so a vote outcome can be handed back to the presenter.
         */
        public interface DynamicDetailsPresenter extends BasePresenter {
            //加载动态详情缓存数据
            void loadCacheDynamicDetails(String momentId);
            //加载动态详情数据
            void loadDynamicDetails(String momentId);
            //赞/取消赞
            void performeVote(int opertionType, String momentId, boolean clickIdentify);
            //通知列表item赞/取消赞
            void onLikeCount(boolean isSuccess, int likeCount, String momentId);

        }

    /*发布动态*/
    public interface PublishDynamicView extends BaseView<PublishDynamicPresenter> {

    }

    public interface PublishDynamicPresenter extends BasePresenter {
        void setPositionSwitch(boolean isOpen);
        void performPubilshDynamic(String content,String distance);

    }

    public interface DynamicCommentView extends BaseView<DynamicCommentPresenter>{
         //加载评论成功
        void onLoadCommentsSuccess(ArrayList<CommentsEntity> commentsList,boolean isLoadCache);
        //加载评论失败
        void onLoadCommentsFailed(boolean isLoadCache);
        //加载更多成功
        void onLoadMoreCommentsSuccess(ArrayList<CommentsEntity> commentsList,boolean noMore);
        //加载更多失败
        void onLoadMoreCommentsFailed(boolean isLoadCache);

        void onAddComment(CommentsEntity commentsEntity);


    }

    /**
     * loadComments and loadMoreComments both take isLoadMore, and loadMoreComments also takes a
     * commentId. Actions on a single comment pass an item position alongside the ids.
     */
    public interface DynamicCommentPresenter extends BasePresenter {
        //刷新数据
        void loadComments(String momentId,boolean isLoadMore);
        //刷新数据
        void loadCacheComments(String momentId);
        //加载更多
        void loadMoreComments(String momentId, String commentId,boolean isLoadMore);
        void setOperationType(int operationType);
        void setCommentCount(int count);
        //评论动态
        void onCommentDynamic(int itemPosition,String momentId,String content);
        //回复评论
        void onReplyComment(int itemPosition,String momentId,String commentId,String toUserId ,String content);
        //删除评论
        void onDelComment(int itemPosition, String momentId, String commentId);
        //举报评论
        void onReprotComment(int commentsPostion, String momentId);
    }
}
