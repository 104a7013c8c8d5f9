/*
 * Carries a QQ user's profile: nickname, gender and two avatar addresses of different sizes. The
 * fields are private with getters only and no constructor sets them, so they are filled by
 * reflection, as a JSON parser does, or stay null.
 */
package com.renrivio.caviar.model.entity.auth;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// QQ 用户信息
public class QQAuthEtity extends BaseEntity implements Serializable {
    private String nickname;// 昵称
    private String gender;// 性别
    private String figureurl_qq_1;// QQ头像 40x40
    private String figureurl_qq_2;// QQ头像 100x100

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
