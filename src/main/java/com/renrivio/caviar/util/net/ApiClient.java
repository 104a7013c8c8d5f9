/*
 * Each method wraps one HTTP call as an RxJava 1 Observable typed to the entity class that is
 * passed to HttpManager along with the request. Every method calls Observable.create, so the
 * Observable is cold: nothing is sent when the method returns. On each subscription the lambda
 * gets HttpManager for the captured Context and issues a GET or POST to the url the caller
 * supplies, with the caller's parameters. The subscriber is wrapped in a BaseICallBackListener,
 * and that listener is the only object given the subscriber, so whatever the subscriber receives
 * comes through it. The class holds no state; the url, parameters and Context come in with each
 * call.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;

import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.model.entity.IntimaTaskEntity;
import com.renrivio.caviar.model.entity.IsActiveEntity;
import com.renrivio.caviar.model.entity.IsFollowEntity;
import com.renrivio.caviar.model.entity.IsStartLiveEntity;
import com.renrivio.caviar.model.entity.LiveDataEntity;
import com.renrivio.caviar.model.entity.auth.QQAuthEtity;
import com.renrivio.caviar.model.entity.auth.WxAuthEntity;
import com.renrivio.caviar.model.entity.auth.WxUserInfoEntity;
import com.renrivio.caviar.model.entity.dyanmic.CommentListEntity;
import com.renrivio.caviar.model.entity.dyanmic.CommentReplyEntity;
import com.renrivio.caviar.model.entity.dyanmic.CommentsResultEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicDeatilsEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicListEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicMsgCountEntity;
import com.renrivio.caviar.model.entity.dyanmic.DynamicUnreadMsgEntity;
import com.renrivio.caviar.model.entity.easemob.FollowIDEntity;
import com.renrivio.caviar.model.entity.live.ActiveEntity;
import com.renrivio.caviar.model.entity.live.BannerEntity;
import com.renrivio.caviar.model.entity.live.CurrentIntimateEntity;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.live.IntimateConfigEntity;
import com.renrivio.caviar.model.entity.live.IntimateEntity;
import com.renrivio.caviar.model.entity.live.IntimateKillsEntity;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.model.entity.live.MainLiveDataEntity;
import com.renrivio.caviar.model.entity.live.OwnSkillEntity;
import com.renrivio.caviar.model.entity.live.PrepareLiveEntity;
import com.renrivio.caviar.model.entity.live.SearchUserEntity;
import com.renrivio.caviar.model.entity.live.ShareInfoEntity;
import com.renrivio.caviar.model.entity.live.UnAllowedSpeakEntity;
import com.renrivio.caviar.model.entity.live.UseIntimacySkillEntity;
import com.renrivio.caviar.model.entity.login.LaunchAdEntity;
import com.renrivio.caviar.model.entity.login.LoginEntity;
import com.renrivio.caviar.model.entity.login.SinaUserInfo;
import com.renrivio.caviar.model.entity.login.UserInfoPaser;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.DevoteTotalEntity;
import com.renrivio.caviar.model.entity.person.DrawControlEntity;
import com.renrivio.caviar.model.entity.person.DrawIncomeEntity;
import com.renrivio.caviar.model.entity.person.ExchangeCoinEntity;
import com.renrivio.caviar.model.entity.person.ExchangeListEntity;
import com.renrivio.caviar.model.entity.person.LibertyEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.MsgValidEntity;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.entity.person.ProductEntity;
import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.model.entity.person.StarStatusEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.model.entity.person.WXPrepayEntity;
import com.renrivio.caviar.model.entity.person.WalletBannerEntity;
import com.renrivio.caviar.model.entity.person.WalletRecordEntity;
import com.renrivio.caviar.model.entity.scence.ScenceEntity;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.Map;

import rx.Observable;

/**
 * There are no fields and every method is static. Picking a method only fixes the HTTP verb, the
 * result type and, for updateAnchorStatus, a String body in place of a map, because the url always
 * comes from the caller.
 */
public class ApiClient {

    /**
     * Casting the lambda to Observable.OnSubscribe<AppUpdateEntity> fixes its target type. The
     * subscriber is then typed Subscriber<? super AppUpdateEntity>, and the listener's type
     * argument lines up with the class given to HttpManager.get.
     */
    public static Observable<AppUpdateEntity> getUpdate(Context context, final Map<String, String> paramsMap, final String url) {
        // This lambda runs once per subscribe, not when getUpdate is called. Two subscribers
        // produce two GET requests, and retry(2) after a failure can produce up to three, each
        // with its own listener around that subscriber.
        return Observable.create((Observable.OnSubscribe<AppUpdateEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, AppUpdateEntity.class, new BaseICallBackListener<AppUpdateEntity>(subscriber)));
    }

    /**
     * The diamond in new BaseICallBackListener<>(subscriber) takes IsActiveEntity from the
     * subscriber's type, which the cast on the lambda fixes. Spelling the argument out, as other
     * methods here do, gives the same listener type.
     */
    public static Observable<IsActiveEntity> getIsActive(Context context, final Map<String, String> paramsMap, final String url) {
        // paramsMap is captured by reference and only reaches HttpManager at subscription time. An
        // entry put into the map after getIsActive returns but before subscribe therefore goes out
        // with the request.
        return Observable.create((Observable.OnSubscribe<IsActiveEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IsActiveEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * Posts the map and types the result as BaseEntity. checkVerifyCode, reportAddr, reportIMEI
     * and getVerifyCode have exactly the same body, so they differ only in the url and parameters
     * the caller passes.
     */
    public static Observable<BaseEntity> liveBindPhone(Context context, final Map<String, String> paramsMap, final String url) {
        // The lambda captures context, so it stays reachable as long as this Observable is
        // referenced. It is handed to HttpManager.getInstance on every subscription, not once when
        // liveBindPhone runs.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * Although named as a check, this sends a POST, not a GET. The method adds no handling of its
     * own, so the server's answer can reach the caller only as what the listener delivers for
     * BaseEntity.
     */
    public static Observable<BaseEntity> checkVerifyCode(Context context, final Map<String, String> paramsMap, final String url) {
        // Nothing here looks at the reply. Whether a rejected code ends in onNext or onError is
        // settled inside BaseICallBackListener and HttpManager, not in this method.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * The values to report must already be in paramsMap. This method adds no keys, reads no stored
     * state and does not touch the map before passing it on.
     */
    public static Observable<BaseEntity> reportAddr(Context context, final Map<String, String> paramsMap, final String url) {
        // HttpManager.post is called with the map overload here. updateAnchorStatus calls a
        // String-body overload instead, so the two cannot be swapped without changing the argument
        // type.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * Matches reportAddr in verb, result type and listener. Which of the two a caller uses changes
     * nothing but the method name at the call site.
     */
    public static Observable<BaseEntity> reportIMEI(Context context, final Map<String, String> paramsMap, final String url) {
        // The map goes through as given, with no check on its contents. How an empty or null map
        // is sent is left entirely to HttpManager.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * Because the Observable is cold, a caller that builds it early and subscribes later gets the
     * launch ad as the server returns it at subscribe time, not at the time of this call.
     */
    public static Observable<LaunchAdEntity> getLaunChAd(Context context, final Map<String, String> paramsMap, final String url) {
        // The diamond listener is typed LaunchAdEntity through the cast, matching the class
        // argument passed alongside it to get.
        return Observable.create((Observable.OnSubscribe<LaunchAdEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, LaunchAdEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * The result type is LoginEntity, the same as login and checkBindPhone, so a token check is
     * read back through the same entity as a full login.
     */
    public static Observable<LoginEntity> checkTokenValid(Context context, final Map<String, String> paramsMap, final String url) {
        // The token to be checked must come in paramsMap; nothing here pulls it from stored
        // credentials or adds it automatically.
        return Observable.create((Observable.OnSubscribe<LoginEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, LoginEntity.class, new BaseICallBackListener<LoginEntity>(subscriber)));
    }

    /**
     * Shares verb and result type with login and checkTokenValid. For these three, only the url
     * the caller passes decides which server operation runs.
     */
    public static Observable<LoginEntity> checkBindPhone(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<LoginEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, LoginEntity.class, new BaseICallBackListener<LoginEntity>(subscriber)));
    }

    /**
     * Any credentials, device data or third-party tokens the login needs come only from paramsMap,
     * which is posted unchanged.
     */
    public static Observable<LoginEntity> login(Context context, final Map<String, String> paramsMap, final String url) {
        // The Observable comes back unsubscribed. A caller that never subscribes sends no login
        // request, and one that subscribes twice sends two.
        return Observable.create((Observable.OnSubscribe<LoginEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, LoginEntity.class, new BaseICallBackListener<LoginEntity>(subscriber)));
    }

    /**
     * Note the lowercase i. getUserinfo sends a GET typed UserInfoPaser, while getUserInfo further
     * down is typed UserRemoteInfoEntity. They are separate methods, and mixing them up changes
     * the result type a subscriber receives.
     */
    public static Observable<UserInfoPaser> getUserinfo(Context context, final Map<String, String> paramsMap, final String url) {
        // The listener is built with the diamond, so its type argument follows UserInfoPaser from
        // the cast; changing the class argument without the cast would leave the two out of step.
        return Observable.create((Observable.OnSubscribe<UserInfoPaser>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, UserInfoPaser.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * Requests a code by POST with BaseEntity as the result type, the same request shape as
     * checkVerifyCode. The two differ only in the url and parameters each caller supplies.
     */
    public static Observable<BaseEntity> getVerifyCode(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * GET typed QQAuthEtity, with the class name spelled as it stands. The caller supplies the
     * url, so this method does not fix which host is queried.
     */
    public static Observable<QQAuthEtity> getQQUserInfo(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<QQAuthEtity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, QQAuthEtity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * GET typed WxUserInfoEntity. Whatever identifies the user, such as a token or id, has to be
     * in paramsMap or already part of url.
     */
    public static Observable<WxUserInfoEntity> getWxUserInfo(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<WxUserInfoEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, WxUserInfoEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * This method and getServerWxAccessToken both yield WxAuthEntity. This one sends a GET and the
     * other a POST, so one entity class has to serve both replies.
     */
    public static Observable<WxAuthEntity> getWxAccessToken(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<WxAuthEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, WxAuthEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * The POST twin of getWxAccessToken. Apart from the verb, the request and result typing are
     * the same, so a caller moving between them only needs a url and parameters suited to the
     * POST.
     */
    public static Observable<WxAuthEntity> getServerWxAccessToken(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<WxAuthEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, WxAuthEntity.class, new BaseICallBackListener<WxAuthEntity>(subscriber)));
    }

    /**
     * GET for SinaUserInfo. The listener's type argument is written out rather than inferred,
     * which gives the same listener type as the diamond used in other methods.
     */
    public static Observable<SinaUserInfo> getSinaUserInfo(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<SinaUserInfo>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, SinaUserInfo.class, new BaseICallBackListener<SinaUserInfo>(subscriber)));
    }

    /**
     * 获取亲密度配置信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IntimateConfigEntity> getIntimateConfig(Context context, final Map<String, String> paramsMap, final String url) {
        // The diamond listener's type argument is inferred as IntimateConfigEntity from the cast.
        // The class passed to get must stay the same type, or the listener and the parsed class
        // would disagree.
        return Observable.create((Observable.OnSubscribe<IntimateConfigEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IntimateConfigEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 获取动态列表
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DynamicListEntity> getDynamicList(Context context, final Map<String, String> paramsMap, final String url) {
        // Any paging or filtering goes only through paramsMap, which is passed through unchanged;
        // the method itself adds no page or cursor values.
        return Observable.create((Observable.OnSubscribe<DynamicListEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DynamicListEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 获取动态详情
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DynamicDeatilsEntity> getDynamicDeatils(Context context, final Map<String, String> paramsMap, final String url) {
        // GET for DynamicDeatilsEntity. The item to fetch must be identified in paramsMap or
        // already encoded in url, because this method takes no id of its own.
        return Observable.create((Observable.OnSubscribe<DynamicDeatilsEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DynamicDeatilsEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 发表 动态
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<CommentsResultEntity> publishDynamic(Context context, final Map<String, String> paramsMap, final String url) {
        // Publishing is a POST typed CommentsResultEntity, not the BaseEntity used by most other
        // POSTs here. A subscriber to this call receives that richer entity type.
        return Observable.create((Observable.OnSubscribe<CommentsResultEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, CommentsResultEntity.class, new BaseICallBackListener<CommentsResultEntity>(subscriber)));
    }

    /**
     * A generic POST typed BaseEntity. The name implies no specific operation, so the url alone
     * decides what the server does with the map.
     */
    public static Observable<BaseEntity> reqUtils(Context context, final Map<String, String> paramsMap, final String url) {
        // Since callers can reuse this for any POST whose reply fits BaseEntity, switching a call
        // site to it from a typed method narrows the result to BaseEntity.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * GET for CommentListEntity. The dynamic whose comments are listed, and any paging, must be in
     * paramsMap.
     */
    public static Observable<CommentListEntity> reqCommentList(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<CommentListEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, CommentListEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * Replying is a POST typed CommentReplyEntity rather than BaseEntity, so the subscriber
     * receives the reply entity type.
     */
    public static Observable<CommentReplyEntity> reqDynamicReplyComment(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<CommentReplyEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, CommentReplyEntity.class, new BaseICallBackListener<CommentReplyEntity>(subscriber)));
    }

    /**
     * Despite the list-like name, this GET is typed DynamicMsgCountEntity, a different class from
     * the DynamicUnreadMsgEntity that reqUnReadMsgList returns.
     */
    public static Observable<DynamicMsgCountEntity> reqUnReadDynamicMsg(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<DynamicMsgCountEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DynamicMsgCountEntity.class, new BaseICallBackListener<DynamicMsgCountEntity>(subscriber)));
    }

    /**
     * GET typed DynamicUnreadMsgEntity. It pairs with reqUnReadDynamicMsg above, which fetches the
     * count type for what the names present as the same unread messages.
     */
    public static Observable<DynamicUnreadMsgEntity> reqUnReadMsgList(Context context, final Map<String, String> paramsMap, final String url) {
        return Observable.create((Observable.OnSubscribe<DynamicUnreadMsgEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DynamicUnreadMsgEntity.class, new BaseICallBackListener<DynamicUnreadMsgEntity>(subscriber)));
    }

    /**
     * 获取直播观众 im 账号信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<PrepareLiveEntity> getAccountToken(Context context, final Map<String, String> paramsMap, final String url) {
        // Named get but sent as a POST. Its result type PrepareLiveEntity is shared with
        // getPrepareLive, which also posts, so one entity class carries both replies.
        return Observable.create((Observable.OnSubscribe<PrepareLiveEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, PrepareLiveEntity.class, new BaseICallBackListener<PrepareLiveEntity>(subscriber)));
    }

    /**
     * 获取场景信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<ScenceEntity> getScenceData(Context context, final Map<String, String> paramsMap, final String url) {
        // GET for ScenceEntity, with parameters and url passed through unchanged and the listener
        // typed by inference.
        return Observable.create((Observable.OnSubscribe<ScenceEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ScenceEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 获取 用户信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<UserRemoteInfoEntity> getUserInfo(Context context, final Map<String, String> paramsMap, final String url) {
        // Capital I: GET typed UserRemoteInfoEntity, which is a different class from the
        // UserInfoPaser that getUserinfo returns.
        return Observable.create((Observable.OnSubscribe<UserRemoteInfoEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, UserRemoteInfoEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * The only method here whose second parameter is a String rather than a Map. msg goes to a
     * String overload of HttpManager.post, so the caller must build whatever format the server
     * expects into msg.
     */
    public static Observable<BaseEntity> updateAnchorStatus(Context context, final String msg, final String url) {
        // msg is captured like the maps elsewhere, but as an immutable String it cannot change
        // between this call and the subscription.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, msg, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 获取 主播总贡献值
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DevoteTotalEntity> getTotalDevote(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed DevoteTotalEntity, the total as a separate class from the DevoteEntity ranking
        // that getDevoteRanking returns.
        return Observable.create((Observable.OnSubscribe<DevoteTotalEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DevoteTotalEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 获取 主播 粉丝贡献排行
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DevoteEntity> getDevoteRanking(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed DevoteEntity. Any anchor id or paging for the ranking must be in paramsMap.
        return Observable.create((Observable.OnSubscribe<DevoteEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DevoteEntity.class, new BaseICallBackListener<DevoteEntity>(subscriber)));
    }

    /**
     * 获取粉丝列表
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<PersonItemEntity> getFansList(Context context, final Map<String, String> paramsMap, final String url) {
        // getFansList and getFocusList are both GETs typed PersonItemEntity. Only the url decides
        // which list comes back, so one entity class must fit both.
        return Observable.create((Observable.OnSubscribe<PersonItemEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, PersonItemEntity.class, new BaseICallBackListener<>(subscriber)));
    }

    /**
     * 获取关注列表
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<PersonItemEntity> getFocusList(Context context, final Map<String, String> paramsMap, final String url) {
        // Same body as getFansList except that the listener's type argument is written out rather
        // than inferred, which makes no difference to behaviour.
        return Observable.create((Observable.OnSubscribe<PersonItemEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, PersonItemEntity.class, new BaseICallBackListener<PersonItemEntity>(subscriber)));
    }

    /**
     * 关注
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postAboutFollow(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. addUserFocus further down has an identical body, so the two
        // differ only in the url and parameters their callers pass.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 根据主播id 获取 主播 录播列表数据
     *
     * @return
     */
    public static Observable<ReplayEntity> getReplayList(Context context, final Map<String, String> paramsMap, final String url) {
        // The anchor id that the Javadoc refers to must be put into paramsMap by the caller, since
        // the method has no id parameter.
        return Observable.create((Observable.OnSubscribe<ReplayEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ReplayEntity.class, new BaseICallBackListener<ReplayEntity>(subscriber)));
    }


    /**
     * 获取 购买 商品 信息
     *
     * @return
     */
    public static Observable<ProductEntity> getProductList(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed ProductEntity. The product list is fetched afresh on each subscription,
        // because nothing here caches the result.
        return Observable.create((Observable.OnSubscribe<ProductEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ProductEntity.class, new BaseICallBackListener<ProductEntity>(subscriber)));
    }

    /**
     * 获取 是否 关注主播开播 信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<StarStatusEntity> getStarStatus(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed StarStatusEntity. The anchor whose status is checked must be named in
        // paramsMap.
        return Observable.create((Observable.OnSubscribe<StarStatusEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, StarStatusEntity.class, new BaseICallBackListener<StarStatusEntity>(subscriber)));
    }

    /**
     * 获取 个人爵位、守护、vip
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<UserPropertyEntity> getPersonProperty(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed UserPropertyEntity, a single entity class covering all three kinds of property
        // the Javadoc lists.
        return Observable.create((Observable.OnSubscribe<UserPropertyEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, UserPropertyEntity.class, new BaseICallBackListener<UserPropertyEntity>(subscriber)));
    }

    /**
     * 上传个人资料到 服务器
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postNewInfoToServer(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. Every changed field must already be in paramsMap; the method
        // merges in no stored profile values.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 发布 个人 新生命
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postLifeToServer(Context context, final Map<String, String> paramsMap, final String url) {
        // The post that publishes is typed BaseEntity, while getPersonLife reads the entries back
        // as LifeEntity.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 获取微信充值订单信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<WXPrepayEntity> postWXPrePay(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed WXPrepayEntity. The order data needed to start a payment arrives only as that
        // entity, through the listener.
        return Observable.create((Observable.OnSubscribe<WXPrepayEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, WXPrepayEntity.class, new BaseICallBackListener<WXPrepayEntity>(subscriber)));
    }

    /**
     * 兑换金币
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<ExchangeCoinEntity> postExchangeCoin(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed ExchangeCoinEntity rather than BaseEntity, so the subscriber receives that
        // entity type; getExchangeList supplies the list the exchange is chosen from.
        return Observable.create((Observable.OnSubscribe<ExchangeCoinEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, ExchangeCoinEntity.class, new BaseICallBackListener<ExchangeCoinEntity>(subscriber)));
    }

    /**
     * 删除 录播
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postDeleteReplay(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The replay to delete must be identified in paramsMap; no id
        // parameter exists here.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 个人生命周期
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<LifeEntity> getPersonLife(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed LifeEntity, the read side of what postLifeToServer publishes.
        return Observable.create((Observable.OnSubscribe<LifeEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, LifeEntity.class, new BaseICallBackListener<LifeEntity>(subscriber)));
    }

    /**
     * 提现
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DrawIncomeEntity> postDrawIncomes(Context context, final Map<String, String> paramsMap, final String url) {
        // Withdrawal is a POST typed DrawIncomeEntity. checkCanDraw is a separate GET typed
        // DrawControlEntity, and nothing in this class ties the two calls together, so any
        // ordering between them is up to the caller.
        return Observable.create((Observable.OnSubscribe<DrawIncomeEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, DrawIncomeEntity.class, new BaseICallBackListener<DrawIncomeEntity>(subscriber)));
    }

    /**
     * 产品声明
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postDeclare(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity with the same body as the other BaseEntity posts; only url and
        // params set it apart.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 个人认证信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<AuthenticateInfoEntity> getOauth(Context context, final Map<String, String> paramsMap, final String url) {
        // getOauth and getOauthByType are both GETs typed AuthenticateInfoEntity. The type filter
        // for the second exists only as a key the caller puts in paramsMap.
        return Observable.create((Observable.OnSubscribe<AuthenticateInfoEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, AuthenticateInfoEntity.class, new BaseICallBackListener<AuthenticateInfoEntity>(subscriber)));
    }

    /**
     * 某个认证结果
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<AuthenticateInfoEntity> getOauthByType(Context context, final Map<String, String> paramsMap, final String url) {
        // Identical to getOauth in verb, result class and listener, so the url and parameters the
        // caller passes are the only things that separate them.
        return Observable.create((Observable.OnSubscribe<AuthenticateInfoEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, AuthenticateInfoEntity.class, new BaseICallBackListener<AuthenticateInfoEntity>(subscriber)));
    }

    /**
     * 获取 个人 爵位信息，升级所需贡献值
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<LibertyEntity> getPersonLiberty(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed LibertyEntity, the single class carrying both the rank and the contribution
        // figures the Javadoc describes.
        return Observable.create((Observable.OnSubscribe<LibertyEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, LibertyEntity.class, new BaseICallBackListener<LibertyEntity>(subscriber)));
    }

    /**
     * 获取等级配置信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<UserLevelConfigEntity> getUserLevelConfig(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed UserLevelConfigEntity. Like every method here it caches nothing, so each
        // subscriber triggers a new request for the config.
        return Observable.create((Observable.OnSubscribe<UserLevelConfigEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, UserLevelConfigEntity.class, new BaseICallBackListener<UserLevelConfigEntity>(subscriber)));
    }

    /**
     * 获取 收入记录
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<WalletRecordEntity> getIncomeRecords(Context context, final Map<String, String> paramsMap, final String url) {
        // getIncomeRecords and getDrawRecords are both GETs typed WalletRecordEntity. The record
        // kind is chosen by url, not by result class.
        return Observable.create((Observable.OnSubscribe<WalletRecordEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, WalletRecordEntity.class, new BaseICallBackListener<WalletRecordEntity>(subscriber)));
    }

    /**
     * 获取 提现记录
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<WalletRecordEntity> getDrawRecords(Context context, final Map<String, String> paramsMap, final String url) {
        // Same shape as getIncomeRecords. Only the url and paramsMap decide that withdrawal
        // records come back.
        return Observable.create((Observable.OnSubscribe<WalletRecordEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, WalletRecordEntity.class, new BaseICallBackListener<WalletRecordEntity>(subscriber)));
    }

    /**
     * 获取 收入兑换列表
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<ExchangeListEntity> getExchangeList(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed ExchangeListEntity. Its entries are what a caller would post back through
        // postExchangeCoin.
        return Observable.create((Observable.OnSubscribe<ExchangeListEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ExchangeListEntity.class, new BaseICallBackListener<ExchangeListEntity>(subscriber)));
    }

    /**
     * 获取 钱包头部 banner
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<WalletBannerEntity> getWalletBanner(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed WalletBannerEntity, a distinct class from the BannerEntity that getBanner
        // returns for live banners.
        return Observable.create((Observable.OnSubscribe<WalletBannerEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, WalletBannerEntity.class, new BaseICallBackListener<WalletBannerEntity>(subscriber)));
    }

    /**
     * 检测能否提现
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<DrawControlEntity> checkCanDraw(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed DrawControlEntity. The method itself only fetches; any gating of
        // postDrawIncomes on its result happens in the caller.
        return Observable.create((Observable.OnSubscribe<DrawControlEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, DrawControlEntity.class, new BaseICallBackListener<DrawControlEntity>(subscriber)));
    }

    /**
     * 退出 上传事件
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postUserExit(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The Observable is cold, so the exit event is sent only if the
        // caller subscribes.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 设置推送允许状态
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postPushControl(Context context, final Map<String, String> paramsMap, final String url) {
        // postPushControl and postSwitchPush have identical bodies. Which push setting changes
        // depends only on url and paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 对推送功能开关
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postSwitchPush(Context context, final Map<String, String> paramsMap, final String url) {
        // Same request shape as postPushControl; getPushList reads the resulting state back as
        // PushEntity.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 获取推送开关状态
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<PushEntity> getPushList(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed PushEntity, the read side of the two push-setting posts above.
        return Observable.create((Observable.OnSubscribe<PushEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, PushEntity.class, new BaseICallBackListener<PushEntity>(subscriber)));
    }

    /**
     * 绑定微博
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postBindSina(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The Weibo account data to bind comes only from paramsMap, for
        // example values a caller first fetched through getSinaUserInfo.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 删除动态
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postDeleteDynamic(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The dynamic to delete must be identified in paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 是否 验证过手机号 是否 可以开播
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IsStartLiveEntity> isVerifyPhone(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed IsStartLiveEntity, the same class as for the top-level start-live check. Both
        // answers the Javadoc mentions arrive in that one entity.
        return Observable.create((Observable.OnSubscribe<IsStartLiveEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IsStartLiveEntity.class, new BaseICallBackListener<IsStartLiveEntity>(subscriber)));
    }

    /**
     * 准备开播
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<PrepareLiveEntity> getPrepareLive(Context context, final Map<String, String> paramsMap, final String url) {
        // Preparing a broadcast is a POST typed PrepareLiveEntity, the same class that
        // getAccountToken returns for viewers.
        return Observable.create((Observable.OnSubscribe<PrepareLiveEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, PrepareLiveEntity.class, new BaseICallBackListener<PrepareLiveEntity>(subscriber)));
    }

    /**
     * 开播 通知
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postNewLiveNotify(Context context, final Map<String, String> paramsMap, final String url) {
        // postNewLiveNotify and postEndLiveNotify have identical bodies, so the url alone marks
        // whether a start or an end is reported.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 关播 通知
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postEndLiveNotify(Context context, final Map<String, String> paramsMap, final String url) {
        // Same request shape as postNewLiveNotify. The caller picks start or end through url and
        // paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 主页 直播 数据
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<MainLiveDataEntity> getLiveDatas(Context context, final Map<String, String> paramsMap, final String url) {
        // getLiveDatas and getLiveAttDatas are both GETs typed MainLiveDataEntity, so the two home
        // tabs share one entity class and differ by url.
        return Observable.create((Observable.OnSubscribe<MainLiveDataEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, MainLiveDataEntity.class, new BaseICallBackListener<MainLiveDataEntity>(subscriber)));
    }

    /**
     * 主页 关注 直播 数据
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<MainLiveDataEntity> getLiveAttDatas(Context context, final Map<String, String> paramsMap, final String url) {
        // Identical to getLiveDatas apart from the name. The followed-only filter lives in the url
        // or paramsMap the caller passes.
        return Observable.create((Observable.OnSubscribe<MainLiveDataEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, MainLiveDataEntity.class, new BaseICallBackListener<MainLiveDataEntity>(subscriber)));
    }

    /**
     * 主页 活动 数据
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<LiveTopicEntity> getActivityDatas(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed LiveTopicEntity. The activity data the Javadoc refers to is delivered as that
        // topic entity.
        return Observable.create((Observable.OnSubscribe<LiveTopicEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, LiveTopicEntity.class, new BaseICallBackListener<LiveTopicEntity>(subscriber)));
    }

    /**
     * 获取 分享 信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<ShareInfoEntity> getShareInfo(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed ShareInfoEntity. uploadShareStatus is the separate POST a caller can use to
        // report the outcome of a share.
        return Observable.create((Observable.OnSubscribe<ShareInfoEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ShareInfoEntity.class, new BaseICallBackListener<ShareInfoEntity>(subscriber)));
    }

    /**
     * 获取 直播banner信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BannerEntity> getBanner(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed BannerEntity, separate from the wallet banner class used by getWalletBanner.
        return Observable.create((Observable.OnSubscribe<BannerEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, BannerEntity.class, new BaseICallBackListener<BannerEntity>(subscriber)));
    }

    /**
     * 获取 直播 信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<LiveDataEntity> getLive(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed LiveDataEntity, the single-broadcast entity, as opposed to the
        // MainLiveDataEntity list used by the home-page calls.
        return Observable.create((Observable.OnSubscribe<LiveDataEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, LiveDataEntity.class, new BaseICallBackListener<LiveDataEntity>(subscriber)));
    }

    /**
     * 获取 礼物 信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<GiftEntity> getGiftDatas(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed GiftEntity. Every subscription refetches the gift data, since nothing here
        // stores it between calls.
        return Observable.create((Observable.OnSubscribe<GiftEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, GiftEntity.class, new BaseICallBackListener<GiftEntity>(subscriber)));
    }

    /**
     * 获取 技能 信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<AllSkillEntity> getSkillData(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed AllSkillEntity. getLiveOwnSkill and getLiveIntimatecySkills fetch narrower
        // skill sets under their own classes.
        return Observable.create((Observable.OnSubscribe<AllSkillEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, AllSkillEntity.class, new BaseICallBackListener<AllSkillEntity>(subscriber)));
    }

    /**
     * 正在直播间亲密度排行
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<CurrentIntimateEntity> getLiveRoomCurIntimatecy(Context context, final Map<String, String> paramsMap, final String url) {
        // getLiveRoomCurIntimatecy is typed CurrentIntimateEntity and getLiveIntimatecy is typed
        // IntimateEntity, so the room ranking and the anchor ranking need different entity
        // classes.
        return Observable.create((Observable.OnSubscribe<CurrentIntimateEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, CurrentIntimateEntity.class, new BaseICallBackListener<CurrentIntimateEntity>(subscriber)));
    }

    /**
     * 主播方亲密度排行
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IntimateEntity> getLiveIntimatecy(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed IntimateEntity. The anchor whose ranking is fetched must be named in
        // paramsMap.
        return Observable.create((Observable.OnSubscribe<IntimateEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IntimateEntity.class, new BaseICallBackListener<IntimateEntity>(subscriber)));
    }

    /**
     * 相互拥有的技能
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<OwnSkillEntity> getLiveOwnSkill(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed OwnSkillEntity. Both parties the Javadoc mentions must be identified through
        // paramsMap.
        return Observable.create((Observable.OnSubscribe<OwnSkillEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, OwnSkillEntity.class, new BaseICallBackListener<OwnSkillEntity>(subscriber)));
    }

    /**
     * 是否 关注
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IsFollowEntity> getIsFollow(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed IsFollowEntity. It is a query only; following or unfollowing goes through
        // postAboutFollow or addUserFocus.
        return Observable.create((Observable.OnSubscribe<IsFollowEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IsFollowEntity.class, new BaseICallBackListener<IsFollowEntity>(subscriber)));
    }

    /**
     * 获取亲密度 解锁技能信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IntimateKillsEntity> getLiveIntimatecySkills(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed IntimateKillsEntity, with the class name spelled as it stands.
        // unLockIntimateSkills is the POST that acts on these entries.
        return Observable.create((Observable.OnSubscribe<IntimateKillsEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IntimateKillsEntity.class, new BaseICallBackListener<IntimateKillsEntity>(subscriber)));
    }

    /**
     * 解锁 技能
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> unLockIntimateSkills(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The skill to unlock must be named in paramsMap, and the result
        // carries no skill-specific type.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 直播 技能使用接口
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<UseIntimacySkillEntity> useIntimacySkill(Context context, final Map<String, String> paramsMap, final String url) {
        // Using a skill is a POST typed UseIntimacySkillEntity rather than BaseEntity, so the
        // subscriber receives that richer entity.
        return Observable.create((Observable.OnSubscribe<UseIntimacySkillEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, UseIntimacySkillEntity.class, new BaseICallBackListener<UseIntimacySkillEntity>(subscriber)));
    }

    /**
     * 设置 某个人 禁言
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> addTempDisableMsg(Context context, final Map<String, String> paramsMap, final String url) {
        // addTempDisableMsg and postSilenceByHost have identical bodies. Whether the mute is
        // temporary or host-issued is carried only by url and paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 主播 禁言某 用户
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postSilenceByHost(Context context, final Map<String, String> paramsMap, final String url) {
        // Same request shape as addTempDisableMsg; removeDisableMsg is the POST that lifts a mute.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 查询用户
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<SearchUserEntity> getSearchUserDatas(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed SearchUserEntity. The search keyword and any paging come in through paramsMap.
        return Observable.create((Observable.OnSubscribe<SearchUserEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, SearchUserEntity.class, new BaseICallBackListener<SearchUserEntity>(subscriber)));
    }

    /**
     * 关注/取消关注 直播
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> addUserFocus(Context context, final Map<String, String> paramsMap, final String url) {
        // Same body as postAboutFollow. Follow or unfollow is decided by parameters the caller
        // puts in paramsMap, not by this method.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 上传举报信息
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> doReport(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. Every detail of the report, such as the target and the reason,
        // must already be in paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 上传个推id
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> postGeTuiId(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The push client id has to be put in paramsMap by the caller; it
        // is not read here.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 获取 禁言列表
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<UnAllowedSpeakEntity> getDisableSendMsgList(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed UnAllowedSpeakEntity. Its entries pair with addTempDisableMsg and
        // removeDisableMsg, which change the same list.
        return Observable.create((Observable.OnSubscribe<UnAllowedSpeakEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, UnAllowedSpeakEntity.class, new BaseICallBackListener<UnAllowedSpeakEntity>(subscriber)));
    }

    /**
     * 移除 禁言
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> removeDisableMsg(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. The user to unmute must be named in paramsMap.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 上传 分享状态
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<BaseEntity> uploadShareStatus(Context context, final Map<String, String> paramsMap, final String url) {
        // POST typed BaseEntity. Because the Observable is cold, the share status is only reported
        // once a subscriber is attached.
        return Observable.create((Observable.OnSubscribe<BaseEntity>) subscriber ->
                HttpManager.getInstance(context).post(url, paramsMap, BaseEntity.class, new BaseICallBackListener<BaseEntity>(subscriber)));
    }

    /**
     * 获取 直播间活跃度
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<ActiveEntity> getLiveActive(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed ActiveEntity. Each subscription fetches the room's activity value afresh.
        return Observable.create((Observable.OnSubscribe<ActiveEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, ActiveEntity.class, new BaseICallBackListener<ActiveEntity>(subscriber)));
    }

    /**
     * 获取关注的播主id
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<FollowIDEntity> getGetFollowIds(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed FollowIDEntity, the only method here that uses a class from the easemob entity
        // package.
        return Observable.create((Observable.OnSubscribe<FollowIDEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, FollowIDEntity.class, new BaseICallBackListener<FollowIDEntity>(subscriber)));
    }

    /**
     * 亲密度任务进度查询
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<IntimaTaskEntity> getIntimacyTaskCount(Context context, final Map<String, String> paramsMap, final String url) {
        // GET typed IntimaTaskEntity. The task or room whose progress is queried must be
        // identified in paramsMap.
        return Observable.create((Observable.OnSubscribe<IntimaTaskEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, IntimaTaskEntity.class, new BaseICallBackListener<IntimaTaskEntity>(subscriber)));
    }

    /**
     * 判断昵称是否合法
     *
     * @param context
     * @param paramsMap
     * @param url
     * @return
     */
    public static Observable<MsgValidEntity> checkNickNameValid(Context context, final Map<String, String> paramsMap, final String url) {
        // Checking a nickname is a GET typed MsgValidEntity. The candidate name travels in
        // paramsMap, so whether it is encoded into the query string is up to HttpManager.get.
        return Observable.create((Observable.OnSubscribe<MsgValidEntity>) subscriber ->
                HttpManager.getInstance(context).get(url, paramsMap, MsgValidEntity.class, new BaseICallBackListener<MsgValidEntity>(subscriber)));
    }
}
