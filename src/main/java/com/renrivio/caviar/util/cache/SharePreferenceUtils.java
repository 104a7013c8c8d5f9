/*
 * Stores and reads app settings through Android SharedPreferences. The typed put/get pairs for
 * strings, booleans, ints and longs all share the fixed file named by SP_NAME. The object helpers
 * take a file name from the caller and keep a Java-serialized object there as a Base64 string.
 * Every write goes through Editor.commit(), which writes synchronously, so a caller on the main
 * thread waits for disk. Each getter falls back to its own default when the key is absent.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePreferenceUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String SP_NAME = "myapp";
    /**
     * 标示是否已经启动过了
     */
    public static final String IS_ALREADY_LAUNCH = "is_already_launch";
    /**
     * 标示直播是否是第一次录制
     */
    public static final String IS_FIRST_RECORDING = "isFirstRecording";

    /**
     * 存储String数据
     *
     * @param context 上下文
     * @param key     关键字
     * @param val     数据
     */
    public static void putString(Context context, String key, String val) {
        // Every typed helper opens the same private file, so their keys share one namespace; a
        // getString on a key that holds a boolean throws ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        // commit() blocks until the write finishes and returns whether it succeeded, and that
        // result is dropped here.
        editor.commit();
    }

    /**
     * 得到String类型的数据
     *
     * @param context       上下文
     * @param key           关键字
     * @return 存在则返回该关键字下保存的值，不存在否则返回空
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 存储Boolean数据
     *
     * @param context 上下文
     * @param key     关键字
     * @param val     关键字的值
     */
    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * 得到Boolean类型的数据
     *
     * @param context       上下文
     * @param key           关键字
     * @return 存在则返回该关键字下保存的值，不存在否则返回false
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Absent keys read as -1, so a stored -1 cannot be told apart from no value.
        return sp.getInt(key, -1);
    }

    public static void putLong(Context context, String key, long val) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Uses the same -1 fallback as getInt, for long values.
        return sp.getLong(key, -1);
    }

    /**
     * Serializes t with Java object serialization, Base64-encodes the bytes and stores the text
     * under keyName in the named file. The runtime class of t must be Serializable, or writeObject
     * throws NotSerializableException; that exception is caught here, so nothing is stored and the
     * caller gets no signal.
     */
    public static <T> void saveObj2SP(Context context, T t, String sharedPreferencesName, String keyName) {
        SharedPreferences preferences = context.getSharedPreferences(
                sharedPreferencesName, Context.MODE_PRIVATE);

        ByteArrayOutputStream bos = null;
        ObjectOutputStream objectOut = null;
        try {
            bos = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(bos);
            objectOut.writeObject(t);
            // getObjFromSp decodes with the same Base64.DEFAULT flag, so the two flags must stay
            // matched.
            String ObjStr = android.util.Base64.encodeToString(
                    bos.toByteArray(), android.util.Base64.DEFAULT);
            SharedPreferences.Editor editor2 = preferences.edit();
            editor2.putString(keyName, ObjStr);
            editor2.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing objectOut also closes the byte stream beneath it.
            if (objectOut != null) {
                try {
                    objectOut.flush();
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static <T> void saveObj2SP(Context context, T t, String sharedPreferencesName) {
        // Uses the file name as the key too, so it pairs with the two-argument getObjFromSp.
        saveObj2SP(context, t, sharedPreferencesName, sharedPreferencesName);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObjFromSp(Context context, String sharedPreferencesName, String keyName) {
        // A stored string that is not valid Base64 makes decode throw IllegalArgumentException,
        // which is not caught here.
        byte[] buffer = android.util.Base64.decode(context
                        .getSharedPreferences(sharedPreferencesName,
                                Context.MODE_PRIVATE)
                        .getString(keyName, ""),
                android.util.Base64.DEFAULT);
        ByteArrayInputStream bais;
        T t = null;

        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(buffer);
            ois = new ObjectInputStream(bais);
            // The cast is unchecked because T is erased, so an object of another type passes here
            // and fails with ClassCastException where the caller assigns the result.
            t = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null comes back when nothing was read, when the data is unreadable, or when its class is
        // not found; callers cannot tell these cases apart.
        return t;
    }

    public static <T> T getObjFromSp(Context context, String sharedPreferencesName) {
        return getObjFromSp(context, sharedPreferencesName, sharedPreferencesName);
    }

    /**
     * 清空 push 中保存的数据
     */
    public static void deleteParams(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("push", Context.MODE_PRIVATE);
        // Clears every key in the "push" file, not in SP_NAME, so values written by the typed
        // helpers above are kept.
        sharedPreferences.edit().clear().commit();
    }

}
