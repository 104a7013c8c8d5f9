/*
 * Static access to one private SharedPreferences file, caviar_preferences, opened through the
 * application context on each call. put chooses the typed setter from the runtime type of the
 * value and writes with apply. get chooses the typed getter from the type of the default, checking
 * Boolean, Integer, Long and Float in the same order. Any other type, null included, is stored and
 * read as a string.
 */
package com.renrivio.caviar.widget.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrivio.caviar.Appli;

/**
 * SharedPreferences 基类，子类通过静态方法 get/put/remove 读写
 * get 按默认值的类型读取，所以读写同一个 key 要用同一种类型
 */
public class BasePreferences {

    private static final String PREFERENCES_NAME = "caviar_preferences";

    private static SharedPreferences getPreferences() {
        return Appli.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences sp = getPreferences();
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            // A null default returns null for an absent key; any other default, such as a Double,
            // is passed as its string form, so the value comes back as a String.
            value = sp.getString(key, def == null ? null : String.valueOf(def));
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes the file in the background, so a get
        // right after sees the new value.
        editor.apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
