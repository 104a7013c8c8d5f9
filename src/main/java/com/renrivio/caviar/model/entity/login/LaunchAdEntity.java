/*
 * Parses a JSON string with Gson into a BaseEntity subclass whose msg holds an image string. The
 * nested type has its own parser for the inner object shape alone.
 */
package com.renrivio.caviar.model.entity.login;

import com.google.gson.Gson;
import com.renrivio.caviar.widget.base.BaseEntity;

public class LaunchAdEntity extends BaseEntity {

    private MsgEntity msg;

    /**
     * Creates a new Gson on each call; a JSON null literal gives null, and malformed input makes
     * Gson throw JsonSyntaxException.
     */
    public static LaunchAdEntity objectFromData(String str) {

        return new Gson().fromJson(str, LaunchAdEntity.class);
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public static class MsgEntity {

        private String img;

        /**
         * Parses only the inner shape, with img at the top level of the given string.
         */
        public static MsgEntity objectFromData(String str) {

            return new Gson().fromJson(str, MsgEntity.class);
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
