/*
 * Declares paired contracts for the personal-profile features: each Model interface starts one
 * request, and the listener interface handed to it receives the outcome. The caller supplies the
 * listener, and the implementation calls back exactly one of its methods, a success method that
 * may carry a parsed entity or a no-argument failure method. Implementations such as
 * AuthenticateImpl build a parameter map, send it through ApiClient and route the reactive result
 * to these callbacks. Interfaces are nested here so that a caller can refer to a whole feature
 * through this one holder class.
 */
package com.renrivio.caviar.model.netscence.person;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateOrgEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.DrawIncomeEntity;
import com.renrivio.caviar.model.entity.person.ExchangeCoinEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.entity.person.ProductEntity;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;

/**
 * 包含与个人信息有关的所有接口
 * (包含相关的请求参数和返回参数和网络请求回调的接口)
 */
public class PersonImpls {
    /**
     * 根据用户Id 查询生活信息
     */
    public interface SearchLifeModel{
        /**
         * Looks up life records for the given user id; the result or a failure comes back through
         * the listener rather than as a return value.
         */
        void getPersonLife(String userId, onSearchLifeListener mOnSearchLifeListener);
    }

    /**
     * Failure carries no error detail, so callers cannot tell a network error from a server
     * rejection.
     */
    public interface onSearchLifeListener{
        void onGetLifeSuccess(LifeEntity lifeEntity);
        void onGetLifeFailure();
    }

    /**
     * 添加生活记录接口
     */
    public interface AddLifeModel{
        /**
         * Takes a single LifeEntity.Life record; PersonAddLifeModelmpl sends only its non-null
         * fields, plus the stored token.
         */
        void postAddLife(LifeEntity.Life mAddLifeEntity, onAddLifeListener mOnAddLifeListener);
    }

    public interface onAddLifeListener{
        void onAddLifeSuccess();
        void onAddLifeFailure();
    }

    /**
     * 用户关注或取关操作
     */
    public interface doFollowModel{
        /**
         * In PersonAboutFollowImpl, type 1 marks the user as followed in the local follower store
         * and any other value marks them as not followed, for example 0.
         */
        void postAboutFollow(String destUserId, int type, onFollowListener doFollowListener);
    }

    public interface onFollowListener{
        void onFollowSuccess();
        void onFollowFailure();
    }

    /**
     * 获取个人范儿商品列表接口
     */
    public interface getProductsModel{
        /**
         * Paged request; the page number is an int here, while the follow, fans and replay lists
         * take their page as a String.
         */
        void getProducts(int page, onProductsListener mOnProductsListener);
    }

    public interface onProductsListener{
        void onSuccess(ProductEntity productEntity);
        void onFailure();
    }

    /**
     * 获取收益记录接口
     */
    public interface getDrawIncomesModel{
        /**
         * Takes no user id, so the implementation must find the current user on its own.
         */
        void getDrawIncome(final onDrawIncomeListener listener);
    }

    public interface onDrawIncomeListener{
        void onSuccess(DrawIncomeEntity drawIncomeEntity);
        void onFailure();
    }

    /**
     * 兑换金币接口
     */
    public interface postExchangeCoinModel{
        /**
         * The coin amount and payment password are passed as Strings, unchanged from what the
         * caller provides.
         */
        void postExchangeCoin(String userId,String coinNum,String payPwd,final onExchangeCoinListener mListener);
    }

    public interface onExchangeCoinListener{
        void onSuccess(ExchangeCoinEntity exchangeCoinEntity);
        void onFailure();
    }
    /**
     * 删除个人回放接口
     */
    public interface postDeleteReplayModel{
        /**
         * Deletes a replay by its room id; success carries no entity.
         */
        void postDeleteReplay(String roomId,final onDeleteReplayListener mOnDeleteReplayListener);
    }

    public interface onDeleteReplayListener{
        void onSuccess();
        void onFailure();
    }
    /**
     * 实名认证接口
     */
    public interface postAuthenticateModel{
        /**
         * The personal and organisation variants share one listener type, so the callback alone
         * does not show which request finished; AuthenticateImpl sends type 2 for the personal
         * variant and type 3 for the organisation variant.
         */
        void postAuthenticate(AuthenticateEntity mAuthenticateEntity, onAuthenticateListener onAuthenticateListener);
        void postAuthenticateOrg(AuthenticateOrgEntity mAuthenticateOrgEntity, onAuthenticateListener onAuthenticateListener);
    }
    public interface onAuthenticateListener{
        void onSuccess();
        void onFailure();
    }
    /**
     * 实名认证状态查询
     */
    public interface getAuthenticateInfoModel{
        /**
         * Queries the verification state for the given uid and returns it as an
         * AuthenticateInfoEntity.
         */
        void getAuthenticateInfo(String uid, onAuthenticateInfoListener onAuthenticateInfoListener);
    }

    public interface onAuthenticateInfoListener{
        void onSuccess(AuthenticateInfoEntity mAuthenticateInfoEntity);
        void onFailure();
    }
    /**
     * 编辑个人资料
     */
    public interface EditUserInfoModel{
        /**
         * Sends a whole UserInfoEntity; the outcome is reported through the listener.
         */
        void postNewUserInfo(UserInfoEntity userInfoEntity,final onUpdateUserInfolistener listener);
    }
    public interface onUpdateUserInfolistener{
        void onSuccess();
        void onFailure();
    }
    /**
     * 获取用户信息
     */
    public interface UserInfoLocalModel{
        /**
         * Takes neither uid nor token, yet returns the same UserRemoteInfoEntity type as
         * UserInfoRemoteModel, so both sources can feed the same consumer.
         */
        void getUserInfo(final UserInfoLocalListener listener);
    }
    public interface UserInfoLocalListener{
        void onSuccess(UserRemoteInfoEntity entity);
        void onFailure();
    }
    public interface UserInfoRemoteModel{
        /**
         * Unlike the local variant, the caller must supply both uid and token explicitly.
         */
        void getUserInfo(String uid,String token,final onGetUserInfoRemoteListener listener);
    }
    public interface onGetUserInfoRemoteListener{
        void onSuccess(UserRemoteInfoEntity entity);
        void onFailure();
    }
    /**
     * 用户余额请求
     */
    public interface PropertyInfoModel{
        /**
         * Fetches the balance data for the given user id as a UserPropertyEntity.
         */
        void getPropertyData(String userId, onGetPropertyInfolistener listener);
    }
    public interface onGetPropertyInfolistener{
        void onSuccess(UserPropertyEntity entity);
        void onFailure();
    }
    //关注列表
    public interface FocusListModel{
        /**
         * Page and page size are Strings; the follow list and the fans list both return a
         * PersonItemEntity.
         */
        void getFocusListData(String userId, String page, String pageSize, onGetFocusListlistener listener);
    }
    public interface onGetFocusListlistener{
        void onGetListSuccess(PersonItemEntity entity);
        void onGetListFailure();
    }
    //粉丝列表
    public interface FansListModel{
        /**
         * Same shape as FocusListModel, but its callback methods have different names, so one
         * class can implement both listeners without a clash.
         */
        void getFansListData(String userId, String page, String pageSize, onGetFansListlistener listener);
    }
    public interface onGetFansListlistener{
        void onListSuccess(PersonItemEntity entity);
        void onListFailure();
    }
    /**
     * 赠送礼物列表
     */
    public interface DevoteListModel{
        /**
         * Filters by start and end values passed as Strings and takes the token as an argument,
         * unlike the models above, whose implementations read it from preferences.
         */
        void getDevoteListData(String userId, String start, String end, String token, int page, onGetDevoteListlistener listener);
    }
    public interface onGetDevoteListlistener{
        void onDevoteListSuccess(DevoteEntity entity);
        void onDevoteListFailure();
    }
    /**
     * 获取回放列表
     */
    public interface ReplayListModel{
        /**
         * Its listener's failure method is simply named onFailure, unlike its success method
         * onReplayListSuccess.
         */
        void getReplayList(String userId, String page, onGetReplayListlistener listener);
    }
    public interface onGetReplayListlistener{
        void onReplayListSuccess(ReplayEntity entity);
        void onFailure();
    }
}
