/*
 * Contract for the follower table: batch save, single lookup, single add and follow-status update.
 * FllowerImpl scopes every one of them to the current user's rows.
 */
package com.renrivio.caviar.model.db.fllower.abstr;

import com.renrivio.caviar.model.entity.person.PersonItemEntity;

import java.util.ArrayList;

public interface FllowerAbstr {
    /**批量保存粉丝列表*/
    void saveFllowerList(ArrayList<PersonItemEntity.Person> fllowerList);
    /**查询指定用户*/
    PersonItemEntity.Person findFllowerUser(String userId);
    /**保存粉丝*/
    void addFllowerData(PersonItemEntity.Person person);
    /**更新关注状态*/
    void asynUpdateFllowerStatus(String ownerId,String isFollow);
}
