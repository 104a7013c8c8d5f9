/*
 * Offers Sina, QQ and WeChat authorization through the login presenter, as well as phone login and
 * the user agreement page. A progress dialog is shown before each third-party request, and
 * activity results are passed on to the presenter. WeChat is special-cased so its dialog is
 * dismissed when the screen resumes. Back exits the whole app instead of returning to an earlier
 * screen.
 */
package com.renrivio.caviar.view.activity.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.presenter.login.LoginPresenter;
import com.renrivio.caviar.util.manager.ActivityManager;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.activity.WebViewActivity;
import com.renrivio.caviar.widget.base.BaseActivity;

public class LoginActivity extends BaseActivity implements LoginContract.View{


    @ViewInject(R.id.btn_sina)
    private ImageView btnSina;

    @ViewInject(R.id.btn_qq)
    private ImageView btnQQ;

    @ViewInject(R.id.btn_wechat)
    private ImageView btnWechat;

    @ViewInject(R.id.btn_mobile)
    private ImageView btnMobile;

    @ViewInject(R.id.tv_user_login_protocol)
    private TextView tvUserProtocol;

    private LoginContract.Presenter mLoginPresenter;

    /**
     * Set only when WeChat login starts; onResume then dismisses the progress dialog once and
     * clears it.
     */
    private boolean isWechat = false;

    @Override
    public int layoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void setStatusBarStyle() {
        setStatusBarColor(false, 0);
    }

    @Override
    public void init() {
        new LoginPresenter(this,this);
        // Called right after construction, so it relies on setPresenter having already assigned
        // mLoginPresenter.
        mLoginPresenter.initData();
    }

    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_wechat, R.id.btn_mobile,R.id.tv_user_login_protocol})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sina:
                ShowUtils.showProgressDialog(this,getString(R.string.text_auth_req));
                mLoginPresenter.loginSina();
                break;
            case R.id.btn_qq:
                ShowUtils.showProgressDialog(this,getString(R.string.text_auth_req));
                mLoginPresenter.loginQQ();
                break;
            case R.id.btn_wechat:
                isWechat = true;
                ShowUtils.showProgressDialog(this,getString(R.string.text_auth_req));
                mLoginPresenter.loginWechat();
                break;
            case R.id.btn_mobile:
                Intent intent = new Intent(this,MobileLoginActivty.class);
                // Phone login is opened with redirect_type set to false.
                intent.putExtra("redirect_type",false);
                startActivity(intent);
                break;
            case R.id.tv_user_login_protocol:
                // Opens the user agreement in WebViewActivity with a localized title and a fixed
                // page address.
                Intent webViewIntent = new Intent(this,WebViewActivity.class);
                webViewIntent.putExtra(WebViewActivity.KEY_TITILE,getString(R.string.text_user_agreement));
                webViewIntent.putExtra(WebViewActivity.KEY_URL,"http://rules-host.example/app/rules.html");
                startActivity(webViewIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter after the base handling, so it can finish the third-party
        // authorization flows.
        mLoginPresenter.onActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mLoginPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            // Exits through the activity manager, then finishes; returning true skips the default
            // back handling.
            ActivityManager.getInstance().appExit();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWechat){
            ShowUtils.dimissProgressDialog();
            isWechat = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has been destroyed.
        mLoginPresenter.onDestory();
    }
}
