/*
 * Shows a screen titled by a string resource, whose only behavior is a back icon that closes it.
 */
package com.renrivio.caviar.view.activity.person.wallet;

import android.view.View;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * @Description:ROE提取
 */
public class MyRoeDrawActivity extends BaseActivity {
    private CommonTitleView title_bar_view;

    @Override
    public int layoutID() {
        return R.layout.activity_my_wallet_roe;
    }

    @Override
    public void init() {
        // The title bar is looked up by id here, not injected, and then given its title, back icon
        // and a listener that finishes the activity.
        title_bar_view = (CommonTitleView) findViewById(R.id.title_bar_view);
        title_bar_view.setTitle_center_textview(getResources().getString(R.string.fragment_person_wallet_roe_draw));
        title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
        title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empty: clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    private void initTitle() {
    }

}
