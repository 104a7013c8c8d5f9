/*
 * Holds the request addresses and form field names the app uses to reach its HTTP server and chat
 * socket. A static initializer picks the server base address once, when the class is first used.
 * Every server-relative address is then built by string concatenation onto that base, either in
 * NetConfig's own static fields or in a nested holder class when that class is first touched. Each
 * nested class groups the address of one call with the parameter keys its request map uses. The
 * helpers build a User-Agent header map and hash-fragment page links; nothing here sends a
 * request.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.util.CommonUtils;
import com.renrivio.caviar.util.tools.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the public constructor keeps no state, so the class serves only as a
 * namespace for the nested holders and helpers.
 */
public class NetConfig {
    /**
     * Selects between the test and main address pairs, but the static block below assigns it
     * before reading it again, so its initial value here does not decide the outcome.
     */
    public static boolean isLocal = true;
    /**
     * Starts empty and gets its real value in the static block, which runs before the field
     * initializers that follow it; it is public and not final, so code can reassign it later.
     */
    public static String SERVER_URL_BASE = "";
    /**
     * WebSocket address for chat, chosen together with SERVER_URL_BASE so the two point at the
     * same environment unless the system property below replaces both.
     */
    public static String SERVER_CHAT_URL = "";

    // 选择测试/正式服务器地址
    static {
        // Both branches set isLocal to false, so the next test always takes its else branch and
        // the main addresses are used; to reach the test pair, the assignment here has to change,
        // not the initial value on the field.
        if (NetConfig.isLocal) {
            NetConfig.isLocal = false;
        } else {
            NetConfig.isLocal = false;
        }
        if (NetConfig.isLocal) {
            SERVER_URL_BASE = "https://test.app.example";
            SERVER_CHAT_URL = "ws://chat.t.app.example:8080/ws";
        } else {
            SERVER_URL_BASE = "https://s.app.example";
            SERVER_CHAT_URL = "ws://chat.app.example:8080/ws";
        }
        // 系统属性 caviar.server（默认即上面的地址）可指向本机服务器，聊天走同一地址的 /ws
        String server = System.getProperty("caviar.server", SERVER_URL_BASE);
        if (!server.equals(SERVER_URL_BASE)) {
            SERVER_URL_BASE = server;
            SERVER_CHAT_URL = server.replaceFirst("^http", "ws") + "/ws";
        }
    }

    /**
     * Static initializers run in textual order, so this field sees the chosen base only because
     * the static block sits above it; moved above the block it would capture "". It is computed
     * once, so reassigning SERVER_URL_BASE later does not change it.
     */
    public static final String Search_User_BY_ID_NICKNAME_RL = NetConfig.SERVER_URL_BASE + "/u/user/search";

    /**
     * Same path as FollowOrDisfollow.URL_FOLLOW_DISFOLLOW, so both constants hit one server call.
     */
    public static final String ADD_USER_FOCUS = NetConfig.SERVER_URL_BASE + "/u/relation/addFollow";

    /**
     * Lists entries of the send-message ban; REMOVE_DISABLE_MEG below,
     * silenceByHost.URL_SILENCEBYHOST and Live.URL_ADD_TEMP_DISABLEMSG use sibling paths under
     * /main/liveUser.
     */
    public static final String GET_DISABLE_SEND_MES_LIST = NetConfig.SERVER_URL_BASE + "/main/liveUser/disableSendMsgList";

    public static final String REMOVE_DISABLE_MEG = NetConfig.SERVER_URL_BASE + "/main/liveUser/removeDisableMsg";

    public static final String DO_REPORT = NetConfig.SERVER_URL_BASE + "/main/sys/report";
    public static final String URL_START_LIVE_NOTIFY = NetConfig.SERVER_URL_BASE + "/main/live/startNotify";

    /**
     * Does nothing; no instance state exists to set up.
     */
    public NetConfig() {
    }

    /**
     * Builds a new HashMap on each call with a single User-Agent entry, so a caller can add its
     * own entries without affecting other callers. The header value comes from getUeserAgent,
     * which reads the application context itself.
     */
    public static Map<String, String> getDefaultParam(Context context) {
        Map<String, String> param = new HashMap<>();
        param.put("User-Agent", getUeserAgent());
        return param;
    }

    /**
     * Assembles the header on every call rather than caching it, so it reflects whatever the
     * SystemUtils and CommonUtils getters return at that moment.
     */
    public static String getUeserAgent() {
        // Produces "(Dalvik/2.1.0(Linux;U;<os>;<model> Build/<brand>))"; the slot after "Build/"
        // holds the brand value from SystemUtils.getBrand, not a build identifier.
        String defaultUserAgent = "(Dalvik/2.1.0(Linux;U;" + SystemUtils.getOSVersion() + ";" + SystemUtils.getDeviceModel() + " Build/" + SystemUtils.getBrand() + "))";
        // The fixed client prefix, a dash and the market name from CommonUtils are joined, then
        // the fixed rv tag, then the parenthesized device part is appended with no separating
        // space.
        String userAgent = "yzj android 3.0.7-" + CommonUtils.getMarketName(Appli.getContext()) + " rv:20170112" + defaultUserAgent;
        return userAgent;
    }

    /**
     * Each nested holder is initialized on its first use, and its URL fields read SERVER_URL_BASE
     * at that moment. Reaching NetConfig.SERVER_URL_BASE first triggers NetConfig's own static
     * block, so the base is set by then. Non-final URL fields here can be reassigned by any code.
     */
    public static class wxPrePay {
        public static String URL_WXPAY_PRE = NetConfig.SERVER_URL_BASE + "/yz/coinIn/wechat";
        public static final String PARAMS_WXPAY_PRE_TOKEN = "token";
        public static final String PARAMS_WXPAY_PRE_PRODUCTID = "productId";
        public static final String PARAMS_WXPAY_PRE_DESC = "desc";
        public static final String PARAMS_WXPAY_PRE_NAME = "userName";
        public static final String PARAMS_WXPAY_PRE_COUNT = "count";
    }

    public static class Products {
        /**
         * The token and type keys go with this address; the values type accepts are set by the
         * server and are not listed here.
         */
        public static String URL_PRODUCTS = NetConfig.SERVER_URL_BASE + "/yz/info/getProductList";
        public static final String PARAMS_PRODUCTS_TOKEN = "token";
        public static final String PARAMS_PRODUCTS_TYPE = "type";
    }

    public static class DrawIncome {
        /**
         * Only a token key is defined, so the call identifies the caller by token alone.
         */
        public static String URL_DRAW_INCOME = NetConfig.SERVER_URL_BASE + "/yz/coinIn/getIncome";
        public static final String PARAMS_DRAW_INCOME_TOKEN = "token";
    }

    public static class ExchangeCoin {
        /**
         * The exchangeId value pairs with entries fetched from ExchangeList.URL_EXCHANGE_LIST
         * below, and count and desc travel alongside it.
         */
        public static String URL_EXCHANGE_COIN = NetConfig.SERVER_URL_BASE + "/yz/coinIn/exchange";
        public static final String PARAMS_EXCHANGE_COIN_TOKEN = "token";
        public static final String PARAMS_EXCHANGE_COIN_EXCHANGEID = "exchangeId";
        public static final String PARAMS_EXCHANGE_COIN_COUNT = "count";
        public static final String PARAMS_EXCHANGE_COIN_DESC = "desc";
    }

    // 获取收益记录
    public static class GetIncomeRecord {
        /**
         * Paged with an offset key start and a page size key count; GetDrawRecord, PushList,
         * FansList and FocusList use the same key pair.
         */
        public static String URL_GETINCOMERECORD = NetConfig.SERVER_URL_BASE + "/yz/info/getIncomeRecord";
        public static final String PARAMS_GETINCOMERECORD_TOKEN = "token";
        public static final String PARAMS_GETINCOMERECORD_START = "start";
        public static final String PARAMS_GETINCOMERECORD_COUNT = "count";
    }

    //鱼子提现记录
    public static class GetDrawRecord {
        public static String URL_DRAW_RECORD = NetConfig.SERVER_URL_BASE + "/yz/info/getCashoutRecord";
        public static final String PARAMS_DRAW_RECORD_TOKEN = "token";
        public static final String PARAMS_DRAW_RECORD_START = "start";
        public static final String PARAMS_DRAW_RECORD_COUNT = "count";
    }

    //等级说明
    public static class LevelConfig {
        public static String URL_LEVEL_CONFIG = NetConfig.SERVER_URL_BASE + "/yz/info/getUserLevelConfig";
        /**
         * Unlike most parameter keys in this file it is not final, so it is not a compile-time
         * constant and can be reassigned.
         */
        public static String PARAMS_LEVEL_CONFIG_TOKEN = "token";
    }

    // 推送列表
    public static class PushList {
        public static String URL_PUSH_LIST = NetConfig.SERVER_URL_BASE + "/u/relation/getAllPush";
        public static final String PARAMS_PUSH_LIST_TOKEN = "token";
        public static final String PARAMS_PUSH_LIST_START = "start";
        public static final String PARAMS_PUSH_LIST_COUNT = "count";
    }

    //开启关闭推送
    public static class PushSwitch {
        /**
         * Posts an anchorId together with a type value to switch pushes for one anchor;
         * PushControl below sends only a type, to a user-level path.
         */
        public static String URL_PUSH_SWITCH = NetConfig.SERVER_URL_BASE + "/u/relation/savePush";
        public static final String PARAMS_PUSH_SWITCH_TOKEN = "token";
        public static final String PARAMS_PUSH_SWITCH_ANCHORID = "anchorId";
        public static final String PARAMS_PUSH_SWITCH_TYPE = "type";
    }

    //推送开关控制
    public static class PushControl {
        public static String URL_PUSH_CONTROL = NetConfig.SERVER_URL_BASE + "/u/user/liveJmsSwitch";
        public static final String PARAMS_PUSH_CONTROL_TOKEN = "token";
        public static final String PARAMS_PUSH_CONTROL_TYPE = "type";
    }

    //兑换列表
    public static class ExchangeList {
        /**
         * Token-only call, like WalletBanner and CheckCanDraw that follow.
         */
        public static String URL_EXCHANGE_LIST = NetConfig.SERVER_URL_BASE + "/yz/info/getYuzi2CoinList";
        public static final String PARAMS_EXCHANGE_LIST_TOKEN = "token";
    }

    //提现Banner
    public static class WalletBanner {
        public static String URL_WALLETBANNER = NetConfig.SERVER_URL_BASE + "/yz/info/coinBanner";
        public static final String PARAMS_WALLETBANNER_TOKEN = "token";
    }

    public static class CheckCanDraw {
        public static String URL_CHECKCANDRAW = NetConfig.SERVER_URL_BASE + "/yz/info/isCoinOutOpen";
        public static final String PARAMS_CHECKCANDRAW_TOKEN = "token";
    }

    //个人动态列表
    public static class PersonDynamicList {
        /**
         * Paged with a cursor: lastId names the last item already held and count sets the page
         * size, instead of an offset.
         */
        public static String URL_DYNAMIC_LIST = NetConfig.SERVER_URL_BASE + "/m/getUserMoments";
        public static final String PARAMS_DYNAMIC_LIST_TOKEN = "token";
        public static final String PARAMS_DYNAMIC_LIST_USERID = "userId";
        public static final String PARAMS_DYNAMIC_LIST_COUNT = "count";
        public static final String PARAMS_DYNAMIC_LIST_LASTID = "lastId";
    }

    //私信群成员列表
    public static class PrivateChat {
        /**
         * Uses only the token key defined here, which is non-final like the level config one.
         */
        public static String URL_FOLLOW_IDS = NetConfig.SERVER_URL_BASE + "/u/relation/followsWithIds";
        public static String PARAMS_PRIVATE_CHAT_TOKEN = "token";
    }

    public static class Login {
        /**
         * Login kinds are ints from 1 to 4, while the verification kinds below are strings "1" and
         * "0", so compare each against a value of the matching type.
         */
        public static final int TYPE_PHONE = 1;   // 手机登录
        public static final int TYPE_WECHAT = 2;  // 微信登录
        public static final int TYPE_WEBO = 3;    // 微博登录
        public static final int TYPE_QQ = 4;    // QQ登录
        public static final String TYPE_BIND_PHONE_VERIFY = "1";  //绑定手机验证码
        public static final String TYPE_LOGIB_VERIFY = "0";       //登录验证码
        public static final String CLIENT_TYPE_ANDROID = "3";
        /**
         * Empty string, so any address built from it gets no host.
         */
        public static final String URL_CODE = "";
        /**
         * Concatenation with the non-constant base makes this a runtime value, not one inlined
         * into callers at compile time.
         */
        public static final String POST_GETUI_ID = NetConfig.SERVER_URL_BASE + "/u/user/updatePush";
        // 验证token
        public static String URL_GET_ACCOUNT_TOKEN = NetConfig.SERVER_URL_BASE + "/u/user/valid";
        public static String KEY_TOKEN = "token";

        public static String URL_VALID_TOKEN = NetConfig.SERVER_URL_BASE + "/u/user/validToken";
        /**
         * Same path as URL_CHECK_VALID_BIND_PHONE below; the two fields are interchangeable.
         */
        public static String URL_VALID_BIND_PHONE = NetConfig.SERVER_URL_BASE + "/u/user/validBindPhone";
        // 注册设备
        public static String URL_REPORT_DEVICE = NetConfig.SERVER_URL_BASE + "/u/collect/device";
        /**
         * Keys for the device report call; KEY_CLIENTTYPE and KEY_UNIQUE below carry the same wire
         * names.
         */
        public static String PARAM_REPORT_DEVICE_CLIENTTYPE = "clientType";
        public static String PARAM_REPORT_DEVICE_UNIQUE = "unique";
        public static String PARAM_REPORT_DEVICE_CHANNEL = "channel";
        // 检查微信是否绑定
        public static String URL_CHECK_VALID_BIND_PHONE = NetConfig.SERVER_URL_BASE + "/u/user/validBindPhone";
        public static String KEY_ACCOUNT = "account";
        public static String KEY_TYPE = "type";
        public static String KEY_CLIENTTYPE = "clientType";
        public static String KEY_UNIQUE = "unique";
        // 检查电话是否绑定
        public static String URL_CHECK_VALID_PHONE_BIND = NetConfig.SERVER_URL_BASE + "/u/user/validPhoneBind";
        public static String KEY_PHONE = "phone";
        // 获取验证码
        public static String URL_GET_VERIFY_CIDE = NetConfig.SERVER_URL_BASE + "/sms/sendSmsCode";
        public static String KEY_MOBILE_PHONE = "mobile";
        public static String KEY_TYPE_VERIFY = "type";
        public static String KEY_SMS_CODE = "code";
        //登录
        public static String URL_LOGIN = NetConfig.SERVER_URL_BASE + "/u/user/login";
        /**
         * Login request keys: separate nickname keys exist for the phone, WeChat-style,
         * Weibo-style and QQ-style sign-ins, and lng, lat and addr carry location.
         */
        public static String KEY_CODE = "code";
        public static String KEY_PHOTO = "photo";
        public static String KEY_NICK_NAME="nickName";
        public static String KEY_NICK_NAME_WECHAT = "nickNameWechat";
        public static String KEY_NICK_NAME_WEIBO = "nickNameWeibo";
        public static String KEY_nick_Name_QQ="nickNameQq";
        public static String KEY_LNG = "lng";
        public static String KEY_LAT = "lat";
        public static String KEY_ADDR = "addr";
        public static String KEY_SIGN = "sign";
        public static String KEY_SEX = "sex";
        // 用户协议
        public static final String URL_USER_AGREEMENT = "http://app.example/app/rules.html";
        public static String KEY_PUSH = "push";
        public static String KEY_ACCESSTOKEN = "accessToken";
        public static String KEY_UID = "uid";
        public static final String URL_GET_USER_IFNO = NetConfig.SERVER_URL_BASE + "/u/user/info";
        public static String KEY_USER_ID = "userId";
        public static String KEY_CHANNEL="channel";
        /**
         * Reads SERVER_URL_BASE unqualified; a nested static class sees the outer static field, so
         * this matches NetConfig.SERVER_URL_BASE.
         */
        public static String ULR_LAUNCH_AD=SERVER_URL_BASE+"/main/live/startPage";
        //上报地址位置
        public static String URL_REPORT_ADDR=SERVER_URL_BASE+"/u/report/address";

        /**
         * Same path as BindSina.URL_BIND_SINA, so both bind flows share one server call.
         */
        public static String URL_USER_BIND_PHONE = SERVER_URL_BASE + "/u/user/bind";

    }

    public static class SinaAuth {
        /**
         * External provider address, fixed regardless of the server base; its snake_case keys
         * follow that provider's field names rather than this server's camelCase.
         */
        public static String URL_SINA_USER_INFO = "https://api.weibo.com/2/users/show.json";
        public static String KEY_ACCESS_TOKEN = "access_token";
        public static String KEY_UID = "uid";
        public static String KEY_SCREEN_NAME = "screen_name";

    }

    //直播视频列表相关
    public static class VideoLive {
        /**
         * Final addresses computed when VideoLive is first used; none of them has parameter keys
         * in this holder.
         */
        public static final String URL_GET_LIVE_LIST = NetConfig.SERVER_URL_BASE + "/main/recommend/lives";

        public static final String URL_MY_LIVE_LIST = NetConfig.SERVER_URL_BASE + "/main/live/followLiveList";

        public static final String URL_GET_GIFT_LIST = NetConfig.SERVER_URL_BASE + "/yz/info/getGiftListNew";
        public static final String URL_GET_BANNER_LIST = NetConfig.SERVER_URL_BASE + "/main/sys/banner";
    }

    public static class QQAuth {
        /**
         * External provider address with the provider's own key names, unaffected by the base
         * override.
         */
        public static String URL_QQ_AUTH = "https://graph.qq.com/user/get_user_info";
        public static String KEY_ACCESS_TOKEN = "access_token";
        public static String KEY_OAUTH_CONSUMER_KEY = "oauth_consumer_key";
        public static String KEY_OPENID = "openid";
        public static String KEY_FORMAT = "format";

    }

    public static class WxAuth {
        /**
         * Only this first address follows SERVER_URL_BASE; the next two are fixed external
         * addresses. KEY_LONG holds "lang", the language parameter name.
         */
        public static final String URL_WECHAT_ACCESSTOKEN = NetConfig.SERVER_URL_BASE + "/u/wechat/accessToken";
        public static final String URL_WX_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
        public static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
        public static final String KEY_GRANT_TYPE = "grant_type";
        public static final String KEY_UNIQUE = "unique";
        public static final String KEY_CODE = "code";
        public static final String KEY_TYPE = "type";
        public static final String KEY_OPNEID = "openid";
        public static final String KEY_APPID = "appid";
        public static final String KEY_SECRET = "secret";
        public static final String KEY_ACCESS_TOKEN = "access_token";
        public static final String KEY_LONG = "lang";
        public static final String TYPE_ANDROID = "1";
    }

    public static class PrepareLive {
        /**
         * Keys sent when starting a live session at PREPARE_LIVE_URL; addrLat and addrLng carry
         * coordinates and liveType and liveTypeId describe the session kind.
         */
        public static final String KEY_TOKEN = "token";
        public static final String KEY_LIVEUSERID = "liveUserId";
        public static final String KEY_ACTID = "actId";
        public static final String KEY_ADDR = "addr";
        public static final String KEY_TITLE = "title";
        public static final String KEY_ADDRLAT = "addrLat";
        public static final String KEY_ADDRLNG = "addrLng";
        public static final String KEY_LIVEID = "liveId";
        public static final String KEY_COVER = "cover";
        public static final String KEY_LIVE_TYPE = "liveType";
        public static final String KEY_LIVE_TYPE_ID = "liveTypeId";

        public static final String PREPARE_LIVE_URL = NetConfig.SERVER_URL_BASE + "/main/live/startLive";
        public static final String SHARE_INFO_URL = NetConfig.SERVER_URL_BASE + "/main/liveUser/share";
        public static final String ACTIVITY_START_LIVE_URL = NetConfig.SERVER_URL_BASE + "/a/liveActivity";
        public static final String URL_IS_FOLLOW = NetConfig.SERVER_URL_BASE + "/u/relation/isFollow";
        public static final String URL_SKLL_LIST =NetConfig.SERVER_URL_BASE +"/u/intimacy/config/getAllSkillNew";
        /**
         * Same path as Live.ULR_GET_LIVE_INTIMAY_KILLS.
         */
        public static final String URL_USER_SKLL_LIST =NetConfig.SERVER_URL_BASE +"/u/intimacy/searchUserSkillNew";

    }

    public static class Scence {
        /**
         * Relative to the server base, while URL_SCENCE_ACTIVE below is a fixed absolute address
         * that the override does not touch.
         */
        public static String ULR_SCENCE = SERVER_URL_BASE + "/a/movieStudio";
        public static String KEY_TOKEN = "token";
        public static String KEY_START = "start";
        public static String KEY_COUNT = "count";
        public static String URL_SCENCE_ACTIVE = "http://192.168.0.199:4442/pianchang.html#";
        public static String KEY_ACTIVE_ID = "id";

        /**
         * Puts the parameters in the fragment after "#", which a browser does not send to the
         * server, so the loaded page reads them itself. Values go in as given, without URL
         * encoding: getActiveUrl("page.html", "t1", "7") returns "page.html#token=t1&id=7".
         */
        public static String getActiveUrl(String url, String token, String id) {
            String urlStr = url + "#" + KEY_TOKEN + "=" + token + "&" + KEY_ACTIVE_ID + "=" + id;
            return urlStr;
        }
    }

    public static class ActToScenceDeatil {
        public static String KEY_TOKEN = "token";
        public static String KEY_ACTIVE_ID = "id";
        /**
         * Fixed absolute address, independent of SERVER_URL_BASE.
         */
        public static String URL = "http://www.app.example/test/app/live_activity.html";

        /**
         * Same format as Scence.getActiveUrl, but built from this class's own key fields, so
         * reassigning one class's keys leaves the other's output unchanged.
         */
        public static String getActiveUrl(String url, String token, String id) {
            String urlStr = url + "#" + KEY_TOKEN + "=" + token + "&" + KEY_ACTIVE_ID + "=" + id;
            return urlStr;
        }
    }

    public static class LiveActivityUrl {
        public static String KEY_TOKEN = "token";
        public static String KEY_LIVEID = "liveId";
        public static String KEY_ANCHORID = "anchorId";
        public static String KEY_ACTIVITYID = "activityId";
        public static String KEY_HURL = "hurl";
        public static String KEY_NICKNAME = "nickname";
        /**
         * A separate field from Scence.URL_SCENCE_ACTIVE with the same text; changing one does not
         * change the other.
         */
        public static String URL_SCENCE_ACTIVE = "http://192.168.0.199:4442/pianchang.html#";
        public static String KEY_ACTIVE_ID = "id";

        /**
         * Joins keys in fixed order: token, anchorId, activityId, hurl, nickname, then liveId
         * printed as a decimal int. With url "p.html", token "t", anchor "a", activity "5", hurl
         * "h", nickname "n" and liveId 9 it yields
         * "p.html#token=t&anchorId=a&activityId=5&hurl=h&nickname=n&liveId=9".
         */
        public static String getActiveUrl(String url, String token, String anchorId, String activityId, String hurl, String nickname, int liveId) {
            String urlStr = url + "#" + KEY_TOKEN + "=" + token + "&" + KEY_ANCHORID + "=" + anchorId + "&"
                    + KEY_ACTIVITYID + "=" + activityId + "&" + KEY_HURL + "=" + hurl + "&" + KEY_NICKNAME + "=" + nickname + "&"
                    + KEY_LIVEID + "=" + liveId;
            return urlStr;
        }
    }

    /**
     * 动态的相关Url接口
     */
    public static class Dynamic {
        /**
         * Keys mix final and non-final fields; PARAM_DELETE_DYNAMIC_MOMENTSID and KEY_MOMENTSID
         * both hold "momentsId", and PARAM_DELETE_DYNAMIC_TOKEN matches KEY_TOKEN.
         */
        public static final String URL_DYNAMIC_LIST = NetConfig.SERVER_URL_BASE + "/m/getMoments";
        public static final String KEY_TOKEN = "token";
        public static String KEY_CONTENT = "content";
        public static String KEY_ADDR = "addr";
        public static final String PARAM_DELETE_DYNAMIC_TOKEN = "token";
        public static final String PARAM_DELETE_DYNAMIC_MOMENTSID = "momentsId";
        public static final String KEY_MOMENTSID = "momentsId";
        public static final String KEY_REPLYUSERNICKNAME = "replyUserNickName";
        public static final String KEY_COMMENTID = "commentId";
        /**
         * Comment and moment lists page with lastId and count, as PersonDynamicList does.
         */
        public static final String KEY_LASTID = "lastId";
        public static final String KEY_COUNT = "count";
        public static final String KEY_REPLYUSERID = "replyUserId";
        public static final String URL_GET_SINGLE_DYNAMIC = NetConfig.SERVER_URL_BASE + "/m/getMomentsById";
        public static final String URL_PUBLISH_DYNAMIC_URL = NetConfig.SERVER_URL_BASE + "/m/addMoments";
        public static final String URL_DEL_DYNAMIC = NetConfig.SERVER_URL_BASE + "/m/delMoments";
        /**
         * Praise and cancel praise are separate paths, so the caller picks the address by action
         * rather than sending a flag.
         */
        public static final String URL_PRAISE = NetConfig.SERVER_URL_BASE + "/m/addLike";
        public static final String URL_CANCEL_PRAISE = NetConfig.SERVER_URL_BASE + "/m/delLike";
        public static final String URL_GET_COMMENT_LIST = NetConfig.SERVER_URL_BASE + "/m/getComments";
        public static final String URL_PUBLISH_COMMENT = NetConfig.SERVER_URL_BASE + "/m/addComment";
        public static final String URL_DEL_COMMENT = NetConfig.SERVER_URL_BASE + "/m/delComment";
        public static final String URL_REPROT = NetConfig.SERVER_URL_BASE + "/m/report";
        public static final String URL_UNREAD_MSG = NetConfig.SERVER_URL_BASE + "/m/getUnreadCount";
        public static final String URL_UNREAD_MSG_LIST = NetConfig.SERVER_URL_BASE + "/m/getUnreadMessages";

    }

    public static class Intimate {
        /**
         * Non-final address and keys; the unfinished task count call below shares the /u/intimacy
         * prefix.
         */
        public static String URL_INTIMATE_CONFIG = NetConfig.SERVER_URL_BASE + "/u/intimacy/config/getAllConfig";
        public static String KEY_ANCHORID = "anchorId";
        public static String KEY_TOKEN = "token";
        public static String URL_INTIMATE_UN_DONE_TASK_COUNT = NetConfig.SERVER_URL_BASE + "/u/intimacy/hasTaskCount";
    }

    /**
     * 直播的相关接口
     */
    public static class Live {
        /**
         * Several aliases share wire names: KEY_ANCHORID and KEY_ANCHORID_OWN give "anchorId",
         * KEY_LIVEID and KEY_LIVE_ID give "liveId", KEY_SKILL_ID and KEY_SKILLID give "skillId",
         * and KEY_TOKEN and KEY_TOKEN_OWN give "token".
         */
        public static final String KEY_TOKEN = "token";
        public static final String KEY_USERID = "userId";
        public static final String KEY_ANCHORID = "anchorId";
        public static final String KEY_LIVEID = "liveId";
        public static final String KEY_ANCHORID_OWN = "anchorId";
        public static final String KEY_TYPE = "type";
        public static final String KEY_LIVE_ID = "liveId";
        public static final String KEY_SKILL_ID = "skillId";
        public static final String KEY_TARGETID = "targetId";
        public static final String KEY_TOKEN_OWN = "token";
        public static final String KEY_SKILLID = "skillId";
        public static final String KEY_RELATION = "relation";
        public static final String KEY_TOUSERID = "toUserId";

        public static final String KEY_ACTIVE_ID = "id";

        /**
         * Lowercase names here are parameter keys too, holding their own name as the value.
         */
        public static final String title = "title";
        public static final String description = "description";

        public static final String KEY_BINDPHONE = "isBindPhone";
        public static final String KEY_NAME = "name";

        public static final String time = "time";
        public static final String KEY_SHOW = "show";
        public static  final String KEY_SHARE_PLATFORM = "sharePlatform";

        /**
         * The only non-final address in this holder, so it alone can be reassigned at runtime.
         */
        public static String URL_ANCHOR_STATUX_UPDATE = NetConfig.SERVER_URL_BASE + "/info/inform";
        public static final String GET_LIVE = NetConfig.SERVER_URL_BASE + "/main/live/getLive";
        public static final String URL_GET_LIVE_CURRENT_INTIMAY = NetConfig.SERVER_URL_BASE + "/u/intimacy/searchIntimacyLevel";
        public static final String URL_GET_LIVE_INTIMAY = NetConfig.SERVER_URL_BASE + "/u/intimacy/searchUserIntimacy";
        /**
         * Same path as PrepareLive.URL_USER_SKLL_LIST; unlock and use go to separate paths below.
         */
        public static final String ULR_GET_LIVE_INTIMAY_KILLS = NetConfig.SERVER_URL_BASE + "/u/intimacy/searchUserSkillNew";
        public static final String ULR_GET_UNLOCK_INTIMAY_KILLS = NetConfig.SERVER_URL_BASE + "/u/intimacy/unlock";

        public static final String URL_USE_INTIMAY_KILLS = NetConfig.SERVER_URL_BASE + "/u/admin/intimacy/useIntimacySkill";

        /**
         * Temporary ban path, next to silenceByHost.URL_SILENCEBYHOST for the non-temporary one.
         */
        public static final String URL_ADD_TEMP_DISABLEMSG = NetConfig.SERVER_URL_BASE+ "/main/liveUser/addTempDisableMsg";
        public static final String URL_GET_LIVE_OWM_SKILL = NetConfig.SERVER_URL_BASE + "/u/intimacy/ownSkill";

        public static final String URL_UPLOAD_SHARE_STATUS = NetConfig.SERVER_URL_BASE +"/main/liveUser/shareLive";

        public static final String URL_GET_ACTIVE = NetConfig.SERVER_URL_BASE +"/a/getActivity";

        public static final String URL_LIVE_ON_OFF = NetConfig.SERVER_URL_BASE+"/main/sys/config";
    }

    public static class silenceByHost {
        /**
         * Keys identify the muted user by toUserId within the live session liveId.
         */
        public static String URL_SILENCEBYHOST = NetConfig.SERVER_URL_BASE + "/main/liveUser/addDisableMsg";
        public static final String PARAMS_SILENCEBYHOST_TOKEN = "token";
        public static final String PARAMS_SILENCEBYHOST_TOUSERID = "toUserId";
        public static final String PARAMS_SILENCEBYHOST_LIVEID = "liveId";
    }

    public static class UserInfo {
        /**
         * Same path as Login.URL_GET_USER_IFNO.
         */
        public static String URL_USER_INFO = NetConfig.SERVER_URL_BASE + "/u/user/info";
        public static final String PARAMS_USER_INFO_TOKEN = "token";
        public static final String PARAMS_USER_INFO_USERID = "userId";

    }

    /*
    *登出
     */
    public static class LoginOut {
        /**
         * Token-only call.
         */
        public static String URL_LOGIN_OUT = NetConfig.SERVER_URL_BASE + "/u/user/logout";
        public static final String PARAMS_LOGIN_OUT_TOKEN = "token";
    }

    public static class ShuMeng {
        /**
         * Sends clientType and unique alongside token, the same wire names used by the device
         * report in Login.
         */
        public static String URL_SHU_MENG = NetConfig.SERVER_URL_BASE + "/u/device/isActive";
        public static final String PARAMS_SHU_MENG_TOKEN = "token";
        public static final String PARAMS_SHU_MENG_CLIENT = "clientType";
        public static final String PARAMS_SHU_MENG_UNIQUE = "unique";
    }

    /*
    * 资产信息
     */
    public static class PropertyInfo {
        /**
         * PropertyInfo and OthersPropertyInfo both name their address URL_PROPERTY_INFO with
         * different paths, so qualify it by class name when reading it.
         */
        public static String URL_PROPERTY_INFO = NetConfig.SERVER_URL_BASE + "/yz/info/userInfo";
        public static final String PARAMS_PROPERTY_INFO_TOKEN = "token";
    }

    /*
      * 他人用户资产信息
       */
    public static class OthersPropertyInfo {
        /**
         * Adds a userId key to query another user's record instead of the caller's.
         */
        public static String URL_PROPERTY_INFO = NetConfig.SERVER_URL_BASE + "/yz/info/queryUserInfo";
        public static final String PARAMS_PROPERTY_INFO_TOKEN = "token";
        public static final String PARAMS_PROPERTY_INFO_USERID = "userId";
    }

    /*
    * 个人中心修改信息接口
     */
    public static class UpdatePersonInfo {
        /**
         * Update keys are optional fields of the profile; PARAMS_FILTER_VAILD below holds an
         * address, not a key, despite its prefix.
         */
        public static String URL_UPDATE_INFO = NetConfig.SERVER_URL_BASE + "/u/user/update";
        public static final String PARAMS_UPDATE_INFO_TOKEN = "token";
        public static final String PARAMS_UPDATE_INFO_NICKNAME = "nickName";
        public static final String PARAMS_UPDATE_INFO_SIGN = "sign";
        public static final String PARAMS_UPDATE_INFO_PHOTO = "photo";
        public static final String PARAMS_UPDATE_INFO_COVER = "cover";
        public static final String PARAMS_UPDATE_INFO_SEX = "sex";
        //敏感词过滤接口
        public static final String PARAMS_FILTER_VAILD = NetConfig.SERVER_URL_BASE + "/msg/filter/valid";
    }

    public static class addPersonLife {
        /**
         * Shares the field name URL_UPDATE_INFO with UpdatePersonInfo but points at a different
         * path.
         */
        public static String URL_UPDATE_INFO = NetConfig.SERVER_URL_BASE + "/u/user/resume/save";
        public static final String PARAMS_ADD_LIFE_TOKEN = "token";
        public static final String PARAMS_ADD_LIFE_NAME = "name";
        public static final String PARAMS_ADD_LIFE_HEIGHT = "height";
        public static final String PARAMS_ADD_LIFE_BIRTHDAY = "birthday";
        public static final String PARAMS_ADD_LIFE_FILM = "film";
        public static final String PARAMS_ADD_LIFE_ADDR = "addr";
        public static final String PARAMS_ADD_LIFE_PROFILE = "profile";
        public static final String PARAMS_ADD_LIFE_PHOTO = "photo";
    }

    public static class searchPersonLife {
        /**
         * Looks up the record by userId.
         */
        public static String URL_SEARCH_LIFE = NetConfig.SERVER_URL_BASE + "/u/user/resume/searchById";
        public static final String PARAMS_SEARCH_LIFE_TOKEN = "token";
        public static final String PARAMS_SEARCH_LIFE_USERID = "userId";

    }

    public static class Authenticate {
        /**
         * Verification request keys, including identity photos front and back and holder name and
         * phone.
         */
        public static String URL_AUTHENTICATE = NetConfig.SERVER_URL_BASE + "/yz/oauth/declare";
        public static final String PARAMS_AUTHENTICATE_TOKEN = "token";
        public static final String PARAMS_AUTHENTICATE_UID = "uid";
        public static final String PARAMS_AUTHENTICATE_NAME = "name";
        public static final String PARAMS_AUTHENTICATE_LOCATION = "location";
        public static final String PARAMS_AUTHENTICATE_IDCARD = "idCard";
        public static final String PARAMS_AUTHENTICATE_IDPHOTOFRONT = "idPhotoFront";
        public static final String PARAMS_AUTHENTICATE_IDPHOTOBACK = "idPhotoBack";
        public static final String PARAMS_AUTHENTICATE_DESC = "desc";
        public static final String PARAMS_AUTHENTICATE_TYPE = "type";
        public static final String PARAMS_AUTHENTICATE_COMPANY = "token";
        public static final String PARAMS_AUTHENTICATE_PHONE = "phone";
        public static final String PARAMS_AUTHENTICATE_ORGNAME = "orgName";
        public static final String PARAMS_AUTHENTICATE_ORGPHOTO = "photo";
        public static final String PARAMS_AUTHENTICATE_ACCESSTOKEN = "accessToken";
        public static final String PARAMS_AUTHENTICATE_HOLDERNAME = "holderName";
        public static final String PARAMS_AUTHENTICATE_HOLDERPHONE = "holderPhone";
        public static final String PARAMS_AUTHENTICATE_EXAMPLE = "company";

    }

    public static class searchOauthByType {
        /**
         * Reports verification status for the kind given under type.
         */
        public static String URL_SEARCH_OAUTH = NetConfig.SERVER_URL_BASE + "/u/oauth/status";
        public static final String PARAMS_SEARCH_OAUTH_TOKEN = "token";
        public static final String PARAMS_SEARCH_OAUTH_TYPE = "type";
    }

    public static class BindSina {
        /**
         * Same path as Login.URL_USER_BIND_PHONE; PARAMS_BIND_SINA_NICKNAME holds "nickNameWeibo",
         * the same wire name as Login.KEY_NICK_NAME_WEIBO.
         */
        public static String URL_BIND_SINA = NetConfig.SERVER_URL_BASE + "/u/user/bind";
        public static final String PARAMS_BIND_SINA_TOKEN = "token";
        public static final String PARAMS_BIND_SINA_TYPE = "type";
        //微信，QQ
        public static final String PARAMS_BIND_SINA_CODE = "code";
        public static final String PARAMS_BIND_SINA_CLIENTTYPE = "clientType";
        //微博
        public static final String PARAMS_BIND_SINA_ACCOUNT = "account";
        public static final String PARAMS_BIND_SINA_UID = "uid";
        public static final String PARAMS_BIND_SINA_ACCESSTOKEN = "accessToken";
        public static final String PARAMS_BIND_SINA_NICKNAME = "nickNameWeibo";
        public static final String PARAMS_BIND_SINA_PHOTO = "photo";
        public static final String PARAMS_BIND_SINA_SEX = "sex";
    }

    public static class AuthenticateInfo {
        /**
         * Queries verification details for the user named under userId.
         */
        public static String URL_AUTHENTICATEINFO = NetConfig.SERVER_URL_BASE + "/u/oauth/info";
        public static final String PARAMS_AUTHENTICATEINFO_TOKEN = "token";
        public static final String PARAMS_AUTHENTICATEINFO_USERID = "userId";
    }

    //版本更新
    public static class AppUpdate {
        /**
         * No token key is defined, so the call carries only version and device.
         */
        public static String URL_APP_UPDATE = NetConfig.SERVER_URL_BASE + "/main/sys/versionUpdate";
        public static final String APP_UPDATE_VERSION = "version";
        public static final String APP_UPDATE_DEVICE = "device";
    }

    public static class FansList {
        /**
         * FansList and FocusList use the same four wire names, so one map-building routine can
         * serve both.
         */
        public static String URL_FANS_LIST = NetConfig.SERVER_URL_BASE + "/u/relation/fans";
        public static final String PARAMS_FANS_LIST_TOKEN = "token";
        public static final String PARAMS_FANS_LIST_USERID = "userId";
        public static final String PARAMS_FANS_LIST_START = "start";
        public static final String PARAMS_FANS_LIST_COUNT = "count";
    }

    public static class FocusList {
        public static String URL_FOCUS_LIST = NetConfig.SERVER_URL_BASE + "/u/relation/follows";
        public static final String PARAMS_FOCUS_LIST_TOKEN = "token";
        public static final String PARAMS_FOCUS_LIST_USERID = "userId";
        public static final String PARAMS_FOCUS_LIST_START = "start";
        public static final String PARAMS_FOCUS_LIST_COUNT = "count";
    }

    public static class FollowOrDisfollow {
        /**
         * PARAMS_FOLLOW_DISFOLLOW_USERID sends the target under the wire name "anchorId"; the type
         * value chooses between follow and unfollow on the same path.
         */
        public static String URL_FOLLOW_DISFOLLOW = NetConfig.SERVER_URL_BASE + "/u/relation/addFollow";
        public static final String PARAMS_FOLLOW_DISFOLLOW_TYPE = "type";
        public static final String PARAMS_FOLLOW_DISFOLLOW_USERID = "anchorId";
        public static final String PARAMS_FOLLOW_DISFOLLOW_TOKEN = "token";
    }

    public static class ReplayList {
        /**
         * Pages with lastId and count; PARAMS_REPLAY_LIST_USERID is sent as "liveUserId".
         */
        public static String URL_REPLAY_LIST = NetConfig.SERVER_URL_BASE + "/main/live/getReplayList";
        public static final String PARAMS_REPLAY_LIST_TOKEN = "token";
        public static final String PARAMS_REPLAY_LIST_COUNT = "count";
        public static final String PARAMS_REPLAY_LIST_LASTID = "lastId";
        public static final String PARAMS_REPLAY_LIST_USERID = "liveUserId";
    }

    public static class DeleteReplay {
        /**
         * Deletes the replay named by liveId.
         */
        public static String URL_DELETE_REPLAY = NetConfig.SERVER_URL_BASE + "/main/live/delReplay";
        public static final String PARAMS_DELETE_REPLAY_TOKEN = "token";
        public static final String PARAMS_DELETE_REPLAY_LIVEID = "liveId";
    }

    public static class StarStatus {
        /**
         * Token plus the userId whose growth status is read.
         */
        public static String URL_STAR_STATUS = NetConfig.SERVER_URL_BASE + "/u/star/growth";
        public static final String PARAMS_STAR_STATUS_TOKEN = "token";
        public static final String PARAMS_STAR_STATUS_USERID = "userId";
    }

    public static class Liberty {
        /**
         * Token-only call.
         */
        public static String URL_LIBERTY = NetConfig.SERVER_URL_BASE + "/yz/info/queryUserRight";
        public static final String PARAMS_LIBERTY_TOKEN = "token";
    }

    public static class TotalRanking {
        /**
         * No token key is defined; ranking pages use start and count.
         */
        public static String URL_TOTAL_RANKING = NetConfig.SERVER_URL_BASE + "/yz/info/userRank";
        public static final String PARAMS_TOTAL_RANKING_USERID = "userId";
        public static final String PARAMS_TOTAL_RANKING_START = "start";
        public static final String PARAMS_TOTAL_RANKING_COUNT = "count";
    }

    public static class DevoteRanking {
        /**
         * type selects the ranking kind, with start and count paging as in TotalRanking.
         */
        public static String URL_DEVOTE_RANKING = NetConfig.SERVER_URL_BASE + "/u/rank/cost";
        public static final String PARAMS_DEVOTE_RANKING_TOKEN = "token";
        public static final String PARAMS_DEVOTE_RANKING_TYPE = "type";
        public static final String PARAMS_DEVOTE_RANKING_USERID = "userId";
        public static final String PARAMS_DEVOTE_RANKING_COUNT = "count";
        public static final String PARAMS_DEVOTE_RANKING_START = "start";
    }


}
