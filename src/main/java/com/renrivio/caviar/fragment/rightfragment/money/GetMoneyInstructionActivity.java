/*
 * Withdrawal rules screen built on BaseActivity's hook order: the layout is set, the web view and
 * root view are looked up, a click on the root closes the screen, and the page loads last.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;

/**
 * 提现说明：网页显示提现规则，点击底部关闭
 */
public class GetMoneyInstructionActivity extends BaseActivity {
    private RelativeLayout rlRootView;
    private WebView instructionWebview;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_rules);
    }

    @Override
    public void initViews() {
        // These ids come from the activity_user_rules layout set just before.
        instructionWebview = (WebView) findViewById(R.id.user_rules_webview);
        rlRootView = (RelativeLayout) findViewById(R.id.rl_root_view);
    }

    @Override
    public void initListeners() {
        rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The WebView is not configured first, so JavaScript stays at its default, which is off.
        instructionWebview.loadUrl("http://rules.example/app/draw.html");
    }
}
