/*
 * Reads and writes typed values in named SharedPreferences files, but treats the userInfo file
 * specially for the current user. Profile keys are written to UserPreferences, and id, token and
 * profile keys are read from UserPreferences first. deleteParams clears both the userInfo file and
 * the cached user data.
 */
package com.renrivio.caviar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.util.cache.UserPreferences;

import java.util.Arrays;

/**
 * SharedPreferences 工具类：按默认值（或要保存的值）的类型读写，file 为文件名
 */
public class SharedPreferencesUtils {

    /**
     * 用户信息保存在这个文件中，退出登录时清空
     */
    private static final String USER_INFO = "userInfo";

    public static void setParam(Context context, String file, String key, Object object) {
        // 当前用户的昵称、签名、头像和性别写进 UserPreferences，getParam 也从那里读
        UserInfoEntity user = USER_INFO.equals(file) ? UserPreferences.getUserInfo() : null;
        // Redirection needs both a cached user and one of the four profile keys; other keys, or no
        // cached user, fall through to the preferences file.
        if (user != null && Arrays.asList("nickName", "sign", "photo", "sex").contains(key)) {
            // Every value is stored as text, so a null object becomes the string "null".
            String value = String.valueOf(object);
            // Any key that reaches the final branch is "sex", since the list check above admits
            // only four keys.
            if ("nickName".equals(key)) user.setNickName(value);
            else if ("sign".equals(key)) user.setSign(value);
            else if ("photo".equals(key)) user.setPhoto(value);
            else user.setSex(value);
            UserPreferences.putUserInfo(user);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // The runtime type of object picks the put method; anything else, such as a Double, is
        // stored through toString.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static Object getParam(Context context, String file, String key, Object defaultObject) {
        // 登录由新版完成：当前用户的 id、token 和资料从 UserPreferences 读
        UserInfoEntity user = USER_INFO.equals(file) ? UserPreferences.getUserInfo() : null;
        // A key outside this chain, a missing user or a null user field leaves login null, and the
        // read continues from the preferences file.
        Object login = user == null ? null : "userId".equals(key) ? user.getId() : "accessToken".equals(key) ? UserPreferences.getToken()
                : "nickName".equals(key) ? user.getNickName() : "photo".equals(key) ? user.getPhoto() : "sign".equals(key) ? user.getSign()
                : "sex".equals(key) ? user.getSex() : "level".equals(key) ? user.getConLevel() : "coin".equals(key) ? user.getCoin() : null;
        if (login != null) return login;
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The type of defaultObject picks the getter, so the stored value must have been saved
        // with the same type, or the getter throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads the key as a string with a null default.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 清除本地保存的用户信息
     */
    public static void deleteParams(Context context) {
        // Clearing the file, then the token and the cached user, removes both copies of the user
        // data.
        context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().clear().commit();
        UserPreferences.clearToken();
        UserPreferences.clearCacheUserInfo();
    }
}
