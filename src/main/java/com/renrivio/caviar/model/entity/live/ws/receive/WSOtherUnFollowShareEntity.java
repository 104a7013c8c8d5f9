/*
 * userId and nickName are package-private with getters only, so only code in the same package can
 * assign them directly.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

public class WSOtherUnFollowShareEntity {
    int userId;
    String nickName;

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }
}
