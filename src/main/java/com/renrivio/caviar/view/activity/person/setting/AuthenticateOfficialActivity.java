/*
 * Shows the organisation verification page; its only behaviour is a titled bar whose back icon
 * finishes the activity.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 机构认证
 */

public class AuthenticateOfficialActivity extends BaseActivity {
    @ViewInject(R.id.title_bar_view)
    CommonTitleView commonTitleView;

    @Override
    public int layoutID() {
        return R.layout.activity_edit_authenticate_official;
    }

    @Override
    public void init() {
        initTitle();
        initListener();
    }

    public void initTitle(){
        commonTitleView.setTitle_center_textview(getString(R.string.fauthenticate_organize_title));
        commonTitleView.setTitle_left_imageview(R.mipmap.ico_back);
    }

    public void initListener(){
        commonTitleView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Empty; no view in this class is given this activity as its click listener.
     */
    @Override
    public void onClick(View v) {

    }

}
