/*
 * Shows a paged contribution ranking for the user whose id arrives in the "userId" intent extra,
 * with a total, and opens a contributor's profile on tap. GetContributionThread builds a list URL
 * from a start offset and a count of 20, GetContributions enqueues it with OkHttp, and the
 * callback parses the JSON with Gson and sends a message to mHandler. On the main thread, the
 * handler replaces or extends mListTrue and refreshes the adapter. isHead picks the first page or
 * the next page, and isLoading blocks a second list request while one is pending. Tapping a row
 * fetches that user's details the same way, and then PersonInfoActivity starts.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.ContributinAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Contributions;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContributionRankingActivity extends BaseActivity implements View.OnClickListener, ContributinAdapter.Callback {

    /**
     * Message what codes that mHandler switches on; each network callback reports its result by
     * sending one of them.
     */
    private static final int GET_USER_INFO_SUCCESS = 0;
    public static final int GET_PEOPLE_SUCCESS = 1;
    private static final int NULL_DATA = 4;
    @InjectView(R.id.back_img)
    ImageView back_Img;
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;
    @InjectView(R.id.lv_user_list)
    ListView lv_user_list;

    @InjectView(R.id.tv_null_alert)
    TextView tv_null_alert;
    @InjectView(R.id.iv_null_alert)
    ImageView iv_null_alert;
    @InjectView(R.id.rl_null_alert)
    RelativeLayout rl_null_alert;


    /**
     * toUserId is the user whose ranking is shown, clickedUserId is the contributor last tapped,
     * and myUserId is the stored id of the current user.
     */
    private String toUserId;
    private String clickedUserId;
    private String myUserId;
    /**
     * True from the start of a list request until finishLoading clears it on the main thread; the
     * scroll listener starts no new page while it is set.
     */
    private boolean isLoading;

    private TextView tv_total;
    /**
     * Written on the network callback thread before GET_PEOPLE_SUCCESS is sent; the handler then
     * shows it in tv_total.
     */
    private int totalBean;

    private PeopleDetails person;

    /**
     * True makes the next request fetch from offset 0 and replace the list; false fetches from the
     * current size and appends.
     */
    private boolean isHead = true;
    private List<Contributions.ContributionDetails> mlistTemp = new ArrayList<Contributions.ContributionDetails>();
    /**
     * Backing list of the adapter; only the handler changes it, in place, followed by
     * notifyDataSetChanged.
     */
    private List<Contributions.ContributionDetails> mListTrue = new ArrayList<Contributions.ContributionDetails>();
    private ContributinAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contribution);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        tv_total = (TextView) findViewById(R.id.tv_total);
        mAdapter = new ContributinAdapter(this, mListTrue,this);
        lv_user_list.setDivider(null);
        lv_user_list.setAdapter(mAdapter);
        // initData compares myUserId with this value, so the extra must be read before initData
        // runs.
        toUserId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initListeners() {
        back_Img.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        lv_user_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        // 说明滑动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading) {
                            LogUtils.e("滑动到低端", "true");

                            // 加载下一页
                            isHead = false;
                            isLoading = true;
                            GetContributionThread getContributionThread = new GetContributionThread();
                            new Thread(getContributionThread).start();
                        }
                        break;
                    }
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void initData() {
        myUserId = (String) SharedPreferencesUtils.getParam(this,"userInfo", "userId","");
        // The empty-state image and text differ depending on whether the ranking shown is the
        // current user's own.
        if(myUserId.equals(toUserId)){
            iv_null_alert.setBackgroundResource(R.drawable.bg_alert_contri_me);
            tv_null_alert.setText("还没有人给你送礼物，快去直播！");
        }else{
            tv_null_alert.setText("还没有人给TA送礼物");
            iv_null_alert.setBackgroundResource(R.drawable.bg_alert_contri_other);
        }
        // The first load replaces the list from offset 0.
        isHead = true;
        isLoading = true;
        new Thread(new GetContributionThread()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
            case R.id.back_img_touch:
                this.finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }


    @Override
    public void clickFromCons(View v, int position) {
        // position indexes mListTrue, the same list the adapter displays.
        Contributions.ContributionDetails person = mListTrue.get(position);
        // The tapped contributor's id goes into clickedUserId, because getUserInfoThread
        // reads it from this field.
        clickedUserId = person.getFromUserId();
        new Thread(new getUserInfoThread()).start();
    }

    @Override
    public void clickFronVip(View v, int position) {
        Contributions.ContributionDetails person = mListTrue.get(position);
        // Handles this kind of tap the same way as clickFromCons.
        clickedUserId = person.getFromUserId();
        new Thread(new getUserInfoThread()).start();
    }

    public class getUserInfoThread implements Runnable {
        @Override
        public void run() {
            // The URL is built when the runnable runs, so it uses the values of myUserId and
            // clickedUserId at that moment.
            String url = "http://api.example/user?userId=" + myUserId + "&id=" + clickedUserId;
            try {
                getUserInfo(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }


    /**
     * 贡献榜
     */
    public void GetContributions(String url) {
        Request request = new Request.Builder().url(url).build();
        // Both callbacks end by calling finishLoading, so isLoading is cleared whether the request
        // succeeds or fails.
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                // A failed request shows the empty state only if nothing has loaded yet, so a
                // failed next-page load leaves the existing rows visible.
                if (mListTrue.size() == 0) {
                    mHandler.sendEmptyMessage(NULL_DATA);
                }
                finishLoading();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                if (response.isSuccessful()) {
                    Contributions contributions = gson.fromJson(response.body().charStream(), new TypeToken<Contributions>() {}.getType());
                    // The body carries its own response code, checked separately from the HTTP
                    // status; a successful HTTP response with another code sends no message.
                    if (contributions.getResponseCode().equals("200")) {
                        Contributions.Contri contri = contributions.getConList();
                        totalBean = Integer.parseInt(contri.total);
                        // An empty page with rows already loaded sends nothing, so the list stays
                        // as it is once the end is reached.
                        if (contri.list.size() > 0) {
                            Message msg = new Message();
                            msg.obj = contri.list;
                            msg.what = GET_PEOPLE_SUCCESS;
                            mHandler.sendMessage(msg);

                        } else {
                            if(mListTrue.size() == 0) {
                                Message msg = new Message();
                                msg.what = NULL_DATA;
                                mHandler.sendMessage(msg);
                            }
                        }

                    } else if (contributions.getResponseCode().equals("000007")) {
                    }
                }
                } finally {
                    // Runs on every path through the try, including when parsing throws, so the
                    // body is always closed and the loading flag always released.
                    response.body().close();
                    finishLoading();
                }
            }
        });
    }

    private void finishLoading() {
        // Posting to mHandler makes the flag change on the main thread, where the scroll listener
        // reads it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                if (response.isSuccessful()) {
                    // Stored in a field for the handler to read, since only the message code is
                    // sent.
                    person = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = GET_USER_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Created with no Looper argument on the thread that builds the activity, so handleMessage
     * runs there and may touch views and the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PEOPLE_SUCCESS:
                    tv_null_alert.setVisibility(View.GONE);
                    lv_user_list.setVisibility(View.VISIBLE);
                    mlistTemp = (List<Contributions.ContributionDetails>) msg.obj;
                    // The first page replaces the rows, and later pages append; e.g. with 20 rows,
                    // a next page of 20 gives 40.
                    if (isHead) {
                        mListTrue.clear();
                        mListTrue.addAll(mlistTemp);
                    } else {
                        mListTrue.addAll(mlistTemp);
                    }
                    mAdapter.notifyDataSetChanged();

                    tv_total.setText(""+totalBean);
                    break;
                case GET_USER_INFO_SUCCESS:


                    Intent toUserInfoIntent = new Intent(ContributionRankingActivity.this, PersonInfoActivity.class);
                    // The id is concatenated with an empty string so the extra is a String
                    // whatever type getUserId returns.
                    toUserInfoIntent.putExtra("userId",person.getUserId()+"");
                    toUserInfoIntent.putExtra("person",person);
                    startActivity(toUserInfoIntent);
                    break;

                case NULL_DATA:
                    // Shows the empty-state layout and hides the list.
                    rl_null_alert.setVisibility(View.VISIBLE);
                    lv_user_list.setVisibility(View.GONE);
                    break;


            }

            super.handleMessage(msg);
        }
    };




    /**
     * start is computed when run executes, from isHead and the list size at that moment.
     */
    class GetContributionThread implements Runnable {
        private int start;

        @Override
        public void run() {
            if (isHead) {
                start = 0;
            } else {
                // The next page begins right after the rows already held; e.g. 40 loaded rows give
                // start=40.
                start = mListTrue.size();
            }
            // Each request asks for 20 rows beginning at start.
            String url = "http://api.example/contributionList?userId=" + toUserId + "&start=" + start + "&count=" + 20;
            LogUtils.e("贡献榜url : ", url);
            GetContributions(url);
        }
    }
}
