/*
 * Spending-level table response: msg holds a list of LevelConfig entries, one per level. Each
 * entry has a male and a female variant of its title, logo and icon. All values are Strings with
 * getters only.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 消费(富豪)等级配置
public class UserLevelConfigEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        /**
         * Per the order noted, the last element is the highest level.
         */
        private ArrayList<LevelConfig> rights;// 各等级, 从低到高

        public ArrayList<LevelConfig> getRights() {
            return rights;
        }
    }

    public static class LevelConfig implements Serializable {
        private String level;// 等级
        /**
         * Under this field's meaning, with thresholds "0", "100" and "500", a cumulative spend of
         * 300 has reached the second level but not the third.
         */
        private String coin;// 达到该等级所需的累计消费钻石
        private String manName;// 男用户称号
        private String womanName;// 女用户称号
        private String manLogo;// 男用户等级标识
        private String womanLogo;// 女用户等级标识
        private String manIcon;// 男用户等级图标
        private String womanIcon;// 女用户等级图标

        public String getLevel() {
            return level;
        }

        public String getCoin() {
            return coin;
        }

        public String getManName() {
            return manName;
        }

        public String getWomanName() {
            return womanName;
        }

        public String getManLogo() {
            return manLogo;
        }

        public String getWomanLogo() {
            return womanLogo;
        }

        public String getManIcon() {
            return manIcon;
        }

        public String getWomanIcon() {
            return womanIcon;
        }
    }
}
