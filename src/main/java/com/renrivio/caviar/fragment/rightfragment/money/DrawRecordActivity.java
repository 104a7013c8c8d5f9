/*
 * Shows the user's draw records in a paged list with pull-to-refresh and load-more. Each fetch
 * builds a GetRecordThread and runs it on a new thread. The thread builds a URL with a start
 * offset and a count of 30, and getRecords passes the request to OkHttpUtil.enqueue. The callback
 * posts a message to mHandler, which either appends the parsed list to Draws and refreshes
 * DrawRecordAdapter or shows a toast. Draws is the same array the adapter reads, and only this
 * activity adds to it or clears it.
 */
package com.renrivio.caviar.fragment.rightfragment.money;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Draw;
import com.renrivio.caviar.bean.DrawRecords;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.DividerGridItemDecoration;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class DrawRecordActivity extends BaseActivity {
    /**
     * These are message codes for mHandler. GET_RECORD_NULL and GET_RECORD_FAILED are handled the
     * same way: both stop the refresh spinner and show the same toast.
     */
    public static final int GET_RECORD_SUCCESS = 0;
    public static final int GET_RECORD_NULL = 1;
    public static final int GET_RECORD_FAILED = 2;

    @InjectView(R.id.tv_back)
    TextView tv_Back;
    @InjectView(R.id.tv_total_money_num)
    TextView tv_Total_Money_Num;
    @InjectView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private DrawRecordAdapter mLoaderMoreAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * This is the backing list shared with mLoaderMoreAdapter. A refresh clears it, and each
     * successful fetch appends to its end.
     */
    private CircularArray<Draw> Draws = new CircularArray<>();
    /**
     * Chooses between a refresh from offset 0 and a load-more from the current size. It is read
     * only when a GetRecordThread is constructed.
     */
    private boolean isHead = true;
    private String userId;
    private String accessToken;

    @Override
    public void setContentView() {
        // The layout must be set before ButterKnife.inject, because injection looks up the
        // annotated views in this content view.
        setContentView(R.layout.activity_draw_record);
        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        //列表的分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mLayoutManager = new LinearLayoutManager(this);//一行排布
        mRecyclerView.setLayoutManager(mLayoutManager);

        mLoaderMoreAdapter = new DrawRecordAdapter(this, mRecyclerView, Draws);
        mRecyclerView.setAdapter(mLoaderMoreAdapter);
        mLoaderMoreAdapter.setOnLoadingListener(new BaseLoadingAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                // Load-more keeps the existing rows, so the new fetch starts after them.
                isHead = false;
                GetRecordThread getRecordThread = new GetRecordThread();
                new Thread(getRecordThread).start();
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isHead = true;
                // Clearing before the runnable is built makes its captured size 0, so the new page
                // replaces the old rows.
                Draws.clear();
                GetRecordThread getRecordThread = new GetRecordThread();
                new Thread(getRecordThread).start();
            }
        });
        //每次进来都要刷新数据
        isHead = true;
        Draws.clear();
        GetRecordThread getRecordThread = new GetRecordThread();
        new Thread(getRecordThread).start();
    }

    @Override
    public void initListeners() {
        tv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The empty string is the default when no saved value exists under userInfo.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", ""); //登陆页面的id
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", ""); //登陆页面的accesstoken
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    class GetRecordThread implements Runnable {
        /**
         * Both fields are captured when the runnable is created, so later changes to isHead or
         * Draws do not alter this request's offset. For example, with 30 rows loaded, a load-more
         * builds start=30.
         */
        private final boolean head = isHead;
        private final int size = Draws.size();

        @Override
        public void run() {
            int start = 0;
            if (head) {
                start = 0;
            } else {
                start = size;
            }
            // The userId is read again from preferences here rather than taken from the userId
            // field.
            String url = "http://live.example/draws?userId=" + SharedPreferencesUtils.getParam(DrawRecordActivity.this, "userInfo", "userId", "") + "&start=" + start + "&count=30";
            try {
                getRecords(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void regularData(List<Draw> list) {
        // Appends in response order after any rows already present, then notifies the adapter so
        // the list redraws.
        for (Draw reward : list) {
            Draws.addLast(reward);
        }
        mLoaderMoreAdapter.notifyDataSetChanged();
    }

    /**
     * The handler is created together with the activity, so its messages are handled on the UI
     * thread, where views and Draws are touched. The network callback only posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_RECORD_SUCCESS:
                    mSwipeRefresh.setRefreshing(false);
                    // msg.obj holds the list taken from DrawRecords.getDrawMoney().
                    List<Draw> temp = (List<Draw>) msg.obj;
                    regularData(temp);
                    break;
                case GET_RECORD_NULL:
                case GET_RECORD_FAILED:
                    mSwipeRefresh.setRefreshing(false);
                    Toast.makeText(DrawRecordActivity.this, "获取记录失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    void getRecords(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network or I/O failure ends the refresh and shows the toast through the
                // handler.
                mHandler.sendEmptyMessage(GET_RECORD_FAILED);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        // Any other successful status, such as 204, is reported as GET_RECORD_NULL
                        // instead of being parsed.
                        if (response.code() == 200) {
                            DrawRecords drawRecords = gson.fromJson(response.body().charStream(), new TypeToken<DrawRecords>() {
                            }.getType());
                            Message msg = new Message();
                            msg.what = GET_RECORD_SUCCESS;
                            msg.obj = drawRecords.getDrawMoney();
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(GET_RECORD_NULL);
                        }
                    }
                } finally {
                    // The body is closed on every path, including when parsing throws.
                    response.body().close();
                }
            }
        });
    }
}
