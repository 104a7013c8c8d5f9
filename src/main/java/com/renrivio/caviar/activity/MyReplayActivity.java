/*
 * Lists the current user's lives for replay, with pull-to-refresh and deletion. getLives starts a
 * GetLives worker that builds a paged URL and calls getMyLives; its OkHttp callback classifies the
 * result and sends a message to mHandler. handleMessage then updates trueLives, the adapter built
 * on it, and whether the empty-data layout or the refresh layout is visible. A confirmed long
 * press runs hideItemThread, which posts the deletion through hidePost, and success reloads the
 * first page. trueLives and mLive are shared between the main thread and worker or callback
 * threads, while list changes are applied on the main thread through the handler.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.person.LiveReplayActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.adapter.MyLivesAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.LiveVideoStatus;
import com.renrivio.caviar.bean.baseBean;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.DeleteMyLiveEvent;
import com.renrivio.caviar.fragment.rightfragment.user.LiveListAdapter;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class MyReplayActivity extends BaseActivity implements LiveListAdapter.Callback, View.OnClickListener {

    /**
     * 获取回放成功刷新类型
     */
    public static final int GET_LIVES_SUCCESS_FRESH = 0;

    /**
     * 获取回放成功空数据
     */
    public static final int GET_LIVES_SUCCESS_NULL = 1;

    /**
     * 获取回放成功没有更多数据
     */
    public static final int GET_LIVES_SUCCESS_NOMORE_DATA = 2;

    /**
     * 获取回放成功加载更多
     */
    public static final int GET_LIVES_SUCCESS_MORE = 4;
    /**
     * Sent after the server accepts a hide request; the handler then reloads the list from the
     * first page.
     */
    public static final int HIDE_ITEM_OK = 6;

    /**
     * Sent when hiding fails; msg.obj carries the toast text, either a fixed string or the
     * server's responseMsg.
     */
    public static final int HIDE_ITEM_FAILED = 7;

    /**
     * Read from the userInfo preferences in initData; sent as both userId and publisherId when
     * listing, and as userId when hiding.
     */
    private String myUserId;
    /**
     * The live chosen for hiding, set on the main thread before hideItemThread starts and read by
     * hidePost on the worker thread.
     */
    private Live mLive;


    @InjectView(R.id.iv_btn_back)
    ImageView iv_btn_back;
    @InjectView(R.id.lv_my_lives)
    ListView lv_My_Lives;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.iv_btn_back_touch)
    ImageView iv_btn_back_touch;
    @InjectView(R.id.rl_null_data)
    RelativeLayout rl_Null_Data;
    /**
     * Holds the int userId intent extra as a string, which is "0" when the extra is absent.
     */
    private String toUserId;
    private MyLivesAdapter mAdapter;

    /**
     * 下拉刷新数据结果集合
     */
    private ArrayList<Live> trueLives = new ArrayList<Live>();

    private ArrayList<Live> tempLive = new ArrayList<Live>();

    private int delPosition;


    /**
     * Bound to the thread that constructs the activity, so handleMessage runs on the main thread
     * and may touch views and trueLives; network results reach the UI through it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //刷新回放信息列表
                case GET_LIVES_SUCCESS_FRESH:
                    mSwipeRefresh.setRefreshing(false);
                    rl_Null_Data.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    // Clearing again makes the list hold exactly the received page, even if
                    // another result arrived first.
                    trueLives.clear();
                    trueLives.addAll((Collection<Live>)msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_LIVES_SUCCESS_MORE:
                    mSwipeRefresh.setRefreshing(false);
                    rl_Null_Data.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    // Appends the next page after the existing items, which keeps the last item as
                    // the cursor for the following load-more.
                    trueLives.addAll((Collection<Live>)msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Sent only on a refresh that returns no items: the placeholder replaces the
                // refresh layout, and trueLives stays as getLives cleared it.
                case GET_LIVES_SUCCESS_NULL:
                    mSwipeRefresh.setRefreshing(false);
                    rl_Null_Data.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.GONE);
                    break;
                // A load-more that returns nothing new leaves the list unchanged and only shows a
                // toast.
                case GET_LIVES_SUCCESS_NOMORE_DATA:
                    ToastUtils.showShort(MyReplayActivity.this,"\u6ca1\u6709\u66f4\u591a\u76f4\u64ad\u4e86...");
                    break;
                case HIDE_ITEM_OK:
                    // Instead of removing one row, the whole list is fetched again from the first
                    // page, so the rows shown match what the server now returns.
                    getLives(true);
                    ToastUtils.showShort(MyReplayActivity.this,"\u5df2\u5220\u9664");
                    break;

                case  HIDE_ITEM_FAILED:
                    String s =(String)msg.obj;
                    ToastUtils.showShort(MyReplayActivity.this,s);
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_live);
        Appli.getInstance().addActivity(this);
        ButterKnife.inject(this);
        // Pairs with unregister in onDestroy; onEvent below is the method EventBus delivers
        // DeleteMyLiveEvent to.
        EventBus.getDefault().register(this);
        toUserId =String.valueOf(getIntent().getIntExtra("userId",0));
    }

    @Override
    public void initViews() {
        // The adapter wraps trueLives itself, so each change to that list must be followed by
        // notifyDataSetChanged on the main thread. getLives calls mAdapter, so this must run
        // before any getLives call.
        mAdapter = new MyLivesAdapter(this,trueLives);
        lv_My_Lives.setDivider(null);
        lv_My_Lives.setAdapter(mAdapter);



    }

    @Override
    public void initListeners() {
        iv_btn_back.setOnClickListener(this);
        iv_btn_back_touch.setOnClickListener(this);
        //绑定下拉刷新执行刷新操作
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLives(true);
            }
        });

        lv_My_Lives.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes trueLives directly because the adapter is backed by it. State 1
                // opens LiveRoomActivity with a live item; states 2, 5 and 7 open
                // LiveReplayActivity with a replay bundle; any other state does nothing.
                Live selectLive = trueLives.get(position);
                int state=selectLive.getState();
                switch (state){
                    case 1:
                        Intent liveIntent = new Intent(MyReplayActivity.this, LiveRoomActivity.class);
                        liveIntent.putExtra("liveItem", selectLive.toLiveItem());
                        startActivity(liveIntent);
                        break;
                    case 2:
                    case 5:
                    case 7:
                        Intent playbackIntent = new Intent(MyReplayActivity.this,LiveReplayActivity.class);
                        playbackIntent.putExtra("bundle", selectLive.toReplayBundle());
                        startActivity(playbackIntent);
                }

            }
        });

        lv_My_Lives.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Deletion goes through a warning dialog, and only the confirm button starts the
                // hide request.
                new SweetAlertDialog(MyReplayActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("\u662f\u5426\u5220\u9664\u672c\u6b21\u56de\u653e?")
                        .setCancelText("\u53d6\u6d88"
                        )
                        .setConfirmText("\u5220\u9664")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                sweetAlertDialog.dismiss();
                                // position was captured as final when the dialog opened, so the
                                // live read here is whatever sits at that index when the user
                                // confirms.
                                delPosition=position;
                                mLive = trueLives.get(position);

                                // hidePost enqueues the POST, and its result comes back to
                                // mHandler as HIDE_ITEM_OK or HIDE_ITEM_FAILED.
                                new Thread(new hideItemThread()).start();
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
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // Defaults to the empty string when no user id is stored; it must be set before the first
        // getLives because GetLives builds its URL from it.
        myUserId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        // The first load is a refresh, so it starts from lastId 0.
        getLives(true);
    }


    public void onEvent(DeleteMyLiveEvent deleteMyLiveEvent){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_btn_back:
            case R.id.iv_btn_back_touch:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 拉取我的回放列表
     * @param isRefresh true 为下拉刷新,false 为加载更多
     */
    public void getLives(boolean isRefresh){
        // A refresh empties the list and redraws it at once, so the old rows disappear while the
        // request runs; a load-more keeps the current rows.
        if (isRefresh){
            trueLives.clear();
            mAdapter.notifyDataSetChanged();
        }
        GetLives getLives = new GetLives();
        getLives.setRefresh(isRefresh);
        // The request starts on a separate thread, and this method returns without waiting.
        new Thread(getLives).start();
    }

    /**
     * Carries the refresh flag into the worker. Set it with setRefresh before starting the thread,
     * because the default false means load-more.
     */
    public class GetLives implements Runnable{

        private boolean isRefresh;

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        @Override
        public void run() {
            int lastId;
            if(isRefresh){
                lastId = 0;
            }else{
                // The cursor is the liveId of the last loaded item, so a load-more needs at least
                // one item in trueLives; this list is read off the main thread.
                lastId = trueLives.get(trueLives.size() - 1).getLiveId();
            }
            // Asks for at most 20 items after lastId, with myUserId as both userId and
            // publisherId.
            String url = "http://api.example/livePersonalList?userId=" +myUserId + "&publisherId=" +myUserId+ "&version=3" + "&count=20&lastId=" + lastId;
            getMyLives(url,isRefresh);
        }
    }

    /**
     * Sends the GET asynchronously through OkHttpUtil and turns the outcome into a handler
     * message; isRefresh decides between replacing and appending.
     */
    void getMyLives(String url, final boolean isRefresh){
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure stops the refresh spinner and shows a toast through
                // notifyLivesFailed.
                LogUtils.e("\u62c9\u53d6\u63a8\u8350\u4fe1\u606f\u5217\u8868","\u5931\u8d25");
                notifyLivesFailed();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                if (response.isSuccessful()){
                    LiveVideoStatus lives =(LiveVideoStatus) gson.fromJson(response.body().charStream(),new TypeToken<LiveVideoStatus>(){}.getType());
                    // Code "200" with items sends FRESH or MORE with the parsed list as msg.obj.
                    // Code "200" with no items sends NULL on a refresh or NOMORE_DATA on a
                    // load-more. Any other code reports failure.
                    if(lives.getResponseCode().equals("200")){

                        if (lives.getLives().size() > 0){

                            if(isRefresh){
                                Message msg = new Message();
                                msg.what = GET_LIVES_SUCCESS_FRESH;
                                msg.obj = lives.getLives();
                                mHandler.sendMessage(msg);
                            }else{
                                Message msg = new Message();
                                msg.what = GET_LIVES_SUCCESS_MORE;
                                msg.obj = lives.getLives();
                                mHandler.sendMessage(msg);
                            }
                        }else{
                            if(isRefresh){
                                Message msg = new Message();
                                msg.what = GET_LIVES_SUCCESS_NULL;
                                mHandler.sendMessage(msg);
                                LogUtils.e("\u62c9\u53d6\u63a8\u8350\u4fe1\u606f","\u4e3a\u7a7a");
                            }else{
                                mHandler.sendEmptyMessage(GET_LIVES_SUCCESS_NOMORE_DATA);
                            }
                        }
                    }else{
                        notifyLivesFailed();
                    }
                }
                } finally {
                    // The body is closed whether parsing succeeds or throws.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Posts a Runnable rather than a message code, so the spinner and the toast are handled on the
     * handler's thread.
     */
    private void notifyLivesFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(MyReplayActivity.this, "\u52a0\u8f7d\u5931\u8d25");
            }
        });
    }

    //隐藏某条回放
    class hideItemThread implements Runnable{

        @Override
        public void run() {
            // Calls hidePost off the main thread; an IOException only prints its stack trace and
            // sends no message.
            String url = "http://api.example/hideReplay";
            try {
                hidePost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts liveId and myUserId as a form body. mLive must be set before this runs, because its
     * liveId is read here.
     */
    void hidePost(String url) throws IOException {
        RequestBody formBody = new FormEncodingBuilder().
                add("liveId",""+mLive.getLiveId())
                .add("userId",myUserId)
                .build();
        Request request =new  Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure, a fixed message is toasted via HIDE_ITEM_FAILED.
                Message msg = new Message();
                msg.what = HIDE_ITEM_FAILED;
                msg.obj = "\u5220\u9664\u5931\u8d25";
                mHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()) {
                    Gson gson = new Gson();
                    baseBean base =
                            (baseBean) gson.fromJson(response.body().charStream(), new TypeToken<baseBean>() {
                            }.getType());

                    if (base.getResponseCode().equals("200")) {
                        Message msg = new Message();
                        msg.what = HIDE_ITEM_OK;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = HIDE_ITEM_FAILED;
                        // The server's responseMsg becomes the toast text.
                        msg.obj = base.getResponseMsg();
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Called through LiveListAdapter.Callback. Type 2 starts hiding the live at position without
     * the confirmation dialog; other types are ignored.
     */
    @Override
    public void clickFromLives(View v, int position, int type) {
        if (type ==2){
            mLive = trueLives.get(position);
            new Thread(new hideItemThread()).start();
        }
    }
}
