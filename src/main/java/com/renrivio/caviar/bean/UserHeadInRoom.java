/*
 * Users present in a live room under liveUsersList, plus the response code.
 */
package com.renrivio.caviar.bean;

import java.util.ArrayList;

/**
 * 直播间用户列表
 */
public class UserHeadInRoom extends baseBean {
    private ArrayList<UserHeads> liveUsersList;

    public ArrayList<UserHeads> getLiveUsersList() {
        return liveUsersList;
    }
}
