/*
 * Shows the host's end-of-broadcast summary and reports the live session as ended to the server.
 * initViews reads ids, a token and the duration from the launching Intent and fills in the elapsed
 * time. It then starts a thread that PUTs state 2 for the live. The asynchronous response is
 * parsed into a Live and passed through mHandler, which fills in the title and counters. Both
 * buttons close the screen: one returns result code 2 to the caller, and the other posts a share
 * event on the EventBus.
 */
package com.renrivio.caviar.activity.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.live.LivePushActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.LiveEventMsg;
import com.renrivio.caviar.utils.DateUtil;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 主播直播结束界面
 */
public class LiveFinHost extends BaseActivity implements View.OnClickListener {

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.audience_counts)
    TextView audienceCounts;
    @InjectView(R.id.donation)
    TextView donation;
    @InjectView(R.id.love_counts)
    TextView loveCounts;
    @InjectView(R.id.donation_counts)
    TextView donationCounts;
    @InjectView(R.id.share)
    Button share;
    @InjectView(R.id.host_exit)
    RelativeLayout host_exit;
    @InjectView(R.id.title_theme)
    TextView titleTheme;
    @InjectView(R.id.im_bg)
    ImageView imgBg;
    private String liveId;
    private long totalTime;
    private String userId;
    private String roomId;
    private String accessToken;
    private String img;

    /**
     * The handler is created while the activity is constructed on the UI thread, so handleMessage
     * runs there. The network callback passes results as a what code instead of touching views
     * itself. Only code 1 changes the screen, reading the live field that the callback assigned
     * before sending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    titleTheme.setText(live.getTitle());
                    donationCounts.setText(live.getDuration() + "");
                    loveCounts.setText(String.valueOf(live.getLikes()));
                    audienceCounts.setText(live.getAudience() + "");
                    break;
            }
        }
    };
    private Live live;
    private String nickName;

    /**
     * Inflating the layout must come before ButterKnife.inject, because the injector needs every
     * bound id to be present. The activity is also registered with the application instance.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_live_finish_host);
        ButterKnife.inject(this);
        Appli.getInstance().addActivity(this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Missing int extras default to 0, so liveId and userId become "0" in the request. String
        // extras stay null if absent.
        liveId = String.valueOf(intent.getIntExtra("liveId", 0));
        userId = String.valueOf(intent.getIntExtra("useridId", 0));
        roomId = intent.getStringExtra("roomId");
        accessToken = intent.getStringExtra("accessToken");
        totalTime = intent.getLongExtra("totalTime", 0);
        time.setText(DateUtil.getHour(totalTime));
        img = intent.getStringExtra("img");
        if (img != null && !img.equals("")) {
        }
        // The thread is started last because it reads liveId, userId, roomId and accessToken,
        // which are set above.
        Thread upLiveThread1 = new Thread(new upLiveThread());
        upLiveThread1.start();
    }

    @Override
    public void initListeners() {
        share.setOnClickListener(this);
        host_exit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.host_exit:
                // Result code 2 with an Intent aimed at LivePushActivity tells the caller that
                // this screen was left through the exit control. finish then delivers that result.
                Intent intent = new Intent(LiveFinHost.this, LivePushActivity.class);
                setResult(2, intent);
                finish();
                break;

            case R.id.share:
                // The share event is posted on the default EventBus before finish, for whichever
                // subscriber handles LiveEventMsg with code "1".
                EventBus.getDefault().post(new LiveEventMsg("1"));
                finish();
                break;

        }
    }

    /**
     * Builds a form-encoded PUT carrying the user, state 2, the chat room and the access token,
     * then hands it to OkHttpUtil.enqueue. The method returns once the request is queued, and the
     * outcome arrives in the callback.
     */
    void updataLive(String url) throws IOException {

        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("state", String.valueOf(2))
                .add("chatroomId", roomId)
                .add("accessToken", accessToken)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .put(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("LiveFinHost", "update live request failed", e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                // Outcomes map to handler codes as follows. A parsed body with responseCode "200"
                // sends 1, and "500" is only logged. Any other or unparsed body sends 10 with its
                // response message. A non-successful HTTP status sends 11.
                if (response.isSuccessful()) {
                    live = gson.fromJson(response.body().charStream(), new TypeToken<Live>() {
                    }.getType());

                    if (live != null && "200".equals(live.getResponseCode())) {
                        if (live != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        } else {
                            Log.e("livefragment", "....................");
                        }

                    } else if (live != null && "500".equals(live.getResponseCode())) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message msg = new Message();
                        msg.what = 10;
                        msg.obj = live != null ? live.getResponseMsg() : null;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 11;
                    mHandler.sendMessage(msg);
                }
                } finally {
                    // Closing the body in finally releases it even when parsing throws.
                    response.body().close();
                }
            }
        });
    }

    public class upLiveThread implements Runnable {
        @Override
        public void run() {
            // The live id is appended to the path, so liveId 42 targets .../live/42 and a missing
            // extra targets .../live/0.
            String url = "https://live-api.example/live/" + liveId;
            try {
                updataLive(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
