/*
 * Shows the user agreement by loading a fixed web page into a WebView under a title bar whose back
 * icon finishes the page.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 描述: 用户协议
 *
 */
public class UserContractActivity extends BaseActivity {
	private CommonTitleView title_bar_view;
	/**
	 * The WebView is injected by annotation, unlike the title bar, which initTitle looks up by
	 * hand.
	 */
	@ViewInject(R.id.webView)
	WebView webView;

    @Override
    public int layoutID() {
        return R.layout.activity_setting_contract;
    }

    @Override
    public void init() {
        // The title, and with it the back handler, are set before the page starts loading.
        initTitle();
        initData();
    }
    
    public void initTitle(){
    	title_bar_view = (CommonTitleView)findViewById(R.id.title_bar_view);
    	title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
    	title_bar_view.setTitle_center_textview(getString(R.string.fragment_person_setting_contract));
    	
    	title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    }

    public void initData(){
        // Loads a remote page over plain HTTP; no WebView settings are changed here, so the
        // platform defaults, such as JavaScript being off, apply.
        webView.loadUrl("http://www.app-host.example/app/about.html");

    }

    @Override
    public void onClick(View v) {}

}
