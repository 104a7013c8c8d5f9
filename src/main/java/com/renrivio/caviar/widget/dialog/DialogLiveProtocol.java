/*
 * Full-screen agreement dialog showing a web page and an agree button. Agreeing dismisses it,
 * records consent in UserPreferences and shows a progress dialog. It then asks the server through
 * ApiClient whether phone binding applies, and the reply starts either the live-preparation screen
 * or the phone-binding login screen. A failed request hides the progress and shows a toast
 * instead.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.IsStartLiveEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 直播间协议弹框
 */
public class DialogLiveProtocol extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private WebView webView;
    private Button btnAgreee;
    /**
     * A constant expression, so its value is already usable when setView runs from the superclass
     * constructor, before ordinary field initializers.
     */
    private final String LOAD_URL = "http://app.example/test/page/anchor_agreement.html";

    public DialogLiveProtocol(Context context) {
        // -1 by -1 makes the window MATCH_PARENT in both directions.
        super(context, R.style.Dialog_user_protocol_theme, -1, -1, Gravity.BOTTOM);
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.layout_live_protocol;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.user_protocol_dilaog_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        webView = (WebView) findViewById(R.id.webView);
        btnAgreee = (Button) findViewById(R.id.btn_agreee);
        btnAgreee.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 onward the page is drawn with a software layer rather than hardware
            // acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //设置可以运行Dom存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);//设置可以解析javascript
        // Wide viewport together with overview mode scales the page to fit the dialog width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setWebViewClient(new MyWebViewClient());
        if (Build.VERSION.SDK_INT >= 17) {
            // Exposes this dialog to page scripts under the name android, and only from API 17,
            // where scripts can reach only methods marked @JavascriptInterface; none of this
            // class's methods carry that mark.
            webView.addJavascriptInterface(this, "android");
        }
        webView.loadUrl(LOAD_URL);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agreee:
                dismiss();
                // Consent is stored before the network check, so it persists even if the request
                // then fails.
                UserPreferences.putAgreeProtocol(true);
                // Non-cancelable progress; it is hidden in both the success and the error
                // callback.
                ShowUtils.showProgressDialog(getContext(), false);
                isVerifyPhone();
                break;
            default:
                break;
        }


    }

    private void isVerifyPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "isBindPhone");
        // Sends name=isBindPhone to the live on/off URL and handles the reply asynchronously.
        ApiClient.isVerifyPhone(mContext, params, NetConfig.Live.URL_LIVE_ON_OFF)
                .subscribe(new Action1<IsStartLiveEntity>() {
                    @Override
                    public void call(IsStartLiveEntity isStartLiveEntity) {
                        ShowUtils.dimissProgressDialog();
                        // Status 1 means the phone check applies, so a bound user goes to
                        // preparation and an unbound one to binding; any other status goes
                        // straight to preparation.
                        if (isStartLiveEntity.getMsg().getStatus() == 1) {
                            boolean isbindPhone = UserPreferences.isBindPhone();
                            if (isbindPhone) {// 是否绑定手机
                                enterLivePrepare();
                            } else {
                                enterBindPhone();
                            }

                        } else {
                            enterLivePrepare();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ShowUtils.dimissProgressDialog();
                        Toast.makeText(mContext, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void enterLivePrepare() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LivePrepareActivity.class);
        // Uses mContext, which the constructor assigns after setView; these methods run only after
        // a click, by which time it is set.
        mContext.startActivity(intent);
    }

    private void enterBindPhone() {
        Intent intent = new Intent(getContext(), MobileLoginActivty.class);
        intent.putExtra("live_bind", true);
        mContext.startActivity(intent);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps link navigation inside this WebView instead of handing the URL to another app.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
