/*
 * Shows a web page inside BaseActivity. init sets up the title bar first, then configures the
 * WebView and its clients, and only then loads the URL, so the title callback is in place for the
 * first page. The title-bar back icon and the hardware back key both walk the WebView history
 * before leaving the screen. onDestroy releases the WebView before the activity's own teardown.
 */
package com.renrivio.caviar.view.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 通用网页: loads the KEY_URL page; the title is KEY_TITILE, or the page's own title when none is
 * given. Links open inside the page, and back goes back through them before closing.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * These are the extra names read by getUrl and getPageTitle. A subclass can override those
     * protected getters instead of passing extras.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITILE = "title";

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleView;

    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    public int layoutID() {
        return R.layout.activity_setting_contract;
    }

    @Override
    public void init() {
        initTitle();
        initWebView();
        String url = getUrl();
        // A null or empty URL leaves the WebView blank and loads nothing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 页面地址
     */
    protected String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    /**
     * 标题, null to show the page's own title
     */
    protected String getPageTitle() {
        return getIntent().getStringExtra(KEY_TITILE);
    }

    private void initTitle() {
        titleView.setTitle_left_imageview(R.mipmap.ico_back);
        // The left icon runs goBack, which steps back through page history and finishes only on
        // the first page.
        titleView.setLeftIconClickListener(v -> goBack());
        String title = getPageTitle();
        // With no given title, the center text stays unset until onReceivedTitle fills it from the
        // page.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle_center_textview(title);
        }
    }

    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and DOM storage are on for pages that need scripts and web storage. Wide
        // viewport together with overview mode scales a wide page down to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A given title always wins, and an empty page title never blanks the bar.
                if (TextUtils.isEmpty(getPageTitle()) && !TextUtils.isEmpty(title)) {
                    titleView.setTitle_center_textview(title);
                }
            }
        });
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while there is history; on the first page the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
