/*
 * Feedback screen that only sets up a title bar with a back button, which finishes the page;
 * initData and onClick are empty.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 描述: 用户反馈界面
 *
 */
public class UserAdviceActivity extends BaseActivity {
	private CommonTitleView title_bar_view;
	
    @Override
    public int layoutID() {
        return R.layout.activity_setting_advice;
    }

    @Override
    public void init() {
    	initTitle();
        initData();
        initListener();
    }
    
    public void initTitle(){
    	// The title bar is looked up here rather than injected, so initTitle must run before
    	// initListener uses it.
    	title_bar_view = (CommonTitleView)findViewById(R.id.title_bar_view);
    	title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
    	title_bar_view.setTitle_center_textview(getString(R.string.fragment_person_setting_useradvice));
    }


    public void initData(){}
    
    public void initListener(){
    	title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	
    }

    @Override
    public void onClick(View v) {}
    
}
