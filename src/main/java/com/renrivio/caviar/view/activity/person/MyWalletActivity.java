/*
 * Wallet screen with two swipeable tabs, a diamond fragment at index 0 and a roe fragment at index
 * 1. Tapping a tab header moves the ViewPager, and onPageSelected recolors the headers and toggles
 * their underlines. The title's right icon opens a lazily built dialog that links to the income
 * and withdrawal record screens. initData subscribes to the RxBus "kickout_event"; each event
 * shows a dialog that cannot be dismissed and leads either to the login screen or to a full app
 * exit. onResume and onPause report the session to DCAgent.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataeye.sdk.api.tracking.DCAgent;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.adapter.FragmentAdapter;
import com.renrivio.caviar.view.activity.person.wallet.DrawRecordActivity;
import com.renrivio.caviar.view.activity.person.wallet.IncomeRecordActivity;
import com.renrivio.caviar.view.fragment.person.PersonalDiamondFragment;
import com.renrivio.caviar.view.fragment.person.PersonalRoeFragment;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.dialog.PersonDialogMoreDetails;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyWalletActivity extends FragmentActivity {
    private CommonTitleView title_bar_view;
    private ViewPager mPageVp;
    private TextView mDiamond, mRoe;
    /**
     * Underline views, shown only under the selected tab.
     */
    private View line_diamond, line_roe;  //鲜糖 & 玫瑰币
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PersonalDiamondFragment fDiamond;            //鲜糖
    private PersonalRoeFragment fRoe;                //玫瑰币
    private FragmentAdapter mFragmentAdapter;   //Tab适配器
    /**
     * Mirrors the last position given to onPageSelected.
     */
    private int currentIndex;                  //当前tab
    /**
     * Created on the first tap of the right title icon, then reused for later taps.
     */
    private PersonDialogMoreDetails dialogMoreDetails;
    private RelativeLayout rlDiamond, rlRoe;
    /**
     * Kept so finish or onDestroy can pass the same observable back to RxBus.unregister.
     */
    private Observable<Integer> kickoutObserver;
    private SimpleDialogAlert kickOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // With false and 0, both branches below end with black status and navigation bars.
        setStatusBarColor(false,0);

        // setContentView must come first so findById can find views; init attaches the adapter
        // before the tab listeners can switch pages.
        findById();
        init();
        initListener();
        initData();
    }


    /**
     * color is a color resource id passed to ContextCompat.getColor, not an ARGB value, and 0
     * means none given.
     */
    public void setStatusBarColor(boolean isFullscreen,int color){
        // Strictly greater than M, so API 23 itself takes the StatusBarUtils branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Light status bar icons are requested only when not fullscreen and a color is given;
            // for example, (false, 0) sets just LAYOUT_FULLSCREEN.
            getWindow().getDecorView().setSystemUiVisibility((isFullscreen || color == 0) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // This window flag is required for setStatusBarColor and setNavigationBarColor to take
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);            if (isFullscreen) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            }else {
                if (color==0){
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this,color));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
                }
            }
        } else {
            // Older API path, where StatusBarUtils tints the bar instead of the window methods.
            if (isFullscreen) {
                StatusBarUtils.setTranslucentImmersionBar(this);
            }else {
                if (color==0){
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, R.color.black));
                }else {
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, color));
                }
            }
        }
    }

    /**
     * 绑定控件
     */
    private void findById() {
        mDiamond = (TextView) findViewById(R.id.id_chat_tv);
        line_diamond = findViewById(R.id.line_diamod);
        mRoe = (TextView) findViewById(R.id.id_friend_tv);
        line_roe = findViewById(R.id.line_roe);
        mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
        rlDiamond = (RelativeLayout) findViewById(R.id.id_tab_chat_ll);
        rlRoe = (RelativeLayout) findViewById(R.id.id_tab_friend_ll);

        title_bar_view = (CommonTitleView) this.findViewById(R.id.title_bar_view);
        title_bar_view.setTitle_center_textview(this.getString(R.string.fragment_person_wallet));
        title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
        title_bar_view.setTitle_right_imageview(R.mipmap.icon_wallet_more);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        // Back icon closes the screen, which also runs the unregister in finish.
        title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar_view.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMoreDetails == null) {
                    dialogMoreDetails = new PersonDialogMoreDetails(MyWalletActivity.this, new PersonDialogMoreDetails.DialogMoreDetailsClickListener() {
                        @Override
                        public void onRelationshipClick() {
                            // Each dialog action opens its record screen, then dismisses the
                            // dialog.
                            startActivity(new Intent(MyWalletActivity.this, IncomeRecordActivity.class));
                            dialogMoreDetails.dismiss();
                        }

                        @Override
                        public void onWithdrawClick() {
                            startActivity(new Intent(MyWalletActivity.this, DrawRecordActivity.class));
                            dialogMoreDetails.dismiss();
                        }
                    });
                }
                dialogMoreDetails.show();
            }
        });
        rlDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices 0 and 1 match the order fragments are added to mFragmentList in init.
                mPageVp.setCurrentItem(0);
            }
        });
        rlRoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(1);
            }
        });
    }

    public void initData() {
        // Events are delivered on the main thread. The dialog is skipped once the activity is
        // finishing. The matching unregister is in finish(), or in onDestroy() when the activity
        // is destroyed without finishing.
        kickoutObserver = RxBus.get().register("kickout_event", Integer.class);
        kickoutObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (!isFinishing()) {
                    showKickoutDialog();
                }
            }
        });
        // Sets the slide-in animation for this activity's entrance, because it runs during
        // onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 初始化页面和切换监听
     */
    private void init() {
        fDiamond = new PersonalDiamondFragment();
        fRoe = new PersonalRoeFragment();
        // The order of adds fixes the page indices used by the tab clicks and onPageSelected.
        mFragmentList.add(fDiamond);
        mFragmentList.add(fRoe);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        // Called before the listener is attached, so the headers' starting colors and underline
        // come from the layout, not from onPageSelected.
        mPageVp.setCurrentItem(0); //初始化显示第一个页面

        // Only onPageSelected does work; the scroll callbacks are empty.
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // The selected header turns black and the other grey, and only the
                        // selected tab's underline stays visible.
                        mDiamond.setTextColor(Color.parseColor("#000000"));
                        mRoe.setTextColor(Color.parseColor("#a0a0a0"));
                        line_diamond.setVisibility(View.VISIBLE);
                        line_roe.setVisibility(View.GONE);
                        break;

                    case 1:
                        mDiamond.setTextColor(Color.parseColor("#a0a0a0"));
                        mRoe.setTextColor(Color.parseColor("#000000"));
                        line_diamond.setVisibility(View.GONE);
                        line_roe.setVisibility(View.VISIBLE);
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setPresenter(PropertyContract.Presenter presenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // DCAgent.resume here pairs with DCAgent.pause in onPause.
        DCAgent.resume(MyWalletActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(MyWalletActivity.this);
    }

    @Override
    public void finish() {
        // Unregisters before the activity closes, so no kickout dialog is shown on a closing
        // screen.
        RxBus.get().unregister("kickout_event", kickoutObserver);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The check skips a second unregister when finish has already run; only a destroy without
        // finishing unregisters here.
        if (!isFinishing()) {
            RxBus.get().unregister("kickout_event", kickoutObserver);
        }
        super.onDestroy();
    }

    protected void showKickoutDialog() {
        // The dialog is built once, but its text and both listeners are set again on every call.
        if (kickOutDialog == null) {
            kickOutDialog = new SimpleDialogAlert(this);
        }
        kickOutDialog.setContent(getString(R.string.text_kickout));
        kickOutDialog.setBtnRightText(getString(R.string.text_exit));
        kickOutDialog.setBtnRightOnClickListener(() -> {

            // Same exit sequence as the settings logout: home-tab event, close all tracked
            // activities, open login, finish.
            RxBus.get().post("goto_main_page", R.id.bottom_home);
            ActivityManager.getInstance().finishAllActivity();
            Intent intent = new Intent(MyWalletActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });
        kickOutDialog.setHideLeftButton();
        // This path finishes, clears the stored user info and token, stops the service, cancels
        // pending HTTP requests, tears down the home tabs and exits the app.
        kickOutDialog.setBtnLeftOnClickListener(() -> {
            finish();
            UserPreferences.clearCacheUserInfo();
            UserPreferences.clearToken();
            Utils.stopService(this);
            HttpManager.getInstance(MyWalletActivity.this).stopAllRequest();
            HomeTabManager.getInstance().destory();
            ActivityManager.getInstance().appExit();
        });
        // Back and outside taps are both disabled, so only a button callback can close the dialog.
        kickOutDialog.setCancelable(false);
        kickOutDialog.setCanceledOnTouchOutside(false);
        kickOutDialog.show();
    }
}
