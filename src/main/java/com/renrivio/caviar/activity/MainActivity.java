/*
 * Hosts the main screen: a five-slot tab bar over a four-page ViewPager, where the middle tab
 * opens another activity instead of a page. Tab and page indexes are translated both ways around
 * that middle slot. The stored user type decides whether the middle and last tabs lead to
 * LoginActivity. init builds the tab entries, the pager, the first-run guide overlays and a local
 * broadcast receiver, then tabhost wires the two-way sync. onDestroy unregisters the receiver and
 * clears the room socket's handler.
 */
package com.renrivio.caviar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.entity.TabEntity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.fragment.leftfragment.FragmentLive;
import com.renrivio.caviar.view.fragment.PersonalFragment;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.FragmentText;
import com.renrivio.caviar.view.widget.MyTabWidget;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

/**
 * 该页面为与底部tab展示相关的详细布局。
 *
 */
public class MainActivity extends FragmentActivity implements MyTabWidget.OnTabSelectedListener, View.OnClickListener {

  private static final String TAG = "MainActivity";

  private CommonTabLayout mTabWidget;
  private FragmentManager mFragmentManager;
  private FragmentLive liveFragment;
  private int mIndex = 0;

  private CharSequence[] mLabels;

  /**
   * Five tab slots; index 2 is left blank because that tab launches an activity and has no page.
   */
  private String[] titles = {
          "现场", "预告", "", "发现", "我的"
  };

  /**
   * Read from preferences with "" as default; the value "3" sends the middle and last tabs to
   * LoginActivity.
   */
  private String type;

  /**
   * Both icon arrays need at least as many entries as titles, since init indexes all three arrays
   * by the same index.
   */
  private int[] iconUnselectIds = {
          R.drawable.default_head,
          R.drawable.default_head,
          R.drawable.default_head,

          R.drawable.default_head,
          R.drawable.default_head
  };
  private int[] iconSelectIds = {
          R.drawable.default_head,
          R.drawable.default_head,
          R.drawable.default_head,

          R.drawable.default_head,
          R.drawable.default_head
  };

  private ArrayList<CustomTabEntity> tabs = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_tab);
    Appli.getInstance().addActivity(this);
    Log.e(TAG, "Mainactivity->onResum() is  " + mIndex);
    //友盟更新
    UmengUpdateAgent.update(this);
    UmengUpdateAgent.setUpdateOnlyWifi(false);
    UmengUpdateAgent.silentUpdate(this);

    init();
    initEvents();
    CenterActivity.openChat(this);
    String userId = (String) SharedPreferencesUtils.getParam(MainActivity.this, "userInfo", "userId", "");
  }

  private void init() {
    // The entries must exist before tabhost hands them to the tab bar.
    for (int i = 0; i < titles.length; i++) {
      tabs.add(new TabEntity(titles[i], iconSelectIds[i], iconUnselectIds[i]));
    }
    mFragmentManager = getSupportFragmentManager();
    mTabWidget = (CommonTabLayout) findViewById(R.id.tabHost);
    type = (String) SharedPreferencesUtils.getParam(MainActivity.this, "userInfo", "type", "");
    pager = (ViewPager) findViewById(R.id.pager);
    iv_guide = (ImageView) findViewById(R.id.iv_guide);
    iv_guide2 = (ImageView) findViewById(R.id.iv_guide2);

    adapter = new ViewPagerAdapter(getSupportFragmentManager());
    pager.setAdapter(adapter);


    // Both flags default to true when unset, so a fresh install shows the guides; only isFirstMain
    // changes visibility here.
    isFirstMain = (boolean) SharedPreferencesUtils.getParam(MainActivity.this,"userInfo","isFirstMain",true);
    isFirstMe = (boolean) SharedPreferencesUtils.getParam(MainActivity.this,"userInfo","isFirstMe",true);

    if (!isFirstMain){
      iv_guide.setVisibility(View.GONE);
    }

    iv_guide.setOnClickListener(this);
    iv_guide2.setOnClickListener(this);

    LocalBroadcastManager boradcastManager = LocalBroadcastManager.getInstance(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.first_me");
    // Receives first_me broadcasts but does nothing with them; it is still registered and must be
    // unregistered in onDestroy.
    bordcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
      }
    };
    boradcastManager.registerReceiver(bordcastReceiver, intentFilter);

    tabhost();
  }

  /**
   * init tabHost
   */
  private void tabhost() {
    mTabWidget.setTabData(tabs);
    mTabWidget.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Tabs 0 and 1 map to pages 0 and 1, tab 2 opens an activity, and tabs 3 and 4 map to
        // pages 2 and 3, so tab 3 shows page 2.
        if (position == 2) {
          // For type "3", login replaces the live-prepare screen and this activity finishes.
          if (type.equals("3")){
            MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
            MainActivity.this.finish();
          }else {
            MainActivity.this.startActivity(new Intent(MainActivity.this, LivePrepareActivity.class));
          }
        } else if (position > 2) {

          // The last tab gets the same login check; return skips the page change because this
          // activity is finishing.
          if (position==4 && type.equals("3")){
            MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
            MainActivity.this.finish();
            return;
          }
          pager.setCurrentItem(position - 1);
        } else {
          pager.setCurrentItem(position);
        }
      }


      @Override
      public void onTabReselect(int position) {

      }
    });

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Reverse mapping: page 2 selects tab 3 and page 3 selects tab 4, so the bar highlights
        // the tab that owns the swiped-to page.
        if (position<2){
          mTabWidget.setCurrentTab(position);
        }else if (position >= 2) {
          mTabWidget.setCurrentTab(position + 1);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Starts on page 0, the page tab 0 shows.
    pager.setCurrentItem(0);
  }


  private void initEvents() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    getIntent();//返回的是启动这个Activity的Intent
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handler is cleared before chat closes, so the socket no longer holds this activity's
    // handler after it is destroyed.
    LiveRoomSocket.getInstance(this).setMainPageSocketHandler(null);
    LiveRoomSocket.getInstance(this).closeChat();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(bordcastReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    System.out.println("TabHost_Index.java onKeyDown");
    // Back shows a confirm dialog: confirming ends the whole process with System.exit(0), and
    // cancelling just closes the dialog.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
      sweetAlertDialog.setTitleText("确定要退出吗?").setCancelText("取消").setConfirmText("确定").showCancelButton(true)
              .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.cancel();
                  sweetAlertDialog.dismiss();
                  System.exit(0);
                }
              }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

        @Override
        public void onClick(SweetAlertDialog sDialog) {
          sDialog.cancel();
          sDialog.dismiss();
        }
      }).show();

    }
    // Every key, back included, is reported as not handled.
    return false;
  }

  @Override
  public void onTabSelected(int index) {

  }

  /**
   * Only queues hide operations on the given transaction; the caller has to commit it.
   */
  private void hideFragments(FragmentTransaction p_ftTransaction) {
    if (liveFragment != null) {
      p_ftTransaction.hide(liveFragment);
    }
    if (liveFragment != null) {
      p_ftTransaction.hide(liveFragment);
    }
    if (liveFragment != null) {
      p_ftTransaction.hide(liveFragment);
    }
    if (fragmentMe != null) {
      p_ftTransaction.hide(fragmentMe);
    }
  }


  @Override
  protected void onSaveInstanceState(Bundle p_outState) {
    super.onSaveInstanceState(p_outState);
    // mIndex goes out under "index" and comes back in onRestoreInstanceState, where getInt gives 0
    // if the key is absent.
    p_outState.putInt("index", mIndex);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mIndex = savedInstanceState.getInt("index");
  }


  private PersonalFragment fragmentMe;
  private ViewPager pager;
  private ViewPagerAdapter adapter;
  private ImageView iv_guide;
  private ImageView iv_guide2;
  private boolean isFirstMain;
  private boolean isFirstMe;
  private BroadcastReceiver bordcastReceiver;

  @Override
  public void onClick(View v) {

    // Each guide hides itself and stores its flag as false; for iv_guide, init reads isFirstMain
    // on later launches and keeps it hidden.
    switch (v.getId()){
      case R.id.iv_guide:
        iv_guide.setVisibility(View.GONE);
        SharedPreferencesUtils.setParam(MainActivity.this,"userInfo","isFirstMain",false);
        break;
      case R.id.iv_guide2:
        iv_guide2.setVisibility(View.GONE);
        SharedPreferencesUtils.setParam(MainActivity.this,"userInfo","isFirstMe",false);
        break;
    }
  }

  /**
   * FragmentStatePagerAdapter asks getItem for a new fragment per position and can destroy
   * off-screen ones, keeping only their saved state.
   */
  private class ViewPagerAdapter extends FragmentStatePagerAdapter{

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }
    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      // Pages: 0 is FragmentLive, 1 and 2 are FragmentText, and 3 is PersonalFragment.
      switch (position){
        case 0 :
          fragment = new FragmentLive();
          break;
        case 1 :
          fragment = new FragmentText();
          break;
        case 2 :
          fragment = new FragmentText();
          break;
        case 3 :
          fragment = new PersonalFragment();
          break;
        default:
          fragment = new FragmentText();
          break;
      }
      return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles skip the blank middle tab, so page 2 is "发现" and page 3 is "我的".
      return (position==0 ? "现场" : (position==1?"预告":(position==2?"发现":"我的")));
    }

    @Override
    public int getCount() {
      // Four pages against five tabs; the difference is the middle tab, which has no page.
      return 4;
    }
  }

}
