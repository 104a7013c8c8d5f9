/*
 * Hosts a web page whose URL and title come from the launching intent. The page can call back into
 * the app through a JavaScript object named "android" to open a user's profile or show the share
 * dialog. init runs the title setup before the data setup, so the bridge is registered before the
 * page starts loading. Analytics page timing starts in onResume and ends in onPause.
 */
package com.renrivio.caviar.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.badoo.mobile.util.WeakHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

public class BannerActivity extends BaseActivity {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleView;

    @ViewInject(R.id.banner_web_view)
    WebView webView;

    /**
     * Created on the first share and reused afterwards; it is only touched inside handler
     * callbacks, so always on the main thread.
     */
    private ShareDialog mShareDialog;

    /**
     * Bound to the main looper so JavaScript bridge calls, which WebView delivers off the UI
     * thread, can hand dialog work back to the UI thread.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper());

    public int layoutID() {
        return R.layout.activity_banner_common;
    }

    public void init() {
        initTitle();
        initData();
        initListener();
    }

    public void initTitle() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置左边按钮
        titleView.setTitle_left_imageview(R.mipmap.ico_back);


        // Exposes this activity's @JavascriptInterface methods to page scripts as window.android;
        // this must happen before loadUrl in initData for the first page to see it.
        webView.addJavascriptInterface(this,"android");

        String activityTitle= getIntent().getStringExtra("title");
        if(activityTitle!=null&&activityTitle.length()>0)
            titleView.setTitle_center_textview(activityTitle);
    }

    /**
     * 查看该人
     * @param userId 用户id
     */
    @JavascriptInterface
    public void lookUser(String userId){
        Intent intent = new Intent(this, UserMainPageActivity.class);
        intent.putExtra("userId",userId);
        startActivity(intent);
    }

    @JavascriptInterface
    public void share(final String shareUrl,final String title, final String content, final String imageUrl){
        // The dialog is created and shown on the main thread; a later share call reuses the same
        // dialog and only replaces its content.
        mWeakHandler.post(() -> {
            if (mShareDialog==null){
               mShareDialog = new ShareDialog(BannerActivity.this);
            }
            mShareDialog.setShareContent(shareUrl,title,content,imageUrl);
            mShareDialog.show();
        });
    }

    public void initData() {
        //获取要跳转的地址
        String activityUrl= getIntent().getStringExtra("url");
        if(activityUrl!=null&&activityUrl.length()>0){
            //设置链接地址
            webView.loadUrl(activityUrl);
        }

        // A non-empty "share" extra only produces a toast here; it does not open the share dialog.
        String showRight = getIntent().getStringExtra("share");
        if(!TextUtils.isEmpty(showRight)&&showRight.length()>0){
            Utils.showToast(this, "需要分享");
        }
    }


    public void initListener() {
        titleView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from the same string resource as onPageEnd in onPause, so each start
        // is closed by a matching end.
        MobclickAgent.onPageStart(getContext().getString(R.string.mobclickt_banner_view));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getString(R.string.mobclickt_banner_view));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
