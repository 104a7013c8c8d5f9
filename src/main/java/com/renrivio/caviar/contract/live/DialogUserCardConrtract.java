/*
 * Pairs a user-card dialog's presenter and view. The presenter fetches basic, verification, level
 * and property data for a user id, and performs follow, report and silence actions, the last two
 * with a room id.
 */
package com.renrivio.caviar.contract.live;

import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

/**
 * @TODO DialogUserCardContract
 */
public interface DialogUserCardConrtract {

    interface Presenter extends BasePresenter {
        void getUserBasicInfo(String userId);
        void getUserOauthInfo(String userId);
        void postDoFollow(String userId,String followStatus,int hostIsVice);
         void doReport(String userId);
         void doSilenceByHost(String userId,String roomId);
         void doSilenceByAudience(String userId,String roomId);
         void getLevelConfig(String type);
         /**
          * Takes a UserLevelConfigEntity as an argument, so the caller needs level config in hand
          * before asking for property info. disUserOauthInfo gives the view both entities
          * together.
          */
         void getUserPropertyInfo(UserLevelConfigEntity levelConfigEntity,String type);
    }
     interface View extends BaseView<Presenter> {
         void disPlayBasicInfo(UserRemoteInfoEntity  userInfo);
         /**
          * Receives the follow status as a String, the same type postDoFollow sends.
          */
         void doFollowSuccess(String followStatus);
         void disUserOauthInfo(UserLevelConfigEntity levelConfigEntity,UserPropertyEntity mUserPropertyEntity);
         void disPlayProperty(UserPropertyEntity mUserPropertyEntity);
         void setOauthDesc(AuthenticateInfoEntity authenticateInfoEntity);
     }
}
