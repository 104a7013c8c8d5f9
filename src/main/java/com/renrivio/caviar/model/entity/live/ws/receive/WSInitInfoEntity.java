/*
 * Describes the initial room payload: msg holds an InitInfo with userCount, yuziCount, and two
 * lists of AudienceEntity named vips and users. InitUsers and InitVips are separate shapes made of
 * int fields plus one String p, and InitVips has one more int, t. All nested classes are
 * non-static inner classes with getters only, so each one needs an outer instance, and nothing
 * here assigns their fields.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

import com.renrivio.caviar.model.entity.live.AudienceEntity;

import java.util.ArrayList;

public class WSInitInfoEntity {
    private int type; // 初始化房间接受到的数据
    private InitInfo msg;

    public InitInfo getMsg() {
        return msg;
    }

    public class InitInfo {
        private int userCount;
        private int yuziCount;
        /**
         * vips and users are package-private with no setters. Their getters return the stored
         * lists themselves, which are null if never filled.
         */
        ArrayList<AudienceEntity> vips;
        ArrayList<AudienceEntity> users;

        public int getUserCount() {
            return userCount;
        }

        public int getYuziCount() {
            return yuziCount;
        }

        public ArrayList<AudienceEntity> getUsers() {
            return users;
        }

        public ArrayList<AudienceEntity> getVips() {
            return vips;
        }
    }

    // 字段名即 JSON 的短键名
    public class InitUsers {
        private int u;
        private String p;
        private int l;
        private int v;
        private int s;

        public int getU() {
            return u;
        }

        public String getP() {
            return p;
        }

        public int getL() {
            return l;
        }

        public int getV() {
            return v;
        }

        public int getS() {
            return s;
        }
    }

    // 字段名即 JSON 的短键名
    public class InitVips {
        private int u;
        private String p;
        private int l;
        private int v;
        private int t;
        private int s;

        public int getU() {
            return u;
        }

        public String getP() {
            return p;
        }

        public int getL() {
            return l;
        }

        public int getV() {
            return v;
        }

        public int getT() {
            return t;
        }

        public int getS() {
            return s;
        }
    }
}
