/*
 * Shows a room's blacklisted users in a paged list and lets one be removed. Each load runs on a
 * new thread that enqueues an OkHttp GET. Its callback sends the result to mHandler, which runs on
 * the main thread and either replaces or appends to mListTrue, depending on isHead. isLoading
 * blocks overlapping page loads: it is set before a request starts and cleared by finishLoading
 * after the result message. Removing a user posts a form, and a 201 reply drops the row and closes
 * the screen.
 */
package com.renrivio.caviar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.BlackListAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.UserHeadInRoom;
import com.renrivio.caviar.bean.UserHeads;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener, BlackListAdapter.Callback{

    @InjectView(R.id.back_img)
    ImageView back_Img;
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;
    @InjectView(R.id.lv_user_list)
    ListView lv_user_list;
    private BlackListAdapter mAdapter;
    /**
     * True for the first load, whose rows replace the list, and false for a scroll-triggered page,
     * whose rows are appended; it also decides whether an empty reply hides the list.
     */
    private boolean isHead = true;
    /**
     * Set before each page request and cleared on the main thread once that request finishes or
     * fails, so a second idle scroll at the bottom cannot start a duplicate load.
     */
    private boolean isLoading = false;
    private List<UserHeads> mlistTemp = new ArrayList<>();
    /**
     * Rows shown by the adapter; its size is also the start offset of the next page request.
     */
    private List<UserHeads> mListTrue = new ArrayList<>();
    public static final int GET_BLACKLIST_SUCCESS = 0;
    /**
     * Codes read by mHandler's switch; GET_BLACKLIST_SUCCESS_NULL marks a "200" reply whose user
     * list is empty.
     */
    private static final int GET_BLACKLIST_SUCCESS_NULL = 1;
    public static final int SPEAKING_SUCCESS = 2;
    private String myUserId;
    private String accessToken;
    private String liveId;
    /**
     * Row index and user id captured by clickFromBlack, used by the remove request and by the row
     * removal after it succeeds.
     */
    private int currentPosition;
    private String toUserId;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_black_list);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        // The cast relies on mListTrue having been created as an ArrayList.
        mAdapter = new BlackListAdapter(this, (ArrayList<UserHeads>) mListTrue, this);
        lv_user_list.setDivider(null);
        lv_user_list.setAdapter(mAdapter);
        liveId = getIntent().getStringExtra("liveId");
    }

    @Override
    public void initListeners() {
        back_Img.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        lv_user_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (!isLoading && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            LogUtils.e("滑动到低端", "true");
                            isLoading = true;
                            // isHead false makes mHandler append this page rather than replace the
                            // list.
                            isHead = false;
                            BlackListThread blackListThread = new BlackListThread();
                            new Thread(blackListThread).start();
                        }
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
        myUserId = (String) SharedPreferencesUtils. getParam(this,"userInfo","userId","");
        accessToken = (String) SharedPreferencesUtils. getParam(this,"userInfo","accessToken","");
        // First load: replace the list and block scroll-triggered loads until it completes.
        isHead = true;
        isLoading = true;
        //获取房间黑名单用户
        BlackListThread blackListThread = new BlackListThread();
        new Thread(blackListThread).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
            case R.id.back_img_touch:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there,
     * where the views and mListTrue are touched.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message m) {
            switch (m.what) {
                case GET_BLACKLIST_SUCCESS:
                    lv_user_list.setVisibility(View.VISIBLE);
                    mlistTemp = (List<UserHeads>) m.obj;
                    // A first load replaces any existing rows; later pages are added after them.
                    if (isHead) {
                        mListTrue.clear();
                        mListTrue.addAll(mlistTemp);
                    } else {
                        mListTrue.addAll(mlistTemp);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_BLACKLIST_SUCCESS_NULL:
                    // An empty first page hides the list; an empty later page just means there is
                    // nothing more to append.
                    if (isHead) {
                        lv_user_list.setVisibility(View.GONE);
                    }
                    break;
                case SPEAKING_SUCCESS:
                    // currentPosition is the row that was clicked when the request went out; the
                    // screen closes right after.
                    mListTrue.remove(currentPosition);
                    mAdapter.notifyDataSetChanged();
                    finish();
                    break;

                default:
                    break;
            }
            super.handleMessage(m);
        }
    };


    /**
     *查看黑名单列表
     */
    class  BlackListThread implements Runnable{
        @Override
        public void run() {
            // The next page starts after the rows already shown: 0 for the first load, 20 after
            // one full page. Count is fixed at 20.
            int start = mListTrue.size();
            String url = "http://live.example/liveUsers?"+"userId="+myUserId+"&liveId="+liveId+"&type="+2+"&start="+start+"&count="+20;
            getBlackUsers(url);
        }
    }

    @Override
    public void clickFromBlack(View v, int position){
        currentPosition = position;
        toUserId = mListTrue.get(position).getUserId()+"";
        new Thread(new SpeakingThread()).start();
    }

    class SpeakingThread implements Runnable{
        @Override
        public void run() {
            String url = "https://live.example/updateLiveUsers";
            stopSpeaking(url);
        }
    }

    private void finishLoading() {
        // Posted rather than set directly, so the flag clears on the main thread after any result
        // message this request already queued. By then mListTrue holds the new rows, and the next
        // offset counts them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        });
    }

    void getBlackUsers(String url){
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            public void onFailure(Request request, IOException e) {
                LogUtils.e("get black user", "failed");
                finishLoading();
            }

            public void onResponse(Response response) throws IOException {
                // A message is sent only for a successful HTTP reply whose body carries response
                // code "200". Other replies send nothing, but the finally block still closes the
                // body and clears isLoading.
                try {
                    Gson gson = new Gson();
                    if (response.isSuccessful()) {
                        UserHeadInRoom heads = gson.fromJson(response.body().charStream(),
                                new TypeToken<UserHeadInRoom>() {
                                }.getType());
                        if (heads.getResponseCode().equals("200")) {
                            // A non-empty list goes to the handler to be shown; an empty one is
                            // reported so that a first load can hide the list.
                            if (heads.getLiveUsersList().size()>0) {
                                Message msg = new Message();
                                msg.what = GET_BLACKLIST_SUCCESS;
                                msg.obj = heads.getLiveUsersList();
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = GET_BLACKLIST_SUCCESS_NULL;
                                msg.obj = heads.getLiveUsersList();
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                } finally {
                    response.body().close();
                    finishLoading();
                }
            }
        });
    }

    void stopSpeaking(String url){
        // Sends the clicked user's id with this user's id, the room id and the token, plus type 1
        // and disableSendMsg 0.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", toUserId)
                .add("id", myUserId)
                .add("liveId", liveId)
                .add("accessToken", accessToken)
                .add("type", "1")
                .add("disableSendMsg", "0")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("speak limit", "failed");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only a 201 status triggers SPEAKING_SUCCESS; any other reply or a failure leaves
                // the row in place, and a failure is only logged.
                if (response.isSuccessful()) {
                    if (response.code() == 201) {
                        mHandler.sendEmptyMessage(SPEAKING_SUCCESS);
                    }
                }
            }
        });
    }
}
