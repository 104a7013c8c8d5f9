/*
 * Builds the personal-center screen. init finds the child views, sets icons and registers click
 * handlers, data() shows the cached user and creates both presenters, and onResume asks the server
 * again for user info, contribution data and authentication info each time the page resumes.
 * Results come back through the contract callbacks: disPlayBasicView stores the server user and
 * writes it back to preferences, then requests the level config, whose callback fills the wallet
 * row and level icon. A single onClick switch on view id opens the detail screens, passing the
 * user id or the stored level config as extras.
 */
package com.renrivio.caviar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.UserInfoContract;
import com.renrivio.caviar.contract.person.wallet.UserLevelConfigContract;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.presenter.person.PersonPresenter;
import com.renrivio.caviar.presenter.person.wallet.UserLevelPresenter;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.view.activity.imchat.ConversatinListActivity;
import com.renrivio.caviar.view.activity.person.DevoteRankingActivity;
import com.renrivio.caviar.view.activity.person.FocusAndFansActivity;
import com.renrivio.caviar.view.activity.person.MyDynamicActivity;
import com.renrivio.caviar.view.activity.person.MyLibertyActivity;
import com.renrivio.caviar.view.activity.person.MyLifeActivity;
import com.renrivio.caviar.view.activity.person.MyReplayActivity;
import com.renrivio.caviar.view.activity.person.MySettingActivity;
import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.view.activity.person.setting.EditPersonInfoActivity;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.person.CommonItemView;
import com.renrivio.caviar.widget.person.DevoteRankingView;
import com.renrivio.caviar.widget.person.PersonInfoBasicView;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc 个人中心主界面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,
        UserInfoContract.View, UserLevelConfigContract.View {
    /**
     * View
     */
    private PersonInfoBasicView personInfoBasicView;
    private DevoteRankingView devoteRankingView;
    private CommonItemView item_view_wallet;
    private CommonItemView item_view_liberty;
    private CommonItemView item_view_replay;
    private CommonItemView item_view_dynamic;
    private CommonItemView item_view_life;
    private SimpleDraweeView cirPersonHead;
    private RelativeLayout rl_focus;
    private TextView tv_focus_mine;
    private RelativeLayout rl_fans;
    private TextView tv_fans_mine;
    private RelativeLayout rl_star;
    /**
     * Server copy of the current user, which stays null until the first disPlayBasicView call with
     * a non-null entity.
     */
    private UserInfoEntity userInfo;
    /**
     * Package-private and reassignable through setPresenter. It is created in data() and again in
     * onResume if it is still null.
     */
    UserInfoContract.Presenter personPresenter;
    /**
     * Created only in data(), yet disPlayBasicView calls it on every user-info callback, so data()
     * must have run before the first callback arrives.
     */
    private UserLevelConfigContract.Presenter LevelPresenter;
    /**
     * Set by getLevelConfigSuccess and serialized into the liberty screen's extras. It is null
     * until that callback has run.
     */
    private UserLevelConfigEntity userLevelConfigEntity;
    private UserPropertyEntity userPropertyEntity;

    public PersonalFragment() {
        // Required empty public constructor
    }


    @Override
    public int layoutID() {
        return R.layout.fragment_personal;
    }

    @Override
    public void init(View v) {
        initView(v);
        initItem();
        initListener();
        // Runs after initView, so refreshUnreadMsgRedDot finds personInfoBasicView already bound
        // and can show the badge count.
        getActivity().runOnUiThread(()->{
            refreshUnreadMsgRedDot();
        });
    }

    public void initView(View v) {
        personInfoBasicView = (PersonInfoBasicView) v.findViewById(R.id.person_basic_view);
        devoteRankingView = (DevoteRankingView) v.findViewById(R.id.person_devote_view);
        item_view_wallet = (CommonItemView) v.findViewById(R.id.item_view_wallet);
        item_view_liberty = (CommonItemView) v.findViewById(R.id.item_view_liberty);
        item_view_replay = (CommonItemView) v.findViewById(R.id.item_view_replay);
        // The layout id is spelled item_view_dymanic, and onClick matches on that same spelling.
        item_view_dynamic = (CommonItemView) v.findViewById(R.id.item_view_dymanic);
        item_view_life = (CommonItemView) v.findViewById(R.id.item_view_life);
        // These views are looked up inside personInfoBasicView rather than the fragment root, so
        // they must exist in that compound view's own layout.
        rl_focus = (RelativeLayout) personInfoBasicView.findViewById(R.id.rl_focus);
        tv_focus_mine = (TextView) personInfoBasicView.findViewById(R.id.tv_person_focus);
        rl_fans = (RelativeLayout) personInfoBasicView.findViewById(R.id.rl_fans);
        tv_fans_mine = (TextView) personInfoBasicView.findViewById(R.id.tv_person_fans);
        rl_star = (RelativeLayout) personInfoBasicView.findViewById(R.id.rl_star);
        cirPersonHead = (SimpleDraweeView) personInfoBasicView.findViewById(R.id.cir_person_head);
    }

    public void initItem() {
        item_view_wallet.setIvLeftIcon(getResources().getDrawable(R.mipmap.fragment_person_wallet));
        item_view_replay.setIvLeftIcon(getResources().getDrawable(R.mipmap.fragment_person_replay));
        item_view_dynamic.setIvLeftIcon(getResources().getDrawable(R.mipmap.fragment_person_dynamic));
        item_view_liberty.setIvLeftIcon(getResources().getDrawable(R.mipmap.fragment_person_liberty));
        item_view_life.setIvLeftIcon(getResources().getDrawable(R.mipmap.fragment_person_life));
        personInfoBasicView.setRightIconImg(R.mipmap.fragment_person_setting);
        // The left icon is the message entry and the right icon is settings; their clicks are
        // wired separately in initListener.
        personInfoBasicView.setLeftIconImg(R.mipmap.icon_title_msg);
    }

    public void initListener() {
        item_view_wallet.setOnClickListener(this);
        item_view_liberty.setOnClickListener(this);
        item_view_replay.setOnClickListener(this);
        item_view_dynamic.setOnClickListener(this);
        devoteRankingView.setOnClickListener(this);
        item_view_life.setOnClickListener(this);
        rl_focus.setOnClickListener(this);
        // Both each row and its count text get this listener; onClick lists both ids under one
        // case, so tapping either does the same thing.
        tv_focus_mine.setOnClickListener(this);
        rl_fans.setOnClickListener(this);
        tv_fans_mine.setOnClickListener(this);
        rl_star.setOnClickListener(this);
        cirPersonHead.setOnClickListener(this);
        // The header's left and right icons use their own listeners instead of the shared onClick
        // switch.
        personInfoBasicView.setBasicLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ConversatinListActivity.class));
            }
        });
        personInfoBasicView.setBasicRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MySettingActivity.class));
            }
        });
    }

    @Override
    public void data() {
        // Shows the cached user at once, so the header is filled before any network reply arrives.
        personInfoBasicView.setPersonInfo(UserPreferences.getUserInfo(), "me");
        personPresenter = new PersonPresenter(getActivity(), this);
        // Issues the same contribution request that onResume sends again.
        personPresenter.loadDevoteInfo(UserPreferences.getUserInfo().getId(), UserPreferences.getToken(), "0", "10", 0);
        LevelPresenter = new UserLevelPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume where neither data() nor setPresenter has left a presenter in place.
        if (personPresenter == null) {
            personPresenter = new PersonPresenter(getActivity(), this);
        }
        /**
         * 网络请求
         */
        personPresenter.loadUserInfo(UserPreferences.getUserInfo().getId(), UserPreferences.getToken());
        // The replies arrive asynchronously through disPlayBasicView, disPlayDevoteView and
        // getOauthInfoSuccess below.
        personPresenter.loadDevoteInfo(UserPreferences.getUserInfo().getId(), UserPreferences.getToken(), "0", "10", 0);
        personPresenter.getOuathInfo(UserPreferences.getUserInfo().getId());


        // This page name must match the string passed to onPageEnd in onPause, or the analytics
        // visit stays unbalanced.
        MobclickAgent.onPageStart("个人中心页面");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_devote_view:
                Intent rankingIntent = new Intent(getActivity(), DevoteRankingActivity.class);
                // The ranking screen gets the current user's id from preferences under the key
                // "userId".
                rankingIntent.putExtra("userId", UserPreferences.getUserInfo().getId());
                startActivity(rankingIntent);
                break;

            case R.id.cir_person_head:
                getActivity().startActivity(new Intent(getActivity(), EditPersonInfoActivity.class));
                break;
            case R.id.item_view_wallet:
                getActivity().startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;

            case R.id.item_view_replay:
                getActivity().startActivity(new Intent(getActivity(), MyReplayActivity.class));
                break;

            case R.id.item_view_dymanic:
                getActivity().startActivity(new Intent(getActivity(), MyDynamicActivity.class));
                break;

            case R.id.item_view_liberty:
                // The level config is wrapped in a Bundle under "levelConfig", and that Bundle
                // goes under "bundle", so the receiver must unwrap both keys. If the level
                // callback has not arrived yet, the serialized value is null.
                Intent libertyIntent = new Intent(getActivity(), MyLibertyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("levelConfig", userLevelConfigEntity);
                libertyIntent.putExtra("bundle", bundle);
                startActivity(libertyIntent);
                break;
            case R.id.item_view_life:
                getActivity().startActivity(new Intent(getActivity(), MyLifeActivity.class));
                break;
            //关注
            case R.id.rl_focus:
            // Fall-through: tapping the focus row or its count text opens the same list.
            case R.id.tv_person_focus:
                Intent focusMineIntent = new Intent(getActivity(), FocusAndFansActivity.class);
                focusMineIntent.putExtra("people", 0);
                // Both list cases send "people" 0 and differ only in "type": 0 here for the focus
                // list and 1 below for the fans list.
                focusMineIntent.putExtra("type", 0);
                focusMineIntent.putExtra("userId", UserPreferences.getUserInfo().getId());
                getActivity().startActivity(focusMineIntent);
                break;
            case R.id.rl_fans:
            case R.id.tv_person_fans:
                Intent fansMineIntent = new Intent(getActivity(), FocusAndFansActivity.class);
                fansMineIntent.putExtra("people", 0);
                fansMineIntent.putExtra("type", 1);
                fansMineIntent.putExtra("userId", UserPreferences.getUserInfo().getId());
                getActivity().startActivity(fansMineIntent);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume, using the same name.
        MobclickAgent.onPageEnd("个人中心页面");
    }

    /**
     * 回调
     */

    @Override
    public void disPlayBasicView(UserInfoEntity userInfoEntity) {
        // If either the view or the entity is null, the UI and preference update is skipped, but
        // the level config is still requested below.
        if (personInfoBasicView != null && userInfoEntity != null) {
            userInfo = userInfoEntity;
            personInfoBasicView.setPersonInfo(userInfoEntity, "me");
            // Writes the server user back to preferences, so later UserPreferences.getUserInfo
            // reads, such as the sex in getLevelConfigSuccess, see fresh values.
            personPresenter.updateSPFromRemote(userInfoEntity);
        }
        // Chains the level request after user info, so its callback can use the userInfo just
        // stored.
        LevelPresenter.getLevelConfig();
    }

    @Override
    public void disPlayDevoteView(DevoteEntity devoteEntity) {
        // A non-null entity is not enough: its msg payload must also be present before the ranking
        // view is filled.
        if (devoteRankingView != null && devoteEntity != null && devoteEntity.getMsg() != null) {
            devoteRankingView.setPersonDevoteInfo(devoteEntity);
        }
    }

    @Override
    public void isPersonOauth(boolean isPerosn) {
        // The life row is visible only when the presenter reports true; otherwise it is removed
        // from the layout with GONE.
        if (isPerosn) {
            item_view_life.setVisibility(View.VISIBLE);
        } else {
            item_view_life.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the contract but does nothing on this screen; level data is taken from
     * getLevelConfigSuccess instead.
     */
    @Override
    public void getLifeSuccess(LifeEntity.Life life) {

    }

    @Override
    public void getOauthInfoSuccess(AuthenticateInfoEntity authenticateInfoEntity) {
        // Unlike the other callbacks, this passes the entity to the header without a null check.
        personInfoBasicView.setOauthDesc(authenticateInfoEntity);
    }

    @Override
    public void getUserLevelSuccess(UserLevelConfigEntity userLevelConfigEntity) {

    }

    @Override
    public void getUserPropertySuucess(UserPropertyEntity userPropertyEntity) {

    }

    @Override
    public void getLevelConfigSuccess(UserLevelConfigEntity userLevelConfigEntity, UserPropertyEntity userPropertyEntity) {
        this.userLevelConfigEntity = userLevelConfigEntity;
        // Falls back to 2 when the cached sex is empty. A value like "1" parses to 1, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int sex = 2;
        if (!CheckUtil.isEmpty(UserPreferences.getUserInfo().getSex())) {
            sex = Integer.parseInt(UserPreferences.getUserInfo().getSex());
        }
        // An empty coinOut counts as 0, otherwise it is parsed, so "350" gives 350. That amount,
        // the rights list and the sex go to getLibertyInfo, whose current liberty is then used for
        // the level icon.
        UserLevelUtils.Level levelInfo = UserLevelUtils.getLibertyInfo(userLevelConfigEntity.getMsg().getRights(), CheckUtil.isEmpty(userPropertyEntity.getMsg().getCoinOut()) ? 0 : Integer.parseInt(userPropertyEntity.getMsg().getCoinOut()), sex);
        // Shows the income, formatted by StringUtils.formatMoneyNumber, on the right of the wallet
        // row.
        item_view_wallet.setTv_item_right_number(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getIncome()));
        item_view_wallet.setTv_item_right_word("亲密收益 : ");
        // userInfo is assigned only in disPlayBasicView, the only place here that calls
        // getLevelConfig; until a server copy has arrived the cached user is used instead.
        UserInfoEntity oauthUser = userInfo != null ? userInfo : UserPreferences.getUserInfo();
        personInfoBasicView.setUserLevelIcon(oauthUser.getOauth(), userPropertyEntity, levelInfo.getCurrentLiberty(), sex);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        // Replaces whichever presenter data() or onResume created.
        personPresenter = presenter;
    }

    /**
     * Public so the badge can be updated from outside. It does nothing until initView has bound
     * the header view.
     */
    public void refreshUnreadMsgRedDot() {
        if(personInfoBasicView != null){
            int msgCount = getUnreadMsgCountTotal();
            personInfoBasicView.setUnReadMsg(msgCount);
        }
    }
}
