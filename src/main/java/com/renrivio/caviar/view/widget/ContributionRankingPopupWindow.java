/*
 * Full-screen popup listing who has given gifts to one user, loaded 20 rows at a time.
 * showRankingView inflates the layout, then calls initData, which binds the adapter to mListTrue
 * and starts the first load, and initListener, which fetches the next page when scrolling stops on
 * the last row. Network callbacks hand their results to mHandler, the only place where mListTrue's
 * contents change and where views update. The isLoading flag keeps one page request in flight at a
 * time. Both adapter callbacks fetch the giver's profile and open PersonInfoActivity.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.PersonInfoActivity;
import com.renrivio.caviar.adapter.ContributinAdapter;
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

/**
 * 贡献榜
 */
public class ContributionRankingPopupWindow extends PopupWindow implements View.OnClickListener, ContributinAdapter.Callback {
    /**
     * Message codes that mHandler switches on: a page of rows, an empty result, and a fetched
     * profile.
     */
    public static final int GET_PEOPLE_SUCCESS = 0;
    public static final int NULL_DATA = 1;
    public static final int GET_PEOPLE_INFO_SUCCESS =2;
    private Context context;
    private ImageView back_img;
    private TextView tv_total,tv_null_data;
    private ListView lv_user_list;
    private ContributinAdapter mAdapter;
    /**
     * Set by getUserInfo's callback before GET_PEOPLE_INFO_SUCCESS is sent; the handler reads it
     * to build the intent.
     */
    private PeopleDetails person;
    private  String toUserId,accessToken,myUserId;
    /**
     * Total parsed from each reply on the callback thread and shown by the handler.
     */
    private int totalBean;
    /**
     * The last page received; its rows are copied into mListTrue.
     */
    private List<Contributions.ContributionDetails> mlistTemp = new ArrayList<Contributions.ContributionDetails>();
    private RelativeLayout rl_null_alert;
    /**
     * True for a refresh from start 0, false for the next page; each GetContributionThread copies
     * it when created.
     */
    private boolean isHead;
    /**
     * Set before a page request starts and cleared once its reply is merged or dropped. It is
     * volatile because network callbacks write it and the scroll listener reads it.
     */
    private volatile boolean isLoading;
    /**
     * The giver id that the next UserInfoThread puts in its URL.
     */
    private String infoUserId;
    /**
     * toUserId is the user whose ranking is shown; nothing is inflated until showRankingView runs.
     */
    public ContributionRankingPopupWindow(Context cx, String id){
        context = cx;
        toUserId = id;
    }
    public void showRankingView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contribution, null);
        back_img = (ImageView) view.findViewById(R.id.back_img);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        lv_user_list = (ListView) view.findViewById(R.id.lv_user_list);
        tv_null_data = (TextView) view.findViewById(R.id.tv_null_alert);
        rl_null_alert = (RelativeLayout) view.findViewById(R.id.rl_null_alert);

        back_img.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        //这里必须要设置一个颜色，只有获取焦点时才会关闭PopupWindow
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // initData uses lv_user_list and tv_null_data, so it must follow the findViewById calls
        // above.
        initData();
        initListener();
    }
    /**
     * Rows backing the adapter; they change only inside mHandler, which then notifies the adapter.
     */
    private List<Contributions.ContributionDetails> mListTrue = new ArrayList<Contributions.ContributionDetails>();

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * popup; that thread must have a Looper, and view updates need it to be the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_PEOPLE_SUCCESS:
                    rl_null_alert.setVisibility(View.GONE);
                    lv_user_list.setVisibility(View.VISIBLE);
                    // When the reply is for a refresh (arg1 is 1) the rows are replaced; otherwise the next
                    // page is appended. mListTrue backs the adapter, so the adapter is notified
                    // after the change.
                    mlistTemp = (List<Contributions.ContributionDetails>) msg.obj;
                    if (msg.arg1 == 1){
                        mListTrue.clear();
                        mListTrue.addAll(mlistTemp);
                    }else {
                        mListTrue.addAll(mlistTemp);
                    }
                    mAdapter.notifyDataSetChanged();
                    isLoading = false;
                    tv_total.setText(totalBean+"");
                    break;
                // Reached only when an empty reply arrives while nothing is listed; an empty later
                // page leaves the list as it is.
                case NULL_DATA:
                    rl_null_alert.setVisibility(View.VISIBLE);
                    lv_user_list.setVisibility(View.GONE);
                    break;
                case GET_PEOPLE_INFO_SUCCESS:
                    // Opens the profile that the callback stored in person just before sending
                    // this message.
                    Intent toUserInfoIntent = new Intent(context,PersonInfoActivity.class);
                    toUserInfoIntent.putExtra("userId",person.getUserId()+"");
                    toUserInfoIntent.putExtra("person",person);
                    context.startActivity(toUserInfoIntent);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void initData(){
        mAdapter = new ContributinAdapter(context,mListTrue,this);
        lv_user_list.setDivider(null);
        lv_user_list.setAdapter(mAdapter);

        isHead = true;//表示刷新
        // Set before the thread starts, so a scroll to the bottom can't start a second load
        // meanwhile.
        isLoading = true;
        GetContributionThread userListThread = new GetContributionThread();
        new Thread(userListThread).start();

        myUserId = (String) SharedPreferencesUtils.getParam(context,"userInfo","userId","");
        accessToken = (String)SharedPreferencesUtils.getParam(context,"userInfo","accessToken","");

        // Equal ids mean viewers are looking at their own ranking, which decides the empty-list
        // message.
        if (myUserId.equals(toUserId)){
            tv_null_data.setText("还没有人给你送礼物，快去直播！");
        }else {
            tv_null_data.setText("还没有人给TA送礼物");
        }
    }
    public void initListener(){
        back_img.setOnClickListener(this);
        lv_user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        lv_user_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // A next-page load starts only when no load is in flight and the last row
                        // is visible when scrolling stops; with 20 rows, the last visible position
                        // 19 equals count - 1.
                        if (!isLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
                            LogUtils.e("滑动到低端","true");
                            isHead = false;//表示加载
                            isLoading = true;
                            GetContributionThread userListThread = new GetContributionThread();
                            new Thread(userListThread).start();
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
        switch (v.getId()){
            case R.id.back_img:
                dismiss();
                break;
        }
    }

    @Override
    public void clickFromCons(View v, int position) {
        // Tapping a giver records their id before their profile is fetched.
        Contributions.ContributionDetails person = mListTrue.get(position);
        infoUserId = person.getFromUserId();
        new Thread(new UserInfoThread()).start();
    }

    @Override
    public void clickFronVip(View v, int position) {
        // Same as clickFromCons: the giver at this row has their profile fetched.
        Contributions.ContributionDetails person = mListTrue.get(position);
        infoUserId = person.getFromUserId();
        new Thread(new UserInfoThread()).start();
    }

    /**
     * Builds the page URL and starts the request. start is 0 for a refresh or the current row
     * count otherwise, so after one page of 20 the next request asks for start=20.
     */
    class GetContributionThread implements Runnable{
        private int start;
        /**
         * Copied when the runnable is constructed, so a later change to isHead doesn't change this
         * request's offset or how its reply is merged.
         */
        private final boolean head = isHead;
        @Override
        public void run() {
            if (head == true){
                start = 0;
            }else {
                    start = mListTrue.size();
                }
            String url = "http://api.example/contributionList" + "?userId=" + toUserId + "&start=" +start + "&count=20";
            GetContributions(url, head);
        }
    }
    /**
     * Uses isHead as it stands at call time rather than a captured value.
     */
    public void GetContributions(String url) {
        GetContributions(url, isHead);
    }
    private void GetContributions(String url, final boolean head) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Results reach the views only through mHandler messages.
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                // Clearing the flag on failure lets a later scroll retry.
                isLoading = false;
            }

            @Override
            public void onResponse(Response response)throws IOException {

                Gson gson = new Gson();
                // Records whether a page went to mHandler. If it did, the handler clears isLoading
                // after merging; otherwise the finally block clears it so a later scroll can load
                // again.
                boolean posted = false;
                try {
                if (response.isSuccessful()) {
                    Contributions contributions = gson.fromJson(response.body().charStream(), new TypeToken<Contributions>() {
                    }.getType());
                    Contributions.Contri contri = contributions.getConList();
                    // The total arrives as a string; a non-numeric value throws
                    // NumberFormatException, and the finally block still resets isLoading and
                    // closes the body.
                    totalBean = Integer.parseInt(contri.total);
                    if (contri.list.size() > 0){
                        Message msg = new Message();
                        msg.obj = contri.list;
                        msg.what = GET_PEOPLE_SUCCESS;
                        // arg1 tells the handler to replace the rows (1) or append them (0).
                        msg.arg1 = head ? 1 : 0;
                        mHandler.sendMessage(msg);
                        posted = true;
                    }else {
                        if (mListTrue.size() == 0){
                            Message msg = new Message();
                            msg.what = NULL_DATA;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
                } finally {
                    if (!posted) {
                        isLoading = false;
                    }
                    // Closing in finally releases the response body on every path, including a
                    // non-success status.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Reads infoUserId only when it runs, so a second tap before then changes which profile this
     * thread requests.
     */
    public class UserInfoThread implements Runnable{

        @Override
        public void run() {
            String url = "http://api.example/user?userId=" + myUserId + "&id=" + infoUserId;
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the profile as JSON into person and sends GET_PEOPLE_INFO_SUCCESS. A failed or
     * non-success reply sends nothing, so no screen opens.
     */
    public void getUserInfo(String url) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .build();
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
                    person = gson.fromJson(response.body().charStream(),PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = GET_PEOPLE_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                } finally {
                    // Closed in finally, so the body is released even when parsing throws.
                    response.body().close();
                }
            }
        });
    }
}
