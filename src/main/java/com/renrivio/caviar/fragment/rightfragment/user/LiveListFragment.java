/*
 * Shows one user's lives on a personal page, loading them from a server page by page and letting a
 * tap open or hide each one. Each fetch runs a LiveThread on a new thread, which builds the
 * request URL and passes it to getLives. The response callback decodes the JSON with Gson and
 * posts a message code to mHandler. Only handleMessage changes the views and the shared
 * mLiveVideos array. A header fetch sends lastId 0 and replaces the list, while a footer fetch
 * from the adapter's loading listener sends the last shown liveId and appends. Hiding a replay
 * goes through hidePost, and when it succeeds a new header fetch runs.
 */
package com.renrivio.caviar.fragment.rightfragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.person.LiveReplayActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.LiveVideoStatus;
import com.renrivio.caviar.bean.baseBean;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.renrivio.caviar.view.widget.DividerGridItemDecoration;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 某个个人主页显示的视频列表界面
 */
public class LiveListFragment extends LiveBaseFragment implements LiveListAdapter.Callback {
    /**
     * Message codes that the network callbacks send to mHandler; each value selects one branch of
     * handleMessage.
     */
    public static final int GET_LIVE_SUCCESS_HEADER = 3;
    public static final int GET_LIVE_SUCCESS_FOOTER = 4;
    public static final int GET_LIVE_FAILED = 1;
    public static final int GET_LIVE_NULL = 2;
    public static final int GET_LIVE_SUCCESS_NULL_HEADER = 5;
    public static final int HIDE_ITEM_OK = 6;
    public static final int HIDE_ITEM_FAILED = 7;
    /**
     * The live chosen for hiding. clickFromLives sets it before starting hideItemThread, and
     * hidePost reads its liveId.
     */
    private Live mLive;
    private String myUserId;//我的用户id
    /**
     * Id of the user whose lives are listed, read from the "userId" argument in onCreate; also
     * sent as userId when a replay is hidden.
     */
    private String toUserId;
    /**
     * This is also the adapter's data: the handler changes it and then calls notifyDataSetChanged.
     */
    private CircularArray<Live> mLiveVideos = new CircularArray<Live>();//视频对象数组
    private CircularArray<Live> mTempVideos = new CircularArray<Live>();//临时视频对象数组
    private LiveListAdapter mLoaderMoreAdapter;//视频列表的适配器
    private RecyclerView mRecyclerView; //视频列表
    private RecyclerView.LayoutManager mLayoutManager;//视频列表显示的样式（线性网格……）
    private RelativeLayout rl_null_data;//没有数据时显示的布局
    private TextView tv_null_alert;//没有数据时显示的提示
    private String focusUserId;
    /**
     * liveId of the last item in mLiveVideos, set by regularData; a footer fetch sends it as
     * lastId.
     */
    private int currentLiveId;
    /**
     * A header fetch resets this to 0, and each footer fetch in LiveThread.run raises it by 10.
     */
    int start = 0;
    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * fragment. The OkHttp callbacks post here instead of changing views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LIVE_FAILED:
                    // A failed load ends the adapter's loading state. When msg.obj is null, as for
                    // a "500" response code, the toast falls back to the fixed text.
                    mLoaderMoreAdapter.setLoadingComplete();
                    if (getContext() != null) {
                        ToastUtils.showShort(getContext(), msg.obj != null ? (String) msg.obj : "加载失败");
                    }
                    break;
                case GET_LIVE_NULL:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_null_data.setVisibility(View.GONE);
                    // An empty footer page keeps the list visible and tells the adapter there is
                    // nothing more to load.
                    mLoaderMoreAdapter.setLoadingNoMore();
                    break;
                case GET_LIVE_SUCCESS_HEADER:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_null_data.setVisibility(View.GONE);
                    // A header page replaces the list, so the old items are dropped before the new
                    // page is appended.
                    mLiveVideos.clear();
                    regularData((ArrayList<Live>) msg.obj);
                    mLoaderMoreAdapter.notifyDataSetChanged();
                    break;
                case GET_LIVE_SUCCESS_FOOTER:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_null_data.setVisibility(View.GONE);
                    mLoaderMoreAdapter.setLoadingComplete();
                    regularData((ArrayList<Live>) msg.obj);
                    mLoaderMoreAdapter.notifyDataSetChanged();
                    break;
                case GET_LIVE_SUCCESS_NULL_HEADER:
                    // An empty or rejected first page swaps the list for the no-data layout, but
                    // mLiveVideos itself is left unchanged.
                    mRecyclerView.setVisibility(View.GONE);
                    rl_null_data.setVisibility(View.VISIBLE);
                    break;
                case HIDE_ITEM_OK:
                    // After a replay is hidden, the first page is fetched again, and its header
                    // result replaces the list.
                    LiveThread liveThread = new LiveThread();
                    liveThread.setIsHeader(true);
                    new Thread(liveThread).start();
                    break;
                case HIDE_ITEM_FAILED:
                    ToastUtils.showShort(getContext(), (String) msg.obj);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 构造方法
     *
     * @param userId 用户id
     * @return 视频列表Fragment
     */
    public static LiveListFragment newInstance(String userId) {
        // Stores the id in the arguments Bundle that onCreate reads back; a fragment created
        // another way has null arguments.
        LiveListFragment f = new LiveListFragment();
        Bundle bdl = new Bundle();
        bdl.putString("userId", userId);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toUserId = getArguments().getString("userId");//获得要访问的用户id
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The views must exist before initData, because its fetch results are applied to
        // mRecyclerView and the adapter.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView_loading);
        rl_null_data = (RelativeLayout) view.findViewById(R.id.rl_null_data);
        tv_null_alert = (TextView) view.findViewById(R.id.tv_null_alert);
        tv_null_alert.setText("TA很低调，没有直播过....");
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mLayoutManager = new LinearLayoutManager(getActivity());
        // use a linear layout manager
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same mLiveVideos array that handleMessage fills, so changes there
        // show after notifyDataSetChanged.
        mLoaderMoreAdapter = new LiveListAdapter(getActivity(), mRecyclerView, mLiveVideos, this,
                2);
        mRecyclerView.setAdapter(mLoaderMoreAdapter);
        // When the adapter asks for more, a footer fetch runs on a new thread.
        mLoaderMoreAdapter.setOnLoadingListener(new BaseLoadingAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                //需要在后台再线程中获取更多的数据
                LiveThread liveThread = new LiveThread();
                liveThread.setIsHeader(false);
                new Thread(liveThread).start();
            }
        });
    }

    public void initData() {
        // Reads the logged-in user's id from the "userInfo" preferences, or "" if none is saved.
        // It must be set before LiveThread builds its URL.
        myUserId = (String) SharedPreferencesUtils.getParam(getActivity(),
                "userInfo", "userId", "");

        //加载视频列表
        LiveThread liveThread = new LiveThread();
        liveThread.setIsHeader(true);
        new Thread(liveThread).start();
    }

    /**
     * Appends a page to mLiveVideos and records the last item's liveId for the next footer fetch.
     * It is only reached with a non-empty list, since getLives sends the success codes only when
     * size > 0; on an empty array getLast would throw. Example: for a page whose last live has id
     * 57, currentLiveId becomes 57.
     */
    public void regularData(ArrayList<Live> lives) {
        for (Live l : lives) {
            mLiveVideos.addLast(l);
        }
        currentLiveId = mLiveVideos.getLast().getLiveId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return null;
    }


    @Override
    public void clickFromLives(View v, int position, int type) {
        // type 2: hide the replay, otherwise open the live or its playback
        if (type == 2) {
            // mLive is saved before the thread starts so that hidePost knows which live to hide.
            mLive = mLiveVideos.get(position);
            new Thread(new hideItemThread()).start();
        } else {
            LogUtils.e("个人界面", "直播列表的点击跳转事件");
            Live live = mLiveVideos.get(position);
            // State 1 opens the live room, states 2, 5 and 7 open playback, and any other state
            // does nothing.
            if (live.getState() == 1) {
                Intent liveIntent = new Intent(getActivity(), LiveRoomActivity.class);
                liveIntent.putExtra("liveItem", live.toLiveItem());
                startActivity(liveIntent);
            } else if (live.getState() == 2
                    || live.getState() == 5
                    || live.getState() == 7) {
                Intent liveIntent = new Intent(getActivity(), LiveReplayActivity.class);
                liveIntent.putExtra("bundle", live.toReplayBundle());
                startActivity(liveIntent);
            }

        }
    }

    @Override
    public void onItemClick(View view, Live live) {

    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }


    /**
     * Runnable for one list fetch. isHeader picks a first-page reload (true) or a next-page load
     * (false), and it must be set before the thread starts.
     */
    class LiveThread implements Runnable {
        private boolean isHeader;

        public boolean isHeader() {
            return isHeader;
        }

        public void setIsHeader(boolean isHeader) {
            this.isHeader = isHeader;
        }

        @Override
        public void run() {
            if (isHeader) {
                start = 0;
            } else {
                start += 10;
            }
            // Example: a footer fetch after a page ending with liveId 57 asks for count=20 and
            // lastId=57, while a header fetch always sends lastId=0.
            String url = "http://live.example/livePersonalList?userId=" + myUserId + "&publisherId=" + toUserId
                    + "&version=" + 3 + "&count=" + 20 + "&lastId=" + (isHeader ? 0 : currentLiveId);
            try {
                // An IOException here is only printed, and no handler message is sent for it.
                getLives(url, isHeader);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runnable that hides the replay stored in mLive by calling hidePost.
     */
    class hideItemThread implements Runnable {
        @Override
        public void run() {
            String url = "http://live.example/hideReplay";
            try {
                hidePost(url);
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Posts mLive's liveId and toUserId as a form. A "200" response code leads to HIDE_ITEM_OK and
     * a reload; any other code shows the server's message.
     */
    void hidePost(String url) throws IOException {
        RequestBody formBody = new FormEncodingBuilder()
                .add("liveId", Integer.toString(mLive.getLiveId()))
                .add("userId", toUserId)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure shows a fixed connection-failed message through
                // HIDE_ITEM_FAILED.
                Message msg = new Message();
                msg.what = HIDE_ITEM_FAILED;
                msg.obj = "网络连接失败";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    baseBean base = gson.fromJson(response.body().charStream(), new TypeToken<baseBean>() {
                    }.getType());
                    if (base.getResponseCode().equals("200")) {
                        Message msg = new Message();
                        msg.what = HIDE_ITEM_OK;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = HIDE_ITEM_FAILED;
                        msg.obj = base.getResponseMsg();
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // A non-2xx HTTP status only closes the body. No message is sent, so the user
                    // sees nothing.
                    response.body().close();
                }
            }
        });

    }

    /**
     * Sends the GET and maps the result to one handler code. Non-empty "200" pages go to HEADER or
     * FOOTER, and empty "200" pages go to NULL_HEADER or NULL. "500" goes to FAILED. Any other
     * code goes to NULL_HEADER for a header fetch, or to FAILED with the server message for a
     * footer fetch.
     */
    void getLives(String url, final boolean isHeader) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = GET_LIVE_FAILED;
                // The exception text becomes the toast; if it is null, the handler uses its
                // default text.
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // Gson reads straight from the body's character stream into a LiveVideoStatus.
                    LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());
                    if (liveVideoStatus.getResponseCode().equals("200")) {
                        if (liveVideoStatus.getLives().size() > 0) {
                            Message msg = new Message();
                            msg.obj = liveVideoStatus.getLives();
                            if (isHeader) {
                                msg.what = GET_LIVE_SUCCESS_HEADER;
                            } else {
                                msg.what = GET_LIVE_SUCCESS_FOOTER;
                            }
                            mHandler.sendMessage(msg);
                        } else {
                            if (isHeader) {
                                mHandler.sendEmptyMessage(GET_LIVE_SUCCESS_NULL_HEADER);
                            } else {
                                mHandler.sendEmptyMessage(GET_LIVE_NULL);
                            }
                        }
                    } else if (liveVideoStatus.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                        // Sent without obj, so the toast shows the handler's default text.
                        mHandler.sendEmptyMessage(GET_LIVE_FAILED);
                    } else {
                        Message msg = new Message();
                        msg.what = isHeader ? GET_LIVE_SUCCESS_NULL_HEADER : GET_LIVE_FAILED;
                        msg.obj = liveVideoStatus.getResponseMsg();
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // For a non-2xx status the body is closed and no message is sent, so
                    // handleMessage never runs for this fetch.
                    response.body().close();
                }
            }

        });
    }
}
