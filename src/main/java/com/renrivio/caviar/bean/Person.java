/*
 * List of user profiles under users, plus the response code.
 */
package com.renrivio.caviar.bean;

import java.util.ArrayList;

/**
 * 用户列表（关注、粉丝、搜索）
 */
public class Person extends baseBean {
    private ArrayList<PeopleDetails> users;

    public ArrayList<PeopleDetails> getUsers() {
        return users;
    }
}
