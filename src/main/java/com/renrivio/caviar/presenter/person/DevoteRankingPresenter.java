/*
 * Presenter for another user's contributor ranking. It fetches pages through a list model, keeps
 * the accumulated rows in devoteList, and lets the view follow or unfollow a row. A refresh
 * requests offset 0, while loading more uses devoteList.size(), so the offset depends on the rows
 * already held. Following changes the row locally before the server answers; unfollowing first
 * asks for confirmation in a dialog that the constructor builds once. After a follow change, the
 * view can call updateListAfterFollow to reload as many rows as it wants shown.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;
import android.os.Handler;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.DevoteRankContract;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAboutFollowImpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonDevoteModelmpl;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;

/**
 * Loads a contributor ranking in pages of 20 and lets the user follow or unfollow entries. The
 * isRefresh flag is set from each request's own listener and tells the shared callback whether
 * that request replaces the list or extends it.
 */
public class DevoteRankingPresenter implements DevoteRankContract.Presenter,PersonImpls.onGetDevoteListlistener
        ,PersonImpls.onFollowListener{
    private DevoteRankContract.View devoteView;
    private ArrayList<DevoteEntity.Devote> devoteList = new ArrayList<>();
    private PersonImpls.DevoteListModel devoteListModel;
    private PersonImpls.doFollowModel followModel;
    private boolean isRefresh;//是否刷新列表，否则就是上拉加载
    /**
     * Handler() binds to the Looper of the thread that builds the presenter, so hideAnim's delayed
     * task runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private SimpleDialogAlert simpleDialogAlert;

    public DevoteRankingPresenter(Context mContext,DevoteRankContract.View devoteView){
        this.devoteView = devoteView;
        followModel = new PersonAboutFollowImpl();
        devoteListModel = new PersonDevoteModelmpl();
        this.mContext = mContext;
        simpleDialogAlert = new SimpleDialogAlert(mContext);
        initDialog();
    }

    /**
     * Sets up the shared confirmation dialog once; doFollow only shows it and sets its left-button
     * listener on each use.
     */
    private void initDialog() {
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?","#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注","继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0","#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    @Override
    public void getBeginDevotes(String remoteUserId,int wealth_type) {
        // Each refresh schedules the view's hideAnim 1.5 s later, no matter when the data arrives.
        hideAnim();
        isRefresh = true;
        // Offset "0" and size "20", so a refresh always starts from the top of the ranking.
        devoteListModel.getDevoteListData(remoteUserId, UserPreferences.getToken(),"0","20",wealth_type,listenerFor(true));
    }

    @Override
    public void getMoreDevotes(String remoteUserId,int wealth_type) {
        isRefresh = false;
        // The offset is the number of rows already held: with 40 rows loaded, this asks for 20
        // rows starting at offset 40.
        devoteListModel.getDevoteListData(remoteUserId,UserPreferences.getToken(),devoteList.size()+"","20",wealth_type,listenerFor(false));
    }

    @Override
    public void onDevoteListSuccess(DevoteEntity devoteEntity) {
        // A null costs list and an empty one lead to the same view call: nullDataAlert when
        // refreshing, noMoreData when loading more.
        if(devoteEntity.getMsg().getCosts()!=null){
            if(isRefresh){
                // Cleared only on refresh; if the refresh returns nothing, the list stays empty
                // and the view is not given it.
                devoteList.clear();
                if(devoteEntity.getMsg().getCosts().size()==0){
                    devoteView.nullDataAlert();
                }else {
                    devoteList.addAll(devoteEntity.getMsg().getCosts());
                    devoteView.disPlayView(devoteList);
                }
            }else {
                if(devoteEntity.getMsg().getCosts().size()==0){
                    devoteView.noMoreData();
                }else {
                    // The view always receives the whole accumulated list, not only the newly
                    // added page.
                    devoteList.addAll(devoteEntity.getMsg().getCosts());
                    devoteView.disPlayView(devoteList);
                }
            }
        }else {
            if(isRefresh){
                devoteView.nullDataAlert();
            }else {
                devoteView.noMoreData();
            }
        }
    }

    @Override
    public void onDevoteListFailure() {
      devoteView.loadFailed();
    }

    //关注操作（取消和关注都走这边）
    @Override
    public void doFollow(final int position) {
        // position indexes devoteList, so it must match the row the view displays at that place.
        final DevoteEntity.Devote devote = devoteList.get(position);
        // Follow passes a listener that restores the row on failure, and the row is marked "1" at once, before the server
        // answers.
        if(devote.getIsFollow().equals("0")){//未关注状态，发送请求关注
            followModel.postAboutFollow(devote.getUserId(),1,new PersonImpls.onFollowListener() {
                @Override
                public void onFollowSuccess() {
                    DevoteRankingPresenter.this.onFollowSuccess();
                }

                @Override
                public void onFollowFailure() {
                    devote.setIsFollow("0");
                    // Looks the row up again instead of using position, because a refresh may have
                    // rebuilt the list with new objects before this failure arrives; in that case
                    // index is -1 and nothing is redrawn.
                    int index = devoteList.indexOf(devote);
                    if (index >= 0) {
                        devoteView.updateItemView(devoteList,index);
                    }
                }
            });
            String currentType = devoteList.get(position).getIsFollow();
            // In this branch the current value is "0", so the toggle sets the row to "1".
            devoteList.get(position).setIsFollow(currentType.equals("0")?"1":"0");
            devoteView.updateItemView(devoteList,position);
        }else {//已经关注
            // The unfollow happens only when the dialog's left button is pressed.
            simpleDialogAlert.show();
            simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                @Override
                public void onClick() {
                    // Type 2 requests an unfollow, where the follow branch sends 1; no listener is
                    // passed here, so the row is not restored if the request fails.
                    followModel.postAboutFollow(devote.getUserId(),2,null);
                    // The row flips from "1" to "0" right after the request is sent, without
                    // waiting for the server.
                    String currentType = devoteList.get(position).getIsFollow();
                    devoteList.get(position).setIsFollow(currentType.equals("0")?"1":"0");
                    devoteView.updateItemView(devoteList,position);
                }
            });
        }
    }

    @Override
    public void onFollowSuccess() {
        devoteView.doFollowSuccess();
    }

    @Override
    public void onFollowFailure() {

    }

    @Override
    public void start() {

    }


    @Override
    public void visitPerson(int position) {
        // The view receives the row entity itself, so position must be valid for devoteList.
        devoteView.goPersonActivity(devoteList.get(position));
    }

    @Override
    public void updateListAfterFollow(String id,int number, int type) {
        isRefresh = true;//做了个关注或取消关注的操作，把列表刷新
        // number sets the page size for a reload from offset 0; for example, 60 brings back three
        // pages' worth in a single request.
        devoteListModel.getDevoteListData(id,UserPreferences.getToken(),"0",number+"",type,listenerFor(true));
    }

    /**
     * Each request gets its own listener that resets isRefresh to that request's mode before
     * delegating. A refresh answer therefore still clears the list even if getMoreDevotes ran in
     * between.
     */
    private PersonImpls.onGetDevoteListlistener listenerFor(final boolean refresh) {
        return new PersonImpls.onGetDevoteListlistener() {
            @Override
            public void onDevoteListSuccess(DevoteEntity devoteEntity) {
                isRefresh = refresh;
                DevoteRankingPresenter.this.onDevoteListSuccess(devoteEntity);
            }

            @Override
            public void onDevoteListFailure() {
                DevoteRankingPresenter.this.onDevoteListFailure();
            }
        };
    }

    public void hideAnim(){
        // Each call posts a new 1500 ms delayed task; earlier ones are not cancelled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                devoteView.hideAnim();
            }
        },1500);

    }
}
