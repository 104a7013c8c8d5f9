/*
 * Shows another user's profile page, whose user id comes from the "userId" intent extra.
 * PersonPresenter loads the user info, contribution ranking, "life" data and authentication info.
 * The results come back through the UserInfoContract.View callbacks below, which fill the basic
 * info view, the ranking view and the tab pager. The pager holds dynamic and replay fragments,
 * plus a life fragment when life data exists, and the tab headers follow the selected page. The
 * follow button flips a local flag and tells the presenter; unfollowing first goes through a
 * confirmation dialog. The level icon needs three callbacks, for user info, level config and
 * property, to have arrived in that order.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataeye.sdk.api.tracking.DCAgent;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.UserInfoContract;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.presenter.person.PersonPresenter;
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.view.activity.imchat.ChatActivity;
import com.renrivio.caviar.view.activity.person.adapter.FragmentAdapter;
import com.renrivio.caviar.view.fragment.person.PersonDynamicFragment;
import com.renrivio.caviar.view.fragment.person.PersonLifeFragment;
import com.renrivio.caviar.view.fragment.person.PersonReplayFragment;
import com.renrivio.caviar.widget.dialog.PersonDialogSetBlack;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.person.DevoteRankingView;
import com.renrivio.caviar.widget.person.PersonInfoBasicView;

import java.util.ArrayList;
import java.util.List;

/**
 *用户主页
 */
public class UserMainPageActivity extends ActionBarActivity implements UserInfoContract.View,View.OnClickListener{

   private PersonInfoBasicView basicView;
    private DevoteRankingView devoteView;
    /**
     * Tab header containers; each click moves the pager to the matching page index, 0, 1 or 2.
     */
    private RelativeLayout rlDynamic,rlReplay,rlLife;
    private RelativeLayout rl_chat;
    private ViewPager viewPager;
    private RelativeLayout rlFocus,rlFans,rlRanking;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Owned by setupViewPager, which clears and refills this list on every call, so it never holds
     * fragments from an earlier build.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TextView tvDynamicTitle,tvReplayTitle,tvLifeTitle;
    private View underLineDynamic,underLineReplay,underLineLife;
    /**
     * Set once in onCreate and passed to every presenter call, fragment bundle and launched
     * screen; initView calls equals on it, so the extra must be present.
     */
    private String currentUserId;
    private UserInfoEntity currentUserInfoEntity;
    private UserLevelConfigEntity userLevelConfigEntity;
    private TextView tvFollow;//关注
    private LinearLayout ll_bottom;
    private RelativeLayout rl_follow;
    /**
     * Mirrors what the follow button shows; it is flipped locally right away, without waiting for
     * the server.
     */
    private boolean isFollow;
    private PersonPresenter presenter;
    /**
     * Replaced in onCreate by the "live" extra, which can be null, so it is checked with
     * CheckUtil.isEmpty before equals is called.
     */
    private String mFromPage = "";//是否是从直播间传递过来
    private PersonDialogSetBlack setBlackDialog;
    private SimpleDialogAlert simpleDialogAlert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_main_page);

        // Both extras are read before initView, which already depends on currentUserId.
        currentUserId = getIntent().getStringExtra("userId");
        mFromPage = getIntent().getStringExtra("live");

        //从直播间进入时保持屏幕常亮
        if (!CheckUtil.isEmpty(mFromPage)){
            // Only the exact value "live" adds the keep-screen-on flag; it stays set for the life
            // of this window.
            if (mFromPage.equals("live")){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // On the one device model named here the status bar styling is skipped; elsewhere passing
        // false and 0 gives black status and navigation bars.
        if(!SystemUtils.getDeviceModel().equals("OPPO R7")){
            setStatusBarColor(false, 0);
        }


        // Views must be bound first because initData, initListener and the presenter callbacks all
        // touch these fields. initView also builds a two-page pager, which getLifeSuccess may
        // later rebuild.
        initView();

        initData();
        initListener();
        initDialog();
    }

    /**
     * setting status bar and navigation bar color
     *
     * @param fullscreen show fullscreen or not
     * @param statusbarcolor the color of status bar
     */
    public void setStatusBarColor(boolean fullscreen, int statusbarcolor) {
        // Only API levels above 23 take the window path, and 23 and below use StatusBarUtils.
        // Translucent status is added and then cleared, leaving the window drawing its own bar
        // background, laid out behind the status bar. Light-status-bar styling is used only when a
        // color resource is given.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | (!fullscreen && statusbarcolor != 0 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (fullscreen) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            } else {
                if (statusbarcolor == 0) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, statusbarcolor));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, statusbarcolor));
                }
            }
        } else {
            if (fullscreen) {
                StatusBarUtils.setTranslucentImmersionBar(this);
            } else {
                if (statusbarcolor == 0) {
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, R.color.black));
                } else {
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, statusbarcolor));
                }
            }
        }
    }

    /**
     * Binds views and sets up the default two-tab pager; it must run before initData and
     * initListener.
     */
    public void initView(){
        devoteView = (DevoteRankingView) findViewById(R.id.person_devote_view);
        basicView = (PersonInfoBasicView) findViewById(R.id.person_basic_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tvDynamicTitle = (TextView) findViewById(R.id.tv_dynamic_title);
        tvReplayTitle = (TextView) findViewById(R.id.tv_replay_title);
        tvLifeTitle = (TextView) findViewById(R.id.tv_life_title);
        underLineDynamic = findViewById(R.id.line_dynamic);
        underLineReplay = findViewById(R.id.line_replay);
        underLineLife = findViewById(R.id.line_life);

        rlDynamic = (RelativeLayout) findViewById(R.id.rl_dynamic);
        rlReplay = (RelativeLayout) findViewById(R.id.rl_replay);
        rlLife = (RelativeLayout)findViewById(R.id.rl_life);

        rl_follow = (RelativeLayout) findViewById(R.id.rl_follow);
        rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_main_page);
        tvFollow = (TextView) findViewById(R.id.tv_follow_word);


        // These three rows live inside the compound widgets, so they are looked up through those
        // views and not the activity layout.
        rlFocus = (RelativeLayout) basicView.findViewById(R.id.rl_focus);
        rlFans = (RelativeLayout) basicView.findViewById(R.id.rl_fans);
        rlRanking = (RelativeLayout) devoteView.findViewById(R.id.rl_person_devote);

        // When the profile belongs to the logged-in user, the bottom bar with follow and chat is
        // hidden.
        if (currentUserId.equals(UserPreferences.getUserInfo().getId())) {
            ll_bottom.setVisibility(View.GONE);
        }

        basicView.setLeftIconImg(R.mipmap.ico_back);
        basicView.setRightIconImg(R.mipmap.ico_dyanmic_more);
        setupViewPager(viewPager,false);
    }

    /**
     * Creates the presenter only once and sends four requests whose results arrive asynchronously
     * through the view callbacks.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new PersonPresenter(this, this);
        }
        presenter.loadUserInfo(currentUserId, UserPreferences.getToken());
        //加载贡献榜信息   有token时传token
        presenter.loadDevoteInfo(currentUserId, UserPreferences.getToken(),"0","10",0);
        // Life data is requested only here and not in onResume, so whether the third tab appears
        // is decided once per creation.
        presenter.getLife(currentUserId);
        presenter.getOuathInfo(currentUserId);
    }

    public void initListener(){
        rlDynamic.setOnClickListener(this);
        rlReplay.setOnClickListener(this);
        rlLife.setOnClickListener(this);
        rlFocus.setOnClickListener(this);
        rlFans.setOnClickListener(this);
        rlRanking.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        rl_chat.setOnClickListener(this);
        basicView.setBasicLeftClickListener(new View.OnClickListener() {
            @Override  //退出
            public void onClick(View v) {
                finish();
            }
        });
        //设置或取消黑名单操作
        basicView.setBasicRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built lazily and reused; its text is refreshed from the current
                // black-list state every time it opens.
                if(setBlackDialog == null){
                    setBlackDialog = new PersonDialogSetBlack(UserMainPageActivity.this);
                }
                setBlackDialog.setText(presenter.isBlackUser(currentUserId));
                setBlackDialog.show();
                // The listener is set again on each open. It re-queries the black-list state at
                // click time, so one click removes a listed user or adds an unlisted one.
                setBlackDialog.setMoreListener(new PersonDialogSetBlack.DialogClickListener() {
                    @Override
                    public void onSetBlackClick() {
                        if (presenter.isBlackUser(currentUserId)){//如果用户存在黑名单中
                            //移出黑名单
                            presenter.removeFromBlackList(currentUserId);
                        }else {
                            //加入黑名单之中处理
                            presenter.addToBlackList(currentUserId);
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化关注操作的Dialog弹框
     */
    private void initDialog() {
        // Built once here; the action for its left button is attached later in onClick each time
        // the unfollow confirmation is shown.
        simpleDialogAlert = new SimpleDialogAlert(this);
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?", "#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注", "继续关注");
        simpleDialogAlert.setBtnRightBg(getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0", "#333333");
        simpleDialogAlert.setRightBtnFakeBold();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with DCAgent.pause in onPause, so the tracking agent sees each visible period.
        DCAgent.resume(this);
        basicView.setLeftIconImg(R.mipmap.ico_back);
        basicView.setRightIconImg(R.mipmap.ico_dyanmic_more);
        // These reloads also run right after onCreate, so on first start the user info, ranking
        // and auth requests are each sent twice. On later resumes they refresh data changed on
        // other screens.
        presenter.loadUserInfo(currentUserId, UserPreferences.getToken());
        //加载贡献榜信息   有token时传token
        presenter.loadDevoteInfo(currentUserId, UserPreferences.getToken(),"0","10",0);
        presenter.getOuathInfo(currentUserId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(this);
    }

    /**
     * Fragment的初始化
     * @param mPageVp
     * @param needLife  是否需要人生page
     */
    private void setupViewPager(ViewPager mPageVp,boolean needLife) {
        // One Bundle is shared by all three fragments; each gets the user id, so every tab loads
        // content for the viewed user.
        Bundle bundle = new Bundle();
        bundle.putString("userId",currentUserId);
        bundle.putString("userNo","");
        PersonDynamicFragment mDynamicInstance = new PersonDynamicFragment();
        mDynamicInstance.setArguments(bundle);
        PersonLifeFragment mLifeInstance = new PersonLifeFragment();
        mLifeInstance.setArguments(bundle);
        PersonReplayFragment mReplayInstance = new PersonReplayFragment();
        mReplayInstance.setArguments(bundle);
        // Each call makes new fragment instances and a new adapter. Example: getLifeSuccess with
        // life data turns the two-page pager built by initView into three pages and shows page 0
        // again.
        mFragmentList.clear();
        // Page order is fixed as dynamic 0, replay 1, life 2, matching the indices used by onClick
        // and the switch below.
        if (needLife){
            mFragmentList.add(mDynamicInstance);
            mFragmentList.add(mReplayInstance);
            mFragmentList.add(mLifeInstance);
            rlLife.setVisibility(View.VISIBLE);
        }else {
            mFragmentList.add(mDynamicInstance);
            mFragmentList.add(mReplayInstance);
            // With only two pages the life header is hidden, so its click handler and case 2 below
            // cannot be reached.
            rlLife.setVisibility(View.GONE);
        }
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);//初始设置为第一页

        // The page listener is attached only after setCurrentItem(0), so the header state for page
        // 0 is set here by hand.
        tvDynamicTitle.setTextColor(Color.BLACK);
        tvReplayTitle.setTextColor(Color.parseColor("#a0a0a0"));
        tvLifeTitle.setTextColor(Color.parseColor("#a0a0a0"));
        underLineDynamic.setVisibility(View.VISIBLE);
        underLineReplay.setVisibility(View.GONE);
        underLineLife.setVisibility(View.GONE);

        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets black text and a visible underline; the other two turn
                // grey with their underlines hidden.
                switch (position) {
                    case 0:
                        tvDynamicTitle.setTextColor(Color.BLACK);
                        tvReplayTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        tvLifeTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        underLineDynamic.setVisibility(View.VISIBLE);
                        underLineReplay.setVisibility(View.GONE);
                        underLineLife.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvDynamicTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        tvReplayTitle.setTextColor(Color.BLACK);
                        tvLifeTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        underLineDynamic.setVisibility(View.GONE);
                        underLineReplay.setVisibility(View.VISIBLE);
                        underLineLife.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvDynamicTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        tvReplayTitle.setTextColor(Color.parseColor("#a0a0a0"));
                        tvLifeTitle.setTextColor(Color.BLACK);
                        underLineDynamic.setVisibility(View.GONE);
                        underLineReplay.setVisibility(View.GONE);
                        underLineLife.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true only lets the options menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void disPlayBasicView(UserInfoEntity userInfoEntity) {

        // Stores the viewed user's number in shared preferences before anything else uses the
        // entity.
        saveNo2SP(userInfoEntity.getUserNo());

        // Kept for the chat launch and for getUserPropertySuucess, which reads its sex field.
        currentUserInfoEntity = userInfoEntity;
        //请求用户的等级
        presenter.getLevelConfig(userInfoEntity.getId());

        if (basicView != null && userInfoEntity != null){
            basicView.setPersonInfo(userInfoEntity,"other");
            // Only "0" and "1" change the flag. Any other value keeps the previous state, which
            // SetFollowState still applies.
            if (userInfoEntity.isFollow.equals("0")){//未关注
                isFollow = false;
            }else if (userInfoEntity.isFollow.equals("1")){//已关注
                isFollow = true;
            }
            SetFollowState(isFollow);
        }
    }

    //将该用户的No保存在Sp中
    public static void saveNo2SP(String userNo){
        // Writes to the preferences file "userNo" under key "userNo". Each call overwrites the
        // last value, and commit writes synchronously.
        SharedPreferences sp = Appli.getContext().getSharedPreferences("userNo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("userNo", userNo);
        edit.commit();
    }

    @Override
    public void disPlayDevoteView(DevoteEntity devoteEntity) {
        // A null result leaves the ranking view showing whatever it had before.
        if( devoteEntity != null && devoteEntity != null){
               devoteView.setPersonDevoteInfo(devoteEntity);
        }

    }

    @Override
    public void isPersonOauth(boolean isPerosn) {
    }

    @Override
    public void getLifeSuccess(LifeEntity.Life life) {
        // Non-null life data gives three tabs, and null gives two. Either way the pager is rebuilt
        // and returns to the first tab.
        if( viewPager != null && life != null){
            setupViewPager(viewPager,true);
        }else {
            setupViewPager(viewPager,false);
        }
    }

    @Override
    public void getOauthInfoSuccess(AuthenticateInfoEntity authenticateInfoEntity) {

    }

    @Override
    public void getUserLevelSuccess(UserLevelConfigEntity userLevelConfigEntity) {
        // Stored for getUserPropertySuucess, which builds the level info from its rights list.
        this.userLevelConfigEntity = userLevelConfigEntity;
    }

    @Override
    public void getUserPropertySuucess(UserPropertyEntity userPropertyEntity) {
        // An empty sex string falls back to 2. Example: "1" parses to 1, while "" keeps 2, and
        // that value is passed both to the level lookup and to the icon.
        int sex = 2;
        if (!CheckUtil.isEmpty(currentUserInfoEntity.getSex())){
            sex = Integer.parseInt(currentUserInfoEntity.getSex());
        }
        // The coin-out string is parsed as an int and combined with the stored level rights to
        // pick the current level, which sets the icon.
        UserLevelUtils.Level levelInfo = UserLevelUtils.getLibertyInfo(userLevelConfigEntity.getMsg().getRights(),
                Integer.parseInt(userPropertyEntity.getMsg().getCoinOut()),sex);
        basicView.setUserLevelIcon(0,userPropertyEntity,levelInfo.getCurrentLiberty(),sex);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {

    }

    /**
     * 关注相关操作
     * @param isFollow
     */
    public void SetFollowState(boolean isFollow){
        // Following shows the unfollow text in grey on white; not following shows the follow text
        // in black on light yellow.
        if (isFollow){
            tvFollow.setText(getString(R.string.activity_person_set_disfollow));
            tvFollow.setTextColor(getResources().getColor(R.color.fragment_personal_text_color_gray));
            tvFollow.setBackgroundResource(R.color.white);
        }else {
            tvFollow.setText(getString(R.string.activity_person_set_follow));
            tvFollow.setTextColor(getResources().getColor(R.color.black));
            tvFollow.setBackgroundResource(R.color.fragment_personal_text_color_light_yellow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_follow_word: //关注
                // Unfollowing needs confirmation. The dialog's left button flips the flag, sends
                // code 2 and updates the button, and its listener is replaced on each tap.
                if (isFollow){
                    simpleDialogAlert.show();
                    simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                        @Override
                        public void onClick() {
                            isFollow = !isFollow;
                            presenter.followPerson(currentUserId, 2);
                            SetFollowState(isFollow);
                        }
                    });

                }else {
                    // Following happens at once. Example: false becomes true, followPerson is
                    // called with code 1, and the button switches to the unfollow look.
                    isFollow = !isFollow;
                    presenter.followPerson(currentUserId,1);
                    SetFollowState(isFollow);
                }
                break;
            case R.id.rl_chat:   //与个人聊天
                String userHeadUrl;
                // If user info has not loaded or has no photo, a fixed default image address goes
                // to the chat screen instead.
                if (CheckUtil.isEmpty(currentUserInfoEntity)||CheckUtil.isEmpty(currentUserInfoEntity.getPhoto())){
                     userHeadUrl = "http://images.example/system/user/photo.png";
                }else {
                     userHeadUrl = currentUserInfoEntity.getPhoto();
                }

                // The nickname falls back to an empty string under the same missing-info
                // conditions as the photo.
                startActivity(new Intent(UserMainPageActivity.this, ChatActivity.class)
                .putExtra("userId",currentUserId)
                .putExtra("photo",userHeadUrl).putExtra("userNickName",!CheckUtil.isEmpty(currentUserInfoEntity)&&
                        !CheckUtil.isEmpty(currentUserInfoEntity.getNickName())?currentUserInfoEntity.getNickName():""));
                break;
            case R.id.rl_dynamic:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_replay:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_life:
                // Only reachable when the life header is visible, which means the pager was built
                // with three pages.
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_person_devote:
                Intent rankingIntent=new Intent(this,DevoteRankingActivity.class);
                rankingIntent.putExtra("userId",currentUserId);
                startActivity(rankingIntent);
                break;
            case R.id.rl_focus:    //关注(单独一种)
                Intent focusMineIntent=new Intent(this,FocusAndFansActivity.class);
                // The focus and fans screens share one activity and are told apart by "type": 0
                // here for focus, 1 below for fans, with the same "people" value.
                focusMineIntent.putExtra("people",1);
                focusMineIntent.putExtra("type", 0);
                focusMineIntent.putExtra("userId", currentUserId);
                startActivity(focusMineIntent);
                break;
            case R.id.rl_fans:   //粉丝
                Intent fansMineIntent=new Intent(this,FocusAndFansActivity.class);
                fansMineIntent.putExtra("people",1);
                fansMineIntent.putExtra("type",1);
                fansMineIntent.putExtra("userId",currentUserId);
                startActivity(fansMineIntent);
                break;

        }
    }
}
