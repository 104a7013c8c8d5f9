/*
 * Shows the user's level privileges in a LibertyView. init reads the level config from the
 * launching intent, sets up the back button, then creates a PropertyPresenter and asks it for the
 * user's property data. When the presenter calls disPlayView, the config and the fetched data are
 * passed to the view together.
 */
package com.renrivio.caviar.view.activity.person;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.PropertyContract;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.presenter.person.wallet.PropertyPresenter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.LibertyView;

public class MyLibertyActivity extends BaseActivity implements   PropertyContract.View {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBarView;

    @ViewInject(R.id.libert_view)
    LibertyView libertyView;

    private PropertyContract.Presenter  propertyPresenter ;
    private UserLevelConfigEntity userLevelConfigEntity;
    private UserPropertyEntity userPropertyEntity;

    @Override
    public int layoutID() {
        return R.layout.activity_my_liberty;
    }


    @Override
    public void init() {
        // The launching intent must carry a bundle extra named "bundle" holding "levelConfig". It
        // is read before initData so the config is set by the time disPlayView runs.
        userLevelConfigEntity = (UserLevelConfigEntity) getIntent().getBundleExtra("bundle").get("levelConfig");
        initTitle();
        initListener();
        initData();
    }

    // 初始化头部
    public void initTitle() {
        titleBarView.setTitle_center_textview(getString(R.string.fragment_person_liberty));
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
    }

    // 初始化监听
    public void initListener() {
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // 初始化数据
    public void initData() {
        // The presenter is created and kept here; setPresenter leaves this field unchanged.
        propertyPresenter = new PropertyPresenter(this);
        propertyPresenter.getPropertyData();
    }

    //实现接口
    @Override
    public void onClick(View v) {
    }
    @Override
    public void disPlayView(UserPropertyEntity userPropertyEntity) {
        libertyView.setData(userLevelConfigEntity,userPropertyEntity);
    }
    @Override
    public void setPresenter(PropertyContract.Presenter presenter) {
    }
}
