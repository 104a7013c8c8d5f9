/*
 * Shows the app's user rules page: a web view loads a fixed rules URL, and a tap on the root
 * layout closes the screen. Both view fields are assigned only in initViews, so initListeners and
 * initData depend on it having run first.
 */
package com.renrivio.caviar.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;

public class UserRulesActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rlRootView;
	private WebView userRulesWebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	public void setContentView() {
		ButterKnife.inject(this);
		setContentView(R.layout.activity_user_rules);
	}

	@Override
	public void initViews() {
		userRulesWebview = (WebView) findViewById(R.id.user_rules_webview);
		rlRootView = (RelativeLayout) findViewById(R.id.rl_root_view);
	}

	@Override
	public void initListeners() {
		// Tapping anywhere on the root view closes the rules page
		rlRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing pops this activity, returning to the screen beneath it on the back
				// stack.
				UserRulesActivity.this.finish();
			}
		});
	}

	@Override
	public void initData() {
		// The address is hard-coded, so changing the rules means editing this string or the page
		// served there.
		userRulesWebview.loadUrl("http://rules.example/app/rules.html");
	}

	@Override
	public void onClick(View v) {
	}
}
