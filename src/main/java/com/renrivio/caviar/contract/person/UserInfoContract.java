/*
 * Holds the largest set of calls among these contracts. The Presenter covers user info, life,
 * devote, oauth, follow, blacklist and level queries, and the View has one entity-taking method
 * for most of them. User ids are String in most methods but int in isOauthPerson.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface UserInfoContract {

    interface View extends BaseView<Presenter> {
        void disPlayBasicView(UserInfoEntity entity);

        void getLifeSuccess(LifeEntity.Life life);

        void disPlayDevoteView(DevoteEntity entity);

        /**
         * Receives a plain boolean instead of an entity, which makes it the View-side counterpart
         * to isOauthPerson.
         */
        void isPersonOauth(boolean isOauth);

        void getOauthInfoSuccess(AuthenticateInfoEntity entity);

        void getUserPropertySuucess(UserPropertyEntity entity);

        void getUserLevelSuccess(UserLevelConfigEntity entity);
    }

    interface Presenter extends BasePresenter {

        void loadUserInfo(String userId, String token);

        /**
         * Takes a UserInfoEntity, the same type that disPlayBasicView receives.
         */
        void updateSPFromRemote(UserInfoEntity entity);

        void getLife(String lifeId);

        /**
         * Takes five parameters: the devote type, the user id, a date string, a type string and an
         * int page.
         */
        void loadDevoteInfo(String devoteType, String userId, String date, String type, int page);

        void isOauthPerson(int userId);

        void getOuathInfo(String type);

        void followPerson(String userId, int type);

        void addToBlackList(String userName);

        void removeFromBlackList(String userName);

        void getBlackList();

        /**
         * The only method in these contracts that returns a value. It answers directly with a
         * boolean, unlike getBlackList, which returns void.
         */
        boolean isBlackUser(String userId);

        void getLevelConfig(String userId);


    }
}
