/*
 * Plain mutable holder for a password string and a local user string, created by
 * EMChatHelper.initHelper and read through its accessors.
 */
package com.renrivio.caviar.util.chat;

public class EMChatModel {
    private String strPwd;
    private String strLocalUser;
    public String getPwd() {
        return strPwd;
    }
    public void setPwd(String strPwd) {
        this.strPwd = strPwd;
    }

    public String getLocalUser() {
        return strLocalUser;
    }
    public void setLocalUser(String strLocalUser) {
        this.strLocalUser = strLocalUser;
    }


}
