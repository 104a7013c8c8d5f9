/*
 * Settings screen that sends every row tap to one onClick switch, which opens a sub-screen, clears
 * the cache, checks for an update or logs the user out. init must run first: it finds the views,
 * shows the current cache size and registers the listeners, in that order. Clearing the cache
 * shows a spinner, then a delayed task deletes the cache and sets the row to "0B". Logout goes
 * through UserExitPresenter, and disPlayView posts a goto_main_page event, closes all activities
 * and opens the login screen.
 */
package com.renrivio.caviar.view.activity.person;

import android.view.View;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.AppUpdateContract;
import com.renrivio.caviar.contract.person.LoginOutContract;
import com.renrivio.caviar.model.entity.AppUpdateEntity;
import com.renrivio.caviar.presenter.person.AppUpdatePresenter;
import com.renrivio.caviar.presenter.person.UserExitPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.DataCleanManager;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.person.setting.AppAboutActivity;
import com.renrivio.caviar.view.activity.person.setting.BlackListActivity;
import com.renrivio.caviar.view.activity.person.setting.EditPersonInfoActivity;
import com.renrivio.caviar.view.activity.person.setting.PushAlertActivity;
import com.renrivio.caviar.view.activity.person.setting.UserAdviceActivity;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.SettingItemView;

/**
 * des: 我的设置页面
 */
public class MySettingActivity extends BaseActivity implements LoginOutContract.View, AppUpdateContract.View {
    private CommonTitleView titleBarView;
    private  SettingItemView itemViewEdit, itemViewPushalert, itemViewBlacklist, itemViewAppabout,
            itemViewClearcache, itemViewAdvice, itemViewUpdate;
    @ViewInject(R.id.rl_login_out)
    RelativeLayout rlLoginOut;
    /**
     * Formatted size text from DataCleanManager, read once in initData.
     */
    private String totalCacheSize;
    private AppUpdatePresenter updatePresenter;
    /**
     * Holds the last entity passed to updateStatus.
     */
    private AppUpdateEntity appUpdateEntity;

    @Override
    public int layoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        // Order matters: initData and initListener use views that initView finds, so calling
        // either first would hit null fields.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        itemViewEdit = (SettingItemView) findViewById(R.id.item_view_edit);
        itemViewPushalert = (SettingItemView) findViewById(R.id.item_view_pushalert);
        itemViewBlacklist = (SettingItemView) findViewById(R.id.item_view_blacklist);
        itemViewAppabout = (SettingItemView) findViewById(R.id.item_view_appabout);

        titleBarView = (CommonTitleView) findViewById(R.id.title_bar_view);
        itemViewClearcache = (SettingItemView) findViewById(R.id.item_view_clearcache);
        itemViewAdvice = (SettingItemView) findViewById(R.id.item_view_user_advice);
        itemViewUpdate = (SettingItemView) findViewById(R.id.item_view_user_update);

        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(getResources().getString(R.string.fragment_person_setting));
    }

    public void initData() {
        // Any exception from the size lookup is swallowed, and the cache row then keeps whatever
        // text its layout gave it.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            itemViewClearcache.setTvCacheNumber(totalCacheSize);
        } catch (Exception e) {
        }
    }

    public void initListener() {
        // The activity itself is the listener for all eight rows, so every tap lands in onClick
        // below, which branches on the view id.
        itemViewEdit.setOnClickListener(this);
        itemViewPushalert.setOnClickListener(this);
        itemViewBlacklist.setOnClickListener(this);
        itemViewAppabout.setOnClickListener(this);
        itemViewUpdate.setOnClickListener(this);
        itemViewClearcache.setOnClickListener(this);
        rlLoginOut.setOnClickListener(this);
        itemViewAdvice.setOnClickListener(this);

        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.item_view_edit:
                openActivity(EditPersonInfoActivity.class);
                break;
            case R.id.item_view_pushalert:
                openActivity(PushAlertActivity.class);
                break;
            case R.id.item_view_blacklist:
                openActivity(BlackListActivity.class);
                break;
            case R.id.item_view_clearcache:
                cleanCache();
                break;
            case R.id.item_view_user_advice:
                openActivity(UserAdviceActivity.class);
                break;
            case R.id.item_view_user_update:
                checkForUpdate();
                break;
            case R.id.item_view_appabout:
                openActivity(AppAboutActivity.class);
                break;
            case R.id.rl_login_out:
                // A new presenter is built on each tap, so repeated taps each start their own
                // userExit call.
                final UserExitPresenter exitPresenter = new UserExitPresenter(this);
                exitPresenter.userExit();
                break;
            default:
                break;

        }
    }

    /**
     * 检查升级
     */
    public void checkForUpdate() {
        // A fresh presenter is made on each check, with this activity as both context and view, so
        // results come back through updateStatus and noUpdate.
        updatePresenter = new AppUpdatePresenter(this, this);
        updatePresenter.checkVersionSetting(0);
    }

    @Override
    public void setPresenter(AppUpdateContract.Presenter presenter) {
    }


    @Override
    public void disPlayView() {
        // Steps run in order: broadcast the home-tab event, finish every activity ActivityManager
        // tracks, open login, then finish this one.
        RxBus.get().post("goto_main_page", R.id.bottom_home);
        ActivityManager.getInstance().finishAllActivity();
        openActivity(LoginActivity.class);
        finish();
    }

    //清理缓存
    public void cleanCache() {
        // Feedback is immediate: spinner on and size blanked, while the deletion itself waits one
        // second.
        itemViewClearcache.setProgressBarVisible(true);
        itemViewClearcache.setTvCacheNumber("");
        // The handler is created on the calling thread, so the runnable and its view updates run
        // on that same thread.
        WeakHandler handler = new WeakHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(MySettingActivity.this);
                // The label is set to "0B" directly instead of calling DataCleanManager again for
                // a new size.
                itemViewClearcache.setTvCacheNumber("0B");
                itemViewClearcache.setProgressBarVisible(false);
                Utils.showToast(MySettingActivity.this, "清除缓存文件完毕");
            }
        }, 1000);
    }

    @Override
    public void updateStatus(AppUpdateEntity appUpdateEntity) {
        this.appUpdateEntity = appUpdateEntity;
    }

    @Override
    public void noUpdate() {
        // Shown when the update check finds no newer version.
        ShowUtils.showToast("已是最新版本!");
    }
}
