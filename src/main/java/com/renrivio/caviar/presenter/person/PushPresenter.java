/*
 * Loads a paged list of push-subscription items through ApiClient into pushList, and lets the user
 * toggle push for one item or send a general push control state. getPushList and getMorePushs set
 * isRefresh and then call getData. The success callback of getData hands the page to regularData,
 * which either replaces or extends pushList and passes it to the list view together with the live
 * switch value. pushSwitch flips an item's flag locally before posting, and restores it and
 * redraws the list if the request fails.
 */
package com.renrivio.caviar.presenter.person;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.contract.person.wallet.PushContract;
import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PushPresenter implements PushContract.pushListPresenter, PushContract.pushDoPresenter,PushContract.PushControl {
    /**
     * Holds the most recent page response; only regularData writes it.
     */
    private PushEntity pushEntity;
    private boolean isRefresh;
    /**
     * The view receives this same list object, so later clears, appends and flag changes show up
     * in what the view holds.
     */
    private ArrayList<PushEntity.Push> pushList = new ArrayList<>();

    PushContract.pushListView pushListView;
    PushContract.pushDoView pushDoView;

    public  PushPresenter(PushContract.pushListView pushListView, PushContract.pushDoView pushDoView){
        this.pushListView = pushListView;
        this.pushDoView = pushDoView;
    }
    @Override
    public void getPushList(int start, int count) {
        // isRefresh is captured when the request is made, so it is the call that made the request
        // that decides whether a page replaces or extends pushList.
        isRefresh=true;
        getData(start,count);
    }

    @Override
    public void getMorePushs(int start, int count) {
        isRefresh=false;
        getData(start,count);
    }

    @Override
    public void getVisibleList() {
        pushListView.getVisibleListSuccess(pushList);
    }

    public void getData(int start, int count){
        final boolean refresh = isRefresh;
        Map<String,String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("start",start+"");
        param.put("count",count+"");
        // start and count are sent as decimal strings, so start 20 and count 10 become "20" and
        // "10". On failure only getListFailed is called and pushList keeps its previous contents.
        ApiClient.getPushList(Appli.getContext(),param,NetConfig.PushList.URL_PUSH_LIST).subscribe( push -> {
            // Restores the flag from the snapshot so regularData reads the value that belongs to
            // this request, even if another request changed isRefresh after this one was sent.
            isRefresh = refresh;
            regularData(push);
        },throwable -> {
            pushListView.getListFailed();
        });
    }

    public void regularData(PushEntity push){
        pushEntity = push;

        if (isRefresh) {//刷新
            pushList.clear();
            pushList.addAll(pushEntity.getMsg().getList());
            pushListView.getListSuccess(pushList,push.getMsg().getLiveSwitch());
        } else {//加载
            pushList.addAll(pushEntity.getMsg().getList());
            pushListView.getListSuccess(pushList,push.getMsg().getLiveSwitch());
        }
    }
    @Override
    public void start() {

    }

    @Override
    public void pushSwitch(int position) {
        Map<String,String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // position must be a valid index into pushList; the item's user id is sent as anchorId.
        param.put("anchorId",pushList.get(position).getUserId()+"");
        String type;
        boolean isOn = pushList.get(position).isPush();
        // The type sent asks for the opposite of the current state: an item with isPush true sends
        // "2" and becomes false, while an item with isPush false sends "1" and becomes true.
        if(isOn){
            type="2";
        }else{
            type="1";
        }
        final PushEntity.Push item = pushList.get(position);
        // The flag is changed before the server answers, so the list shows the new state at once.
        item.setPush(!isOn);
        param.put("type",type+"");
        ApiClient.postSwitchPush(Appli.getContext(),param, NetConfig.PushSwitch.URL_PUSH_SWITCH).subscribe( doy -> {
            pushDoView.doPushSuccess();
        },throwable -> {
            // Rollback uses the captured item rather than position, so the right object is
            // restored even if pushList was reloaded while the request was pending.
            item.setPush(isOn);
            pushListView.getVisibleListSuccess(pushList);
        });
    }

    @Override
    public void control(int state) {
        Map<String,String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("type",state+"");

        // state is sent as the type parameter. A failure is ignored and the view gets no callback.
        ApiClient.postPushControl(Appli.getContext(),param, NetConfig.PushControl.URL_PUSH_CONTROL).subscribe( doy -> {
            pushListView.doControlSuccess();
        },throwable -> {

        });
    }
}
