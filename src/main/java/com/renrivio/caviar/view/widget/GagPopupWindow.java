/*
 * Shows a full-screen popup listing the users muted in a live room and lets the viewer unmute
 * them. showView inflates the layout and starts GagThread, which requests up to 200 room users.
 * The OkHttp callback sends the list to mHandler, which keeps only users whose disableSendMsg is 1
 * and refreshes a BlackListAdapter backed by mListTrue. Tapping a row runs CancelGagThread, which
 * sends a PUT setting disableSendMsg to 0 for that user, and on success the handler removes the
 * user's row. Network callbacks reach the views only through mHandler.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.BlackListAdapter;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.UserHeadInRoom;
import com.renrivio.caviar.bean.UserHeads;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

/**
 * showView must run before the popup is displayed, because it sets the content view, size,
 * background and adapter.
 */
public class GagPopupWindow extends PopupWindow implements View.OnClickListener, BlackListAdapter.Callback {
    private Context context;
    private ImageView back_img;
    private ListView lv_user_list;
    private RelativeLayout rl_root;
    BlackListAdapter mAdapter;
    private String toUserId;
    private String liveId;
    private String myUserId;
    private String accessToken;
    private PeopleDetails person;
    private String roomId;
    /**
     * Stored on each tap, but the handler removes rows by matching the user id, not by this
     * position.
     */
    private int localPosition;
    /**
     * mlistTemp holds every user from the latest response; mListTrue holds only the muted ones and
     * is the list the adapter displays.
     */
    private ArrayList<UserHeads> mlistTemp = new ArrayList<>();
    private ArrayList<UserHeads> mListTrue = new ArrayList<>();
    /**
     * These are mHandler message codes; CANCEL_GAG_SUCCESS carries the unmuted user's id in obj.
     */
    public static final int GET_PEOPLE_SUCCESS = 0;
    public static final int GET_PEOPLE_SUCCESS_NULL = 1;
    public static final int CANCEL_GAG_SUCCESS = 2;
    /*
     * 主线程中接见的Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the popup. Each case rebuilds or trims mListTrue and
            // then calls notifyDataSetChanged.
            switch (msg.what) {
                case GET_PEOPLE_SUCCESS:
                    mListTrue.clear();
                    mlistTemp.clear();
                    mlistTemp.addAll((ArrayList<UserHeads>) msg.obj);

                    // Filters by disableSendMsg == 1. For example, 5 users of whom 2 have the
                    // value 1 leave 2 rows.
                    for (int i = 0; i < mlistTemp.size(); i++) {
                        if (mlistTemp.get(i).getDisableSendMsg() == 1) {
                            mListTrue.add(mlistTemp.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                // An empty response clears any rows shown earlier.
                case GET_PEOPLE_SUCCESS_NULL:
                    mListTrue.clear();
                    mAdapter.notifyDataSetChanged();
                    break;
                case CANCEL_GAG_SUCCESS:
                    ToastUtils.showShort(context, "解除禁言成功");
                    // obj is the id string that stopSpeaking captured; user ids are turned into
                    // strings here to compare, and only the first match is removed.
                    for (int i = 0; i < mListTrue.size(); i++) {
                        if (("" + mListTrue.get(i).getUserId()).equals(msg.obj)) {
                            mListTrue.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The constructor stores ids only; no view or request exists until showView.
     */
    public GagPopupWindow(Context cx, String toUserId, String liveId, String roomId) {
        this.context = cx;
        this.toUserId = toUserId;
        this.liveId = liveId;
        this.roomId = roomId;
    }

    /**
     * root and close-button clicks both go to onClick, which dismisses the popup.
     */
    public void showView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_black_list, null);
        back_img = (ImageView) view.findViewById(R.id.iv_close_touch);
        lv_user_list = (ListView) view.findViewById(R.id.lv_black_list);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        back_img.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // initData runs before initListener because the list view must have its adapter before
        // listeners are attached.
        initData();
        initListener();
    }

    /**
     * myUserId and accessToken are read before the thread starts because the request URL and the
     * later unmute form use them.
     */
    public void initData() {
        mAdapter = new BlackListAdapter(context, mListTrue, this);
        lv_user_list.setDivider(null);
        lv_user_list.setAdapter(mAdapter);
        myUserId = (String) SharedPreferencesUtils.getParam(context, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(context, "userInfo", "accessToken", "");
        GagThread listThread = new GagThread();
        new Thread(listThread).start();
    }

    public void initListener() {
        back_img.setOnClickListener(this);
        lv_user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        lv_user_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.iv_close_touch:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * toUserId is overwritten with the tapped row's user id; stopSpeaking copies it at once, so a
     * later tap cannot change which user a pending request unmutes.
     */
    @Override
    public void clickFromBlack(View v, int position) {
        localPosition = position;
        toUserId = "" + mListTrue.get(position).getUserId();
        CancelGagThread gagThread = new CancelGagThread();
        new Thread(gagThread).start();
    }

    class CancelGagThread implements Runnable {
        @Override
        public void run() {
            String userUrl = "https://api.live.example/updateLiveUsers";
            stopSpeaking(userUrl);
        }
    }

    /**
     * The offset is mListTrue's size, which is 0 on the first load from initData.
     */
    class GagThread implements Runnable {
        @Override
        public void run() {
            int start = mListTrue.size();
            // type 1 and count 200 are sent as fixed query values.
            String userUrl = "http://api.live.example/liveUsers?userId=" + myUserId + "&liveId=" + liveId
                    + "&type=" + "1" + "&start=" + start + "&count=" + 200;
            getGagUsers(userUrl);
        }
    }

    //============================== get 方式异步请求  =====================================================
    void getGagUsers(String url) {
        //1构造Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //3将Request封装为Call
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            // Failure only shows a toast; the list stays as it was.
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(context, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    UserHeadInRoom users = gson.fromJson(response.body().charStream(), new TypeToken<UserHeadInRoom>() {
                    }.getType());
                    // responseCode is compared as the string "200"; any other value leaves the
                    // list untouched.
                    if (users.getResponseCode().equals("200")) {
                        if (users.getLiveUsersList().size() > 0) {
                            Message msg = new Message();
                            msg.what = GET_PEOPLE_SUCCESS;
                            msg.obj = users.getLiveUsersList();
                            mHandler.sendMessage(msg);
                        } else {
                            //通知界面已经没有更多的数据了
                            Message msg = new Message();
                            msg.what = GET_PEOPLE_SUCCESS_NULL;
                            msg.obj = users.getLiveUsersList();
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * id is final so the anonymous callback can read it, and it keeps the value toUserId had when
     * the request was built.
     */
    void stopSpeaking(String url) {
        final String id = toUserId;
        // disableSendMsg 0 is the value that lifts the mute; the remaining fields identify the
        // caller, the target user, the live session and the room.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("id", id)
                .add("liveId", liveId)
                .add("accessToken", accessToken)
                .add("type", "1")
                .add("roomId", roomId)
                .add("disableSendMsg", "0")
                .build();
        //1构造Request
        Request request = new Request.Builder()
                .url(url)
                .put(formBody)
                .build();
        //3将Request封装为Call
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(context, "解除禁言失败");
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Only a 200 status triggers the row removal; other success codes are
                        // ignored.
                        if (response.code() == 200) {
                            mHandler.obtainMessage(CANCEL_GAG_SUCCESS, id).sendToTarget();
                        }
                    }
                } finally {
                    // The body is closed in finally, so it is released whether or not the status
                    // checks pass.
                    response.body().close();
                }

            }
        });
    }


}
