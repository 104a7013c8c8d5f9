/*
 * Stores app settings and flags through static helpers over one private SharedPreferences file
 * named by USER_SETTING, so every key written here shares that one namespace. Most setters open
 * the file, stage one value in an Editor and write it with commit, which blocks and returns
 * success. The limit-activity setters use apply instead, which writes in the background and
 * reports nothing. Some keys get a user id, state or activity name appended, so one file holds
 * many entries. Getters return a fixed default when a key is absent, so a read before any write is
 * allowed.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.renrivio.caviar.util.Utils;

import java.util.Date;

/**
 * 设置信息管理
 */
public class SettingPreference {

	// 用户信息
	private static final String USER_SETTING = "user_setting";

	// 立即刷新推荐列表
	private static final String USER_SETTING_HOT_REFRESH = "user_setting_hot_REFRESH";
	// 立即刷新最新列表
	private static final String USER_SETTING_NEW_REFRESH = "user_setting_new_REFRESH";
	/**
	 * No method here writes this field to the preferences file, so its value lasts only as long as
	 * the loaded class and starts as true in each new process.
	 */
	public static boolean isLocalOpen = true;
	/**
	 * 关注的列表是否需要刷新
	 */
	private static final String LIST_NEEDREFRESH = "list_needrefresh";

	/**
	 * 消息数据更改
	 */
	private static final String MESSAGE_DATA_REF = "message_data_ref";
	/**
	 * 动态分享视频更改
	 */
	private static final String DYNAMIC_VIDEO_REF = "dynamic_video_ref";
	/**
	 * 动态分享视频停止
	 */
	private static final String DYNAMIC_VIDEO_STOP = "dynamic_video_stop";
	/**
	 * 关注动态视频播放更有
	 */
	private static final String SUBSCRIBE_VIDEO_REF = "subscribe_video_ref";
	/**
	 * 关注动态视频停止
	 */
	private static final String SUBSCRIBE_VIDEO_STOP = "subscribe_video_stop";
	// 用户头像
	private static final String USER_PIC = "user_pic";
	// wifi是否自动播放
	private static final String USER_SETTING_VIDEO_WIFI_AUTO_PLAY = "user_setting_video_wifi_auto_play";
	// 录播视屏是否静音
	private static final String USER_SETTING_MUTE = "user_setting_mute";
	// 是否收到新消息
	private static final String IS_HAS_NEW_MSG = "is_has_new_msg";
	// 关注消息
	private static final String IS_HAS_FOCUS_MSG = "is_has_focus_msg";
	// 转播消息
	private static final String IS_HAS_FORWARD_MSG = "is_has_forward_msg";
	// 评论消息
	private static final String IS_HAS_COMMENT_MSG = "is_has_comment_msg";
	// 点赞消息
	private static final String IS_HAS_PRAISE_MSG = "is_has_praise_msg";
	// 直播开始的消息
	private static final String IS_HAS_LIVE_MSG = "is_has_live_msg";
	// 欢迎新密友的消息
	private static final String IS_HAS_WELCOME_MSG = "is_has_welcome_msg";
	// 系统消息
	private static final String IS_HAS_SYS_MSG = "is_has_sys_msg";
	// 是否需要提醒用户
	private static final String USER_SETTING_REMIND = "user_setting_remind";
	// token
	private static final String USER_SETTING_TOKEN = "user_setting_token";
	// 登录状态
	private static final String USER_SETTING_LOGIN_FLAG = "user_setting_login_flag";
	// 用户绑定手机的状态
	private static final String USER_SETTING_ISONE = "user_setting_isone";
	// 今日签到
	private static final String SIGN_TODAY_DATE = "sign_today_date";
	// 是否有弹幕
	private static final String IS_DAN_SHOW = "is_dan_show";
	/**
	 * IS_PUSH and IS_AUTO_PLAY both default to true when absent, unlike most flags here, which
	 * default to false.
	 */
	private static final String IS_PUSH = "is_push";
	private static final String IS_AUTO_PLAY = "is_auto_play";

	// 保存用户视频是否添加
	private static final String USER_SETTING_VIDEO_ADDED = "user_setting_video_added";
	/**
	 * Used as a prefix joined with a user id, so each user has their own entry; for example,
	 * "user_isRecommended" plus "42" gives the key "user_isRecommended42".
	 */
	private static final String USER_ISRECOMMENDED = "user_isRecommended";
	// 保存用户信息
	private static final String USER_SETTING_USERINGO = "user_setting_userinfo";

	// 用户积分
	private static final String USER_INTEGRAL = "user_integral";
	// 活动限制list查询是否成功

	private static final String LIMITACTIVITY_CHECK = "limit_activity_check";
	// 活动id和描述
	private static final String LIMITACTIVITY_ID = "Limit_Activity_id";
	/**
	 * The id and description are written with apply, so a read right after the set already sees
	 * the new value in memory before the disk write finishes.
	 */
	private static final String LIMITACTIVITY_DESC = "Limit_Activity_desc";
	// 用户评论状态
	private static final String USER_COMMENT_STATUS = "user_comment_status";

	/**
	 * The uid is appended to the key, giving one entry per user; a null uid still yields a key
	 * ending in "null" because of string concatenation.
	 */
	public static boolean saveWifiAutoPlay(Context context, String uid,
			boolean yorn) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(USER_SETTING_VIDEO_WIFI_AUTO_PLAY + uid, yorn);
		// commit writes synchronously and returns false if the write to storage failed, and the
		// caller gets that value as the result.
		return editor.commit();
	}

	public static boolean getWifiAutoPlay(Context context) {
		return false;
	}

	public static void saveUserPic(Context context, String imgPath) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		// Stored under one key with no user suffix, so each call overwrites the previous path;
		// getUserPic returns "" when nothing was saved.
		settings.edit().putString(USER_PIC, imgPath).commit();
	}

	public static String getUserPic(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		String path = settings.getString(USER_PIC, "");
		return path;
	}

	/**
	 * Per-user mute flag. getVideoMute reads the same uid-suffixed key and defaults to false, so a
	 * user with nothing saved is treated as unmuted.
	 */
	public static boolean saveVideoMute(Context context, String uid,
			boolean yorn) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(USER_SETTING_MUTE + uid, yorn);
		return editor.commit();
	}

	public static boolean getVideoMute(Context context, String uid) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		boolean yorn = settings.getBoolean(USER_SETTING_MUTE + uid, false);
		return yorn;
	}

	public static boolean saveNewMsgRemind(Context context, String uid,
			boolean yorn) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(USER_SETTING_REMIND + uid, yorn);
		return editor.commit();
	}

	public static boolean getNewMsgRemind(Context context, String uid) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		// Defaults to true, so a uid gets reminders until saveNewMsgRemind stores false for it.
		boolean yorn = settings.getBoolean(USER_SETTING_REMIND + uid, true);
		return yorn;
	}

	public static void setAttentionCount(Context context, boolean istrue) {

	}

	public static void setAttentionCount(Context context, int attention_count) {

	}

	public static void setAttentionCount(Context ctx, String str_count) {
	}

	/**
	 * The token is one global entry; getToken returns "" when none is stored, so callers test for
	 * emptiness rather than null.
	 */
	public static boolean saveToken(Context context, String token) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_SETTING_TOKEN, token);
		return editor.commit();
	}

	public static String getToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		String token = settings.getString(USER_SETTING_TOKEN, "");
		return token;
	}

	public static boolean saveLoginFlag(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(USER_SETTING_LOGIN_FLAG, flag);
		return editor.commit();
	}

	public static boolean isLogin(Context context) {
		return false;
	}

	public static boolean checkLoginAndLogin(Context context) {
		return false;
	}

	/**
	 * Global flag with no user suffix; isVideoAdded reads it and defaults to false.
	 */
	public static boolean saveVideoAdded(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(USER_SETTING_VIDEO_ADDED, flag);
		return editor.commit();
	}

	public static boolean isVideoAdded(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		boolean flag = settings.getBoolean(USER_SETTING_VIDEO_ADDED, false);
		return flag;
	}

	public static boolean saveIsOne(Context context, boolean isone) {
		

		return false;
	}

	public static boolean getIsOne(Context context) {


		return false;
	}

	/**
	 * Stores the time as a long. getHotRefresh returns 0 when unset, so an elapsed-time check on
	 * first use sees the whole current time as the gap.
	 */
	public static boolean saveHotRefresh(Context context, long time) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);

		Editor editor = settings.edit();
		editor.putLong(USER_SETTING_HOT_REFRESH, time);
		return editor.commit();
	}

	public static long getHotRefresh(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		long time = settings.getLong(USER_SETTING_HOT_REFRESH, 0);
		return time;
	}

	/**
	 * Same scheme as the hot-list time, under its own key, with 0 as the unset value.
	 */
	public static boolean saveNewRefresh(Context context, long time) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);

		Editor editor = settings.edit();
		editor.putLong(USER_SETTING_NEW_REFRESH, time);
		return editor.commit();
	}

	public static long getNewRefresh(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		long time = settings.getLong(USER_SETTING_NEW_REFRESH, 0);
		return time;
	}

	/**
	 * Read side of setAttentionListNeedRefresh; stays false until something stores true.
	 */
	public static boolean needRefreshCountList(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(SettingPreference.LIST_NEEDREFRESH, false);
	}

	/**
	 * Writes with commit but drops its result, so callers cannot learn whether the write reached
	 * storage.
	 */
	public static void setAttentionListNeedRefresh(Context context, boolean bool) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(LIST_NEEDREFRESH, bool);
		editor.commit();
	}

	public static void saveMessageDataRef(Context context, boolean isRef) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(MESSAGE_DATA_REF, isRef);
		editor.commit();
	}

	public static void saveDynamicVideoRef(Context context, boolean isRef) {
		// A null context is ignored and nothing is written; the other writers here call
		// getSharedPreferences on the context directly.
		if (context == null) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(DYNAMIC_VIDEO_REF, isRef);
		editor.commit();
	}

	public static void saveDynamicViewoStop(Context context, boolean isStop) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(DYNAMIC_VIDEO_STOP, isStop);
		editor.commit();
	}

	public static void saveSubscribeVideoRef(Context context, boolean isRef) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);

		Editor editor = settings.edit();
		editor.putBoolean(SUBSCRIBE_VIDEO_REF, isRef);
		editor.commit();
	}

	public static void saveSubscribeViewoStop(Context context, boolean isStop) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(SUBSCRIBE_VIDEO_STOP, isStop);
		editor.commit();
	}

	/**
	 * Reads the per-user key built from USER_ISRECOMMENDED and userId; returns false for a user
	 * never set through setRecommendState.
	 */
	public static boolean isRecommended(Context context, String userId) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getBoolean(USER_ISRECOMMENDED + userId, false);
	}

	public static void setRecommendState(Context context, String userId,
			boolean isRecommended) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(USER_ISRECOMMENDED + userId, isRecommended);
		editor.commit();
	}

	/**
	 * Private write helpers used by the flag and string setters below; both commit synchronously
	 * and discard the success result.
	 */
	private static void setBoolean(Context context, String key, boolean b) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}

	private static void setString(Context context, String key, String str) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(key, str);
		editor.commit();
	}

	/**
	 * Public readers over the same file, with defaults "" and false. They are also used for keys
	 * built at run time, such as the timer, log and counter keys.
	 */
	public static String getString(Context context, String name) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getString(name, "");
	}

	public static boolean getBoolean(Context context, String name) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getBoolean(name, false);
	}

	/**
	 * Holds the value from Utils.getVersionCode that setCacheVersion records.
	 */
	private static final String CHECK_VERSION = "check_version";

	/**
	 * Records the current value from Utils.getVersionCode, so getCacheVersion returns false until
	 * that value grows past it.
	 */
	public static void setCacheVersion(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(
				SettingPreference.USER_SETTING, Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(CHECK_VERSION, Utils.getVersionCode(ctx));
		editor.commit();
	}

	public static boolean getCacheVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		// True while the current value is above the stored one; with nothing stored, the default 0
		// makes it true for any positive value. Example: stored 5 and current 6 gives true, and
		// after setCacheVersion stores 6 it gives false.
		return Utils.getVersionCode(context) > sp.getInt(CHECK_VERSION, 0);
	}

	public static void setIsHasFocusMsg(Context context, boolean b) {
		setBoolean(context, IS_HAS_FOCUS_MSG, b);
	}

	// 转播

	public static void setIsHasForwardMsg(Context context, boolean b) {
		setBoolean(context, IS_HAS_FORWARD_MSG, b);
	}

	public static void setIsHasCommentMsg(Context context, boolean b) {
		setBoolean(context, IS_HAS_COMMENT_MSG, b);
	}

	// 点赞

	public static void setIsHasPraiseMsg(Context context, boolean b) {
		setBoolean(context, IS_HAS_PRAISE_MSG, b);
	}

	public static void setIsHasSysMsg(Context context, boolean b) {
		setBoolean(context, IS_HAS_SYS_MSG, b);
	}

	/**
	 * ORs four per-type flags, so any one set flag is enough; the system-message flag does not
	 * feed into it. Short-circuit evaluation stops reading at the first true flag.
	 */
	public static boolean isHasNewMsg(Context context) {
		return isHasCommentMsg(context) || isHasFouseMsg(context)
				|| isHasPraiseMsg(context) || isHasForwardMsg(context);
	}

	public static boolean isHasFouseMsg(Context context) {
		boolean isHas = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE).getBoolean(IS_HAS_FOCUS_MSG, false);
		return isHas;
	}

	public static boolean isHasCommentMsg(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_HAS_COMMENT_MSG, false);
	}

	public static boolean isHasPraiseMsg(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_HAS_PRAISE_MSG, false);
	}

	public static boolean isHasForwardMsg(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_HAS_FORWARD_MSG, false);
	}

	public static boolean isHasSysMsg(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_HAS_SYS_MSG, false);
	}

	public static boolean isTodaySign(Context context) {
		return true;
	}

	public static void setSignTodayDate(Context context) {

	}

	public static void saveUserIntegral(Context context, int integral) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(USER_INTEGRAL, integral);
		editor.commit();
	}

	/**
	 * The value is kept as an int and returned as its decimal string, so an unset value gives "0".
	 */
	public static String getUserIntegral(Context context) {
		SharedPreferences settings = context.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		int integral = settings.getInt(USER_INTEGRAL, 0);
		return integral + "";
	}

	public static boolean getIsDanShow(Context context) {

		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_DAN_SHOW, false);
	}

	public static void setDanShow(Context context, boolean b) {
		setBoolean(context, IS_DAN_SHOW, b);
	}

	/**
	 * The value is stored as text under whichActivity + "Time"; for example, "Login" becomes the
	 * key "LoginTime", which getTimer later parses back.
	 */
	public static void saveTimer(Context context, long time, String whichActivity) {
		String type = whichActivity + "Time";
		setString(context, type, time + "");
	}

	/**
	 * Returns the saved countdown only when the timestamp from saveLastTime is at most time
	 * milliseconds old. Otherwise it returns the time argument itself, so time serves as both the
	 * window and the fallback value.
	 */
	public static int getTimer(Context context, String whichActivity, int time) {
		// Starting from now means that with no saved timestamp the gap is 0, which passes the
		// check, so a saved countdown is still used.
		long lastTime = new Date().getTime();
		String timer = getString(context, whichActivity + "lastDateTimer");
		if (!TextUtils.isEmpty(timer)) {
			lastTime = Long.parseLong(timer);
		}
		// 距上次记时不超过time时沿用保存的倒计时，否则重新计时
		if (new Date().getTime() - lastTime <= time) {
			// Example: time 60000 and a timestamp saved 30000 ms ago give a gap of 30000, which is
			// within 60000, so a stored "45" is returned as 45. A timestamp saved 90000 ms ago
			// returns 60000 unchanged.
			String strTime = getString(context, whichActivity + "Time");
			if (!TextUtils.isEmpty(strTime)) {
				// parseInt throws NumberFormatException if the stored text is not an int,
				// including a long beyond int range written by saveTimer.
				time = Integer.parseInt(strTime);
			}
		}
		return time;
	}

	/**
	 * Records the current epoch milliseconds as text; getTimer measures its window from this
	 * value.
	 */
	public static void saveLastTime(Context context, String whichActivity) {
		String type = whichActivity + "lastDateTimer";
		setString(context, type, new Date().getTime() + "");
	}

	public static boolean getIsPush(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_PUSH, true);
	}

	public static void setIsPush(Context context, boolean ispush) {
		setBoolean(context, IS_PUSH, ispush);
	}

	public static boolean getIsAutoPlay(Context context) {
		return context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE)
				.getBoolean(IS_AUTO_PLAY, true);
	}

	public static void setIsAutoPlay(Context context, boolean isPlay) {
		setBoolean(context, IS_AUTO_PLAY, isPlay);
	}

	/**
	 * Stored under a literal key with no constant, so the getter must use the same "deviceCfgUrl"
	 * string; it returns "" when unset.
	 */
	public static void saveDeviceCfg(Context context, String str) {
		setString(context, "deviceCfgUrl", str);
	}

	public static String getDevlceCfg(Context context) {
		String str = getString(context, "deviceCfgUrl");
		return str;
	}

	/**
	 * Kept under "device_uuid"; getUUID returns "" until a value is saved.
	 */
	public static void saveUUID(Context context, String uuid) {
		setString(context, "device_uuid", uuid);
	}

	public static String getUUID(Context context) {
		String str = getString(context, "device_uuid");
		return str;
	}

	/**
	 * 获取活动状态是否发布
	 * 
	 * @param ctx
	 * @param state
	 * @return
	 */
	public static boolean getLimitActivityState(Context ctx, String state) {
		// The key combines LIMITACTIVITY_CHECK with the state argument, so each state value has
		// its own flag, false until set.
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getBoolean(LIMITACTIVITY_CHECK + state, false);
	}

	public static void setLimitActivityState(Context ctx, String state,
			boolean isCheck) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean(LIMITACTIVITY_CHECK + state, isCheck);
		// apply updates memory at once and writes to disk in the background, so no success result
		// is available here.
		editor.apply();
	}

	/**
	 * 设置活动的id
	 * 
	 * @param ctx
	 * @param activityId
	 */
	public static void setLimitActivityId(Context ctx, String activityId) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(LIMITACTIVITY_ID, activityId);
		editor.apply();
	}

	/**
	 * 获取活动id
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getLimitActivityId(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getString(LIMITACTIVITY_ID, "");
	}

	public static void setLimitactivityDesc(Context ctx, String desc) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(LIMITACTIVITY_DESC, desc);
		editor.apply();
	}

	public static String getLimitactivityDesc(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getString(LIMITACTIVITY_DESC, "");
	}

	public static void setCommentStatus(Context ctx, int status) {

	}

	public static int getCommentStatus(Context ctx) {
		return 1;
	}
	/**
	 * Both log switches are read through getBoolean, so they default to false until saved.
	 */
	public static  void saveOpenLog(Context ctx, boolean b){
		setBoolean(ctx, "couldOpenLog", b);
	}
	public static boolean getOpenLog(Context ctx){
		return getBoolean(ctx, "couldOpenLog");
	}
	public static  void saveOpenJsonLog(Context ctx, boolean b){
		setBoolean(ctx, "couldOpenJsonLog", b);
	}
	public static boolean getOpenJsonLog(Context ctx){
		return getBoolean(ctx, "couldOpenJsonLog");
	}
	/**
	 * The counter is kept as a decimal string: "3" is read, parsed, incremented and stored as "4".
	 * An unset counter reads as "0", so the first call stores "1".
	 */
	public static void addConnectionNum(Context ctx) {
		String num=getConnectionNum(ctx);
		// parseInt throws NumberFormatException if the stored text is not an integer.
		int i=Integer.parseInt(num);
		i++;
		setString(ctx, "connctionNum", ""+i);
	}
	/**
	 * Resets by writing "0" rather than removing the key; getConnectionNum would report an absent
	 * key as "0" too.
	 */
	public static void clearConnctionNum(Context ctx) {
		setString(ctx, "connctionNum", "0");
	}
	public static String getConnectionNum(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getString("connctionNum","0");
	}
	/**
	 * Stored exactly as given; getMoney returns "" when nothing was saved.
	 */
	public static void setMoney(Context ctx,String money) {
		setString(ctx, "user_money", money);
	}
	public static String getMoney(Context ctx) {
		return getString(ctx, "user_money");
	}
	public static void saveIsVisableVideoLive(Context ctx,boolean isVisable) {
		setBoolean(ctx, "isVisableVideoLive", isVisable);
	}
	/**
	 * Defaults to true when never saved, unlike getBoolean, which would report false for this key.
	 */
	public static boolean isVisableVideoLive(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(USER_SETTING,
				Context.MODE_PRIVATE);
		return settings.getBoolean("isVisableVideoLive", true);
	}
}
