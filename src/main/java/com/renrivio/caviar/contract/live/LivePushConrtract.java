/*
 * Pairs a live push screen's presenter and view. The presenter has init and updateAnchorStatus
 * with a room id. The view is given an activity icon, user info, a coin amount as a String,
 * verification info and level config.
 */
package com.renrivio.caviar.contract.live;

import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface LivePushConrtract {
    interface LivePushPresenter extends BasePresenter {
           void init ();
        void updateAnchorStatus(String roomId);
    }

     interface LivePushView extends BaseView<LivePushPresenter> {
            void setActIcon(String url,String imageUri,String title);
          void setUserInfo(UserRemoteInfoEntity userInfo);
          void setCoinOut(String coin);
          void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo authInfo);
          void setUserLevelConfig(UserLevelConfigEntity levelConfig);
    }
}
