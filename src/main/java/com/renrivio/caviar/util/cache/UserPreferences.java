/*
 * Keeps the signed-in user's session and profile data as static key-value entries on top of
 * BasePreferences' get, put and remove: the login token, IM password, profile JSON, location, push
 * client id, launch-ad image and a few flags. The profile is stored as a Gson-serialized
 * UserInfoEntity, written from either a login response or a full profile response. The network
 * helpers call ApiClient, subscribe, and write their results into these preferences, an in-memory
 * map of intimate-level configs, or the follower database. Their results arrive asynchronously,
 * and most failures are ignored. isAgreeProtocol and putAgreeProtocol need a saved profile first,
 * because their key is built from its id.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.db.fllower.FllowerDbManger;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.model.entity.live.IntimateConfigEntity;
import com.renrivio.caviar.model.entity.login.LaunchAdEntity;
import com.renrivio.caviar.model.entity.login.LoginEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.login.UserInfoPaser;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.renrivio.caviar.widget.base.BasePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All members used from outside are static, so callers reach the storage through the class without
 * holding an instance.
 */
public class UserPreferences extends BasePreferences {

    //login info
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_IM_PWD = "key_em_pwd";
    /**
     * Holds the whole profile as one JSON string; putUserInfo writes it and getUserInfo parses it
     * back.
     */
    public static final String KEY_USER_IFNO = "user_info";
    public static final String KEY_USER_PROTOCOL = "user_protocol";
    /**
     * Holds the app version code string last recorded by addVersionCode, which isVersionChanged
     * compares against.
     */
    public final static String KEY_OLD_APP_VERSION = "old_app_version";


    //location info
    public static final String KEY_LATITUDE = "key_latitude";
    public static final String KEY_LONTITUDE = "key_lontitude";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_ADDR = "key_addr";

    public static final String KEY_JPUSH_CLIENTID = "push_clientid";

    public static final String KEY_IS_BIND_PHONE = "key_bind_phone";

    public static final String KEY_LAUNCH_AD = "launch_ad";

    /**
     * Backs a counter that getSilenceCount decrements each time it is read.
     */
    public static final String KEY_SKILL_SILENCE = "skill_ban_silence";

    /**
     * Live id read by uploadShareStatus; no request is sent while it is empty.
     */
    public static final String KEY_LIVE_ID = "share_live_id";
    /**
     * Written by saveUserInfo alongside the profile and removed by clearCacheUserInfo.
     */
    public  static final  String KEY_USER_LIVE_COVER="user_live_cover";

    public static void putLiveCover(String cover) {
        put(KEY_USER_LIVE_COVER, cover);
    }
    public static String getLiveCover() {
        return get(KEY_USER_LIVE_COVER, "");
    }

    public static void putToken(String token) {
        put(KEY_TOKEN, token);
    }

    public static String getToken() {
        return get(KEY_TOKEN, "");
    }


    public static void putSilenceCount(int count) {
        put(KEY_SKILL_SILENCE, count);
    }

    /**
     * Reading consumes one unit: a stored count above zero is decremented, saved and returned.
     * Stored 3 returns 2 and leaves 2; stored 1 returns 0. A stored 0 or a negative value is
     * returned as is, with nothing written.
     */
    public static int getSilenceCount() {
        int count = get(KEY_SKILL_SILENCE, 0);
        if (count > 0) {
            count--;
            putSilenceCount(count);
        }
        return count;
    }

    /**
     * The key is suffixed with the current user's id, e.g. "user_protocol" + "123", so each
     * account on the device keeps its own agreement flag. Defaults to false for an account that
     * has none.
     */
    public static boolean isAgreeProtocol() {
        return get(KEY_USER_PROTOCOL+UserPreferences.getUserInfo().getId(), false);
    }
    public static void putAgreeProtocol(boolean isAgreee) {
        // Uses the same id-suffixed key as isAgreeProtocol, so the profile must be saved before
        // this is called.
        put(KEY_USER_PROTOCOL+UserPreferences.getUserInfo().getId(), isAgreee);
    }

    public static void putEMPwd(String pwd) {
        put(KEY_IM_PWD, pwd);
    }

    public static String getEMPwd() {
        return get(KEY_IM_PWD, "");
    }

    /**
     * A missing token reads back as the "" default, so it also counts as empty.
     */
    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(getToken());
    }


    /**
     * Removes only the token; the cached profile, IM password and live cover go through
     * clearCacheUserInfo.
     */
    public static void clearToken() {
        remove(KEY_TOKEN);
    }

    /**
     * Returns true when no version was ever recorded or the stored string differs from the current
     * version code. It returns false only once addVersionCode has stored the current one.
     */
    public static boolean isVersionChanged() {
        String oldVersion = get(KEY_OLD_APP_VERSION, "");
        if (TextUtils.isEmpty(oldVersion) || !oldVersion.equals(SystemUtils.getAPPVersionCode())) {

            return true;
        }
        return false;
    }

    public static void addVersionCode() {
        put(KEY_OLD_APP_VERSION, SystemUtils.getAPPVersionCode());
    }

    public static void putPosition(String position) {
        put(KEY_POSITION, position);
    }

    public static String getPosition() {
        return get(KEY_POSITION, "");
    }

    public static void putAddr(String position) {
        put(KEY_ADDR, position);
    }

    public static String getAddr() {
        return get(KEY_ADDR, "");
    }

    public static String getLiveId() {
        return get(KEY_LIVE_ID, "");
    }

    public static void putLiveId(String liveId) {
        put(KEY_LIVE_ID, liveId);
    }

    public void clearLiveId() {
        remove(KEY_LIVE_ID);
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, because the exception is
     * swallowed. Callers must check for null before using the result.
     */
    public static UserInfoEntity getUserInfo() {
        try {
            String userInfo = get(KEY_USER_IFNO, "");
            if (!TextUtils.isEmpty(userInfo)) {
                Gson gson = new Gson();
                return gson.fromJson(userInfo, UserInfoEntity.class);
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Clears the profile-related entries only; the token, location, push id and flags are kept.
     */
    public static void clearCacheUserInfo(){
        remove(KEY_IM_PWD);
        remove(KEY_USER_IFNO);
        remove(KEY_USER_LIVE_COVER);
    }

    /**
     * Replaces the whole stored profile; fields left unset on the entity are written as their
     * defaults.
     */
    public static void putUserInfo(UserInfoEntity userInfoEntity) {
        Gson gson = new Gson();
        String userInfo = gson.toJson(userInfoEntity);
        put(KEY_USER_IFNO, userInfo);
    }

    public static void putLatitude(String latitude) {
        put(KEY_LATITUDE, latitude);
    }

    public static String getLatitude() {
        return get(KEY_LATITUDE, "");
    }

    /**
     * Pairs with getLontitude; reportAddr reads both coordinates back and sends them.
     */
    public static void puLontitude(String lontitude) {
        put(KEY_LONTITUDE, lontitude);
    }

    public static String getLontitude() {
        return get(KEY_LONTITUDE, "");
    }

    public static void putClientId(String clientId) {
        put(KEY_JPUSH_CLIENTID, clientId);
    }

    public static String getClientId() {
        return get(KEY_JPUSH_CLIENTID, "");
    }

    /**
     * Set by reqLaunchAd with the image value from the response, and removed there on any other
     * outcome.
     */
    public static void putLaunchAd(String launchAd) {
        put(KEY_LAUNCH_AD, launchAd);
    }

    public static String getLaunchAd() {
        return get(KEY_LAUNCH_AD, "");
    }

    //是否用手机号注册过
    public static void putIsBindPhone(boolean isBindPhone) {
        put(KEY_IS_BIND_PHONE, isBindPhone);
    }

    public static boolean isBindPhone() {
        return get(KEY_IS_BIND_PHONE, false);
    }

    /**
     * Builds a new entity holding only nickname, sex, photo, user id and contribution level, then
     * saves it. This replaces any fuller profile saved earlier by saveUserInfo, so the other
     * fields go back to their defaults until the profile is fetched again. The response's getMsg()
     * must be non-null.
     */
    public static void saveLoginUserInfo(LoginEntity mLoginEntity) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        String nicName =
                mLoginEntity.getMsg().getNickName();

        String sex = mLoginEntity.
                getMsg().
                getSex();
        String photo =
                mLoginEntity.
                        getMsg().
                        getPhoto();
        String userId =
                mLoginEntity.getMsg().getUserId();

        String conLevel = mLoginEntity.getMsg().getConLevel();

        // TextUtils.isEmpty is true for both null and "", so a null field from the response is
        // stored as "".
        userInfoEntity.nickName =
                TextUtils.isEmpty(nicName) ? "" : nicName;
        userInfoEntity.sex =
                TextUtils.isEmpty(sex) ? "" : sex;
        userInfoEntity.photo =
                TextUtils.isEmpty(photo) ? "" : photo;
        userInfoEntity.id =
                TextUtils.isEmpty(userId) ? "" : userId;
        userInfoEntity.conLevel = TextUtils.isEmpty(conLevel) ? "" : conLevel;

        putUserInfo(userInfoEntity);
    }

    /**
     * Copies every profile field from the response into a new entity, normalizing null or empty
     * strings to "". It is called only from the reqUserInfo success handler.
     */
    private static void saveUserInfo(UserInfoPaser userInfoPaser) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();

        String userId = userInfoPaser.
                getMsg().
                getId();

        String userNo = userInfoPaser.
                getMsg().
                getUserNo();


        String nickName =
                userInfoPaser.getMsg().getNickName();

        String photo =
                userInfoPaser.
                        getMsg().
                        getPhoto();
        String auditPhoto =
                userInfoPaser.getMsg().getAuditPhoto();

        String audit = userInfoPaser.getMsg().getAudit();

        String sex =
                userInfoPaser.getMsg().getSex();

        String sign =
                userInfoPaser.getMsg().getSign();


        String authPhone = userInfoPaser.getMsg().getAuthPhone();
        String starGrowth = userInfoPaser.getMsg().getStarGrowth();

        String lives = userInfoPaser.getMsg().getLives();

        String attns = userInfoPaser.getMsg().getAttns();

        String fans = userInfoPaser.getMsg().getFans();

        String conLevel = userInfoPaser.getMsg().getConLevel();

        String cover=userInfoPaser.getMsg().getCover();
        // The oauth status is an int and is copied without normalization.
        int oauthStatus=userInfoPaser.getMsg().getOauth();

        userInfoEntity.id = TextUtils.isEmpty(userId) ? "" : userId;

        userInfoEntity.userNo = TextUtils.isEmpty(userNo) ? "" : userNo;

        userInfoEntity.nickName =
                TextUtils.isEmpty(nickName) ? "" : nickName;

        userInfoEntity.photo =
                TextUtils.isEmpty(photo) ? "" : photo;

        userInfoEntity.auditPhoto = TextUtils.isEmpty(auditPhoto) ? "" : auditPhoto;
        userInfoEntity.audit = TextUtils.isEmpty(audit) ? "" : audit;
        userInfoEntity.sex =
                TextUtils.isEmpty(sex) ? "" : sex;
        userInfoEntity.sign =
                TextUtils.isEmpty(sign) ? "" : sign;
        userInfoEntity.authPhone = TextUtils.isEmpty(authPhone) ? "" : authPhone;
        userInfoEntity.starGrowth = TextUtils.isEmpty(starGrowth) ? "" : starGrowth;
        userInfoEntity.lives = TextUtils.isEmpty(lives) ? "" : lives;
        userInfoEntity.attns = TextUtils.isEmpty(attns) ? "" : attns;
        userInfoEntity.fans = TextUtils.isEmpty(fans) ? "" : fans;
        userInfoEntity.conLevel = TextUtils.isEmpty(conLevel) ? "" : conLevel;
        userInfoEntity.cover = TextUtils.isEmpty(cover) ? "" : cover;
        userInfoEntity.setOauth(oauthStatus);
        // The live cover is stored from the raw response value, taken before the entity's copy is
        // normalized to "".
        putLiveCover(cover);
        putUserInfo(userInfoEntity);
    }

    /**
     * Starts two independent async requests; their results may arrive in either order.
     */
    public static void initReqUserData() {
        reqLaunchAd();
        getIntimateAllConfig();
    }

    /**
     * Sends the token passed in, not the stored one. A null response or a request error leaves the
     * cached profile unchanged.
     */
    public static void reqUserInfo(Context context, String token) {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Login.KEY_TOKEN, token);
        ApiClient.getUserinfo(context, params, NetConfig.Login.URL_GET_USER_IFNO)
                .
                        subscribe(
                                (UserInfoPaser userInfoPaser) -> {
                                    if (userInfoPaser != null) {
                                        saveUserInfo(userInfoPaser);
                                    }
                                }, throwable -> {
                                }
                        );
    }

    /**
     * Any outcome other than a successful response with a non-empty image removes the key. That
     * covers a not-ok response, an empty image and a request error, so getLaunchAd then returns
     * "".
     */
    public static void reqLaunchAd() {


        Map<String, String> params = new HashMap<>();

        ApiClient.getLaunChAd(Appli.getContext(), params, NetConfig.Login.ULR_LAUNCH_AD).subscribe(

                (LaunchAdEntity launchAdEntity) -> {
                    if (launchAdEntity != null && launchAdEntity.isOk()) {
                        String img = launchAdEntity.getMsg().getImg();
                        if (!TextUtils.isEmpty(img)) {
                            putLaunchAd(img);
                        } else {

                            remove(KEY_LAUNCH_AD);
                        }

                    } else {
                        remove(KEY_LAUNCH_AD);
                    }
                }, throwable -> {
                    remove(KEY_LAUNCH_AD);
                }
        );

    }

    /**
     * Sends only when position, longitude and latitude are all non-empty. The stored position, not
     * getAddr, is sent under KEY_ADDR. The response and any error are ignored.
     */
    public static void reportAddr() {


        Map<String, String> params = new HashMap<>();
        String lontitude = getLontitude();
        String latitude = getLatitude();
        String position = getPosition();

        if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(lontitude) && !TextUtils.isEmpty(latitude)) {

            params.put(NetConfig.Login.KEY_TOKEN, getToken());
            params.put(NetConfig.Login.KEY_LNG, lontitude);
            params.put(NetConfig.Login.KEY_LAT, latitude);
            params.put(NetConfig.Login.KEY_ADDR, position);

            ApiClient.reportAddr(Appli.getContext(), params, NetConfig.Login.URL_REPORT_ADDR).subscribe(

                    (BaseEntity baseEntity) -> {
                    }, throwable -> {

                    }
            );
        }

    }

    /**
     * Maps each level id to its config. It lives only in memory, is empty until
     * getIntimateAllConfig's response arrives, and is lost when the process ends. Entries are
     * overwritten by id and never removed.
     */
    private static final ArrayMap<Integer, IntimateConfigEntity.MsgEntity> intimateMap = new
            ArrayMap<>();

    public static int getIntamteMapSize() {

        return intimateMap.size();
    }

    /**
     * Returns null when the level is absent or the configs have not loaded yet.
     */
    public static IntimateConfigEntity.MsgEntity getIntimateCurrentLevel(int currentLevel) {
        return intimateMap.get(currentLevel);
    }

    /**
     * Looks up id currentLevel + 1, e.g. level 3 returns the entry with id 4. It returns null when
     * no such id exists, such as past the highest level.
     */
    public static IntimateConfigEntity.MsgEntity getIntimateNextLevel(int currentLevel) {
        return intimateMap.get(currentLevel + 1);
    }

    public static void getIntimateAllConfig() {
        Map<String, String> params = new HashMap<>();
        params.put(NetConfig.Login.KEY_TOKEN, getToken());

        ApiClient.getIntimateConfig(Appli.getContext(), params, NetConfig.Intimate.URL_INTIMATE_CONFIG)
                .
                        subscribe(
                                (IntimateConfigEntity intimateConfigEntity) -> {

                                    // Adds every returned level into the shared map; a later call
                                    // overwrites entries with the same id.
                                    ArrayList<IntimateConfigEntity.MsgEntity> msgEntitys = intimateConfigEntity.getMsg();
                                    for (IntimateConfigEntity.MsgEntity msgEntity : msgEntitys) {

                                        intimateMap.put(msgEntity.getId(), msgEntity);
                                    }

                                }, throwable -> {

                                }
                        );
    }

    /**
     * 分享成功后上传状态
     */
    public static void uploadShareStatus(String sharePlatform) {
        // Does nothing when no live id is stored; the platform string is sent as passed.
        Map<String, String> params = new HashMap<>();
        String liveId = getLiveId();
        if (!TextUtils.isEmpty(liveId)) {
            String token = UserPreferences.getToken();
            params.put("token", token);
            params.put("liveId", liveId);
            params.put("sharePlatform", sharePlatform);

            ApiClient.uploadShareStatus(Appli.getContext(), params, NetConfig.Live.URL_UPLOAD_SHARE_STATUS).subscribe(

                    (BaseEntity baseEntity) -> {

                    }, throwable -> {

                    }
            );
        }

    }

    /**
     * Requires a saved profile with a non-empty id. It asks for up to 10000 followed users
     * starting at 0, which in effect is the whole list in one page.
     */
    public static void reqUserFllowerInfo() {
        if (!CheckUtil.isEmpty(UserPreferences.getUserInfo())) {
            if (!(CheckUtil.isEmpty(UserPreferences.getUserInfo().getId()))) {
                Map<String, String> param = new HashMap<>();
                param.put("userId", UserPreferences.getUserInfo().getId());
                param.put("token", UserPreferences.getToken());
                param.put("start", "0");
                param.put("count", "10000");
                ApiClient.getFocusList(Appli.getContext(), param, NetConfig.FocusList.URL_FOCUS_LIST)
                        .subscribe(
                                (PersonItemEntity personItemEntity) -> {
                                    if (personItemEntity.getMsg() != null) {
                                        PersonItemEntity.PersonEntity mPersonEntity = personItemEntity
                                                .getMsg();
                                        ArrayList<PersonItemEntity.Person> personList =
                                                mPersonEntity.getList();

                                        // An empty list skips the database write, so earlier
                                        // stored followers stay as they are.
                                        if (personList.size() > 0) {

                                            FllowerDbManger.getInstance().createFllowerManger().saveFllowerList(personList);


                                        }
                                    }
                                }, error -> {

                                }
                        );

            }
        }
    }

    /**
     * Fetches another user's profile and, on success, writes it into the follower database and
     * into the given message entity. These updates happen asynchronously after this method
     * returns, and a null msg or an error changes nothing.
     */
    public static void getUserInfo(EMMsgEntity mEMMsgEntity, String userId) {

        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("token", getToken());

        ApiClient.getUserInfo(Appli.getContext(), param, NetConfig.UserInfo.URL_USER_INFO).subscribe(

                (UserRemoteInfoEntity remoteInfo) -> {

                    if (remoteInfo.getMsg() != null) {
                        PersonItemEntity.Person person = new PersonItemEntity.Person();
                        UserInfoEntity userInfoEntity = remoteInfo.getMsg();
                        // The person's level is filled from the profile's lives value.
                        person.setLevel(userInfoEntity.getLives());
                        person.setSign(userInfoEntity.getSign());
                        person.setSex(userInfoEntity.getSex());
                        person.setUserId(userInfoEntity.getId());
                        person.setPhoto(userInfoEntity.getPhoto());
                        person.setNickName(userInfoEntity.getNickName());
                        person.setIsFollow(userInfoEntity.getIsFollow());

                        // Updates the caller's entity in place, so it must still be valid when the
                        // response arrives.
                        mEMMsgEntity.setNickName(userInfoEntity.getNickName());
                        mEMMsgEntity.setPhoto(userInfoEntity.getPhoto());
                        mEMMsgEntity.setUserId(userInfoEntity.getId());

                        // Stores this single user through addFllowerData, unlike the list save in
                        // reqUserFllowerInfo.
                        FllowerDbManger.getInstance().createFllowerManger().addFllowerData(person);
                    }

                }, error -> {

                }
        );

    }

}
