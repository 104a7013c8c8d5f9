/*
 * Shows the list of users followed by the user passed as the "userId" argument, loading it page by
 * page, and lets the viewer follow, unfollow or open any listed user. Requests go through
 * OkHttpUtil.enqueue. Their callbacks send Messages or post Runnables to mHandler, which appends
 * to peoples, refreshes the adapter, shows toasts and starts PersonInfoActivity. peoples is the
 * same array the adapter reads, so appending to it and calling notifyDataSetChanged updates the
 * screen. Adapter clicks set focusUserId or tartgetId before the follow, unfollow or profile
 * request reads them.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.PersonInfoActivity;
import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.Person;
import com.renrivio.caviar.fragment.leftfragment.BaseLoadingAdapter;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.view.widget.DividerGridItemDecoration;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class AttentionListFragment extends LiveBaseFragment implements AttentionListAdapter.Callback{
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Shared with AttentionListAdapter. It is appended to in the GET_USER_SUCCESS branch, and its
     * follow flags change in clickFromAttention and restoreFollow.
     */
    private CircularArray<PeopleDetails> peoples = new CircularArray<PeopleDetails>();
    private AttentionListAdapter mLoaderMoreAdapter;
    /**
     * The viewer's id from preferences, sent as the caller in every request. userId below is whose
     * list is shown.
     */
    private String myUserId;
    /**
     * Id of the user from the latest adapter click. followPost and DeleteThread read it when they
     * build their requests.
     */
    private String focusUserId;
    private String accessToken;
    private String userId;
    /**
     * Offset of the page being requested: 0 for the first load, otherwise the number of rows
     * already held.
     */
    int start = 0;
    /**
     * Becomes true only when the last page returned exactly 20 users, and gates the adapter's
     * load-more trigger.
     */
    private boolean canLoadMore = false;
    /**
     * Filled by getUserInfo's response and passed to PersonInfoActivity when GET_USER_INFO_SUCCESS
     * arrives.
     */
    private PeopleDetails targetPerson;
    private String tartgetId;

    //null_data
    private RelativeLayout rl_null_data;
    private TextView tv_null_alert;

    //消息标识
    public static final int GET_USER_SUCCESS = 0x0000;
    public static final int GET_USER_NULL = 0x0001;

    public static final int FOLLOW_USER_SUCCESS = 0x0002;
    public static final int DISFOLLOW_USER_SUCCESS = 0x0003;

    public static final int GET_USER_INFO_SUCCESS = 0x0004;

    /**
     * The arguments Bundle carries the list owner's id, which onCreate reads back. Building the
     * fragment another way leaves getArguments() null there.
     */
    public static AttentionListFragment newInstance(String userId) {
        AttentionListFragment f = new AttentionListFragment();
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
        userId = getArguments().getString("userId") ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Loading starts only after initViews, because the handler's responses use the adapter and
        // the empty-state views set up there.
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView_loading);
        rl_null_data = (RelativeLayout)view.findViewById(R.id.rl_null_data);
        tv_null_alert = (TextView)view.findViewById(R.id.tv_null_alert);
        tv_null_alert.setText("TA没有关注任何人....");
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLoaderMoreAdapter = new AttentionListAdapter(getActivity(), mRecyclerView,peoples, this);
        mRecyclerView.setAdapter(mLoaderMoreAdapter);
        // With isHeader false, PerpleThread asks for the page starting at the current row count.
        // Nothing is requested once canLoadMore is false.
        mLoaderMoreAdapter.setOnLoadingListener(new BaseLoadingAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                if (canLoadMore) {
                    PerpleThread liveThread = new PerpleThread();
                    liveThread.setIsHeader(false);
                    new Thread(liveThread).start();
                }
            }
        });
    }

    public void initData() {
        // Both values default to an empty string if nothing is stored.
        myUserId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String)SharedPreferencesUtils.getParam(getActivity(),"userInfo","accessToken","");
        PerpleThread liveThread = new PerpleThread();
        liveThread.setIsHeader(true);
        new Thread(liveThread).start();
    }

    /**
     * Every response returns to the fragment through this handler. A message that arrives after
     * the fragment is detached (getActivity() is null) is dropped before any view or Toast is
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case FOLLOW_USER_SUCCESS:
                    Toast.makeText(getActivity(),"关注用户成功",Toast.LENGTH_SHORT).show();
                    break;
                case DISFOLLOW_USER_SUCCESS:
                    Toast.makeText(getActivity(),"取消关注用户成功",Toast.LENGTH_SHORT).show();
                    break;

                case GET_USER_SUCCESS:
                    // Each page is appended to the end of peoples, then the whole list is
                    // refreshed and the empty-state view is hidden.
                    mLoaderMoreAdapter.setLoadingComplete();
                    regularData((ArrayList<PeopleDetails>) msg.obj);
                    mLoaderMoreAdapter.notifyDataSetChanged();

                    rl_null_data.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case GET_USER_NULL:
                    // Sent on network failure or on an empty page. The empty-state view appears
                    // only if no rows were ever loaded, so a failure on page 2 keeps the rows
                    // already shown.
                    mLoaderMoreAdapter.setLoadingNoMore();
                    if (peoples.isEmpty()) {
                        rl_null_data.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    break;

                case GET_USER_INFO_SUCCESS:
                    // targetPerson was assigned in getUserInfo's response just before this message
                    // was sent.
                    Intent userIntent = new Intent(getActivity(),PersonInfoActivity.class);
                    userIntent.putExtra("userId",""+targetPerson.getUserId());
                    userIntent.putExtra("person",targetPerson);
                    startActivity(userIntent);
                    break;
            }
        }
    };

    /**
     * Keeps arrival order, so page n follows page n−1.
     */
    public void regularData(ArrayList<PeopleDetails> lives) {
        for (PeopleDetails l : lives
                ) {
            peoples.addLast(l);
        }
    }

    /**
     * Sets the follow flag back after a request fails. Network callbacks post it to the handler
     * instead of running it directly. Ids are compared as strings, so every row with that user id
     * is updated.
     */
    private void restoreFollow(final String toUserId, final boolean isFollow) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < peoples.size(); i++) {
                    if (toUserId.equals("" + peoples.get(i).getUserId())) {
                        peoples.get(i).setIsFollow(isFollow);
                    }
                }
                mLoaderMoreAdapter.notifyDataSetChanged();
            }
        });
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
    public void onItemClick(View view, Live live) {

    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }

    /**
     * For type 0, the request is started and the flag is flipped at once. If the request fails,
     * restoreFollow resets the flag. For type 1, the profile is fetched and opened when it
     * arrives. The Runnables' run() is called directly, so each one executes on this caller's
     * thread.
     */
    @Override
    public void clickFromAttention(View v, int position, int type) {
        final PeopleDetails person = peoples.get(position);

        this.focusUserId = ""+person.getUserId();
        if(type == 0) {
            if (person.isFollow()) {
                new DeleteThread().run();
                peoples.get(position).setIsFollow(false);
            } else {
                new postThread().run();
                peoples.get(position).setIsFollow(true);
            }
        }else if(type == 1){
            // Copied so that getUserInfoThread reads the id of the row that was clicked.
            tartgetId = focusUserId;
            new getUserInfoThread().run();
        }
    }

    /**
     * Requests one page of the list. isHeader must be set before it runs, because it decides where
     * the page starts.
     */
    class PerpleThread implements Runnable {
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
                // For example, with 40 rows already loaded, a load-more request asks for start=40
                // and a header request asks for start=0.
                start = 0;
            } else {
                start = peoples.size();
            }
            String url = "http://api.live.example/findUserRelatives"+"?userId="+userId+"&userType=1&queryUserId="+myUserId+"&start="+start;
            try {
                getPeople(url, isHeader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a successful HTTP status with responseCode "200" produces a message. A page of exactly
     * 20 users is treated as full, so more may follow: 20 sets canLoadMore true and 7 sets it
     * false. An empty page sends GET_USER_NULL.
     */
    void getPeople(String url, boolean isHeader) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = GET_USER_NULL;
                // The error text is attached as msg.obj, but the GET_USER_NULL branch does not
                // read it.
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    Person person = gson.fromJson(response.body().charStream(), new TypeToken<Person>() {
                    }.getType());
                    if (person.getResponseCode().equals("200")) {
                        if (person.getUsers().size() > 0) {
                            if (person.getUsers().size() == 20) {
                                canLoadMore = true;
                            } else {
                                canLoadMore = false;
                            }
                            Message msg = new Message();
                            msg.obj = person.getUsers();
                            msg.what = GET_USER_SUCCESS;
                            mHandler.sendMessage(msg);

                        } else {
                            mHandler.sendEmptyMessage(GET_USER_NULL);
                        }
                    }
                }
                // Closed after Gson has read the stream, so the body is released whatever the
                // status.
                response.body().close();
            }
        });
    }

    /**
     * Sends the follow request for the current focusUserId.
     */
    class postThread implements Runnable {
        public void run() {
            String url = "https://api.live.example/follow";
            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");

        }
    }

    void followPost(String url) throws IOException {
        // Captured now so that a later click that changes focusUserId does not change which row a
        // failure resets.
        final String toUserId = focusUserId;
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("toUserId", focusUserId)
                .add("accessToken", accessToken)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The follow failed, so the row goes back to not followed.
                restoreFollow(toUserId, false);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only the status is used, so the body is closed at once.
                response.body().close();
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }


    /**
     * Fetches the profile of tartgetId on behalf of myUserId and opens it through
     * GET_USER_INFO_SUCCESS.
     */
    public class getUserInfoThread implements Runnable {
        public void run() {
            String url = "http://api.live.example/user" + "?userId=" + myUserId +"&id="+tartgetId;
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");

        }
    }

    /**
     * Sends the unfollow as a DELETE whose URL, built by DeleteThread, carries both ids. A failure
     * puts the row back to followed.
     */
    public void cancleFollow(String url) throws IOException {
        final String toUserId = focusUserId;
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                restoreFollow(toUserId, true);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
                if (response.isSuccessful() ) {
                    Message msg = new Message();
                    msg.what = DISFOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                // Posted to the handler because the Toast needs the main thread, and skipped if
                // the fragment is detached.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // Parsed straight into PeopleDetails and stored in the field before the
                    // message is sent, so the handler can read it.
                    targetPerson = gson.fromJson(response.body().charStream(),PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = GET_USER_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                response.body().close();
            }
        });
    }



    /**
     * Builds the unfollow URL from myUserId, focusUserId and accessToken and hands it to
     * cancleFollow.
     */
    public class DeleteThread implements Runnable {
        public void run() {
            String url = "https://api.live.example/follow"+"/"+myUserId+"/"+focusUserId+"?accessToken="+accessToken;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");

        }
    }
}
