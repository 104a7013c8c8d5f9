/*
 * Shows the signed-in user's followed live streams in a pull-to-refresh list and opens a live room
 * when an item is tapped. A refresh or load-more starts a LiveThread, which builds a paged request
 * from the shared isHead flag and the last loaded item. getLives enqueues that request on OkHttp,
 * parses the reply and posts a result code to mHandler. mHandler then replaces or extends
 * trueLives, toggles the no-network and empty views, and stops the list's spinners. trueLives is
 * the list the adapter displays, so every change to it is followed by notifyDataSetChanged.
 */
package com.renrivio.caviar.fragment.leftfragment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.LiveVideoStatus;
import com.renrivio.caviar.fragment.leftfragment.adapters.AttentionAdapter;
import com.renrivio.caviar.utils.NetWorkUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.renrivio.caviar.view.widget.WatchNoWifiAlertPopupWindow;
import com.renrivio.caviar.view.widget.XlistView.XListView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the XListView's refresh and load-more listener and as the adapter's item callback, so
 * taps in a row arrive at click with the row position.
 */
public class AttentionFrgment extends LiveBaseFragment implements XListView.IXListViewListener, AttentionAdapter.Callback{

    /**
     * These codes are the msg.what values handled by mHandler; the server-message case uses the
     * literal 5 instead of a named constant.
     */
    public static final int CONNECT_NET_FAILED=0;   //返回网络连接失败码
    public static final int GET_LIVE_SUCCESS_HEADER=1;     //首次获取直播列表成功码
    public static final int GET_LIVE_SUCCESS_FOOTER=2;     //继续获取直播列表成功码
    public static final int GET_NULL_DATA_REFRESH = 3;  //刷新获得空数据
    public static final int GET_NULL_DATA_LOADMORE = 4;  //获取更多获得空数据

    private View view;
    private RelativeLayout rl_without_net,rl_null_data;
    private XListView mListView;
    private AttentionAdapter mAdapter;
    private boolean isHead = true;//标识获取关注列表的时候是不是刷新
    /**
     * Sent as lastId so the server pages after that item; it is 0 on refresh and keeps its
     * previous value when a load-more finds no items.
     */
    private int lastLiveId;
    /**
     * The same list instance is passed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Live> trueLives = new ArrayList<Live>();
    private String userId;
    /**
     * Becomes false when a page comes back with fewer than the 20 requested items, which stops
     * further load-more requests.
     */
    private boolean canLoadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_attention, container, false);
        // initView must run before initData, because initData toggles rl_without_net, which
        // initView looks up.
        initView(view);
        initListener();
        initData();
        return view;

    }

    @Override
    public String getFragmentName() {
        return null;
    }

    private void initView(View view) {

        rl_without_net = (RelativeLayout) view.findViewById(R.id.rl_without_net);
        rl_null_data = (RelativeLayout) view.findViewById(R.id.rl_null_data);
        mListView = (XListView) view.findViewById(R.id.lv_my_attention);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setDivider(null);

        mAdapter = new AttentionAdapter(getActivity(),trueLives,this);
        mListView.setAdapter(mAdapter);
    }

    public void initListener() {

    }

    public void initData() {
        // Falls back to an empty user id when none is stored, and that value still goes into the
        // request URL.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(),"userInfo","userId","");
        if (NetWorkUtils.isConnected(getActivity())) {
            rl_without_net.setVisibility(View.GONE);
            isHead = true;
            new Thread(new LiveThread()).start();
        } else {
            rl_without_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        trueLives.clear();
        mAdapter.notifyDataSetChanged();
        // A header success does not call onLoad, so this delayed task is what stops the refresh
        // spinner about 1.5 seconds later; onLoad cancels it if a handler result stops the
        // spinners first.
        mHandler.postDelayed(hideAnimation,1500);
        if (NetWorkUtils.isConnected(getActivity())) {
            rl_without_net.setVisibility(View.GONE);
            isHead = true;
            new Thread(new LiveThread()).start();

        } else {
            trueLives.clear();
            mAdapter.notifyDataSetChanged();
            rl_without_net.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onLoadMore() {
        // The flag is set before checking canLoadMore, so a response still in flight from an
        // earlier refresh will be treated as a footer page.
        isHead = false;
        if (canLoadMore){
            new Thread(new LiveThread()).start();
        } else {
            onLoad();
            ToastUtils.showShort(getActivity(), "没有更多直播了....");
        }

    }
    /**
     * Stops both header and footer spinners and drops any pending hideAnimation, so it can be
     * called from any result path without a later duplicate stop.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        if (hideAnimation != null) {
            mHandler.removeCallbacks(hideAnimation);
        }
    }

    @Override
    public void onItemClick(View view, Live live) {

    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void click(View v,int position) {

        if (NetWorkUtils.isConnected(getActivity())) {
            // Only a Wi-Fi connection opens the room directly; on another connection a warning
            // popup is shown, anchored to a freshly inflated view at the screen centre.
            if (NetWorkUtils.isWifi(getActivity())) {
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                // position indexes trueLives directly, so it relies on the adapter showing
                // trueLives in the same order.
                intent.putExtra("liveItem", trueLives.get(position).toLiveItem());
                startActivity(intent);
            } else {
                WatchNoWifiAlertPopupWindow noWifiPopupWindow = new WatchNoWifiAlertPopupWindow(getActivity());
                noWifiPopupWindow.showWindow();
                noWifiPopupWindow.showAtLocation(getActivity().getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo, null), Gravity.CENTER, 0, 0);

            }
        } else {
            ToastUtils.showShort(getActivity(), "网络连接异常，请检查您的网络设置");
        }

    }

    /**
     * A Handler made with no Looper argument uses the Looper of the thread that creates it, so the
     * OkHttp callbacks hand their results here to touch views and trueLives on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_LIVE_SUCCESS_HEADER:
                    rl_without_net.setVisibility(View.GONE);
                    rl_null_data.setVisibility(View.GONE);
                    // Replaces the list, as for a first page; the footer case below appends
                    // instead.
                    trueLives.clear();
                    trueLives.addAll((List<Live>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_LIVE_SUCCESS_FOOTER:
                    rl_without_net.setVisibility(View.GONE);
                    rl_null_data.setVisibility(View.GONE);
                    onLoad();
                    trueLives.addAll((List<Live>) msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_NULL_DATA_REFRESH:
                    trueLives.clear();
                    mAdapter.notifyDataSetChanged();
                    rl_without_net.setVisibility(View.GONE);
                    rl_null_data.setVisibility(View.VISIBLE);
                    break;
                case GET_NULL_DATA_LOADMORE:
                    rl_without_net.setVisibility(View.GONE);
                    onLoad();
                    break;
                case CONNECT_NET_FAILED:
                    onLoad();
                    ToastUtils.showShort(getActivity(), "网络连接异常，请检查您的网络设置");
                    break;
                // Shows the server's responseMsg for any response code other than 200 or 500.
                case 5:
                    onLoad();
                    ToastUtils.showShort(getActivity(), String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };
    /*隐藏刷新提示条*/
    Runnable hideAnimation = new Runnable() {

        @Override
        public void run() {
            onLoad();
        }
    };

     /**
      * Only enqueues the request; the response is handled later on an OkHttp callback thread, so
      * the calling LiveThread ends almost immediately.
      */
     void getLives(String url) throws IOException {


        Request  request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = CONNECT_NET_FAILED;
                // The exception message is attached, but the CONNECT_NET_FAILED case shows a fixed
                // toast instead.
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                // A non-2xx HTTP status posts no message, and the body is still closed by the
                // finally block.
                if (response.isSuccessful()){
                    LiveVideoStatus liveVideoStatus = gson.fromJson(response.body()
                            .charStream(), new TypeToken<LiveVideoStatus>() {}.getType());
                    if (liveVideoStatus.getResponseCode().equals("200")){
                        if (liveVideoStatus.getLives().size() > 0){
                            // A full page of 20 leaves load-more on, while a page of 7 marks this
                            // as the last page.
                            if (liveVideoStatus.getLives().size()<20){
                                canLoadMore = false;
                            } else {
                                canLoadMore =true;
                            }
                            Message msg = new Message();
                            msg.obj = liveVideoStatus.getLives();
                            // isHead is read when the response arrives, not when the request
                            // started, so a later onLoadMore can turn a refresh reply into an
                            // appended page.
                            if (isHead) {
                                msg.what = GET_LIVE_SUCCESS_HEADER;
                            } else {
                                msg.what = GET_LIVE_SUCCESS_FOOTER;
                            }
                            mHandler.sendMessage(msg);
                        }else {
                            if (isHead){
                                mHandler.sendEmptyMessage(GET_NULL_DATA_REFRESH);
                            }else {
                                mHandler.sendEmptyMessage(GET_NULL_DATA_LOADMORE);
                            }
                        }

                    } else if (liveVideoStatus.getResponseCode().equals("500")){
                        // 服务端操作失败时不做处理
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = liveVideoStatus.getResponseMsg();
                        mHandler.sendMessage(msg);
                    }

            }
                } finally {
                    // Runs whether or not parsing succeeds, so the response body is released on
                    // every path through onResponse.
                    response.body().close();
                }
        }});


    }

    /**
     * Each refresh or load-more builds a new instance, so tail reflects the list as it stood at
     * that moment.
     */
    class LiveThread implements Runnable {

        // Taken on the main thread when the request is started.
        private final Live tail = trueLives.isEmpty() ? null : trueLives.get(trueLives.size() - 1);

        @Override
        public void run() {
            // On refresh the paging cursor restarts at 0; on load-more it moves to the captured
            // last item, and it stays unchanged if the list was empty.
            if (isHead) {
                lastLiveId = 0;
            } else if (tail != null){
                // Uses the last item captured when this request was started.
                lastLiveId = tail.getLiveId();
            }
            // count=20 must match the size check in getLives, which treats a shorter page as the
            // end of the list.
            String url = "http://live-api.example/liveFollowList?userId=" + userId
                    + "&version=3&lastId=" + lastLiveId + "&count=20";
            try {
                getLives(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }



}
