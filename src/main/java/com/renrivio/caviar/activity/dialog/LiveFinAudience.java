/*
 * Shows a viewer the end of a live stream: the host's name and photo, the title and duration, an
 * optional external link, and controls to follow the host, collect the stream, report it and tip.
 * The Live and PeopleDetails objects arrive as Intent extras. initViews starts a live-state
 * request and onResume starts a user-info request. Each network action runs on a new Thread that
 * only enqueues an OkHttp request. Replies arrive off the UI thread and reach the views through
 * runOnUiThread or through mHandler, which updates isCollect, isFollow, netLink and followAudec.
 * While the stored account type is "3", a click on any of the seven controls other than exit posts
 * LiveEventMsg "1" and closes the screen.
 */
package com.renrivio.caviar.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.LiveEventMsg;
import com.renrivio.caviar.utils.DateUtil;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.MyCornerDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * 直播结束的页面
 */

public class LiveFinAudience extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.time)          TextView time;          // 直播时间
    @InjectView(R.id.one)           TextView one;           // 打赏1元
    @InjectView(R.id.other)         TextView other;         // 打赏其他数目
    @InjectView(R.id.five)          TextView five;          // 打赏5元
    @InjectView(R.id.net_link)      Button netLink;         // 外链

    @InjectView(R.id.rl_time)       RelativeLayout rlTime;  // 直播时长的父布局
    @InjectView(R.id.exit_audience) RelativeLayout butExit; // 退出按钮
    @InjectView(R.id.head_host)     CircleImageView headHost;// 直播主头像
    @InjectView(R.id.name_host)     TextView nameHost;      // 直播主昵称
    @InjectView(R.id.tv_longtime)   TextView tvLongTime;    // 时长
    @InjectView(R.id.follow_audec)  ImageView followAudec;  // 关注
    @InjectView(R.id.donation)      TextView donation;      // 打赏
    @InjectView(R.id.finish_auden)  TextView tvFinish;      // 直播已经结束
    // 后台传过来的数据
    @InjectView(R.id.rl_bg)                 RelativeLayout rlBg;
    @InjectView(R.id.im_bg)                 ImageView imBg;
    @InjectView(R.id.theme)                 TextView theme;
    // 跳转到第三方网站的链接
    private String url;
    /**
     * Holds the link title read from the incoming person; null or "0" hides the link button in
     * initViews.
     */
    private String urlDes;
    @InjectView(R.id.report)                Button report;
    private int mPosition;
    private RadioGroup rg_reasons;
    /**
     * Holds the position of the checked reason among the radio group's children, for example 2 for
     * the third button. It is sent as complainReason and stays 0 if no button is ever checked.
     */
    private int reasonId;
    /**
     * Holds the trimmed report text. It is read when a reason is checked and read again on
     * confirm, and ComplainThread uses it when it runs.
     */
    private String informContent;
    @InjectView(R.id.collection)            ImageView collection;
    /**
     * First filled from the "live" extra, then replaced on an OkHttp callback thread by
     * getLiveState. Code that reads it may therefore see either object.
     */
    private Live living;
    private boolean isFollow;                       // 是否关注
    private boolean isCollect;                      // 是否收藏
    private int mLiveId;                            // 传过来的liveID
    private String MyUserId;                        // 自己用户的id
    private final int COLLECT_LIVE_SUCCESS = 0;     // 收藏直播成功的卡卡
    private final int COLLECT_LIVE_FAILED  = 1;     // 收藏直播失败的卡卡
    private final int DISCOLLECT_LIVE_SUCCESS = 2;  // 取消收藏成功
    private final int DISCOLLECT_LIVE_FAILED = 3;   // 取消收藏失败
    private final int USER_INFO_SUCCESS = 4;        // 用户信息的卡卡
    private String accessToken;
    /**
     * First filled from the "person" extra, then replaced by each getUserInfo reply before
     * USER_INFO_SUCCESS is handled.
     */
    private PeopleDetails person;
    private String MynickName;
    private String MyPhoto;
    /**
     * Built with the no-argument constructor during activity construction, so it is tied to the
     * main thread's Looper. Network callbacks send their results here so that the views are only
     * touched on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COLLECT_LIVE_SUCCESS:
                    LogUtils.e("收藏直播","success");
                    Toast.makeText(LiveFinAudience.this,"收藏直播成功",Toast.LENGTH_SHORT).show();
                    // The same local broadcast is sent for both collect and uncollect, so
                    // receivers must re-read the state rather than infer it. Setting isCollect
                    // afterwards makes the next collection click take the opposite branch in
                    // LiveCollectThread.
                    Intent unbroadcast=new Intent("android.intent.action.collect.tome");
                    //传送广播
                    LocalBroadcastManager.getInstance(LiveFinAudience.this).sendBroadcast(unbroadcast);
                    isCollect = true;
                    break;
                // A failure only logs and leaves isCollect alone, so a retry sends the same
                // request again.
                case COLLECT_LIVE_FAILED:
                    LogUtils.e("收藏直播","failed");
                    break;
                case DISCOLLECT_LIVE_SUCCESS:
                    LogUtils.e("取消收藏直播","success");
                    Intent cancelBroadcast=new Intent("android.intent.action.collect.tome");
                    //传送广播
                    LocalBroadcastManager.getInstance(LiveFinAudience.this).sendBroadcast(cancelBroadcast);
                    isCollect = false;
                    break;
                case DISCOLLECT_LIVE_FAILED:
                    LogUtils.e("取消收藏直播","failed");
                    break;
                // Reads the person that getUserInfo has just stored. A url of "0" hides the link
                // button. Otherwise the title becomes its text and url is kept for the net_link
                // click.
                case USER_INFO_SUCCESS:
                    person.getUrl();
                    if (person.getUrl().equals("0")) {
                        netLink.setVisibility(View.GONE);
                    }else {
                        netLink.setText(person.getTitle());
                        url=person.getUrl();
                    }
                    break;
                // Sent by getLiveState after living has been replaced. isFollow is read again from
                // the server copy, so the follow click chooses add or delete from that state.
                case 6:
                    isFollow = living.isFollow();
                    if (isFollow) {
                        followAudec.setBackgroundResource(R.drawable.default_head);

                    }else {
                        followAudec.setBackgroundResource(R.drawable.default_head);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The layout must be set before injection, because the Finder looks the ids up in it. The
     * EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_live_finish_audience);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        Appli.getInstance().addActivity(this);
    }

    /**
     * Reads the "live" and "person" extras and uses both without a null check, so both must be
     * present. The order of steps matters: mLiveId and MyUserId are set before getStateThread
     * starts, because its URL is built from them.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();

        living = (Live) intent.getSerializableExtra("live");
        // 直播已经结束传过来的数据
        person  = (PeopleDetails)intent.getSerializableExtra("person");
        urlDes= person.getTitle();
        long lng = (long) person.getLng();
        // Example: a title of "0" hides the button, and a title such as "Shop" becomes its text
        // and shows it.
        if (urlDes==null||urlDes.equals("0")){
            netLink.setVisibility(View.GONE);
        }else {
            netLink.setText(urlDes);
            netLink.setVisibility(View.VISIBLE);
        }
        isFollow = living.isFollow();
        // 获取直播ID
        mLiveId = living.getLiveId();
        // 获取MyUserId
        MyUserId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        // 请求直播信息
        new Thread(new getStateThread()).start();
        // Defaults to false when the caller does not send the extra, which selects the reduced
        // layout below.
        boolean isFin  = intent.getBooleanExtra("isFinish",false);
        if (isFollow) {
            followAudec.setBackgroundResource(R.drawable.default_head);
        } else {
            followAudec.setBackgroundResource(R.drawable.default_head);
        }
        isCollect = living.isCollect();
        if (isCollect) {
        }
        nameHost.setText(living.getNickName());
        if (living.getPhoto() != null && !living.getPhoto().equals("")) {
            Picasso.with(this).load(living.getPhoto()).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(headHost);
        }
        if (living.getImg() != null && !living.getImg().equals("")) {
        }


        theme.setText(living.getTitle());

        // 待测试的
        if (isFin) {
            rlTime.setVisibility(View.VISIBLE);
            netLink.setVisibility(View.GONE);
            report.setVisibility(View.VISIBLE);
        } else {
            rlTime.setVisibility(View.GONE);
            netLink.setVisibility(View.GONE); // gone
            tvFinish.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        }
    }

    /**
     * All eight controls share this activity's onClick, which tells them apart by view id.
     * donation, rlBg and the other views get no listener.
     */
    @Override
    public void initListeners() {
        one.setOnClickListener(this);
        five.setOnClickListener(this);
        other.setOnClickListener(this);
        butExit.setOnClickListener(this);
        followAudec.setOnClickListener(this);
        report.setOnClickListener(this);                // 举报
        collection.setOnClickListener(this);            // 收藏直播
        netLink.setOnClickListener(this);               // 外链设置
    }

    /**
     * Each value falls back to "" when the "userInfo" preferences lack it. accessToken is sent by
     * the follow and unfollow requests.
     */
    @Override
    public void initData() {
        MyPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        MynickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread. Only type "0" closes the screen, and every other
     * type, including the "1" this class posts itself, is ignored.
     */
    public void onEventMainThread(LiveEventMsg event) {
        if (event.getmType().equals("0")) {
            finish();
        }
    }

    /**
     * type is read again from preferences on every click, so a change to the stored account takes
     * effect without reopening the screen.
     */
    @Override
    public void onClick(View v) {
        // 判断是否注册
        String type = (String) SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        switch (v.getId()) {
            case R.id.report:                                                   // 直播结束后超过弹出举报原因
                if (!type.equals("3")) {
                    // A new report dialog is inflated on each click. Its radio listener writes
                    // reasonId and informContent into the activity's fields.
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_report_police, null);
                    final MyCornerDialog builder = new MyCornerDialog(this, 0, 0, dialogView, R.style.dialog);
                    builder.show();
                    TextView btn_police_confirm = (TextView) dialogView.findViewById(R.id.btn_police_confirm);
                    TextView btn_police_cancel = (TextView) dialogView.findViewById(R.id.btn_police_cancel);
                    final EditText et_information_police = (EditText) dialogView.findViewById(R.id.et_information_police);
                    rg_reasons = (RadioGroup) dialogView.findViewById(R.id.rg_infrom_reasons);
                    rg_reasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Example: checking the third radio button finds that view and gives
                            // index 2.
                            reasonId = group.indexOfChild(group.findViewById(checkedId));
                            informContent = et_information_police.getText().toString().trim();
                        }
                    });
                    // 取消举报
                    btn_police_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });
                    // 确认举报
                    btn_police_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            // The text is read again here so that anything typed after choosing a
                            // reason is still sent.
                            informContent = et_information_police.getText().toString().trim();
                            ComplainThread complainThread = new ComplainThread();
                            Thread thread = new Thread(complainThread);
                            thread.start();
                        }
                    });
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            // Returns result code 2 to the caller with an Intent aimed at LiveRoomActivity, then
            // closes.
            case R.id.exit_audience:                                                    // 准备退出
                Intent exitIntent = new Intent(this, LiveRoomActivity.class);
                setResult(2, exitIntent);
                finish();
                break;
            case R.id.follow_audec:                                                     // 点击关注
                if (!type.equals("3")) {
                    // isFollow changes only when the server replies with success, so until a reply
                    // arrives each tap sends the same request again.
                    if (isFollow) {
                        new Thread(new DeleteThread()).start();
                    } else {
                        new Thread(new addThread()).start();
                    }
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            case R.id.net_link:        // 外链
                if (!type.equals("3")) {
                    Uri uri = Uri.parse("http://" + url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            case R.id.collection:                                               // 直播收藏
                if (!type.equals("3")) {
                    LiveCollectThread liveCollectThread = new LiveCollectThread();
                    new Thread(liveCollectThread).start();
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            case R.id.one:                                                  // 打赏一块钱
                if (!type.equals("3")) {
                    Intent oneIntent = new Intent(this, PayMethod.class);
                    // The one-yuan tip is sent as 100 and the five-yuan tip as 500, so PayMethod
                    // receives the amount in hundredths of a yuan.
                    oneIntent.putExtra("bounty",100);
                    oneIntent.putExtra("live",living);
                    startActivity(oneIntent);
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            case R.id.other:                                                // 其他打赏
                if (!type.equals("3")) {
                    // PayOther receives only the live and no bounty, so the amount is left for
                    // that screen to decide.
                    Intent otherIntent = new Intent(this, PayOther.class);
                    otherIntent.putExtra("live",living);
                    startActivity(otherIntent);
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
            case R.id.five:                                                 // 打赏5元
                if (!type.equals("3")) {
                    Intent fiveIntent = new Intent(this, PayMethod.class);
                    fiveIntent.putExtra("bounty",500);
                    fiveIntent.putExtra("live",living);
                    startActivity(fiveIntent);
                } else {
                    EventBus.getDefault().post(new LiveEventMsg("1"));
                    finish();
                }
                break;
        }
    }

    /**
     * A fresh user-info request runs on every resume, so coming back from payment or from the
     * browser refreshes the link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfoThread userInfoThread = new getUserInfoThread();
        Thread thread = new Thread(userInfoThread);
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * 创建线程获取直播状态信息
     */
    public class getStateThread implements Runnable{

        @Override
        public void run() {
            // This local url shadows the activity's url field, which this thread leaves untouched.
            // The path carries the live id and the query carries the viewer's id.
            String url = "http://live-api.example/live/" + mLiveId +"?userId=" + MyUserId;
            try {
                getLiveState(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 创建线程获取用户信息
     */
    public class getUserInfoThread implements Runnable{

        @Override
        public void run() {
            // userId is the viewer and id is the host taken from living, so the reply describes
            // the host.
            String url = "http://live-api.example/user?userId="+MyUserId+"&id=" + living.getUserId();
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public class DeleteThread implements Runnable{

        @Override
        public void run() {
            // An HTTPS path of the form follow/{viewer}/{host}, with the token in the query,
            // identifies the follow to delete.
            String url = "https://live-api.example/follow/"+MyUserId+"/"+living.getUserId()+"?accessToken=" + accessToken;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the request from isCollect. An already collected stream sends collectState=1, which
     * the handler treats as uncollect, and any other stream sends collectState=0 to collect. Both
     * are plain GETs, and an IOException only logs the URL.
     */
    class LiveCollectThread implements Runnable{

        @Override
        public void run() {
            if (isCollect) {
                String url = "http://live-api.example/collect?userId=" + MyUserId + "&liveId=" + living.getLiveId() + "&collectState=1";
                try {
                    getDisCollectLive(url);
                } catch (IOException e) {
                    android.util.Log.e("Attention", url);
                }
            } else {
                String url = "http://live-api.example/collect?userId=" + MyUserId + "&liveId=" + living.getLiveId() + "&collectState=0";
                try {
                    getCollectLive(url);
                } catch (IOException e) {
                    android.util.Log.e("Attention", url);
                }
            }
        }
    }

    /**
     * reasonId and informContent are read when run executes, not when the thread is created.
     */
    class ComplainThread implements Runnable{

        @Override
        public void run() {
            String url = "http://live-api.example/complain";
            complain(url);
        }
    }

    class addThread implements Runnable{

        @Override
        public void run() {
            String url = "https://live-api.example/follow";
            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Logged right after enqueue, so it marks that the request was queued, not that the
            // server answered.
            Log.e("log","发出关注请求请求");
        }
    }

    /**
     * Posts the viewer, the host and the token as a form. Only a 2xx reply sets isFollow to true,
     * on the UI thread. A non-2xx reply shows nothing, and a network failure shows a toast.
     */
    void followPost(String url) throws IOException {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", MyUserId)
                .add("toUserId",String.valueOf(living.getUserId()))
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LiveFinAudience.this,"关注失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFollow = true;
                            followAudec.setBackgroundResource(R.drawable.default_head);
                        }
                    });
                }
            }
        });
    }
    /**
     * Sends a DELETE to the URL from DeleteThread. Only a 2xx reply clears isFollow, on the UI
     * thread, and a network failure shows a toast.
     */
    public void cancleFollow(String url) throws IOException {
        Request request = new Request.Builder().url(url).delete().build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String complainResult = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LiveFinAudience.this,"取消关注失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFollow = false;
                            followAudec.setBackgroundResource(R.drawable.default_head);
                        }
                    });
                }
            }
        });
    }
    /**
     * A reply counts only when the HTTP status is 2xx and the body's responseCode string is "200".
     * The parsed Live replaces living on the callback thread before the UI update is scheduled.
     * Failures are only logged.
     */
    public void getLiveState(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String complainResult = e.getMessage();
                Log.e("log", "直播信息请求失败=" + e.getMessage().toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    living = gson.fromJson(response.body().charStream(), new TypeToken<Live>() {
                    }.getType());
                    if (living.getResponseCode().equals("200")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formats the server's duration with DateUtil.getHour into the
                                // duration row. This also runs on the UI thread, next to the
                                // message that refreshes isFollow.
                                mHandler.sendEmptyMessage(6);
                                // time duration
                                tvLongTime.setText(DateUtil.getHour(living.getDuration()));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Counts as collected only for HTTP 201. Example: a 200 reply passes isSuccessful but is not
     * 201, so no message is sent and isCollect stays false. Any non-2xx reply or network failure
     * sends COLLECT_LIVE_FAILED.
     */
    void getCollectLive(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = COLLECT_LIVE_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (response.code() == 201) {
                        Message msg = new Message();
                        msg.what = COLLECT_LIVE_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = COLLECT_LIVE_FAILED;
                    mHandler.sendMessage(msg);
                    Log.e("添加收藏", "fail");
                }
            }
        });
    }
    /**
     * Unlike collecting, any 2xx reply counts as uncollected. A non-2xx reply or a network failure
     * sends DISCOLLECT_LIVE_FAILED.
     */
    void getDisCollectLive(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = DISCOLLECT_LIVE_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = DISCOLLECT_LIVE_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = DISCOLLECT_LIVE_FAILED;
                    mHandler.sendMessage(msg);
                    Log.e("取消收藏", "fail");
                }
            }
        });
    }


    /**
     * Posts a report about the host with complainType "0". The reason index and the trimmed text
     * are sent as form fields. Only a 2xx reply shows a toast, and a network failure is silent.
     */
    void complain(String url){
        // ["userId", "complainType", "toUserId","complainReason","complainContent"
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", MyUserId)
                .add("complainType","0")
                .add("toUserId", ""+living.getUserId())
                .add("complainReason",""+reasonId)
                .add("complainContent",informContent)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }
            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveFinAudience.this,"举报成功",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * A 2xx reply is parsed into person on the callback thread, and then USER_INFO_SUCCESS hands
     * the work to mHandler on the main thread to update the link. Failures and non-2xx replies
     * leave person and the link unchanged.
     */
    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String complainResult = e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    person = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = USER_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
}
