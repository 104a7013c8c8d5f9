/*
 * A full-width bottom popup whose content is a WebView showing an activity's web page. The
 * constructor sets up the WebView and the window once; setWebViewUrl then loads pages and
 * remembers the last activity id in mActivityId, so reopening the same activity keeps the page
 * already loaded.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.renrivio.caviar.R;

/**
 * 直播间活动页：底部弹出，内容是活动的H5页面
 */
public class LiveActPopWindow extends PopupWindow {

    private WebView mWebView;
    /**
     * Id of the last activity loaded; null until the first load.
     */
    private String mActivityId;

    public LiveActPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_act, null);
        mWebView = (WebView) view.findViewById(R.id.wv_live_act);
        // JavaScript and DOM storage are turned on for the page, and wide viewport with overview
        // mode fits a wide page to the popup's width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 页面内的跳转留在弹窗里
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.UserinfoCardAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 打开活动页；同一个活动的页面已经打开过时不重新加载
     */
    public void setWebViewUrl(String url, String activityId) {
        // A null or empty id never matches, so such calls always load; e.g. ids a, a, b load
        // twice, skipping the second call.
        if (!TextUtils.isEmpty(activityId) && activityId.equals(mActivityId)) {
            return;
        }
        mActivityId = activityId;
        mWebView.loadUrl(url);
    }
}
