/*
 * A lazily created singleton that loads the saved group-id set from SharedPreferences once, keeps
 * a working copy in memory, and writes the whole set back after each change. Its methods are
 * synchronized on the instance, so reads and updates of the set do not interleave.
 */
package com.renrivio.caviar.util.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrivio.caviar.Appli;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of the group conversations holding an unread @-mention of the current user,
 * stored in SharedPreferences so they survive a restart.
 */
public class EaseAtMessageHelper {
    private static final String SP_NAME = "EM_SP_AT_MESSAGE";
    private static final String KEY_AT_GROUPS = "AT_GROUPS";

    private static EaseAtMessageHelper instance = null;

    private final SharedPreferences mPreferences;
    private final Set<String> atMeGroupList;

    public synchronized static EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    private EaseAtMessageHelper() {
        mPreferences = Appli.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The returned set is copied, because SharedPreferences does not allow changes to the set
        // it hands out.
        atMeGroupList = new HashSet<>(mPreferences.getStringSet(KEY_AT_GROUPS, new HashSet<String>()));
    }

    /**
     * 删除群组的@消息记录
     */
    public synchronized void removeAtMeGroup(String groupId) {
        if (atMeGroupList.remove(groupId)) {
            // Writes only when the id was present, and stores a fresh copy so the saved set is not
            // the live one.
            mPreferences.edit().putStringSet(KEY_AT_GROUPS, new HashSet<>(atMeGroupList)).apply();
        }
    }
}
