/*
 * Lets the signed-in user edit nickname, signature, sex, avatar and live cover. Editing starts
 * from values cached in the "userInfo" shared preferences, and the result goes to the server as
 * one form PUT. The base-class hooks load the cached values, wire click and text listeners, and
 * fill the views. Picking an image goes through the selector, then cropping, then an upload whose
 * callback stores the resulting URL in userPhoto or userImg. Leaving by the back icon or the Back
 * key compares the text fields with their starting values: an unchanged form is sent at once,
 * while a changed one raises a confirm popup whose SaveInfoEvent decides whether to send it.
 */
package com.renrivio.caviar.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.ChangeSexEvent;
import com.renrivio.caviar.event.EditInfoSuccessEvent;
import com.renrivio.caviar.event.SaveInfoEvent;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.renrivio.caviar.view.widget.ChangeSexPopUpWindow;
import com.renrivio.caviar.view.widget.SaveInfoAlertPopupWindow;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import gdg.ninja.croplib.Crop;
import gdg.ninja.croplib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 修改用户信息界面
 */

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back_img)
    ImageView backI_mg;
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;
    @InjectView(R.id.cir_user_photo)
    CircleImageView cir_User_Photo;
    @InjectView(R.id.rl_edit_photo)
    RelativeLayout rl_Edit_Photo;
    @InjectView(R.id.rl_edit_name)
    RelativeLayout rl_Edit_Name;
    @InjectView(R.id.rl_edit_sex)
    RelativeLayout rl_Edit_Sex;
    @InjectView(R.id.rl_edit_sign)
    RelativeLayout rl_Edit_Sign;
    @InjectView(R.id.rl_edit_img)
    RelativeLayout rl_Edit_Img;
    @InjectView(R.id.iv_live_img)
    ImageView iv_Live_Img;
    @InjectView(R.id.iv_user_sex)
    TextView iv_User_Sex;
    @InjectView(R.id.et_user_name)
    EditText et_User_Name;
    @InjectView(R.id.et_user_sign)
    EditText et_User_Sign;
    @InjectView(R.id.ll_top)
    LinearLayout ll_top;
    Handler handler = new Handler();
    private boolean isUpdateUserHead = false;
    /**
     * The directory where onActivityResult creates the crop output file.
     */
    private String filePath = Appli.HEAD_PATH;
    /**
     * Both avatar and cover selection use this request code; isPhoto, not the code, tells the two
     * apart.
     */
    private static final int REQUEST_IMAGE = 1;
    private String userId;
    private String accessToken;
    private String commonUploadToken;
    /**
     * userNameOrig and userSignOrig keep the values loaded at start so isUpdateInfo can detect
     * edits. userName and userSign are overwritten from the text fields in editInfo.
     */
    private String userName, userNameOrig;//昵称
    private String userSign, userSignOrig;//个性签名
    private String userPhoto;//头像
    private String userImg;//直播封面
    /**
     * Held as a string code: "1" is shown as 女 and "2" as 男. It is sent unchanged in the form.
     */
    private String userSex;//性别
    private boolean isNewPic = false;//是否选择了新图片
    /**
     * Set by the click that opens the selector and read later by the crop result and by the upload
     * callback, so the most recent click decides where an image goes.
     */
    private boolean isPhoto = true;//区分头像上传，封面上传
    /**
     * Written by the crop-result branch of onActivityResult and read by uploadImageToQiNiu.
     */
    File cropFile;//上传的图片文件
    /**
     * Only isUpdateInfo ever sets this, and only to true; nothing resets it during the screen's
     * life.
     */
    private boolean isNameSignChanged = false;//用户名、签名是否变化
    /**
     * Set after a successful cover upload. editInfo then stores the values without sending the
     * finish message.
     */
    private boolean isFromImg;

    @Override
    public void setContentView() {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, or Android throws. Registering
        // with EventBus here, paired with the unregister in onDestroy, lets the popups' events
        // reach the onEvent methods.
        setContentView(R.layout.activity_editinfo);
        EventBus.getDefault().register(this);
        // Injection comes after the layout is set, so that findRequiredView can find every bound
        // id.
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        //token,用于上传七牛
        commonUploadToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "commonUploadToken", "");
        // Each value is read from "userInfo" with "" as the default. Name and sign are read twice
        // so that the Orig copies stay fixed while the working copies change.
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        userName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userNameOrig = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userSign = (String) SharedPreferencesUtils.getParam(this, "userInfo", "sign", "");
        userSignOrig = (String) SharedPreferencesUtils.getParam(this, "userInfo", "sign", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        userImg = (String) SharedPreferencesUtils.getParam(this, "userInfo", "img", "");
        userSex = (String) SharedPreferencesUtils.getParam(this, "userInfo", "sex", "");
    }

    @Override
    public void initListeners() {
        // Both back views, the five edit rows and the top bar all route to onClick. ll_top has no
        // case there, so its clicks do nothing.
        rl_Edit_Photo.setOnClickListener(this);
        rl_Edit_Name.setOnClickListener(this);
        rl_Edit_Sign.setOnClickListener(this);
        rl_Edit_Sex.setOnClickListener(this);
        rl_Edit_Img.setOnClickListener(this);
        backI_mg.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        ll_top.setOnClickListener(this);
        // An empty cached value leaves the field blank and shows a hint instead of text.
        if (!TextUtils.isEmpty(userName)) {
            et_User_Name.setText(userName);
        } else {
            et_User_Name.setHint("输入昵称");
        }
        if (!TextUtils.isEmpty(userSign)) {
            et_User_Sign.setText(userSign);
        } else {
            et_User_Sign.setHint("编辑个性签名");
        }
        et_User_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(s.toString());
                if (emojiMatcher.find()) {

                }
                // Shows a warning whenever the length is 15 or more after an edit, without cutting
                // the text here. Typing the 15th character shows the toast, and each further edit
                // at that length shows it again.
                if (s.length() >= 15) {
                    Toast.makeText(EditInfoActivity.this, "名字只能输入15个字", Toast.LENGTH_SHORT).show();
                }
                et_User_Name.setTextColor(getResources().getColor(R.color.gray_text_color_room_card));
            }
        });
        et_User_Sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(s.toString());
                if (emojiMatcher.find()) {

                }
                // Same rule as the name field, with a threshold of 20 characters.
                if (s.length() >= 20) {
                    Toast.makeText(EditInfoActivity.this, "昵称只能输入20个字", Toast.LENGTH_SHORT).show();
                }

                et_User_Sign.setTextColor(getResources().getColor(R.color.gray_text_color_room_card));
            }
        });
    }


    @Override
    public void initData() {
        isUpdateUserHead = false;
        // Picasso loads the cached avatar URL asynchronously. With no URL, the view keeps whatever
        // the layout gives it.
        if (userPhoto != null && !userPhoto.equals("")) {
            Picasso.with(this).load(userPhoto).into(cir_User_Photo);
        }
        if (userImg != null && !userImg.equals("")) {
            Picasso.with(this).load(userImg).into(iv_Live_Img);
        } else {
            // With no cover URL, the bundled default drawable is shown instead.
            Picasso.with(this).load(R.drawable.bg_edit_default).into(iv_Live_Img);
        }
        // An empty sex is shown as 女 and 1 is written back to the preferences, but userSex itself
        // stays empty. A non-numeric value makes parseInt throw, and numbers other than 1 and 2
        // leave the label as laid out.
        if (TextUtils.isEmpty(userSex)) {
            iv_User_Sex.setText("女");
            SharedPreferencesUtils.setParam(this, "userInfo", "sex", 1);
        } else if (Integer.parseInt(userSex) == 1) {
            iv_User_Sex.setText("女");
        } else if (Integer.parseInt(userSex) == 2) {
            iv_User_Sex.setText("男");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back views share this path, which mirrors the Back-key handling in onKeyDown.
            case R.id.back_img:
            case R.id.back_img_touch:
                // Hides the keyboard first so it does not stay over the popup or over the next
                // screen.
                InputMethodManager imm_2 = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);

                if (imm_2.isActive()) {
                    imm_2.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                //监测用户名和签名是否修改，如果修改了提示用户是否保存
                isUpdateInfo();
                // Only name or signature edits raise the save prompt. Without them, EditInfo is
                // still started, so sex and image changes are sent, and finish runs without
                // waiting for the reply.
                if (isNameSignChanged) {
                    savePersionInfo();
                } else {
                    new Thread(new EditInfo()).start();
                    finish();
                }


                break;
            // The avatar row and the cover row (rl_edit_img) open the same single-pick selector
            // with the camera allowed; only the isPhoto value differs.
            case R.id.rl_edit_photo:
                isPhoto = true;
                Intent intent = new Intent(EditInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置模式 (支持 多选/MultiImageSelectorActivity.MODE_MULTI 或 单选/MultiImageSelectorActivity.MODE_SINGLE)
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.rl_edit_name:
                // The name and signature rows only toggle the soft keyboard; the text itself is
                // typed into the EditTexts.
                showInputManager();
                break;
            case R.id.rl_edit_sex://修改性别
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The popup reports the choice through a ChangeSexEvent, handled in onEvent below.
                // The freshly inflated view is passed only as the anchor argument of
                // showAtLocation.
                ChangeSexPopUpWindow changeSexPopUpWindow = new ChangeSexPopUpWindow(EditInfoActivity.this);
                changeSexPopUpWindow.showWindow();
                changeSexPopUpWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_edit_sign:
                showInputManager();
                break;
            case R.id.rl_edit_img:
                isPhoto = false;
                Intent intent2 = new Intent(EditInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent2.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent2.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置模式 (支持 多选/MultiImageSelectorActivity.MODE_MULTI 或 单选/MultiImageSelectorActivity.MODE_SINGLE)
                intent2.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent2, REQUEST_IMAGE);
                break;
        }
    }

    public void onEvent(final SaveInfoEvent event) {
        // Answer from the save popup. Type 1 starts the server request and closes the screen at
        // once, while the request thread keeps running. Any other type closes the screen without
        // sending.
        if (event.getType() == 1) {
            saveInfoToServer();
            finish();
        } else {
            finish();
        }
    }

    public void onEvent(final ChangeSexEvent event) {
        // Only types 1 and 2 change the code and the label; other types are ignored. The new value
        // reaches the server only with the next editInfo.
        if (event.getType() == 1) {
            userSex = "1";
            iv_User_Sex.setText("女");
        } else if (event.getType() == 2) {
            userSex = "2";
            iv_User_Sex.setText("男");
        }
    }

    /**
     * 是否更新用户名和签名
     */
    private void isUpdateInfo() {
        // Compares trimmed text with the values loaded at start, so a trailing space alone is no
        // change: orig "Tom" and field "Tom " leave the flag false. The signature is checked only
        // when the name matches, since either change alone is enough.
        String currenName = et_User_Name.getText().toString().trim();
        if (!userNameOrig.equals(currenName)) {
            isNameSignChanged = true;
        } else {
            String currenSign = et_User_Sign.getText().toString().trim();
            if (!userSignOrig.equals(currenSign)) {
                isNameSignChanged = true;
            }
        }
    }

    private void savePersionInfo() {
        // The popup answers through SaveInfoEvent; the activity stays open until that event
        // arrives.
        SaveInfoAlertPopupWindow saveInfoAlertPopupWindow = new SaveInfoAlertPopupWindow(EditInfoActivity.this);
        saveInfoAlertPopupWindow.showWindow();
        saveInfoAlertPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject runs again after super.onCreate and reassigns the same fields, which
        // needs the layout to be in place by then.
        ButterKnife.inject(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in setContentView. Without it, the bus would keep a reference to
        // this activity and deliver events to it after destruction.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selector result: nothing is copied yet. The code only names an output file and starts
        // cropping from the picked image into it.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                isNewPic = true;
                // Only the first path is used, since the selector was limited to one pick.
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                File file = new File(path.get(0));
                // Keeps the extension from the last '.', dot included. "/sdcard/DCIM/a.b.jpg"
                // gives ".jpg", so the output becomes HEAD_PATH, a separator, a generated name and
                // ".jpg".
                String choosePic = path.get(0).substring(path.get(0).lastIndexOf("."));
                String fileName = filePath + File.separator + CommonUtils.generateFileName() + choosePic;
                File outFile = FileUtils.newFile(fileName);
                Uri imgSource = Uri.fromFile(file);
                Uri outSource = Uri.fromFile(outFile);
                new Crop(imgSource).output(outSource, 2).start(this);
            }
        } else if (requestCode == 6932) {
            // 裁剪结果
            if (data != null) {
                // Crop result: the returned URI is turned into a File for upload. If that
                // conversion fails, the error is logged and nothing is uploaded.
                Uri imgResult = null;
                try {
                    imgResult = data.getData();
                    cropFile = new File(new URI(imgResult.toString()));
                } catch (Exception e) {
                    LogUtils.e("onActivityResult", e.getMessage().toString());
                    return;
                }
                // Only the avatar gets an immediate local preview; the cover view is not updated
                // here. Both cases upload the same cropFile.
                if (isPhoto) {
                    cir_User_Photo.setImageURI(imgResult);
                    uploadImageToQiNiu();
                } else {
                    uploadImageToQiNiu();
                }
            }
        }
    }


    public void showInputManager() {
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 上传头像或直播封面
     *
     * @return 是否开始上传
     */
    public boolean uploadImageToQiNiu() {
        isUpdateUserHead = true;
        UploadManager uploadManager = new UploadManager();
        // The upload key is the current time in milliseconds as text; for example, 123456789
        // becomes key "123456789". On success that key is appended to the CDN prefix.
        long key = System.currentTimeMillis();
        // cropFile must already be set by the crop result. A zero-length file stops here with a
        // toast and returns false.
        if (cropFile.length() == 0) {
            ToastUtils.showShort(this, "文件上传失败，请重新选择图片");
            return false;
        } else {
            // The Qiniu UploadManager works asynchronously. This method returns true once the
            // upload is queued, before the callback runs.
            uploadManager.put(cropFile, String.valueOf(key), commonUploadToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            // Any non-empty error string leads to the same toast and log line in
                            // both branches.
                            if (!TextUtils.isEmpty(info.error)) {
                                if (info.error.equals("java.net.SocketTimeoutException")) {
                                    ToastUtils.showShort(EditInfoActivity.this, "文件上传失败，请重新选择图片");
                                    Log.d("EditInfo", "文件上传失败，请重新选择图片");
                                } else {
                                    ToastUtils.showShort(EditInfoActivity.this, "文件上传失败，请重新选择图片");
                                    Log.d("EditInfo", "文件上传失败，请重新选择图片");
                                }
                            } else {
                                // isPhoto is read when the upload finishes, not when it starts, so
                                // a later click in between changes the target.
                                if (isPhoto) {
                                    userPhoto = "http://cdn.example/" + key;
                                    //保存头像信息
                                    SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "photo", userPhoto);
                                } else {
                                    ToastUtils.showShort(EditInfoActivity.this, "上传成功，请等待审核通过后生效");
                                    // The cover URL stays in memory and reaches the server only
                                    // through the next editInfo.
                                    userImg = "http://cdn.example/" + key;
                                    isFromImg = true;
                                }
                            }
                        }
                    }, null);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The change check runs for every key, but only Back leads to the save prompt or the
        // immediate send, using the same logic as the back icon.
        isUpdateInfo();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNameSignChanged) {
                savePersionInfo();
            } else {
                new Thread(new EditInfo()).start();
                finish();
            }
        }
        return false;
    }

    /**
     * 修改后保存个人信息
     */
    public void saveInfoToServer() {
        // The request runs on a new thread and reports its outcome through myHandler; the caller
        // does not wait.
        new Thread(new EditInfo()).start();
    }

    /**
     * 修改用户信息
     */
    class EditInfo implements Runnable {
        /**
         * Runnable wrapper so that editInfo starts off the calling thread. Both back paths and
         * saveInfoToServer use it.
         */
        @Override
        public void run() {
            String url =  "https://api.example/updateUser";
            editInfo(url);
        }
    }

    /**
     * 修改用户信息
     */
    void editInfo(String url) {
        //昵称name
        userName = et_User_Name.getText().toString();
        //如果昵称中含有回车键
        if (userName.contains("\n")) {
            // Only the text before the first newline is kept: "Tom\nx" sends "Tom". If the text
            // starts with a newline, as in "\nTom", the first piece is empty and the default
            // nickname is sent.
            String[] sarray = userName.split("\n");
            if (sarray[0].length() > 0) {
                userName = sarray[0];
            } else {
                userName = "没有昵称";
            }
        }
        //个性签名
        userSign = et_User_Sign.getText().toString();
        if (userSign.contains("\n")) {
            String[] array = userSign.split("\n");
            // Same rule for the signature, with its own default text when the first line is empty.
            if (array[0].length() > 0) {
                userSign = array[0];
            } else {
                userSign = "这个人好懒，什么都没留下";
            }
        }
        // 同步服务器修改个人信息
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("nickName", userName)
                .add("sign", userSign)
                .add("photo", userPhoto)
                .add("liveImg", userImg)
                .add("sex", ("" + userSex))
                .add("accessToken", accessToken)
                .build();
        // The form carries every field, changed or not, in a PUT. userPhoto and userImg hold
        // either the cached URLs or ones set by upload callbacks.
        Request request = new Request.Builder().url(url).put(formBody).build();
        // Both callbacks hand UI work to myHandler instead of touching views or finishing
        // directly.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure closes the screen through message 2, without posting the
                // success event.
                LogUtils.e("修改失败", request.toString());
                Message msg = new Message();
                msg.what = 2;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // Non-success HTTP replies, and server codes other than "200" and "201", send no
                // message and store nothing.
                if (response.isSuccessful()) {
                    PeopleDetails user = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    if (user.getResponseCode().equals("201")||user.getResponseCode().equals("200")) {
                        // After a cover upload, name, sign, photo and sex are stored but message 1
                        // is not sent, so no EditInfoSuccessEvent is posted. Neither branch stores
                        // userImg.
                        if (isFromImg) {
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "nickName", userName);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "sign", userSign);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "photo", userPhoto);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "sex", userSex);
                        } else {
                            // Otherwise, message 1 posts the success event and closes the screen,
                            // and the same four values are stored.
                            Message msg = new Message();
                            msg.what = 1;
                            myHandler.sendMessage(msg);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "nickName", userName);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "sign", userSign);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "photo", userPhoto);
                            SharedPreferencesUtils.setParam(EditInfoActivity.this, "userInfo", "sex", userSex);
                        }
                    }
                }
            }
        });
    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs there. That lets
     * network callbacks post events and call finish through it. Message 1 means the save was
     * accepted and message 2 means the request failed.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new EditInfoSuccessEvent());
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 3:
                    Toast.makeText(EditInfoActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
