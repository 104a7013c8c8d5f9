/*
 * Pairs a live room's presenter, which has only init, with a view that receives several things.
 * These are an activity icon, skills, host data, coin amounts as Strings, follow and own-skill
 * flags, and level and intimacy as ints.
 */
package com.renrivio.caviar.contract.live;

import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public interface LiveRoomConrtract {
    interface LiveRoomPresenter extends BasePresenter {
          void init();
    }

    /**
     * setActIcon, setUserInfo, setUserAuth and setCoinOut have the same signatures as in
     * LivePushConrtract's view. Neither view extends the other, though, so code written against
     * one cannot accept the other.
     */
    interface LiveRoomView extends BaseView<LiveRoomPresenter> {
          void setActIcon(String url,String imageUri,String title);
          void setSkillDate(ArrayList<AllSkillEntity.skill> skills);
          void setUserInfo(UserRemoteInfoEntity userInfo);
          void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo authInfo);
          void setRoomCoin(String coin);
          void setCoinOut(String coin);
          void setOwnSkill(boolean isOwnSkill);
          void setIsFollow(boolean isFollow);
          void setAnchorLevelIcon(UserRemoteInfoEntity userInfo,int level);
          void setHostUserNoAndLiveDate(String userNo,String liveDate);
          void setIntimacy(int intimacy);

    }
}
