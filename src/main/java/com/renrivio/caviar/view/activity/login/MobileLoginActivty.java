/*
 * Runs a phone-number screen that either logs in or binds a number, in one of three modes chosen
 * from intent extras: live bind, bind with a skip button, or plain login. The chosen flags and
 * auth entity go to a presenter. Button taps are checked locally first and then forwarded to it as
 * code requests or login calls. The presenter reports back through setPresenter, setBtnVerifyTime
 * and setBtnVerifyStatus to run the code-button countdown. A global layout listener keeps a shared
 * keyboard-visible flag and changes the entry layout's bottom padding when that flag changes.
 */
package com.renrivio.caviar.view.activity.login;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.LoginContract;
import com.renrivio.caviar.model.entity.auth.AuthEntity;
import com.renrivio.caviar.presenter.login.MobilePresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

public class MobileLoginActivty extends BaseActivity implements LoginContract.MobileView {

    public static final String LOG_TAG = "MobileLoginActivty";
    /**
     * Keys of the intent extras read in init; callers starting this screen must use these exact
     * constants.
     */
    public static final String key_AUTH_INFO = "auth_info";
    public static final String KEY_IS_LIVE_BIND = "live_bind";
    public static final String KEY_REDIRECT_TYPE = "redirect_type";


    @ViewInject(R.id.title_bar)
    private CommonTitleView titleBar;
    @ViewInject(R.id.et_phone_num)
    private EditText etPhoneNum;
    @ViewInject(R.id.et_verify_code)
    private EditText etVerifyCode;
    @ViewInject(R.id.btn_verify_code)
    private Button btnVerifyCode;
    @ViewInject(R.id.btn_login)
    private Button btnLogin;
    @ViewInject(R.id.rl_root_view)
    private RelativeLayout rlRootView;
    @ViewInject(R.id.ll_enter_layout)
    private LinearLayout llEnterLayout;

    /**
     * Last keyboard state seen by the layout listener; padding changes only when this flips, so
     * repeated layout passes in the same state do nothing.
     */
    private boolean isKeyBoardVisible;
    private boolean isLiveBind;
    private boolean isBindRedirect;
    /**
     * Set right before each code request: "1" in bind-redirect mode, otherwise "0".
     */
    private String typeVerify;

    /**
     * Null when the extra is absent; passed as-is to the presenter.
     */
    private AuthEntity mAuthEntity;
    private LoginContract.MobilePresenter mMobilePresenter;

    @Override
    public void init() {
        // getBooleanExtra defaults to false, so a start with no extras ends up in plain login
        // mode.
        isLiveBind = getIntent().getBooleanExtra(KEY_IS_LIVE_BIND, false);
        isBindRedirect = getIntent().getBooleanExtra(KEY_REDIRECT_TYPE, false);
        mAuthEntity = (AuthEntity) getIntent().getSerializableExtra(key_AUTH_INFO);

        // mMobilePresenter is assigned only in setPresenter, so this constructor must call it back
        // before the next line dereferences the field.
        new MobilePresenter(this, this);
        mMobilePresenter.initData(isLiveBind, isBindRedirect, mAuthEntity);
        //设置title和按钮文字
        if (isLiveBind) {
            btnLogin.setText(getString(R.string.text_login_bind));
            titleBar.setTitle_center_textview(getString(R.string.text_login_phone_bind));
        } else if (isBindRedirect) {
            // Only this mode sets up the right-hand skip button; if both flags are true, live-bind
            // wins because it is tested first.
            titleBar.setTitleRightBtn(R.drawable.shape_btn_dark_gray, R.string.text_skip);
            titleBar.setTitle_center_textview(getString(R.string.text_login_phone_bind));
            btnLogin.setText(getString(R.string.text_login_bind));
        } else {
            titleBar.setTitle_center_textview(getString(R.string.text_login_phone));
            btnLogin.setText(getString(R.string.text_login_in));
        }
        titleBar.setTitleRightBtnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过绑定手机号
                mMobilePresenter.skipLogin();
            }
        });

        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, after the injected views exist; rlRootView is the view whose layout passes
        // are watched.
        monitorKeyboardHeight(rlRootView);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Activity.onTouchEvent only receives touches that no view consumed, so tapping
                // empty space hides the keyboard.
                KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), MobileLoginActivty.this);
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    @Override
    @OnClick({R.id.btn_verify_code, R.id.btn_login})
    public void onClick(View v) {
        // Trimmed once and shared by both buttons, so leading or trailing spaces never count
        // toward the 11-character check.
        String phoneNum = etPhoneNum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_verify_code: {
                // Checks run in order: empty, then shorter than 11 characters, then
                // Utils.isMobileNO. For example, "138" stops at the second toast and never reaches
                // the format check.
                if (TextUtils.isEmpty(phoneNum)) {
                    ShowUtils.showToast(getString(R.string.text_input_phone));
                } else if (phoneNum.length() < 11) {
                    ShowUtils.showToast(getString(R.string.text_validation_phone));
                } else {
                    if (!Utils.isMobileNO(phoneNum)) {
                        ShowUtils.showToast(getString(R.string.text_validation_phone_error));
                    } else {
                        // setBackground exists only from API 16; older devices fall back to
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            // Only the look changes here. Clickability is set only in
                            // setBtnVerifyStatus.
                            btnVerifyCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_gray));
                        } else {
                            btnVerifyCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_gray));
                        }
                        btnVerifyCode.setTextColor(ContextCompat.getColor(getContext(), R.color.login_gray_text_color));
                        // The code field is made focusable and focused so the user can type the
                        // code straight away.
                        etVerifyCode.setFocusable(true);
                        etVerifyCode.setFocusableInTouchMode(true);
                        etVerifyCode.requestFocus();
                        if (isBindRedirect) {
                            typeVerify = "1";
                        } else {
                            typeVerify = "0";
                        }
                        mMobilePresenter.getVerifyCode(phoneNum, typeVerify);
                    }
                }
                break;
            }
            case R.id.btn_login: {
                // Read only for login. It is checked after all phone checks, so a phone error is
                // reported before a missing code.
                String verifyCode = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(getString(R.string.text_input_phone));
                } else if (phoneNum.length() < 11) {
                    showToast(getString(R.string.text_validation_phone));
                } else {
                    if (!Utils.isMobileNO(phoneNum)) {
                        showToast(getString(R.string.text_validation_phone_error));
                    } else {
                        if (TextUtils.isEmpty(verifyCode)) {
                            showToast(getString(R.string.text_input_verify_code));
                        } else {
                            // The dialog text follows the mode and is shown before the presenter's
                            // login call starts.
                            if (isLiveBind) {
                                ShowUtils.showProgressDialog(this, getString(R.string.text_bind_ing), false);
                            } else {
                                ShowUtils.showProgressDialog(this, getString(R.string.text_login_req), false);
                            }
                            mMobilePresenter.login(phoneNum, verifyCode);
                        }
                    }
                }
                break;
            }
        }

    }

    @Override
    public void setPresenter(LoginContract.MobilePresenter presenter) {
        mMobilePresenter = presenter;
    }


    @Override
    public void setBtnVerifyTime(long time) {
        // Shows the remaining count with a seconds suffix, e.g. 59 becomes "59秒".
        btnVerifyCode.setText(time + "秒");
    }

    /**
     * 设置btnVerifyCode 是否可用
     *
     * @param isEnable
     */
    @Override
    public void setBtnVerifyStatus(boolean isEnable) {
        // Both clickable and enabled are set. Only true restores the yellow style, dark text and
        // the get-code label. False leaves the current text and gray look in place.
        btnVerifyCode.setClickable(isEnable);
        btnVerifyCode.setEnabled(isEnable);
        if (isEnable) {
            if (Build.VERSION.SDK_INT >= 16) {
                btnVerifyCode.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_yellow));

            } else {
                btnVerifyCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_btn_yellow));

            }
            btnVerifyCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            btnVerifyCode.setText(getResources().getString(R.string.text_get_verify));
        }
    }


    /**
     * 监听键盘
     *
     * @param parentLayout
     */
    private void monitorKeyboardHeight(final View parentLayout) {

        // Fires on every layout pass of the tree, for as long as the view is attached.
        parentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();

                        //获取当前界面可视部分
                        parentLayout.getWindowVisibleDisplayFrame(r);

                        //获取屏幕的高度
                        int screenHeight = parentLayout.getRootView()
                                .getHeight();

                        //屏幕高度与可视部分底部之差，键盘弹出时明显变大
                        int heightDifference = screenHeight
                                - r.bottom;
                        // Keyboard counts as open when more than 100 pixels lie below the visible
                        // frame. For example, a root height of 1920 with a visible bottom of 1080
                        // gives 840, so it is open. A visible bottom of 1920 gives 0, so it is
                        // closed.
                        if (heightDifference > 100) {
                            // keyboard is opened
                            if (!isKeyBoardVisible) {
                                // On opening, the bottom padding is removed so the inputs can sit
                                // above the keyboard.
                                llEnterLayout.setPadding(0, 0, 0, 0);
                            }
                            isKeyBoardVisible = true;
                        } else {
                            // keyboard is closed
                            if (isKeyBoardVisible) {
                                // On closing, the 145dp bottom padding is restored, converted to
                                // pixels for this device.
                                llEnterLayout.setPadding(0, 0, 0, Utils.dip2px(MobileLoginActivty.this, 145));
                            }
                            isKeyBoardVisible = false;
                        }
                    }
                });
    }


}
