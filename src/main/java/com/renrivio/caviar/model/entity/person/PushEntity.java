/*
 * Live-start reminder settings: msg holds an int master switch and a list of Push rows.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 开播提醒列表
public class PushEntity extends BaseEntity implements Serializable {
    private PushMsg msg;

    public PushMsg getMsg() {
        return msg;
    }

    public static class PushMsg implements Serializable {
        /**
         * Held as an int, not a boolean, so it defaults to 0 when absent.
         */
        private int liveSwitch;// 开播提醒总开关
        private ArrayList<Push> list;

        public int getLiveSwitch() {
            return liveSwitch;
        }

        public ArrayList<Push> getList() {
            return list;
        }
    }

    public static class Push implements Serializable {
        private String userId;
        private String nickName;
        private String photo;
        private String sex;// 1:女 2:男
        /**
         * The only mutable value, set through setPush so a single row's toggle can change in
         * place.
         */
        private boolean push;// 是否提醒

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public boolean isPush() {
            return push;
        }

        public void setPush(boolean push) {
            this.push = push;
        }
    }
}
