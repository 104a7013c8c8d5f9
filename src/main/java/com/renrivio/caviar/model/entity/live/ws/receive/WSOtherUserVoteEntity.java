/*
 * Holds userId, nickName, photo, sex and anchorId in package-private fields with getters only.
 * Code in the same package can assign them directly, and code outside it cannot.
 */
package com.renrivio.caviar.model.entity.live.ws.receive;

/*
 * 投票
 */
public class WSOtherUserVoteEntity {

    int userId;
    String nickName;
    String photo;
    int sex;
    int anchorId;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getAnchorId() {
        return anchorId;
    }
}
