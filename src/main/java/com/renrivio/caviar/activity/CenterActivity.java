/*
 * Hosts the app's main screen: a three-entry bottom tab bar over a two-page pager holding
 * FragmentLive and PersonalFragment, where the middle tab and a floating button both start a live
 * stream only after network, Wi-Fi and SDK checks. On creation it may offer to open a pushed live
 * room, asks a server in the background whether a phone number must be bound, registers for
 * EventBus events, starts update and location checks, and opens the shared chat socket. Crash
 * reports arrive as events, are copied into fields and posted by a worker thread. The phone-number
 * reply comes back through mHandler, so the preference is written on the main thread.
 */
package com.renrivio.caviar.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.badoo.mobile.util.WeakHandler;
import com.renrivio.caviar.util.LocationService;
import com.flyco.tablayout.BindingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.bean.BindNumber;
import com.renrivio.caviar.bean.CrashBean;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.entity.TabEntity;
import com.renrivio.caviar.event.CommonEvent;
import com.renrivio.caviar.event.CrashEvent;
import com.renrivio.caviar.event.NoWifiEvent;
import com.renrivio.caviar.event.PushServiceEvent;
import com.renrivio.caviar.event.UpdateInfoEvent;
import com.renrivio.caviar.fragment.TestFragment;
import com.renrivio.caviar.fragment.leftfragment.FragmentLive;
import com.renrivio.caviar.view.fragment.PersonalFragment;
import com.renrivio.caviar.utils.NetWorkUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.ToastUtils;
import com.renrivio.caviar.view.widget.NoNetAlertPopupWindow;
import com.renrivio.caviar.view.widget.NoScrollViewPager;
import com.renrivio.caviar.view.widget.StreamNoWifiAlertPopupWindow;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

public class CenterActivity extends FragmentActivity implements View.OnClickListener{
	private ImageView iv_live;

	private BindingTabLayout mTabWidget; // 底部标签栏
	private NoScrollViewPager pager; // 滑动卡
	private ViewPagerAdapter adapter; // 适配器

	/**
	 * There are three tab entries but the pager has only two pages. Tab 1 is an action rather than
	 * a page, so tab indexes and page indexes differ (see tabhost). The titles are empty, so the
	 * tabs show icons only.
	 */
	private String[] titles = {"", "", "",};
	private int[] iconUnselectIds = {
			R.drawable.icon_home_normal,
			R.drawable.icon_me_normal,
			R.drawable.icon_me_normal};
	private int[] iconSelectIds = {
			R.drawable.icon_home_press, 
			R.drawable.icon_me_press,
			R.drawable.icon_me_press};
	private ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();

	private PersonalFragment fragmentMe;
	private FragmentLive liveFragment;

	private FragmentManager mFragmentManager;
	public LocationService mLocationClient = null;
	/**
	 * Window in milliseconds for the double back-press exit. touchTime holds the time of the last
	 * hint press and starts at 0, so the first press always shows the hint.
	 */
	private long waitTime = 2000;
	private long touchTime = 0;

	/**
	 * userId is read once in initData and sent with crash reports. The crash fields below are
	 * filled by onEvent(CrashEvent) before OnCrashThread reads them.
	 */
	private String userId;
	private String time;
	private String androidVersion;
	private String appVersion;
	private String phoneVersion;
	private String firm;
	private String cpu;
	private String crashInfo;
	
	private Live pushLive;

	/**
	 * The what code for mHandler messages that carry the phone-binding reply.
	 */
	public static final int IS_PHONE_NUMBER_SUCCESS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.center_activity);
		Appli.getInstance().addActivity(this);
		// Present only when the launching intent carries a "Living" extra. The dialog then offers
		// to open that room, passing the converted item under "liveItem"; the listeners capture
		// this local, not the field of the same name.
		final Live pushLive = (Live) getIntent().getSerializableExtra("Living");
		if(pushLive != null){
			String name = StringUtlis.subString(pushLive.getNickName(), 8);
			new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).
			setTitleText("用户"+name+"正在直播，去看看?").
			setCancelText("取消").
			setConfirmText("去看看").
			showCancelButton(true).
			setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					Intent intent  = new Intent(CenterActivity.this,LiveRoomActivity.class);
					intent.putExtra("liveItem", pushLive.toLiveItem());
					startActivity(intent);
					sDialog.cancel();
					sDialog.dismiss();
				}
			}).
			setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.cancel();
					sDialog.dismiss();				
				}
			}).show();
		}
		// 判断是否需要填手机号
		IsPhoneNeedThread  phone = new IsPhoneNeedThread();
		// The thread only enqueues the request. OkHttp delivers the reply on its own callback
		// thread, and from there it reaches mHandler.
		new Thread(phone).start();
		// Registration comes before initData starts location and before openChat, so
		// PushServiceEvent, NoWifiEvent and CrashEvent posted afterwards reach the onEvent
		// methods. onDestroy undoes it.
		EventBus.getDefault().register(this);
		initData();
		initUI();
		openChat(this);
	}

	/**
	 * Opens the chat socket for the rooms and broadcasts a hub opens, as MainPageActivity does;
	 * MainActivity calls it too. Of the main page's messages only the reconnect request (-1) is
	 * acted on.
	 */
	static void openChat(Activity hub) {
		final LiveRoomSocket socket = LiveRoomSocket.getInstance(hub);
		// Replaces whatever main-page handler the singleton held. Every arg1 except -1 is ignored,
		// and returning false leaves the message to the handler's own handling.
		socket.setMainPageSocketHandler(new WeakHandler(hub.getMainLooper(), msg -> {
			if (msg.arg1 == -1) socket.openWebSocket();
			return false;
		}));
		// Status is reset only when no connection is live; openWebSocket is then called either
		// way.
		if (!socket.isConnection()) socket.initStatusInfo();
		socket.openWebSocket();
	}
	public void onEvent(PushServiceEvent event) {
		// Posts CommonEvent(2), then shows the same prompt as onCreate for a live that is pushed
		// while this screen exists.
		EventBus.getDefault().post(new CommonEvent(2));
		final Live pushLive = event.getLive();
		if(pushLive != null){
			String name = StringUtlis.subString(pushLive.getNickName(), 8);
			new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).
			setTitleText("用户"+name+"正在直播，去看看?").
			setCancelText("取消").
			setConfirmText("去看看").
			showCancelButton(true).
			setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					Intent intent  = new Intent(CenterActivity.this,LiveRoomActivity.class);
					intent.putExtra("liveItem", pushLive.toLiveItem());
					startActivity(intent);
					sDialog.cancel();
					sDialog.dismiss();
				}
			}).
			setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.cancel();
					sDialog.dismiss();				
				}
			}).show();
		}
	}
	private void initData() {
		// 友盟检测升级
		UmengUpdateAgent.update(this);
		// 设置为false，任何网络下都检测更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 静默更新
		UmengUpdateAgent.silentUpdate(this);
		// 启动百度定位
		mLocationClient = ((Appli) getApplication()).getLocationService();
		// Defaults to an empty string when no user is stored, and postCrash then sends that empty
		// value.
		userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
		mLocationClient.start();
	}
	
	private void initUI() {
	
		iv_live = (ImageView) findViewById(R.id.iv_start_live);
		iv_live.setOnClickListener(this);
		
		// Builds one TabEntity per title. The three arrays must have the same length, or this loop
		// throws.
		for (int i = 0; i < titles.length; i++) {
			tabs.add(new TabEntity(titles[i], iconSelectIds[i],iconUnselectIds[i]));
		}
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (BindingTabLayout) findViewById(R.id.tabHost);
		pager = (NoScrollViewPager) findViewById(R.id.pager);

		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		
		tabhost();

	}

	private void tabhost() {
		mTabWidget.setTabData(tabs);
		mTabWidget.setOnTabSelectListener(new OnTabSelectListener() {  

			@Override
			public void onTabSelect(int position) {
				// Tab 1 never selects a page; instead it runs the live-start checks. Example: on
				// mobile data the no-Wi-Fi popup appears, and on SDK 16 with Wi-Fi a toast
				// refuses.
				if(position == 1){
					if(NetWorkUtils.isConnected(CenterActivity.this)){
						if(NetWorkUtils.isWifi(CenterActivity.this)){
							if (getAndroidSDKVersion() >= 17) {
								startActivity(new Intent(CenterActivity.this, LivePrepareActivity.class));																		
							} else {									
								ToastUtils.showShort(CenterActivity.this, "您的手机版本太低，不能发起直播");									
							}	
						}else{
							StreamNoWifiAlertPopupWindow nnWifiPopupWindow = new StreamNoWifiAlertPopupWindow(CenterActivity.this);
							nnWifiPopupWindow.showWindow();
					        nnWifiPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null),  
					                Gravity.CENTER, 0, 0); 
						}
					}else{
						NoNetAlertPopupWindow nonetPopupWindow = new NoNetAlertPopupWindow(CenterActivity.this);
						nonetPopupWindow.showShareWindow();
				        nonetPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null),  
				                Gravity.CENTER, 0, 0); 
					}
				}else{
					// Tabs after the action tab shift down by one: tab 2 maps to page 1, and tab 0
					// maps to page 0.
					if(position>1){
						pager.setCurrentItem(position - 1);
					}else{
						pager.setCurrentItem(position);
					}
				}
			}

			@Override
			public void onTabReselect(int position) {
				
			}
		});
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The reverse mapping keeps the bar in step when the page changes. Page 0 selects
				// tab 0. Page 1 selects tab 2 and posts UpdateInfoEvent to listeners.
				if(position < 1){
					mTabWidget.setCurrentTab(position);
				}else if(position == 1){
					mTabWidget.setCurrentTab(position+1);
					EventBus.getDefault().post(new UpdateInfoEvent());
				}
			}
		});
		pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start_live:
			// Same order of checks as tab 1: connectivity first, then Wi-Fi, then SDK level 17 or
			// higher. Each failure shows its own popup or toast instead of starting
			// LivePrepareActivity.
			if(NetWorkUtils.isConnected(CenterActivity.this)){
				if(NetWorkUtils.isWifi(CenterActivity.this)){
					if (getAndroidSDKVersion() >= 17) {
						startActivity(new Intent(CenterActivity.this, LivePrepareActivity.class));																		
					} else {									
						ToastUtils.showShort(CenterActivity.this, "您的手机版本太低，不能发起直播");									
					}	
				}else{
					StreamNoWifiAlertPopupWindow nnWifiPopupWindow = new StreamNoWifiAlertPopupWindow(CenterActivity.this);
					nnWifiPopupWindow.showWindow();
			        nnWifiPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null),  
			                Gravity.CENTER, 0, 0); 
				}
			}else{
				NoNetAlertPopupWindow nonetPopupWindow = new NoNetAlertPopupWindow(CenterActivity.this);
				nonetPopupWindow.showShareWindow();
		        nonetPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null),  
		                Gravity.CENTER, 0, 0); 
			}
			break;

		default:
			break;
		}		
	}
	/**
	 * Wipes stored preferences through SharedPreferencesUtils and opens the login screen. This
	 * activity is not finished here.
	 */
	public void deleteLocalInfo() {
		SharedPreferencesUtils.deleteParams(this);
		startActivity(new Intent(CenterActivity.this, LoginActivity.class));
	}
	public void onEvent(NoWifiEvent event){
		
		int type = event.getType();
		// Type 1 starts live preparation with only the SDK check, skipping the network tests done
		// in onClick and tabhost. Other types do nothing.
		if(type == 1){
			if (getAndroidSDKVersion() >= 17) {
				startActivity(new Intent(CenterActivity.this, LivePrepareActivity.class));																		
			} else {									
				ToastUtils.showShort(CenterActivity.this, "您的手机版本太低，不能发起直播");									
			}
		}

	}

	public void onEvent(CrashEvent event) {
		// Copies the report into fields before starting the worker, so the thread start makes them
		// visible to postCrash. A second crash event that arrives before the first post reads them
		// replaces the values.
		time = event.getTime();
		androidVersion = event.getAndroidVersion();
		appVersion = event.getAppVersion();
		phoneVersion = event.getPhoneVersion();
		firm = event.getFirm();
		cpu = event.getCpu();
		crashInfo = event.getCrashInfo();
		
		OnCrashThread onCrash = new OnCrashThread();
		new Thread(onCrash).start();
	}
	@Override
	protected void onDestroy() {
		// Unregisters first so no event handler runs during teardown. The socket's main-page
		// handler is cleared before closing chat, so the callback set in openChat can no longer
		// reopen the socket.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		LiveRoomSocket.getInstance(this).setMainPageSocketHandler(null);
		LiveRoomSocket.getInstance(this).closeChat();
	}
	/**
	 * 获取SDK版本
	 */
	public static int getAndroidSDKVersion(){    
        // The fallback of 12 is used when the SDK string cannot be parsed. It is below the 17 the
        // live-start checks require, so live start is then refused.
        int version = 12;    
        try {    
            version = Integer.valueOf(android.os.Build.VERSION.SDK);    
        } catch (NumberFormatException e) {    
        }    
        return version;    
    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Example with waitTime 2000: a press at 10000 ms shows the hint and stores 10000. A
			// second press at 11500 differs by 1500 and exits, while one at 12500 shows the hint
			// again.
			if ((currentTime - touchTime) >= waitTime) {
				ToastUtils.showShort(this, "再按一次退出鱼子酱");
				touchTime = currentTime;
			} else {
				finish();
				// After finishing, the activities tracked by Appli are closed and restartPackage
				// is called for this package.
				Appli.getInstance().killActivities();
				ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				manager.restartPackage(getPackageName());
			}
		}
		// Returns false for every key, including the back press handled above.
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 自己的Fragment的适配器,getItem 每次返回新的Fragment实例
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int num) {
			// Only indexes 0 and 1 are requested, because getCount is 2. TestFragment is the
			// fallback for any other index.
			switch (num) {
			case 0:				
				return  new FragmentLive();
			case 1:
				return  new PersonalFragment();
			}
			return new TestFragment();

		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			
			return "";
		}

	}

	class OnCrashThread implements Runnable {

		@Override
		public void run() {
			// Runs postCrash off the main thread; the fields it sends were set by
			// onEvent(CrashEvent).
			String url = "http://api.example/onCrash";
			postCrash(url);

		}
	}
	
	class IsPhoneNeedThread  implements Runnable {

		@Override
		public void run() {
			String url = "http://api.example/isPhoneNeed";
			isPhoneNeed(url);

		}
	}
	
	public void  isPhoneNeed(String url){		
		Request request = new Request.Builder().url(url).build();

		// Network failures are ignored, so no isPhoneNeed preference is written in that case.
		OkHttpUtil.enqueue(request, new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				if (response.isSuccessful()) {
					BindNumber bean = gson.fromJson(response.body()
							.charStream(), BindNumber.class);
					// Only ret 0 is forwarded. The bean goes through mHandler because this
					// callback does not run on the main thread.
					if (bean.getRet() == 0) {
						Message msg = new Message();
						msg.what = IS_PHONE_NUMBER_SUCCESS;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
				} else {
					// An unsuccessful reply just closes the body, and nothing is stored.
					response.body().close();
				}
				
			}
		});		
	}
	
	void postCrash(String url) {
		// 将崩溃信息放到FormEncodingBuilder里
		FormEncodingBuilder builder = new FormEncodingBuilder();

		// Sends every crash field as a form parameter, together with the userId read at startup.
		builder.add("androidVersion", androidVersion)
				.add("appVersion", appVersion).add("phoneVersion", phoneVersion)
				.add("firm", firm).add("cpu", cpu).add("crashInfo", crashInfo)
				.add("userId", userId);

		// 建立请求，并把参数放入RequestBody中
		RequestBody formBody = builder.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		OkHttpUtil.enqueue(request, new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				if (response.isSuccessful()) {
					try {
						CrashBean bean = gson.fromJson(response.body()
								.charStream(), new TypeToken<CrashBean>() {
						}.getType());
						// Both reply codes are parsed but lead to no action. Parse and read errors
						// are only printed.
						if (bean.getRet() == 0) {
						} else if (bean.getRet() == 1) {
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					response.body().close();
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
			}
		});

	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			 case IS_PHONE_NUMBER_SUCCESS:
		            	BindNumber bean = (BindNumber) msg.obj;
		            	// Maps the isPhoneNeed number onto a string preference: 0 stores "0",
		            	// while 1 and any other number store "1".
		            	if ((int) bean.getMsg().get("isPhoneNeed") == 0) {
		            		SharedPreferencesUtils.setParam(CenterActivity.this, "userInfo", "isPhoneNeed", "0");       		
		            		
		            	}else if((int) bean.getMsg().get("isPhoneNeed") == 1){
		            		SharedPreferencesUtils.setParam(CenterActivity.this, "userInfo", "isPhoneNeed", "1");
		            	}else{
		            		SharedPreferencesUtils.setParam(CenterActivity.this, "userInfo", "isPhoneNeed", "1");
		            	}
		            	break;	
			}
		}};

}
