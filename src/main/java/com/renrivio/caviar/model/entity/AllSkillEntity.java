/*
 * Holds a list of skill records under msg, each with an id, name, lock level, description, type
 * and time that callers read through getters; time alone also has a setter. skill and skillInfo
 * are non-static inner classes, so every instance of either belongs to an enclosing
 * AllSkillEntity.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.ArrayList;

public class AllSkillEntity extends BaseEntity {

    /**
     * Nothing in this class assigns msg, so getMsg returns null until it is filled from outside.
     */
    private ArrayList<skill> msg;

    public ArrayList<skill> getMsg() {
        return msg;
    }

    public class skill {
        private int id;
        private String name;
        private int lockLevel;
        private String desc;
        private int type;
        private int time;
        private int count;
        private int effect;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLockLevel() {
            return lockLevel;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public int getTime() {
            return time;
        }

        /**
         * This is the only mutator in skill, so time is the one value a caller can change once a
         * record exists.
         */
        public void setTime(int time) {
            this.time = time;
        }
    }


    public class skillInfo {
        private int type;
        private int effect;
        private int count;

        public int getEffect() {
            return effect;
        }

        public int getCount() {
            return count;
        }
    }


}
