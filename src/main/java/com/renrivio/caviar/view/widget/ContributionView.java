/*
 * Shows a centred dialog listing the users who sent gifts to a given user, with their total,
 * loaded over HTTP using start/count paging. The constructor builds and shows the dialog, wires
 * the back button, binds a ContributinAdapter to mListTrue and starts a background thread that
 * enqueues the list request. The OkHttp callback parses the JSON and sends a message to mHandler,
 * which fills mListTrue and the total label. When type is 2, tapping a row's sender fetches that
 * user's profile the same way, and the handler's 110 case opens PersonInfoActivity with it.
 */
package com.renrivio.caviar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.PersonInfoActivity;
import com.renrivio.caviar.adapter.ContributinAdapter;
import com.renrivio.caviar.bean.Contributions;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.utils.CommonUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The constructor already shows the dialog, so callers only construct it and keep no further calls
 * to make.
 */
public class ContributionView implements View.OnClickListener, ContributinAdapter.Callback {
    /**
     * These are mHandler message codes; the profile-loaded case uses the literal 110 instead of a
     * named constant.
     */
    public static final int GET_PEOPLE_SUCCESS = 0;
    private static final int NULL_DATA = 1;
    private Context mContext;
    private Dialog dialog;
    private ImageView back_img_touch;
    private ListView lv_user_list;
    private TextView tv_total;
    /**
     * Only regularData writes to this array; the adapter is bound to mListTrue, not to it.
     */
    private CircularArray<PeopleDetails> userList = new CircularArray<PeopleDetails>();
    /**
     * When true, the next fetch uses offset 0 and the handler replaces mListTrue; when false, the
     * offset is mListTrue's size and the handler appends to it.
     */
    private boolean isHead;
    private ContributinAdapter mAdapter;
    private TextView title_tv;
    private String toUserId;
    /**
     * Written in the network callback from the response's total and read later by the handler when
     * it fills tv_total.
     */
    private int totalBean;
    /**
     * Assigned by the getUserInfo callback just before it sends message 110, and the handler's 110
     * case reads it.
     */
    private PeopleDetails person;
    private TextView tv_null_alert;
    private String myUserId;
    private int type;
    private Window window;
    /**
     * mlistTemp holds the latest page as received; mListTrue is the list the adapter displays, so
     * it changes only inside the handler, each time followed by notifyDataSetChanged.
     */
    private List<Contributions.ContributionDetails> mlistTemp = new ArrayList<>();
    private List<Contributions.ContributionDetails> mListTrue = new ArrayList<>();
    /*
     * 主线程中接见的Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler runs on the thread that created this object, so network callbacks pass
            // results here instead of touching views themselves.
            switch (msg.what) {
                case GET_PEOPLE_SUCCESS:
                    tv_null_alert.setVisibility(View.GONE);
                    lv_user_list.setVisibility(View.VISIBLE);
                    mlistTemp = (List<Contributions.ContributionDetails>) msg.obj;
                    // A head load replaces the rows. A later page is appended, so a second page of
                    // 20 after the first gives 40 rows.
                    if (isHead) {
                        mListTrue.clear();
                        mListTrue.addAll(mlistTemp);
                    } else {
                        mListTrue.addAll(mlistTemp);
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_total.setText(totalBean + "");
                    break;
                // Sent only when an empty page arrives while nothing is displayed yet; it swaps
                // the list for the empty-state text.
                case NULL_DATA:
                    tv_null_alert.setVisibility(View.VISIBLE);
                    lv_user_list.setVisibility(View.GONE);
                    break;
                // Passes the user id both as a string extra and inside the serialized person.
                case 110://查看别人的信息
                    Intent toUserInfoIntent = new Intent(mContext, PersonInfoActivity.class);
                    toUserInfoIntent.putExtra("userId", person.getUserId() + "");
                    toUserInfoIntent.putExtra("person", person);
                    mContext.startActivity(toUserInfoIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type decides whether row taps open profiles; only the value 2 does.
     */
    public ContributionView(Context context, String userId, int type) {
        this.mContext = context;
        this.toUserId = userId;
        this.type = type;
        init();
    }

    /**
     * The order matters: initDialog finds the views that initListeners and ininData then use.
     */
    private void init() {
        initDialog();
        initListeners();
        ininData();
    }

    /**
     * The size comes from screenWidth and screenHeight in the userInfo preferences, defaulting to
     * 720 and 1080. Each value passes through CommonUtils.dp2px and then through convertDipOrPx,
     * which multiplies by the display density.
     */
    private void initDialog() {
        dialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_contribution);
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        int width = (int) SharedPreferencesUtils.getParam(mContext, "userInfo", "screenWidth", 720);
        int height = (int) SharedPreferencesUtils.getParam(mContext, "userInfo", "screenHeight", 1080);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = convertDipOrPx(mContext, CommonUtils.dp2px(width, mContext)); // 新宽度
        lp.height = convertDipOrPx(mContext, CommonUtils.dp2px(height, mContext));
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        back_img_touch = (ImageView) dialog.findViewById(R.id.back_img_touch);
        tv_total = (TextView) dialog.findViewById(R.id.tv_total);
        lv_user_list = (ListView) dialog.findViewById(R.id.lv_user_list);
        title_tv = (TextView) dialog.findViewById(R.id.title_tv);
        tv_null_alert = (TextView) dialog.findViewById(R.id.tv_null_alert);
        dialog.show();
    }

    public void initListeners() {
        back_img_touch.setOnClickListener(this);
    }


    /**
     * The adapter wraps mListTrue itself, so the handler's later changes to that list appear once
     * it calls notifyDataSetChanged.
     */
    private void ininData() {
        mAdapter = new ContributinAdapter(mContext, mListTrue, this);
        lv_user_list.setDivider(null);
        lv_user_list.setAdapter(mAdapter);
        isHead = true;
        GetContributionThread userListThread = new GetContributionThread();
        new Thread(userListThread).start();
        // An empty default makes the equality check false, so a missing stored id shows the
        // "nobody sent gifts to TA" text.
        myUserId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");
        if (myUserId.equals(toUserId)) {
            tv_null_alert.setText("还没有人给你送礼物，快去直播！");
        } else {
            tv_null_alert.setText("还没有人给TA送礼物");
        }
    }

    /**
     * dp或px转换成px
     */
    public static int convertDipOrPx(Context context, float dpOrPx) {
        // Rounds half away from zero before truncating. With density 2.0, 10 gives 20.5 and
        // becomes 20, and -10 gives -20.5 and becomes -20.
        float tmp = (dpOrPx < 0) ? -0.5f : 0.5f;
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpOrPx * scale + tmp);
    }

    public void setOnPositiveListener(View.OnClickListener positiveListener) {
    }

    public void setOnNegativeListener(View.OnClickListener negativeListener) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_touch:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Only builds the URL on a background thread; the request itself is enqueued through
     * OkHttpUtil.
     */
    class GetContributionThread implements Runnable {

        private int start;

        @Override
        public void run() {
            if (isHead) {
                start = 0;
            } else {
                start = mListTrue.size();
            }

            // Requests 20 entries starting at the computed offset for toUserId.
            String userUrl = "http://api.live.example/contributionList?userId=" + toUserId + "&start=" + start + "&count=" + 20;
            GetContributions(userUrl);
        }

    }

    public void regularData(ArrayList<PeopleDetails> people) {
        Iterator<PeopleDetails> iterator = people.iterator();
        if (iterator.hasNext()) {
            PeopleDetails p = iterator.next();
            userList.addLast(p);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows react only when type is 2. toUserId is replaced with the row's sender, so any request
     * built afterwards from toUserId targets that sender.
     */
    @Override
    public void clickFromCons(View v, int position) {
        if (type == 2) {
            Contributions.ContributionDetails person = mListTrue.get(position);
            toUserId = person.getFromUserId();
            getUserInfoThread userInfoThread = new getUserInfoThread();
            new Thread(userInfoThread).start();
        }
    }

    @Override
    public void clickFronVip(View v, int position) {
        if (type == 2) {
            Contributions.ContributionDetails person = mListTrue.get(position);
            toUserId = person.getFromUserId();
            getUserInfoThread userInfoThread = new getUserInfoThread();
            new Thread(userInfoThread).start();
        }
    }

    /**
     * Reads the current toUserId and myUserId when it runs, so it sees the sender that
     * clickFromCons or clickFronVip just stored.
     */
    public class getUserInfoThread implements Runnable {

        @Override
        public void run() {
            String userUrl = "http://api.live.example/user?userId=" + myUserId + "&id=" + toUserId;
            try {
                getUserInfo(userUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This log line runs as soon as the request is enqueued, before any response arrives.
            Log.e("log", "发出取消请求");
        }
    }


    //============================== get 方式异步请求  =====================================================
    public void GetContributions(String url) {
        //1构造Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //3将Request封装为Call
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // Unsuccessful responses send no message, so the screen keeps whatever it last
                // showed.
                if (response.isSuccessful()) {
                    Contributions contributions = gson.fromJson(response.body().charStream(), new TypeToken<Contributions>() {
                    }.getType());
                    Contributions.Contri contri = contributions.getConList();
                    // The total arrives as a string and is parsed here. The label shows this value
                    // only when a non-empty page also arrives.
                    totalBean = Integer.parseInt(contri.total);
                    if (contri.list.size() > 0) {
                        Message msg = new Message();
                        msg.obj = contri.list;
                        msg.what = GET_PEOPLE_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        // An empty later page changes nothing on screen; only an empty first load
                        // shows the empty-state text.
                        if (mListTrue.size() == 0) {
                            Message msg = new Message();
                            msg.what = NULL_DATA;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    //============================== get 方式异步请求  =====================================================
    public void getUserInfo(String url) throws IOException {
        //1构造Request
        Request request = new Request.Builder()
                .url(url)
                .build();
        //3将Request封装为Call
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // The body is parsed straight into PeopleDetails and stored in person before
                    // message 110 is sent, so the handler sees the new value.
                    person = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = 110;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


}
