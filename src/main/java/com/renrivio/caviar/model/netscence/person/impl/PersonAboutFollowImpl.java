/*
 * Sends a follow or unfollow request for another user and, once it succeeds, writes the new follow
 * status into the local follower database. The type argument drives both the request and the value
 * written locally, as the decimal string "1" for follow or "0" otherwise. Failure goes to the
 * listener, which may be null.
 */
package com.renrivio.caviar.model.netscence.person.impl;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.db.fllower.FllowerDbManger;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 用户关注或取关操作
 */
public class PersonAboutFollowImpl implements PersonImpls.doFollowModel{
    @Override
    public void postAboutFollow(final String destUserId, final int type, final PersonImpls.onFollowListener doFollowListener) {
        // A null destUserId leaves "anchorId" out of the request.
        Map<String,String> param = new HashMap<>();
        if (destUserId != null){
            param.put("anchorId",destUserId);
        }
        // The int is sent as its decimal string, for example 1 becomes "1".
        param.put("type",type+"");
        param.put("token", UserPreferences.getToken());
        ApiClient.postAboutFollow(Appli.getContext(),param,NetConfig.FollowOrDisfollow.URL_FOLLOW_DISFOLLOW)
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Only exactly 1 counts as follow; any other type value, such as 0 or 2,
                        // stores status "0".
                        if (type==1){
                            //关注 更新本地关注状态
                            FllowerDbManger.getInstance().createFllowerManger().asynUpdateFllowerStatus(destUserId,String.valueOf("1"));
                        }else {
                            //取关 更新fllower
                            FllowerDbManger.getInstance().createFllowerManger().asynUpdateFllowerStatus(destUserId,String.valueOf("0"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This is the only listener call in the method, and it is guarded, so a
                        // null listener is accepted.
                        if (doFollowListener != null) doFollowListener.onFollowFailure();
                    }
                });
    }
}
