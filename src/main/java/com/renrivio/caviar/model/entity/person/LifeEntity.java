/*
 * Personal-life profile response whose Life payload sits under msg. Unlike most payloads here,
 * Life has a setter for every field, so an instance can be filled and edited field by field.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 个人生活
public class LifeEntity extends BaseEntity implements Serializable {
    private Life msg;

    public Life getMsg() {
        return msg;
    }

    /**
     * Returns a new, empty Life on every call, with all seven fields null. It does not return msg,
     * so two calls never give the same object.
     */
    public Life getLife() {
        return new Life();
    }

    /**
     * Every field is a String, so height and birthday carry no unit or date type in this class.
     */
    public static class Life implements Serializable {
        private String name;// 姓名
        private String birthday;
        private String height;// 身高
        private String addr;// 地区
        private String film;// 出演电影
        private String profile;// 个人简介
        /**
         * The only field without a Chinese comment.
         */
        private String photo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getFilm() {
            return film;
        }

        public void setFilm(String film) {
            this.film = film;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
