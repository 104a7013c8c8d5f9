/*
 * Shows a card for another user, the PeopleDetails passed in the "user" extra, with their name,
 * photo, a follow toggle and a report dialog. The current user's id, token, nickname, photo and
 * account type are read from the "userInfo" preferences. Accounts of type "3" get the visitorLimit
 * dialog instead of following or reporting. Follow, unfollow and report requests are started on
 * new threads and sent through OkHttpUtil.enqueue. Their callbacks reach the UI through mHandler
 * or runOnUiThread. A successful follow also sends an IM text message into the conversation named
 * by the "chatRoom" extra and posts the same message on EventBus.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.event.ImTypeMessageEvent;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.MyCornerDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MasterInfoCardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Distinct msg.what codes that mHandler's switch dispatches on.
     */
    private static final int INFORM_POLICE_SUCCESS = 0;
    private static final int INFORM_POLICE_FAILED = 1;
    private static final int FOLLOW_USER_SUCCESS = 2;
    private static final int FOLLOW_USER_FAILED = 3;
    private static final int NULL_CONTENT = 4;
    private static final int UNLEGAL_WRODS = 5;
    private static final int REPLY_REPLY_SUCCESS = 6;
    private static final int REPLY_REPLY_FAILED = 7;
    private final int DELETE_FOLLOW_SUCCESS = 8;
    private RelativeLayout rl_root_view;
    private TextView tv_infrom_police;//举报
    private RadioGroup rg_reasons;
    private TextView tv_follow_user;
    private RelativeLayout rl_share;
    private CircleImageView cir_user_head;
    private TextView tv_user_name;
    private boolean isLegal = true;
    private String liveTitle;
    private String liveImg;
    /**
     * Index of the checked child within rg_reasons, sent as complainReason. It stays at the int
     * default 0 if no reason is checked.
     */
    private int reasonId;//举报原因
    private String informContent;//举报内容

    private PeopleDetails user;
    private String userId;
    private String userNickName;
    private String accessToken;
    private String photo;
    private String liveId;
    private AVIMConversation squareConversation;
    private AVIMClient client;
    private boolean isLive;//是否是直播状态
    /**
     * Decides whether a tap on the follow button sends the unfollow DELETE or the follow POST. It
     * starts from the "isFollow" extra and is updated when either request succeeds.
     */
    private boolean isFollow;//被查看的人是否已经被当前用户关注
    private int liveEventId;
    private int criticismState;
    private String mContent;//回复内容

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_masterinfo_card);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // The "user" extra is required, since initViews and initData dereference it without a null
        // check.
        user = (PeopleDetails) intent.getSerializableExtra("user");
        isFollow = intent.getBooleanExtra("isFollow",false);
        isLive = intent.getBooleanExtra("isLive", false);
        liveEventId = intent.getIntExtra("liveEventId", 0);
        criticismState = intent.getIntExtra("criticismState", 0);
        liveTitle = intent.getStringExtra("liveTitle");
        liveImg = intent.getStringExtra("liveImg");
        liveId = intent.getStringExtra("liveId");
        String chatRoom = intent.getStringExtra("chatRoom");

        // userId is read here because the IM client is created from it. initData reads it again
        // along with the other userInfo values.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        if (client == null) {
            client = AVIMClient.getInstance(userId);
        }
        // squareConversation is the conversation that sendMSG later sends into.
        squareConversation = client.getConversation(chatRoom);
    }

    @Override
    public void initViews() {
        rl_root_view = (RelativeLayout) findViewById(R.id.rl_root_view);
        tv_infrom_police = (TextView) findViewById(R.id.tv_infrom_police);
        tv_follow_user = (TextView) findViewById(R.id.tv_follow_user);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        cir_user_head = (CircleImageView) findViewById(R.id.cir_user_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(user.getNickName());
        // Sets the follow button's text and background to match the state passed in the intent.
        if(isFollow){
            tv_follow_user.setText("√ 已关注");
            tv_follow_user.setBackgroundResource(R.drawable.btn_shape_green);
            isFollow = true;
        }
        else{
            tv_follow_user.setText("＋ 关注");
            tv_follow_user.setBackgroundResource(R.drawable.btn_shape_yellow);
            isFollow = false;
        }
    }

    @Override
    public void initListeners() {
        rl_root_view.setOnClickListener(this);
        tv_follow_user.setOnClickListener(this);
        tv_infrom_police.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        userNickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        // The photo is loaded only when the URL is non-null and non-empty; otherwise cir_user_head
        // keeps whatever the layout gives it. default_head is shown while the image loads and if
        // it fails.
        if(user.getPhoto() !=null && !user.getPhoto().equals("")) {
            Picasso.with(this)
                    .load(user.getPhoto())
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .into(cir_user_head);
        }
    }

    @Override
    public void onClick(View v) {
        // The account type is re-read from preferences on every click, with "" when absent, so any
        // type other than "3" gets full access.
        String type = (String) SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        switch(v.getId()){
            // A tap on the background closes the card.
            case R.id.rl_root_view:
                finish();
                break;
            case R.id.tv_infrom_police:
                /**
                 * 举报
                 */
                if(!type.equals("3")){
                    // A fresh report dialog is inflated on each tap, and its views are looked up
                    // inside that inflated view rather than in the activity layout.
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_police, null);
                    final MyCornerDialog builder = new MyCornerDialog(this,0,0, view,R.style.dialog);
                    builder.show();
                    final TextView btn_police_confirm = (TextView)view.findViewById(R.id.btn_police_confirm);
                    final TextView btn_police_cancel = (TextView)view.findViewById(R.id.btn_police_cancel);
                    final EditText et_information_police = (EditText)view.findViewById(R.id.et_information_police);
                    rg_reasons = (RadioGroup) view.findViewById(R.id.rg_infrom_reasons);
                    final RadioButton rb_reason_others = (RadioButton) view.findViewById(R.id.rb_reason_others);
                    rg_reasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Only the "others" reason shows the free-text field; choosing any
                            // other reason hides it.
                            if (checkedId == rb_reason_others.getId()) {
                                et_information_police.setVisibility(View.VISIBLE);
                                et_information_police.setFocusable(true);
                            } else {
                                et_information_police.setVisibility(View.GONE);
                            }
                            // The index counts every child of the group. For example, checking its
                            // third child sets reasonId to 2.
                            reasonId = group.indexOfChild(group.findViewById(checkedId));
                        }
                    });
                    /**
                     * 返回与确定按钮的事件
                     */
                    btn_police_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    btn_police_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确定就是执行POST举报请求
                            builder.dismiss();
                            et_information_police.getText().toString().trim();

                            // The trimmed text is read even when the field is hidden, so
                            // complainContent can be "" or text typed before switching to a
                            // different reason.
                            informContent = et_information_police.getText().toString().trim();
                            // The report request is started from a new background thread.
                            ComplainThread complainThread = new ComplainThread();
                            Thread thread = new Thread(complainThread);
                            thread.start();
                        }
                    });
                }
                else{
                    visitorLimit();
                }

                break;
            case R.id.tv_follow_user:
                if(type.equals("3")){
                    visitorLimit();
                }
                else{
                    // If the user is already followed, the tap unfollows; otherwise it follows.
                    if(isFollow){
                        DeleteThread deleteThread = new DeleteThread();
                        Thread thread = new Thread(deleteThread);
                        thread.start();
                    }
                    else{
                        postThread postThread = new postThread();
                        Thread thread = new Thread(postThread);
                        thread.start();
                    }
                }
                break;
        }
    }
    /**
     * 游客登录权利限制
     */
    public void visitorLimit() {
        // Confirming opens LoginActivity and finishes this card. Cancelling only closes the dialog
        // and leaves the card open.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("游客限制")
                .setContentText("您现在是游客身份，无法进行此操作")
                .setCancelText("再看看")
                .setConfirmText("去登陆")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(MasterInfoCardActivity.this, LoginActivity.class));
                        sweetAlertDialog.cancel();
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        sDialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * The Handler is created while the activity is constructed on the main thread, so messages
     * posted from network callbacks are handled there and can touch views safely.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FOLLOW_USER_SUCCESS:
                    isFollow = true;
                    tv_follow_user.setText("√ 已关注");
                    tv_follow_user.setBackgroundResource(R.drawable.btn_shape_green);
                    // A successful follow sends an IM message with empty text; the follow details
                    // travel in its attributes.
                    sendMSG("");
                    break;
                case FOLLOW_USER_FAILED:
                    Toast.makeText(MasterInfoCardActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                    break;
                case DELETE_FOLLOW_SUCCESS:
                    tv_follow_user.setText("＋ 关注");
                    tv_follow_user.setBackgroundResource(R.drawable.btn_shape_yellow);
                    isFollow = false;
                    break;
                case NULL_CONTENT:
                    Toast.makeText(MasterInfoCardActivity.this, "输入内容才能进行回复哦", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case UNLEGAL_WRODS:
                    Toast.makeText(MasterInfoCardActivity.this, "您输入的内容中含有非法字符,未能成功回复", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case REPLY_REPLY_SUCCESS:
                    Toast.makeText(MasterInfoCardActivity.this, "回复评论成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case REPLY_REPLY_FAILED:
                    LogUtils.e("回复评论", "失败");
                    break;
            }
        }
    };
    /**
     * POST关注用户
     */
    void followPost(String url) throws IOException{
        // The ids and token go as form fields, with the target's id turned into a string by "" +
        // concatenation.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId",userId)
                .add("toUserId", "" + user.getUserId())
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg= new Message();
                msg.what = FOLLOW_USER_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()){
                    // isFollow is set here and again by the handler. A non-success response sends
                    // no message, so the button stays unchanged.
                    isFollow = true;
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * DELETE取消关注
     */
    public void cancleFollow(String url) throws IOException{
        // Unfollowing sends a DELETE; the ids and token are all carried in the URL built by
        // DeleteThread.
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();

        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                String msg = e.getMessage();
                showToastOnUi("取消关注失败");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-success response gives no feedback, and the follow state stays unchanged.
                if(response.isSuccessful()){
                    Message msg = new Message();
                    msg.what = DELETE_FOLLOW_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    class postThread implements Runnable{

        @Override
        public void run() {
            String url = "https://api.example/follow";
            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }
    }
    public class DeleteThread implements Runnable{

        @Override
        public void run() {
            // Builds a path from the current user id and the target's id, with the access token
            // added as a query parameter.
            String url = "https://api.example/follow/" +userId + "/" + user.getUserId() + "?accessToken=" + accessToken;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

    class ComplainThread implements Runnable{
        @Override
        public void run() {
            String url = "http://api.example/complain";
            complain(url);
        }
    }

    /**
     * 举报请求
     */
    void complain(String url){
        String s = "userId" + userId +"==" + "touserid" + user.getUserId() +"resonId==" + reasonId +"liveId==" +
                "" + liveEventId + "content==" +informContent;
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("complainType", "" + 0)
                .add("toUserId", "" + user.getUserId())
                .add("complainReason", "" + reasonId)
                .add("toLiveId", "" + liveEventId)
                .add("complainContent", informContent)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showToastOnUi("举报失败");
            }
            @Override
            public void onResponse(Response response) throws IOException {
                // A successful response shows a toast on the UI thread; a non-success response or
                // a failure shows "举报失败".
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Toast.makeText(MasterInfoCardActivity.this, "举报成功", Toast.LENGTH_SHORT).show();//吐司显示举报成功
                        }
                    });
                } else {
                    showToastOnUi("举报失败");
                }
            }
        });
    }

    /**
     * Lets network callbacks show a short toast by posting it to the UI thread.
     */
    private void showToastOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MasterInfoCardActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送im消息
     */
    public void sendMSG(String content) {
        AVIMTextMessage msg = new AVIMTextMessage();
        Map<String, Object> attributes = new HashMap<>();
        // userId must be a decimal string: Integer.valueOf throws NumberFormatException on
        // anything else, including the "" default.
        attributes.put("userId", Integer.valueOf(userId));
        attributes.put("toUserId", user.getUserId());
        attributes.put("toUserNickname", user.getNickName());
        attributes.put("userNickname", userNickName);
        attributes.put("userPhoto", photo);
        // The fixed type attribute, 2, is sent with every message built here.
        attributes.put("type", 2);
        msg.setAttrs(attributes);
        msg.setText(content);
        // The EventBus event is posted before the send is attempted, so subscribers receive the
        // message whatever the send's outcome.
        sendEvent(msg, squareConversation);
        squareConversation.sendMessage(msg, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                // e is null when the message was sent successfully
                LogUtils.e("57 & 561c6b5400b07129720cfab4", "关注发送成功e=" + (e == null ? null : e.getMessage()));
            }
        });
    }
    /**
     * 发送EventBus消息传递数据
     */
    private void sendEvent(AVIMTypedMessage message, AVIMConversation conversation) {
        // Bundles the message with its conversation so a single EventBus post gives subscribers
        // both.
        ImTypeMessageEvent event = new ImTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        EventBus.getDefault().post(event);
    }
}
