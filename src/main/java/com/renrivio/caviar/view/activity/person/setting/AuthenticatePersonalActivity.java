/*
 * Submits a personal verification record as soon as the screen opens, with no user input. initData
 * builds an AuthenticateEntity from fixed values and hands it to the presenter. The presenter
 * answers through postAuthenticateSuccess, which shows a toast and closes the screen, or through
 * postAuthenticateFailed, which does nothing.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.AuthenticateContract;
import com.renrivio.caviar.model.entity.person.AuthenticateEntity;
import com.renrivio.caviar.presenter.person.AuthenticatePresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

/**
 * 个人认证
 */

public class AuthenticatePersonalActivity extends BaseActivity implements AuthenticateContract.View {
    @ViewInject(R.id.title_bar_view)
    CommonTitleView commonTitleView;
    private AuthenticateContract.Presenter authenticatePresenter;
    @Override
    public int layoutID() {
        return R.layout.activity_edit_authenticate_personal;
    }

    @Override
    public void init() {
        initTitle();
        // Runs before initListener, so the request is already under way when the back icon gets
        // its listener.
        initData();
        initListener();
    }

    public void initTitle() {
        commonTitleView.setTitle_center_textview(getString(R.string.fauthenticate_single_title));
        commonTitleView.setTitle_left_imageview(R.mipmap.ico_back);
    }

    public void initData(){
        authenticatePresenter = new AuthenticatePresenter(this);
        //提交认证信息测试
        AuthenticateEntity authenticateEntity = new AuthenticateEntity();
        authenticateEntity.setName("张三");
        authenticateEntity.setPhone("13800000000");
        authenticateEntity.setIdcard("123456789123456");
        authenticateEntity.setExample("XXX");

        authenticateEntity.setCompany("示例公司");
        authenticateEntity.setDesc("认证相关说明");
        authenticateEntity.setFrontImg("http://d.hiphotos.baidu.com/baike/c0%3Dbaike80%2C5%2C5%2C80%2C26/sign=6ed64c51b1b7d0a26fc40ccfaa861d6c/50da81cb39dbb6fd9184c5c50a24ab18962b3771.jpg");
        authenticateEntity.setBackImg("http://d.hiphotos.baidu.com/baike/c0%3Dbaike150%2C5%2C5%2C150%2C50/sign=6fb4569492eef01f591910978197f240/94cad1c8a786c917a405bdc9cf3d70cf3bc75738.jpg");
        // The request starts here, before the user sees or edits any field.
        authenticatePresenter.addAuthenticate(authenticateEntity);
    }

    public void initListener() {
        commonTitleView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(AuthenticateContract.Presenter presenter) {

    }
    @Override
    public void postAuthenticateSuccess() {
        // The toast says the request was submitted and awaits review; finish then closes this
        // screen.
        Utils.showToast(this,"提交认证成功,请等待审核");
        finish();

    }

    @Override
    public void postAuthenticateFailed() {

    }
}
