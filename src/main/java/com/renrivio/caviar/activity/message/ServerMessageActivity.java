/*
 * Shows the server messages (newsType 2) for the user whose id is stored in the "userInfo"
 * preferences. initData starts a thread that builds the URL and hands the request to
 * OkHttpUtil.enqueue. The HTTP callback never touches views; it turns each outcome into one
 * Message for mHandler. mHandler then switches between the list and the empty-state text, and it
 * appends new items to msgList. mHandler uses mAdapter and the injected views, so initViews and
 * injection must have run before any result arrives.
 */
package com.renrivio.caviar.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Messages;
import com.renrivio.caviar.bean.Msg;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerMessageActivity extends BaseActivity implements View.OnClickListener, ServerMsgAdapter.Callback {
    private String userId;
    /**
     * These are the Message.what values sent from the HTTP callback to mHandler. Only
     * GET_NEWS_SUCCESS carries a payload, which is the news list in obj.
     */
    public static final int GET_NEWS_SUCCESS = 0;//有新的数据
    public static final int GET_NEWS_SUCCESS_NULL = 1;//没有新数据
    public static final int GET_NEWS_FAILED = 2;//error

    @InjectView(R.id.back_img)
    ImageView back_Img;
    @InjectView(R.id.back_img_touch)
    ImageView back_img_touch;
    @InjectView(R.id.tv_null_server_msg)
    TextView tv_null_server_msg;
    @InjectView(R.id.rv_search_list)
    RecyclerView rv_message_List;
    private ServerMsgAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * This is the same list instance handed to ServerMsgAdapter, so items mHandler adds here
     * appear once notifyDataSetChanged runs. In this class it is only ever appended to.
     */
    private List<Msg> msgList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_server_message);
        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        // If no userId is stored, the default "" is used, and the request goes out with an empty
        // userId parameter.
        userId = (String) SharedPreferencesUtils.getParam(ServerMessageActivity.this, "userInfo", "userId", "");
        mAdapter = new ServerMsgAdapter(ServerMessageActivity.this, msgList,ServerMessageActivity.this);
        // A staggered grid with a single span lays the rows out as one vertical column.
        mLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        rv_message_List.setLayoutManager(mLayoutManager);
        rv_message_List.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        back_Img.setOnClickListener(ServerMessageActivity.this);
        back_img_touch.setOnClickListener(ServerMessageActivity.this);
    }

    @Override
    public void initData() {
        // The thread only builds the URL and queues the request. Results come back through
        // mHandler, not through this call.
        new Thread(new GetServerMsgThread()).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_img_touch:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void msgClick(View v, int position) {

    }

    class GetServerMsgThread implements Runnable {
        @Override
        public void run() {
            // start=0 asks for the list from its first entry, and this class requests no later
            // page.
            String url = "http://news-host.example/newss?userId="+userId+"&newsType=2&start=0";
            getServerMessage(url);
        }
    }

    void getServerMessage(String url) {
        final Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure posts the same code as a non-200 response, so the user sees
                // the empty-state text either way.
                Message mes = new Message();
                mes.what = GET_NEWS_FAILED;
                mHandler.sendMessage(mes);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // This runs on OkHttp's callback thread, which is why the result is passed to
                // mHandler instead of updating views here.
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()){
                        // The body is parsed only for a successful HTTP status. A responseCode other
                        // than "200" posts GET_NEWS_FAILED.
                        Messages msg = gson.fromJson(response.body().charStream(), new TypeToken<Messages>() {}.getType());
                        if (msg.getResponseCode().equals("200")){
                            // Example: a news list of size 3 posts GET_NEWS_SUCCESS with that list
                            // as obj, and a size of 0 posts GET_NEWS_SUCCESS_NULL.
                            if (msg.getNews().size()>0){
                                Message mes = new Message();
                                mes.what = GET_NEWS_SUCCESS;
                                mes.obj = msg.getNews();
                                mHandler.sendMessage(mes);
                            }else {
                                Message mes = new Message();
                                mes.what = GET_NEWS_SUCCESS_NULL;
                                mHandler.sendMessage(mes);
                            }
                            // Returning here skips the failure message below, so a parsed 200
                            // response posts exactly one message.
                            return;
                        }
                    }
                    Message mes = new Message();
                    mes.what = GET_NEWS_FAILED;
                    mHandler.sendMessage(mes);
                } finally {
                    // The body is closed on every path, including the early return and an
                    // exception thrown while parsing.
                    response.body().close();
                }
            }
        });
    }

    /**
     * A Handler built with no Looper attaches to the thread that creates the activity, so
     * handleMessage runs there and can change views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failed request shows the empty-state text, like an empty result.
            switch (msg.what) {
                case GET_NEWS_SUCCESS:
                    tv_null_server_msg.setVisibility(View.GONE);
                    rv_message_List.setVisibility(View.VISIBLE);
                    // The new items are appended rather than replacing the list, so entries
                    // already in msgList stay ahead of them.
                    msgList.addAll((List<Msg>) msg.obj);
                    mAdapter.notifyDataSetChanged();//通知
                    break;
                case GET_NEWS_FAILED:
                case GET_NEWS_SUCCESS_NULL:
                    tv_null_server_msg.setVisibility(View.VISIBLE);
                    rv_message_List.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
