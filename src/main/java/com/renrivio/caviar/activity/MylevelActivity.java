/*
 * Shows the signed-in user's level and progress toward the next one. initData reads the stored
 * user id and starts a worker thread that issues an HTTP GET. On a successful response with code
 * "200", the OkHttp callback stores the parsed UserLevelDetails in a field and sends
 * GET_LEVEL_INFO_SUCCESS to mHandler, whose handleMessage calls resetView to fill the text views
 * and the round progress bar. userLevelDetails is thus written off the main thread and read on it
 * only after that message arrives.
 */
package com.renrivio.caviar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.UserLevelDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.RoundProgressBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MylevelActivity extends BaseActivity implements View.OnClickListener {
    private String accessToken;
    private String userId;

    @InjectView(R.id.round_ProgressBar)
    RoundProgressBar round_ProgressBar;
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.tv_my_level_number)
    TextView tv_MyLevel_Number;
    @InjectView(R.id.tv_true_score_number)
    TextView tv_TrueScore_Number;
    @InjectView(R.id.tv_false_score_number)
    TextView tv_FalseScore_Number;
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;

    private UserLevelDetails userLevelDetails;
    private String level;

    //获取经验成功
    private static final int GET_LEVEL_INFO_SUCCESS = 0;

    /**
     * Created on the activity's thread with no explicit Looper, so messages sent from the network
     * callback are handled there, where views may be changed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_LEVEL_INFO_SUCCESS:
                    resetView();
                    break;
            }
        }
    };
    @Override
    public void setContentView() {

        setContentView(R.layout.activity_my_level);

        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        backImg.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // All three values come from the userInfo preferences, with the empty string as the
        // default.
        accessToken = (String) SharedPreferencesUtils.getParam(this,"userInfo","accessToken","");
        userId = (String) SharedPreferencesUtils.getParam(this,"userInfo","userId","");
        level = (String) SharedPreferencesUtils.getParam(this,"userInfo","level","");
        //拉取用户经验数据
        new Thread(new GetExperienceThread()).start();
    }

    /**
     * 用户经验刷新
     */
    public void resetView(){
        // Concatenating with an empty string converts each value to text for setText;
        // tv_TrueScore_Number shows getReqNow and tv_FalseScore_Number shows getReq.
        tv_MyLevel_Number.setText(userLevelDetails.getLevel()+"");
        tv_TrueScore_Number.setText(userLevelDetails.getReqNow()+"");
        tv_FalseScore_Number.setText(userLevelDetails.getReq()+"");
        // A zero reqNow gives progress 0 directly, which also avoids computing 0/0 when req is
        // zero too.
        if(userLevelDetails.getReqNow() == 0){
            round_ProgressBar.setProgress(0);
        }else {
            double trueScore = userLevelDetails.getReqNow();
            double falseScore = userLevelDetails.getReq()+trueScore;
            // The percentage of reqNow over reqNow + req, truncated by the int cast: reqNow 30 and
            // req 70 give 30*100/100 = 30, while reqNow 1 and req 2 give 33.33 and progress 33.
            double ratio = trueScore*100/falseScore;
            round_ProgressBar.setProgress((int) ratio);

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
            case R.id.back_img_touch:
                finish();
                break;
        }
    }

    class GetExperienceThread implements Runnable{

        @Override
        public void run() {
            // The request carries userId as a query parameter; with no stored id it is sent empty.
            String url = "http://api.example/getUserFanNext?userId=" + userId;
            getExpericen(url);
        }
    }

    void getExpericen(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String erroMsg = e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()){
                    userLevelDetails = (UserLevelDetails) gson.fromJson(response.body().charStream(),  new TypeToken<UserLevelDetails>(){}.getType());
                    // Any other response code, or an unsuccessful HTTP status, sends no message,
                    // so the views keep what the layout shows.
                    if(userLevelDetails.getResponseCode().equals("200")){
                        mHandler.sendEmptyMessage(GET_LEVEL_INFO_SUCCESS);
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }


}
