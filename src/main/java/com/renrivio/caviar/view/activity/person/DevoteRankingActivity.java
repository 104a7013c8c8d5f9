/*
 * Shows a two-page ranking, weekly and total, for a user id from the intent; both pages get that
 * id through the same argument bundle. Tab headers and the pager stay in step both ways: tapping a
 * header moves the pager, and a page change recolors the titles and swaps the underlines. The
 * screen also subscribes to the RxBus "kickout_event" stream. When an event arrives and the screen
 * is not finishing, it shows a dialog that cannot be dismissed without a button. The subscription
 * is unregistered in finish, and in onDestroy only when the activity is not finishing.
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
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.manager.HomeTabManager;
import com.renrivio.caviar.util.net.HttpManager;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.adapter.FragmentAdapter;
import com.renrivio.caviar.view.fragment.person.RankingTotalFragment;
import com.renrivio.caviar.view.fragment.person.RankingWeekFragment;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DevoteRankingActivity extends FragmentActivity implements View.OnClickListener {
    private FragmentAdapter mFragmentAdapter;
    /**
     * List order fixes the pager positions: 0 is the week page and 1 is the total page. This
     * matches onPageSelected and the header clicks.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private ViewPager mPageVp;
    private TextView mWeek;
    private TextView mTotal;
    private View underLineWeek, underLineTotal;
    RelativeLayout rlWeek;
    RelativeLayout rlTotal;
    private String rankingUserId;
    private Observable<Integer> kickoutObserver;
    private SimpleDialogAlert kickOutDialog;
    /**
     * Last selected page position, updated on every page change.
     */
    private int currentIndex;
    private CommonTitleView title_bar_view;
    private RankingWeekFragment weekFragment;
    private RankingTotalFragment totalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devote_ranking);
        setStatusBarColor(false, 0);
        // findById must run before init, because it reads rankingUserId and finds mPageVp, both of
        // which init uses.
        findById();
        init();
        initTitle();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The color argument is a color resource id passed to ContextCompat.getColor; 0 means black.
     * Above API 23, both bar colors are set on the window directly. At or below API 23, the work
     * is handed to StatusBarUtils. For example, onCreate's call (false, 0) gives black status and
     * navigation bars and layout-fullscreen without the light status bar flag.
     */
    public void setStatusBarColor(boolean isFullscreen, int color) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The light status bar flag is added only when the screen is not fullscreen and a
            // color is given; layout-fullscreen is set in every case.
            getWindow().getDecorView().setSystemUiVisibility((isFullscreen || color == 0) ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on and translucent status off for
            // setStatusBarColor to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isFullscreen) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            } else {
                if (color == 0) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, color));
                }
            }
        } else {
            if (isFullscreen) {
                StatusBarUtils.setTranslucentImmersionBar(this);
            } else {
                if (color == 0) {
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, R.color.black));
                } else {
                    StatusBarUtils.setImmersionBarColor(this, ContextCompat.getColor(this, color));
                }
            }
        }
    }

    private void findById() {
        mWeek = (TextView) findViewById(R.id.tv_week_title);
        underLineWeek = findViewById(R.id.tv_week_underline);
        mTotal = (TextView) findViewById(R.id.tv_total_title);
        underLineTotal = findViewById(R.id.tv_total_underline);
        mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
        // May be null if the caller omitted the extra; it is passed to the fragments unchanged.
        rankingUserId = getIntent().getStringExtra("userId");
        rlWeek = (RelativeLayout) findViewById(R.id.id_tab_chat_ll);
        rlTotal = (RelativeLayout) findViewById(R.id.id_tab_friend_ll);
        rlWeek.setOnClickListener(this);
        rlTotal.setOnClickListener(this);
    }

    public void initTitle() {
        title_bar_view = (CommonTitleView) findViewById(R.id.title_bar_view);
        title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
        title_bar_view.setTitle_center_textview(getString(R.string.fragment_person_devote_rank_title));
        title_bar_view.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        // Returns a stream of integers posted under this key. observeOn moves delivery to the main
        // thread, so the dialog is built on the UI thread.
        kickoutObserver = RxBus.get().register("kickout_event", Integer.class);
        kickoutObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The isFinishing check stops the dialog from appearing over a closing screen.
                if (!isFinishing()) {
                    showKickoutDialog();
                }
            }
        });
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The same Bundle instance is given to both fragments.
        Bundle userIdInfo = new Bundle();
        userIdInfo.putString("userId", rankingUserId);
        weekFragment = new RankingWeekFragment();
        weekFragment.setArguments(userIdInfo);
        totalFragment = new RankingTotalFragment();
        totalFragment.setArguments(userIdInfo);
        mFragmentList.add(weekFragment);
        mFragmentList.add(totalFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        // The listener is attached after this call, so the first page's header styling comes from
        // the layout, not from onPageSelected.
        mPageVp.setCurrentItem(0);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The selected title turns black and shows its underline; the other title turns
                // gray and its underline is hidden.
                switch (position) {
                    case 0:
                        mWeek.setTextColor(Color.BLACK);
                        mTotal.setTextColor(Color.parseColor("#a0a0a0"));
                        underLineWeek.setVisibility(View.VISIBLE);
                        underLineTotal.setVisibility(View.GONE);
                        break;
                    case 1:
                        mWeek.setTextColor(Color.parseColor("#a0a0a0"));
                        mTotal.setTextColor(Color.BLACK);
                        underLineWeek.setVisibility(View.GONE);
                        underLineTotal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                currentIndex = position;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // When finishing, the finish override has already unregistered the observer. This branch
        // covers destruction without finish.
        if (!isFinishing()) {
            RxBus.get().unregister("kickout_event", kickoutObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These layout ids are the week and total headers, as found in findById.
            case R.id.id_tab_chat_ll:
                mPageVp.setCurrentItem(0);
                break;
            case R.id.id_tab_friend_ll:
                mPageVp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * One dialog instance is reused across events, but its text and listeners are set again on
     * each call.
     */
    protected void showKickoutDialog() {
        if (kickOutDialog == null) {
            kickOutDialog = new SimpleDialogAlert(this);
        }
        kickOutDialog.setContent(getString(R.string.text_kickout));
        kickOutDialog.setBtnRightText(getString(R.string.text_exit));
        kickOutDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {

            @Override
            public void onClick() {
                // Asks the main page to select the home tab, closes every tracked activity, opens
                // LoginActivity, and then finishes this screen.
                RxBus.get().post("goto_main_page", R.id.bottom_home);
                ActivityManager.getInstance().finishAllActivity();
                Intent intent = new Intent(DevoteRankingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        });
        // The left button is hidden; its listener below is still attached to the dialog.
        kickOutDialog.setHideLeftButton();
        kickOutDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {

            @Override
            public void onClick() {
                finish();
                // Clears the cached user and token, stops the background service, cancels pending
                // requests, tears down the home tabs, and exits the app.
                UserPreferences.clearCacheUserInfo();
                UserPreferences.clearToken();
                Utils.stopService(DevoteRankingActivity.this);
                HttpManager.getInstance(DevoteRankingActivity.this).stopAllRequest();
                HomeTabManager.getInstance().destory();
                ActivityManager.getInstance().appExit();
            }
        });
        // Neither back nor an outside touch closes the dialog, so only its buttons can dismiss it.
        kickOutDialog.setCancelable(false);
        kickOutDialog.setCanceledOnTouchOutside(false);
        kickOutDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with DCAgent.pause in onPause so the tracking SDK sees each period the screen is
        // in the foreground.
        DCAgent.resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(this);
    }

    @Override
    public void finish() {
        // Runs on every finish call, including from the dialog and the back icon.
        RxBus.get().unregister("kickout_event", kickoutObserver);
        super.finish();
    }

}
