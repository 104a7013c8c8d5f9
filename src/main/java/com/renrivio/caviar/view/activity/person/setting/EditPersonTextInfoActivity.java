/*
 * Lets the user edit one profile text field, chosen by the "type" intent extra and prefilled from
 * the "content" extra. initData picks which of two input layouts is shown, along with the title
 * and the character limit. The save button sends the text to a server validity check through
 * ApiClient. Only on approval does saveAndClosePage return the text with setResult, and on one
 * device model it also posts the text on RxBus. A TextWatcher on the multi-line input keeps the
 * remaining-character label current.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.EditTextEntity;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 修改个人信息  ],昵称，姓名，电影，简介
 *
 */
public class EditPersonTextInfoActivity extends BaseActivity {

    @ViewInject(R.id.title_bar_view)
    CommonTitleView titleBar;
    @ViewInject(R.id.et_input_more)
    EditText etMoreInput;
    @ViewInject(R.id.et_input_less)
    EditText etLessInput;
    @ViewInject(R.id.tv_limit_number)
    TextView tvLimitNumber;
    @ViewInject(R.id.iv_clear_input)
    ImageView ivClearInput;
    @ViewInject(R.id.rl_edit_sign)
    RelativeLayout rl_edit_sign;
    @ViewInject(R.id.ll_edit_name)
    LinearLayout ll_edit_name;

    /**
     * Character limit for the current type, set by initData and read by both the length filter and
     * the countdown label; it stays 0 if type matches none of the five keys.
     */
    private int totalNumber;
    /**
     * initData and saveAndClosePage call equals on this, so the launching intent must carry a
     * "type" extra.
     */
    private String type;
    /**
     * Used once, to raise the keyboard; the scheduled task cancels the timer after it fires, so
     * the timer cannot be scheduled again.
     */
    Timer timer = new Timer();

    @Override
    public int layoutID() {
        return R.layout.activity_edit_sign_nickname;
    }

    @Override
    public void init() {

        // Must be read before initData, which branches on it, and before saving, which uses it as
        // the result key.
        type = getIntent().getStringExtra("type");
        titleBar.setTitle_left_imageview(R.mipmap.ico_back);
        titleBar.setTitle_right_textview("保存", R.drawable.shape_title_bar_right);

        initData(type);
        initListener();
    }

    public void initData(String type) {

        /**昵称*/
        if (type.equals("nickname")) {
            ll_edit_name.setVisibility(View.VISIBLE);
            rl_edit_sign.setVisibility(View.GONE);
            titleBar.setTitle_center_textview(getString(R.string.etting_edit_nickname));
            // Nicknames allow 15 characters; the LengthFilter cuts off any typed or pasted input
            // beyond that.
            totalNumber = 15;
            etLessInput.setText(getIntent().getStringExtra("content"));
            int nickNameLen = 0;
            // The length is taken only when content is non-empty, so setSelection puts the cursor
            // after the prefilled text, or at 0 when there is none.
            if (!CheckUtil.isEmpty(getIntent().getStringExtra("content"))) {
                nickNameLen = getIntent().getStringExtra("content").length();
            }
            etLessInput.setSelection(nickNameLen);
            etLessInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalNumber)});
        }


        /**签名*/
        if (type.equals("sign")) {
            ll_edit_name.setVisibility(View.GONE);
            rl_edit_sign.setVisibility(View.VISIBLE);
            titleBar.setTitle_center_textview(getString(R.string.etting_edit_sign));
            // Signatures use the multi-line layout with a 30-character limit.
            totalNumber = 30;
            etMoreInput.setText(getIntent().getStringExtra("content"));
            int nameLen = 0;
            if (!CheckUtil.isEmpty(getIntent().getStringExtra("content"))) {
                nameLen = getIntent().getStringExtra("content").length();
            }
            etMoreInput.setSelection(nameLen);
            etMoreInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalNumber)});

        }

        /**姓名*/
        if (type.equals("name")) {
            ll_edit_name.setVisibility(View.VISIBLE);
            rl_edit_sign.setVisibility(View.GONE);
            titleBar.setTitle_center_textview(getString(R.string.etting_edit_name));
            totalNumber = 15;
            etLessInput.setText(getIntent().getStringExtra("content"));
            etLessInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalNumber)});

        }


        /**感兴趣电影*/
        if (type.equals("movie")) {
            ll_edit_name.setVisibility(View.GONE);
            rl_edit_sign.setVisibility(View.VISIBLE);
            titleBar.setTitle_center_textview(getString(R.string.etting_edit_movie));
            // Favourite movies allow 60 characters.
            totalNumber = 60;
            etMoreInput.setText(getIntent().getStringExtra("content"));
            etMoreInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalNumber)});

        }

        /**详情*/
        if (type.equals("details")) {
            ll_edit_name.setVisibility(View.GONE);
            rl_edit_sign.setVisibility(View.VISIBLE);
            titleBar.setTitle_center_textview(getString(R.string.etting_edit_details));
            // The details text allows 140 characters, the largest limit here.
            totalNumber = 140;
            etMoreInput.setText(getIntent().getStringExtra("content"));
            etMoreInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totalNumber)});
        }

        // The starting count uses the trimmed multi-line text; for example, details prefilled with
        // "hello world  " trims to 11 characters and shows 129.
        int limitNumber = totalNumber - etMoreInput.getText().toString().trim().length();
        tvLimitNumber.setText(limitNumber + "");

        // Forces the soft keyboard open 300 ms later, on the timer's own thread, for whichever
        // layout initData made visible.
        if (ll_edit_name.getVisibility() == View.VISIBLE) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                    timer.cancel();
                }
            }, 300);
        } else if (rl_edit_sign.getVisibility() == View.VISIBLE) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                    timer.cancel();
                }
            }, 300);
        }

    }

    public void initListener() {
        // The back icon, like the hardware back key, closes the page without setResult, so edits
        // are discarded.
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Hides the keyboard using the window token of rl_edit_sign after finish has been
                // requested.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(rl_edit_sign.getApplicationWindowToken(), 0);
                }
            }
        });

        titleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field that initData made visible, so the check always runs on the text
                // the user actually edited.
                if (rl_edit_sign.getVisibility() == View.VISIBLE) {
                    checkMsgValid(etMoreInput.getText().toString(), v);

                } else {
                    checkMsgValid(etLessInput.getText().toString(), v);
                }

            }
        });

        // Only the multi-line field is watched, so the count label tracks only that field.
        etMoreInput.addTextChangedListener(textWatcher);
        // The clear icon is handled in this activity's onClick.
        ivClearInput.setOnClickListener(this);
    }


    /*
    * 判断输入的内容是否合法
    *
    * @param msg
    */
    private void checkMsgValid(String msg, View v) {
        // Every field type is sent with type "1" and the text under "msg".
        Map<String, String> param = new HashMap<>();
        param.put("msg", msg);
        param.put("type", "1");
        ApiClient.checkNickNameValid(Appli.getContext(), param, NetConfig.UpdatePersonInfo.PARAMS_FILTER_VAILD)
                .subscribe(
                        //正常返回
                        msgValidEntity -> {
                            int valid = msgValidEntity.getMsg().getValid();
                            // Only 1 saves and closes, and 0 shows a toast. Any other value
                            // leaves the page open with no feedback; a network error shows a toast.
                            if (valid == 1) {
                                // saveAndClosePage sets the result and finishes before the
                                // keyboard is hidden.
                                saveAndClosePage();
                                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm.isActive()) {
                                    imm.hideSoftInputFromWindow(rl_edit_sign.getApplicationWindowToken(), 0);
                                }
                            } else if (valid == 0) {
                                showToast("昵称违规，请重新设置。");
                            }
                        },
                        //出现异常
                        throwable -> {
                            showToast("网络异常，请稍后重试。");
                        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*清空文本输入框*/
            case R.id.iv_clear_input:
                // Clears only the single-line field, the one that sits beside the clear icon.
                etLessInput.setText("");
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This count is untrimmed, unlike the one in initData; with a limit of 30 and 12
            // characters typed, the label shows 18.
            final int currentNumber = etMoreInput.getText().toString().length();
            // If the text is longer than the limit, the label keeps its last value.
            if (totalNumber >= currentNumber) {
                // afterTextChanged runs on the UI thread, so runOnUiThread performs the update at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvLimitNumber.setText(totalNumber - currentNumber + "");
                    }
                });
            }
        }
    };

    /**
     * Returns the text under an extra named after the type, so "sign" comes back as extra "sign".
     * For an unknown type no result is set, but the page still finishes.
     */
    public void saveAndClosePage() {
        if (type.equals("nickname")) {
            Intent mIntent = new Intent();
            mIntent.putExtra(type, etLessInput.getText().toString());
            setResult(RESULT_OK, mIntent);
            // On one device model the text is also posted on RxBus with a code per type: 1000
            // nickname, 1001 sign, 1003 name, 1004 movie, 1005 details.
            if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
                postByOtherWay(1000, etLessInput.getText().toString());
            }

        } else if (type.equals("sign")) {
            Intent mIntent = new Intent();
            mIntent.putExtra(type, etMoreInput.getText().toString());
            setResult(RESULT_OK, mIntent);

            if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
                postByOtherWay(1001, etMoreInput.getText().toString());
            }

        } else if (type.equals("name")) {
            Intent mIntent = new Intent();
            mIntent.putExtra(type, etLessInput.getText().toString());
            setResult(RESULT_OK, mIntent);

            if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
                postByOtherWay(1003, etLessInput.getText().toString());
            }

        } else if (type.equals("movie")) {
            Intent mIntent = new Intent();
            mIntent.putExtra(type, etMoreInput.getText().toString());
            setResult(RESULT_OK, mIntent);

            if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
                postByOtherWay(1004, etMoreInput.getText().toString());
            }

        } else if (type.equals("details")) {
            Intent mIntent = new Intent();
            mIntent.putExtra(type, etMoreInput.getText().toString());
            setResult(RESULT_OK, mIntent);

            if (SystemUtils.getDeviceModel().equals("OPPO R7")) {
                postByOtherWay(1005, etMoreInput.getText().toString());
            }

        }
        finish();
    }


    /**
     * Wraps the code and text in an EditTextEntity and posts it under the tag
     * "edit_text_observer"; the int parameter hides the type field here.
     */
    public void postByOtherWay(int type, String content) {
        EditTextEntity textEntity = new EditTextEntity();
        textEntity.setType(type);
        textEntity.setContent(content);
        RxBus.get().post("edit_text_observer", textEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without saving; only the save button, after the server check, saves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning false after finish skips the superclass handling of the back key.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
