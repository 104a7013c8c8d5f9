/*
 * Sends login requests and reacts to their results. Every public login variant funnels into
 * login(), which builds a parameter map from the arguments and cached preferences, posts it
 * through ApiClient, and on success stores the token, IM password, phone-binding flag and user
 * info in UserPreferences before notifying the LoginListener given to the constructor. The QQ,
 * WeChat, Weibo and phone variants differ only in which nickname slot they fill, the type value
 * they send, and whether a code, phone and uid are passed. isvalidBindPhone first asks the server
 * whether a third-party account already has a phone; if so it goes straight to the matching auth
 * login, otherwise it opens the phone login screen. getVerifyCode and checkValidPhoneBind only
 * build their parameters and return the ApiClient observable for the caller to subscribe to.
 */
package com.renrivio.caviar.model.netscence.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.model.entity.login.LoginEntity;
import com.renrivio.caviar.util.CommonUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class LoginNetScence {

	private static final String LOG_TAG = "LoginNetScence";
	/**
	 * May be null; each callback checks it before use, so the network results are then only
	 * written to preferences.
	 */
	private LoginListener mLoginListener;

	public LoginNetScence(LoginListener loginListener) {
		this.mLoginListener = loginListener;
	}

	/**
	 * Null or empty arguments are left out of the request. Results arrive asynchronously through
	 * mLoginListener: onLoginSuccess gets the token, and onLoginFailed gets either the server's
	 * info text or a local error string.
	 */
	public void login(final Activity mActivity, String account, String code, final String loginType, String photo,
	                  String nickName, String nickNameWechat, String nickNameWeibo, String nickNameQQ,
	                  String addr, String desc, String sex, String phone, String accesstoken, String uid) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(account))
			params.put(NetConfig.Login.KEY_ACCOUNT, account);
		if (!TextUtils.isEmpty(code))
			params.put(NetConfig.Login.KEY_CODE, code);
		// Unlike the optional fields, the device id and client type "3" are put into every request
		// without an emptiness check.
		String imei = SystemUtils.getIMEI();
		params.put(NetConfig.Login.KEY_UNIQUE, imei);
		params.put(NetConfig.Login.KEY_CLIENTTYPE, "3");
		if (!TextUtils.isEmpty(loginType))
			params.put(NetConfig.Login.KEY_TYPE, loginType);
		if (!TextUtils.isEmpty(photo))
			params.put(NetConfig.Login.KEY_PHOTO, photo);
		if (!TextUtils.isEmpty(nickName))
			params.put(NetConfig.Login.KEY_NICK_NAME, nickName);
		if (!TextUtils.isEmpty(nickNameWechat)) {
			params.put(NetConfig.Login.KEY_NICK_NAME_WECHAT, nickNameWechat);
		}
		// The channel comes from the activity's market name and is sent only when non-empty.
		String channelCode = CommonUtils.getMarketName(mActivity);
		if (!TextUtils.isEmpty(channelCode)) {
			params.put(NetConfig.Login.KEY_CHANNEL, channelCode);
		}
		if (!TextUtils.isEmpty(nickNameWeibo)) {
			params.put(NetConfig.Login.KEY_NICK_NAME_WEIBO, nickNameWeibo);
		}
		if (!TextUtils.isEmpty(nickNameQQ)) {
			params.put(NetConfig.Login.KEY_nick_Name_QQ, nickNameQQ);
		}

		// The location is read from cached preferences rather than taken from the caller.
		String lng = UserPreferences.getLontitude();
		if (!TextUtils.isEmpty(lng)) {
			params.put(NetConfig.Login.KEY_LNG, lng);
		}
		String lat = UserPreferences.getLatitude();
		if (!TextUtils.isEmpty(lat)) {
			params.put(NetConfig.Login.KEY_LAT, lat);
		}

		if (!TextUtils.isEmpty(addr)) {
			params.put(NetConfig.Login.KEY_ADDR, addr);
		}
		if (!TextUtils.isEmpty(desc)) {
			String strSign;
			// The sign is capped at 30 characters. A 45-character desc sends characters 0 to 29,
			// while a desc of exactly 30 characters is sent whole.
			if (desc.length() > 30) {
				strSign = desc.substring(0, 30);
			} else {
				strSign = desc;
			}
			params.put(NetConfig.Login.KEY_SIGN, strSign);
		}
		if (!TextUtils.isEmpty(sex)) {
			params.put(NetConfig.Login.KEY_SEX, sex);
		}
		// The push client id also comes from preferences and is omitted until one has been stored.
		String pushClientId = UserPreferences.getClientId();
		if (!TextUtils.isEmpty(pushClientId)) {
			params.put(NetConfig.Login.KEY_PUSH, pushClientId);
		}
		if (!TextUtils.isEmpty(phone)) {
			params.put(NetConfig.Login.KEY_PHONE, phone);
		}
		if (!TextUtils.isEmpty(accesstoken)) {
			params.put(NetConfig.Login.KEY_ACCESSTOKEN, accesstoken);
		}
		if (!TextUtils.isEmpty(uid)) {
			params.put(NetConfig.Login.KEY_UID, uid);
		}

		ApiClient.login(mActivity, params, NetConfig.Login.URL_LOGIN)
				.subscribe(new Action1<LoginEntity>() {
					           @Override
					           public void call(LoginEntity loginEntity) {
						           // A response that is not ok takes the else branch and reports
						           // the server's info text instead of saving anything.
						           if (loginEntity.isOk()) {
							           String token = loginEntity.getMsg().getToken();
							           loginEntity.getMsg().getUserId();
							           String strPhone = loginEntity.getMsg().getPhone();
							           String imPwd = loginEntity.getMsg().getImpwd();

							           // The IM password is overwritten only when the server
							           // returns one, so an empty value keeps the previously
							           // stored password.
							           if (!TextUtils.isEmpty(imPwd)) {
								           UserPreferences.putEMPwd(imPwd);
							           }

							           // Whether a phone is bound is inferred only from the
							           // response carrying a non-empty phone.
							           if (!TextUtils.isEmpty(strPhone)) {
								           UserPreferences.putIsBindPhone(true);
							           } else {
								           UserPreferences.putIsBindPhone(false);
							           }
							           // The token is stored before the user-info request and the
							           // listener callback run.
							           UserPreferences.putToken(token);
							           if (loginEntity != null) {
								           UserPreferences.saveLoginUserInfo(loginEntity);
							           }
							           UserPreferences.reqUserInfo(mActivity, token);
							           if (mLoginListener != null) {
								           mLoginListener.onLoginSuccess(token);
							           }
							           // This records which login type succeeded. "1" and "3" are
							           // both stored as "3", while "4" and "2" are stored as
							           // themselves. For example, mobileLogin passes "1", so "3"
							           // is saved; any other value leaves the stored entry
							           // unchanged.
							           if (!CheckUtil.isEmpty(loginType)) {
								           if (loginType.equals(String.valueOf("1")) || loginType.equals(String.valueOf(3))) {
									           UserPreferences.put("loginSuccessType", String.valueOf(3));
								           } else if (loginType.equals(String.valueOf(4))) {
									           UserPreferences.put("loginSuccessType", String.valueOf(4));
								           } else if (loginType.equals(String.valueOf(2))) {
									           UserPreferences.put("loginSuccessType", String.valueOf(2));
								           }
							           }
						           } else {
							           if (mLoginListener != null) {
								           String info = loginEntity.getInfo();
								           mLoginListener.onLoginFailed(info);
							           }
						           }
					           }
				           }
						, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Transport errors and exceptions reach here instead of the
								// success callback and are reported with the localized
								// text_login_error string.
								if (mLoginListener != null) {
									mLoginListener.onLoginFailed(mActivity.getString(R.string.text_login_error));
								}
							}
						});

	}

	/**
	 * The QQ nickname goes into the nickNameQQ slot. No code, phone or uid is sent, and the
	 * address comes from preferences.
	 */
	public void qqAuthLogin(Activity mActivity, String account, String loginType, String photo, String nickName,
	                        String desc, String sex, String accessToken) {
		login(mActivity, account, "", loginType, photo, "", "", "", nickName, UserPreferences.getAddr(), desc, sex, "", accessToken, "");
	}

	/**
	 * The WeChat nickname goes into the nickNameWechat slot; otherwise this matches qqAuthLogin.
	 */
	public void wxAuthLogin(Activity mActivity, String account, String loginType, String photo, String nickName,
	                        String desc, String sex, String accessToken) {
		login(mActivity, account, "", loginType, photo, "", nickName, "", "", UserPreferences.getAddr(), desc, sex, "", accessToken, "");
	}

	/**
	 * The Weibo nickname goes into the nickNameWeibo slot, and this is the only auth variant that
	 * forwards a uid.
	 */
	public void sinaAuthLogin(Activity mActivity, String account, String loginType, String photo, String nickName,
	                          String desc, String sex, String accessToken, String uid) {
		login(mActivity, account, "", loginType, photo, "", "", nickName, "", UserPreferences.getAddr(), desc, sex, "", accessToken, uid);
	}

	/**
	 * This and the two variants below fix the type (QQ "4", WeChat "2", Weibo "3") and also send
	 * the verification code and phone.
	 */
	public void qqAuthBindPhoneLogin(Activity mActivity, String account, String code,
	                                 String photo, String nickName, String desc, String sex, String phone, String accessToken) {
		login(mActivity, account, code, String.valueOf(4), photo, "", "", "", nickName, UserPreferences.getAddr(), desc, sex, phone, accessToken, "");

	}

	public void wxAuthBindPhoneLogin(Activity mActivity, String account, String code,
	                                 String photo, String wxNickName, String desc, String sex, String phone, String accessToken) {
		login(mActivity, account, code, String.valueOf(2), photo, "", wxNickName, "", "", UserPreferences.getAddr(), desc, sex, phone, accessToken, "");

	}

	public void sinaAuthBindPhoneLogin(Activity mActivity, String account, String code,
	                                   String photo, String sinaNickName, String desc, String sex, String phone, String accessToken, String uid) {
		login(mActivity, account, code, String.valueOf(3), photo, "", "", sinaNickName, "", UserPreferences.getAddr(), desc, sex, phone, accessToken, uid);
	}

	/**
	 * The phone serves as both account and phone, the type is fixed to "1", the nickname uses the
	 * generic slot, and the address comes from the caller rather than preferences.
	 */
	public void mobileLogin(Activity mActivity, String code, String photo, String nicName, String addr, String desc,
	                        String sex, String phone) {
		login(mActivity, phone, code, "1", photo, nicName, "", "", "", addr, desc, sex, phone, "", "");
	}

	/**
	 * This sends phone, type and SMS code under their verify-specific keys.
	 */
	public Observable<BaseEntity> getVerifyCode(Activity mActivity, String phone, String type, String code) {
		Map<String, String> params = new HashMap<>();
		params.put(NetConfig.Login.KEY_MOBILE_PHONE, phone);
		params.put(NetConfig.Login.KEY_TYPE_VERIFY, type);
		params.put(NetConfig.Login.KEY_SMS_CODE, code);
		return ApiClient.getVerifyCode(mActivity, params, NetConfig.Login.URL_GET_VERIFY_CIDE);
	}

	/**
	 * Only phone and code are sent.
	 */
	public Observable<LoginEntity> checkValidPhoneBind(Activity mActivity, String code, String phone, String loginType) {
		Map<String, String> params = new HashMap<>();
		params.put(NetConfig.Login.KEY_PHONE, phone);
		params.put(NetConfig.Login.KEY_CODE, code);
		return ApiClient.checkBindPhone(mActivity, params, NetConfig.Login.URL_CHECK_VALID_PHONE_BIND);
	}

	/**
	 * The server reply decides the path. With a bound phone, the matching auth login starts and
	 * later reports through mLoginListener. Without one, the user is sent to MobileLoginActivty. A
	 * rejected or failed request shows a toast.
	 */
	public void isvalidBindPhone(final Activity mActivity, final AuthEntity mAuthEntity) {
		Map<String, String> params = new HashMap<>();
		params.put(NetConfig.Login.KEY_ACCOUNT, mAuthEntity.account);
		params.put(NetConfig.Login.KEY_UNIQUE, SystemUtils.getIMEI());
		params.put(NetConfig.Login.KEY_CLIENTTYPE, "3");
		// authType is sent as its string form, and the same number selects the branch in the
		// switch below.
		params.put(NetConfig.Login.KEY_TYPE, String.valueOf(mAuthEntity.authType));
		ApiClient.checkBindPhone(mActivity, params, NetConfig.Login.URL_VALID_BIND_PHONE)
				.subscribe(new Action1<LoginEntity>() {
					           @Override
					           public void call(LoginEntity loginEntity) {
						           if (loginEntity.isOk()) {
							           boolean isBindPhone = loginEntity.getMsg().isBindPhone();
							           if (isBindPhone) {
								           // 2 maps to WeChat, 3 to Weibo and 4 to QQ. Any other
								           // authType matches no case, so nothing further happens.
								           switch (mAuthEntity.authType) {
									           case 2:
										           wxAuthLogin(mActivity, mAuthEntity.account,
												           String.valueOf(mAuthEntity.authType),
												           mAuthEntity.photo,
												           mAuthEntity.nickName,
												           mAuthEntity.sign,
												           mAuthEntity.gender,
												           mAuthEntity.accessToken);
										           break;

									           case 3:
										           sinaAuthLogin(mActivity, mAuthEntity.account,
												           String.valueOf(mAuthEntity.authType),
												           mAuthEntity.photo,
												           mAuthEntity.nickName,
												           mAuthEntity.sign,
												           mAuthEntity.gender,
												           mAuthEntity.accessToken, mAuthEntity.uid);
										           break;
									           case 4:
										           qqAuthLogin(mActivity, mAuthEntity.account,
												           String.valueOf(mAuthEntity.authType),
												           mAuthEntity.photo,
												           mAuthEntity.nickName,
												           mAuthEntity.sign,
												           mAuthEntity.gender,
												           mAuthEntity.accessToken);
										           break;
								           }
								           return;
							           } else {
								           // The progress dialog is dismissed only on paths that
								           // end here; the bound-phone path leaves it open while
								           // login() runs.
								           ShowUtils.dimissProgressDialog();
								           Intent intent = new Intent(mActivity, MobileLoginActivty.class);
								           // The auth entity travels as the auth_info extra, and
								           // redirect_type is set to true.
								           intent.putExtra("redirect_type", true);
								           intent.putExtra("auth_info", mAuthEntity);
								           mActivity.startActivity(intent);
								           mActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
							           }
						           } else {
							           ShowUtils.dimissProgressDialog();
							           String info = loginEntity.getInfo();
							           // The server's info is shown when present, and the generic
							           // login_failed text is used otherwise.
							           if (!TextUtils.isEmpty(info))
								           ShowUtils.showToast(info);
							           else
								           ShowUtils.showToast(mActivity.getString(R.string.login_failed));
							           return;
						           }
					           }
				           }
						, new Action1<Throwable>() {
							@Override
							public void call(Throwable error) {
								// Network or parsing errors dismiss the dialog and show the
								// generic login_failed text.
								ShowUtils.dimissProgressDialog();
								ShowUtils.showToast(mActivity.getString(R.string.login_failed));
							}
						});
	}


	/**
	 * Callbacks from login(). Despite its parameter name, onLoginSuccess receives the session
	 * token.
	 */
	public interface LoginListener {
		void onLoginSuccess(String message);

		void onLoginFailed(String errorMessage);
	}

}
