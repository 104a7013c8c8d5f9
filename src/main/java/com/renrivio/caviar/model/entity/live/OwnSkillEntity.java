/*
 * Response wrapper whose msg reports the lock state and the number of intimacy skills owned, read
 * through getMsg().
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

/**
 * 自己的亲密度技能信息：是否锁定以及拥有的亲密度技能数量
 */
public class OwnSkillEntity extends BaseEntity {

  private ownSkill msg;

    public ownSkill getMsg() {
        return msg;
    }

    public class ownSkill {
        /**
         * Defaults to 1 rather than 0, so an unfilled item reads as 1.
         */
        private int isLock=1;
        private int hasCount;

        public int getIsLock() {
            return isLock;
        }

        public int getHasCount() {
            return hasCount;
        }
    }
}
