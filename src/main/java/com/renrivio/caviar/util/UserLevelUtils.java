/*
 * Maps a user's total diamond spending onto a level table to find the level number, title and
 * icon. The table is either passed in or read from a Gson-serialized copy kept in
 * SharedPreferences, which saveLevelConfig writes and getConfigFromSP reads. Most lookups go
 * through indexByCoin, which picks a row by spending, or through findByLevel, which picks a row by
 * level number. Threshold and level strings are parsed leniently by toInt. The sex argument
 * chooses between the woman and man variants of each name and icon.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity.LevelConfig;
import com.renrivio.caviar.util.config.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富(富豪)等级：按累计消费钻石数 (coinOut) 在等级表 rights 中查等级、称号、图标。
 * rights 按等级从低到高排列，每级的 coin 是达到该级所需的最少消费；sex 1 为女，其他为男。
 */
public class UserLevelUtils {

    /**
     * 等级表缓存在 "level_config" 中 (同文件还存有自己的 coinOut)
     */
    private static final String SP_NAME = "level_config";
    /**
     * Key under which the whole rights list is stored as one JSON string.
     */
    private static final String KEY_RIGHTS = "rights";

    /**
     * 某个消费数对应的当前等级与下一等级
     */
    public static class Level {
        private String currentLevel = "";
        private String currentLiberty = "";
        private String nextLiberty = "";
        private String currentIcon = "";
        private String nextIcon = "";
        private String currenLeveltMoney = "0";
        private String nextLevelMoney = "0";
        /**
         * 超出当前等级门槛的消费
         */
        private int count;
        /**
         * 升到下一等级还需的消费
         */
        private int needCount;

        public String getCurrentLevel() {
            return currentLevel;
        }

        public String getCurrentLiberty() {
            return currentLiberty;
        }

        public String getNextLiberty() {
            return nextLiberty;
        }

        public String getCurrentIcon() {
            return currentIcon;
        }

        public String getNextIcon() {
            return nextIcon;
        }

        public String getCurrenLeveltMoney() {
            return currenLeveltMoney;
        }

        public String getNextLevelMoney() {
            return nextLevelMoney;
        }

        public int getCount() {
            return count;
        }

        public int getNeedCount() {
            return needCount;
        }
    }

    /**
     * 当前/下一等级信息；已是最高级时下一级即当前级
     */
    public static Level getLibertyInfo(List<LevelConfig> rights, int coinOut, int sex) {
        // An empty or null table yields a Level with empty strings and "0" amounts.
        Level level = new Level();
        if (rights == null || rights.isEmpty()) {
            return level;
        }
        int index = indexByCoin(rights, coinOut);
        LevelConfig current = rights.get(index);
        // Clamped so that at the top level next is the same row as current.
        LevelConfig next = rights.get(Math.min(index + 1, rights.size() - 1));
        level.currentLevel = current.getLevel();
        level.currentLiberty = getName(current, sex);
        level.currentIcon = getIcon(current, sex);
        level.currenLeveltMoney = current.getCoin();
        level.nextLiberty = getName(next, sex);
        level.nextIcon = getIcon(next, sex);
        level.nextLevelMoney = next.getCoin();
        // Example with thresholds 0, 100 and 500 and coinOut 300: index is 1, so count is 300 -
        // 100 = 200 and needCount is 500 - 300 = 200. At the top level with coinOut 800, needCount
        // is 500 - 800 = -300. Below the lowest threshold, count is negative.
        level.count = coinOut - toInt(current.getCoin());
        level.needCount = toInt(next.getCoin()) - coinOut;
        return level;
    }

    /**
     * 等级图标；oauth 为认证类型 (1 加 V 会员，2、3 加 V) 时用认证图标
     */
    public static String getUserLevelIcon(int oauth, int coinOut, int sex) {
        // These checks come before any table lookup, so an authenticated user gets the badge
        // whatever their spending. The result is the URL prefix followed by the numeric drawable
        // id.
        if (oauth == 1) {
            return Global.PREFIX_URL_HEAD + R.drawable.icon_v_vvip;
        }
        if (oauth == 2 || oauth == 3) {
            return Global.PREFIX_URL_HEAD + R.drawable.icon_v_3;
        }
        List<LevelConfig> rights = getConfigFromSP();
        // With no cached table the result is an empty string.
        return rights.isEmpty() ? "" : getIcon(rights.get(indexByCoin(rights, coinOut)), sex);
    }

    public static String getUserLevelIconByLevel(int sex, int level) {
        LevelConfig config = findByLevel(getConfigFromSP(), level);
        return config == null ? "" : getIcon(config, sex);
    }

    public static String getAntherLevelLogoByLevel(List<LevelConfig> rights, int level, int sex) {
        LevelConfig config = findByLevel(rights, level);
        return config == null ? "" : (sex == 1 ? config.getWomanLogo() : config.getManLogo());
    }

    /**
     * 等级对应的称号
     */
    public static String getNickNameByLevel(List<LevelConfig> rights, int level, int sex) {
        LevelConfig config = findByLevel(rights, level);
        return config == null ? "" : getName(config, sex);
    }

    /**
     * Same result as getNickNameByLevel.
     */
    public static String getLibertyInfoByLevel(List<LevelConfig> rights, int level, int sex) {
        return getNickNameByLevel(rights, level, sex);
    }

    /**
     * 按缓存的等级表计算消费 coinOut 对应的等级，没有等级表时为 0
     */
    public static int getLevelByCoinOut(String coinOut) {
        List<LevelConfig> rights = getConfigFromSP();
        if (rights.isEmpty()) {
            return 0;
        }
        // The result is the level field of the matched row. A blank or non-numeric level gives 0,
        // and so does a non-numeric coinOut, which counts as 0 spending.
        return toInt(rights.get(indexByCoin(rights, toInt(coinOut))).getLevel());
    }

    public static void saveLevelConfig(List<LevelConfig> rights) {
        // apply() writes asynchronously. A getConfigFromSP call right after this still sees the
        // new value, because the in-memory preferences are updated at once.
        getSP().edit().putString(KEY_RIGHTS, new Gson().toJson(rights)).apply();
    }

    public static List<LevelConfig> getConfigFromSP() {
        String json = getSP().getString(KEY_RIGHTS, "");
        List<LevelConfig> rights = null;
        if (!TextUtils.isEmpty(json)) {
            rights = new Gson().fromJson(json, new TypeToken<List<LevelConfig>>() {
            }.getType());
        }
        // A missing key, an empty string or a Gson result of null all become a new empty list, so
        // callers can call isEmpty without a null check.
        return rights == null ? new ArrayList<LevelConfig>() : rights;
    }

    private static android.content.SharedPreferences getSP() {
        return Appli.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 消费达到门槛的最高一级 (不到最低门槛时为最低级)
     */
    private static int indexByCoin(List<LevelConfig> rights, int coinOut) {
        // Scans the whole table and keeps the last row whose threshold is at or below coinOut, so
        // it relies on ascending thresholds. With 0, 100 and 500 and coinOut 100, the result is
        // index 1. If no row qualifies, index 0 is returned.
        int index = 0;
        for (int i = 0; i < rights.size(); i++) {
            if (toInt(rights.get(i).getCoin()) <= coinOut) {
                index = i;
            }
        }
        return index;
    }

    private static LevelConfig findByLevel(List<LevelConfig> rights, int level) {
        if (rights != null) {
            for (LevelConfig config : rights) {
                // Returns the first row whose parsed level matches. A null table gives null.
                if (toInt(config.getLevel()) == level) {
                    return config;
                }
            }
        }
        return null;
    }

    private static String getName(LevelConfig config, int sex) {
        return sex == 1 ? config.getWomanName() : config.getManName();
    }

    private static String getIcon(LevelConfig config, int sex) {
        return sex == 1 ? config.getWomanIcon() : config.getManIcon();
    }

    private static int toInt(String value) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Null, empty or unparsable text
            // gives 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
