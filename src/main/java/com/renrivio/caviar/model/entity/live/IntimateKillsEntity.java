/*
 * List of intimacy skills, each with a lock level, lock and usable flags, and usage counts. String
 * flags become booleans through isLock and isType, while setIsLock and setUseCount let callers
 * update a skill in place.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 亲密技能列表
public class IntimateKillsEntity extends BaseEntity implements Serializable {
    private ArrayList<MsgEntity> msg;

    public ArrayList<MsgEntity> getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private String id;// 技能id
        private String name;
        private String desc;// 技能说明
        private String skill;
        private String type;// 1:可使用
        private String lockLevel;// 解锁所需亲密等级
        private String isLock;// 1:已解锁
        private int maxCount;// 最多使用次数
        /**
         * setUseCount stores any value; nothing here compares it with maxCount.
         */
        private int useCount;// 已使用次数

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getSkill() {
            return skill;
        }

        public String getType() {
            return type;
        }

        public String getLockLevel() {
            return lockLevel;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        /**
         * True only when the field is exactly "1"; null or any other text gives false, so
         * setIsLock("1") is what makes it true.
         */
        public boolean isLock() {
            return "1".equals(isLock);
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        /**
         * Same test as isLock, applied to type.
         */
        public boolean isType() {
            return "1".equals(type);
        }
    }
}
