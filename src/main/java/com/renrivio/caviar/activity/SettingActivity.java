/*
 * Settings screen that shows the app version, keeps a push-notification switch in step with a
 * stored preference, and handles back, about, feedback and logout taps. setContentView inflates
 * the layout, records the activity in the app's list and binds the annotated views; initViews
 * fills those views, initListeners wires them, and initData loads cached user fields from the
 * userInfo preferences. The pushService preference is the shared state: initViews reads it to set
 * the switch, and the switch listener starts or stops the push SDK and writes it back. Logout
 * revokes social logins, closes the tracked activities, clears preferences and opens the login
 * screen.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.setting.AppAboutActivity;
import com.renrivio.caviar.view.activity.person.setting.UserAdviceActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.SwitchButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity
    implements View.OnClickListener {

  private static String filePath = Appli.HEAD_PATH;
  private String userId;
  private String photo;
  private String nickName;
  private String accessToken;
  private String advice;
  @InjectView(R.id.back_img)
  ImageView backImg;
  @InjectView(R.id.back_img_touch)
  ImageView back_img_touch;
  @InjectView(R.id.ll_black_list)
  LinearLayout llBlackList;
  @InjectView(R.id.ll_manage_push)
  LinearLayout llManagePush;
  @InjectView(R.id.ll_app_about)
  LinearLayout llAppAbout;
  @InjectView(R.id.ll_snedback_message)
  LinearLayout llSnedbackMessage;
  @InjectView(R.id.tv_app_version)
  TextView tv_app_version;
  @InjectView(R.id.ll_user_exit)
  LinearLayout ll_User_Exit;
  /**
   * Push-service switch; checked means the pushService preference holds "0", unchecked means "1".
   */
  @InjectView(R.id.sb_use_delay)
  SwitchButton sb_use_delay;

  private final int NULL_ADVICE = 5;

  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;


      super.handleMessage(msg);
    }
  };

  @Override
  public void setContentView() {
    // The layout must be set before ButterKnife.inject, because injection looks up every bound id
    // in the inflated views and fails on any that is missing.
    setContentView(R.layout.activity_app_setting);
    //将此activity存入list
    Appli.getInstance().addActivity(this);
    //注解注册当前类
    ButterKnife.inject(this);
  }

  @Override
  public void initViews() {
    // getVersionName returns null when the package lookup fails, and string concatenation then
    // shows "- V null - "; a versionName of 1.2 shows "- V 1.2 - ".
    tv_app_version.setText("- V " + getVersionName() + " - ");
    //初始化获取推送开关，0开启，1关闭
    String isPushOn = (String) SharedPreferencesUtils
            .getParam(this, "userInfo", "pushService", "0");
    // A missing key yields the default "0", so push starts out on, and any stored value other than
    // "0" or "1" is treated as on as well.
    if (isPushOn.equals("0")) {//开启
      sb_use_delay.setChecked(true);
    } else if (isPushOn.equals("1")) {//关闭
      sb_use_delay.setChecked(false);
    } else {
      sb_use_delay.setChecked(true);
    }
  }

  @Override
  public void initListeners() {
    backImg.setOnClickListener(this);
    llBlackList.setOnClickListener(this);
    llManagePush.setOnClickListener(this);
    llAppAbout.setOnClickListener(this);
    back_img_touch.setOnClickListener(this);
    llSnedbackMessage.setOnClickListener(this);
    ll_User_Exit.setOnClickListener(this);
    //推送开关
    sb_use_delay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        // Each toggle both changes the push SDK state and persists the choice with the same "0" on
        // / "1" off encoding that initViews reads, so the switch reopens in the same position.
        if (isOn) {//true,开
          PushManager.getInstance().initialize(SettingActivity.this);
          SharedPreferencesUtils.setParam(SettingActivity.this, "userInfo", "pushService", "0");
        } else {//false,关
          PushManager.getInstance().stopService(SettingActivity.this);
          SharedPreferencesUtils.setParam(SettingActivity.this, "userInfo", "pushService", "1");
        }

      }
    });
  }

  @Override
  public void initData() {
    //初始化参数
    userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
    photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
    nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
    accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The back icon and its larger touch area share one case, so both close the screen.
      case R.id.back_img_touch:
      case R.id.back_img:
        finish();
        break;
      case R.id.ll_app_about: //应用信息

        startActivity(new Intent(this, AppAboutActivity.class));
        break;
      case R.id.ll_snedback_message: //我要吐槽
    		startActivity(new Intent(this, UserAdviceActivity.class));
        break;
      case R.id.ll_user_exit:  //退出登录
        // The listeners passed in cancelRegist only log success, so the logout steps after it do
        // not depend on whether revocation worked.
        cancelRegist();
        Appli.getInstance().killActivities();
        deleteLocalInfo();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  public void deleteLocalInfo() {
	  // Clears the stored preferences through deleteParams, then opens LoginActivity from this
	  // activity.
	  SharedPreferencesUtils.deleteParams(this);
    //跳转到登录页面
    startActivity(new Intent(this, LoginActivity.class));
  }

  private void cancelRegist() {
    //第三方登录注册监听
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    // Revokes WeChat and then Sina authorization on the same service; only a status of 200 is
    // logged, and any other status passes silently.
    mController.deleteOauth(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onComplete(int status, SocializeEntity socializeEntity) {
        if (status == 200) {
          LogUtils.e("wechat","exit  success");
        }
      }
    });
    mController.deleteOauth(this, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onComplete(int status, SocializeEntity socializeEntity) {
        if (status == 200) {
          LogUtils.e("sina","exit  success");
        }
      }
    });
  }

  /**
   * 返回app版本信息
   */
  private String getVersionName() {
    // 获取packagemanager的实例
    PackageManager packageManager = getPackageManager();
    // getPackageName()是你当前类的包名
    PackageInfo packInfo = null;
    String version = null;
    try {
      // Flags 0 requests basic package info, enough for versionName; on NameNotFoundException the
      // stack trace is printed and the method returns null.
      packInfo = packageManager.getPackageInfo(getPackageName(), 0);
      version = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
  }
}
