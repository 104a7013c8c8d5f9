/*
 * Shows a user's profile card, from which the viewer can follow or unfollow that user, stop them
 * from sending messages, start a reply, or browse their attention and fans lists. Lifecycle hooks
 * read intent extras and stored credentials, bind views, and start worker threads that enqueue
 * HTTP requests. Each callback reports back by sending a message to mHandler, which updates fields
 * and views on the thread that created it. Follow changes are drawn at once and rolled back by
 * restoreFollowState when a request fails. The list panel reuses one CircularArray, userList,
 * refilled from attentionList or fansList each time a tab opens.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.UserCardAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.Person;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.ReplyFromCardEvent;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements UserCardAdapter.Callback so that taps inside list rows come back through click with
 * their position in userList.
 */
public class CardForHostActivity extends BaseActivity implements View.OnClickListener,UserCardAdapter.Callback{
    /**
     * Message codes dispatched by mHandler's switch. They only need to be distinct, which holds
     * even though INFORM_POLICE_FAILED takes 1 out of sequence.
     */
    private static final int STOP_SPEAKING_SUCCESS = 0;
    private static final int FOLLOW_USER_SUCCESS = 2;
    private static final int FOLLOW_USER_FAILED = 3;
    private static final int NULL_CONTENT = 4;
    private static final int UNLEGAL_WRODS = 5;
    private static final int REPLY_REPLY_SUCCESS = 6;
    private static final int REPLY_REPLY_FAILED = 7;
    private static final int DELETE_FOLLOW_SUCCESS =8;
    private static final int GET_USERINFO_SUCCESS = 9;
    private static final int GET_USERINFO_FAILED = 10;
    private static final int GET_ATTENTION_SUCCESS = 11;
    private static final int INFORM_POLICE_FAILED = 1;
    private static final int GET_FANS_SUCCESS = 12;
    private static final int DELETE_FOLLOW_FAILED = 13;

    /**
     * These view fields are filled by ButterKnife.inject from activity_userinfo_card and are null
     * until setContentView has bound them.
     */
    @InjectView(R.id.tv_attention_counts)
    TextView tv_Attention_Counts;
    @InjectView(R.id.tv_fans_counts)
    TextView tv_Fans_Counts;
    @InjectView(R.id.tv_reward_counts)
    TextView tv_Reward_Counts;

    @InjectView(R.id.tv_follow_user)
    TextView tv_Follow_User;
    @InjectView(R.id.tv_reply_msg)
    TextView tv_Reply_Msg;
    @InjectView(R.id.tv_main_page)
    TextView tv_Main_Page;
    @InjectView(R.id.tv_infrom_police)
    TextView tv_Infrom_Police;
    @InjectView(R.id.tv_close_hide)
    TextView tv_Close_Hide;

    @InjectView(R.id.rl_root_view)
    RelativeLayout rl_root_view;
    @InjectView(R.id.rl_user_info)
    RelativeLayout rl_User_Info;
    @InjectView(R.id.ll_bottom_btns)
    LinearLayout ll_Bottom_Btns;
    @InjectView(R.id.rl_bottom_lists)
    RelativeLayout rl_Bottom_Lists;
    @InjectView(R.id.rl_attention)
    RelativeLayout rl_attention;
    @InjectView(R.id.rl_fans)
    RelativeLayout rl_fans;
    @InjectView(R.id.rl_reward)
    RelativeLayout rl_reward;

    @InjectView(R.id.cir_user_photo)
    CircleImageView cir_user_photo;

    @InjectView(R.id.tv_user_name)
    TextView tv_user_name;
    @InjectView(R.id.tv_user_sign)
    TextView tv_user_sign;
    @InjectView(R.id.tv_user_sex)
    TextView tv_user_sex;
    @InjectView(R.id.tv_user_position)
    TextView tv_user_position;
    @InjectView(R.id.tv_user_level)
    TextView tv_user_level;
    @InjectView(R.id.tv_user_balls)
    TextView tv_user_balls;

    @InjectView(R.id.rv_attention_list)
    RecyclerView rv_attention_list;
    @InjectView(R.id.rv_fans_list)
    RecyclerView rv_fans_list;
    @InjectView(R.id.rv_reward_list)
    RecyclerView rv_reward_list;




    /**
     * The card subject's data is copied from intent extras in setContentView; a field stays null
     * when the caller left its extra out.
     */
    private String toUserId;
    private String toUserPhoto;
    private String toUserNickName;
    private String liveId;
    private String roomId;
    /**
     * Profile parsed by getUser; null until the request succeeds, which is why the follow button
     * ignores taps while it is null.
     */
    private PeopleDetails currentUser;

    /**
     * Adapter for the tab opened last; a new one is built on each tab open, always over userList.
     */
    private UserCardAdapter mAdapter;
    private RecyclerView.LayoutManager mAttentionLayoutManager;
    private RecyclerView.LayoutManager mFansLayoutManager;
    /**
     * The viewer's credentials come from the userInfo preferences; myUserId and accessToken go
     * into the follow, unfollow and mute requests.
     */
    private String myUserId;
    private String accessToken;
    private String myNickName;
    /**
     * Mirrors currentUser's follow flag; set from the loaded profile, on each tap, and by the
     * success messages.
     */
    private boolean isFollow;

    /**
     * True while a list panel is showing; decides whether the close button goes back to the card
     * or closes the activity.
     */
    private boolean isShow = false;
    /**
     * Backing list of the current adapter, so positions passed to click index this array.
     */
    private CircularArray<PeopleDetails> userList = new CircularArray<>();

    /**
     * Results of the two list fetches; the handler only appends to them and nothing here clears
     * them.
     */
    private ArrayList<PeopleDetails> attentionList = new ArrayList<>();
    private ArrayList<PeopleDetails> fansList = new ArrayList<>();

    /**
     * True when the card shows the viewer's own profile; hides the bottom actions and the mute
     * button.
     */
    private boolean isSelf;


    /**
     * Built during activity construction with the no-argument Handler, so it uses that thread's
     * Looper. handleMessage therefore runs there and may touch views even though network callbacks
     * finish elsewhere.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STOP_SPEAKING_SUCCESS:
                    ToastUtils.showShort(CardForHostActivity.this,"禁言成功");
                    finish();
                    break;
                case NULL_CONTENT:
                    Toast.makeText(CardForHostActivity.this,"输入内容才能进行回复哦",Toast.LENGTH_SHORT ).show();
                    finish();
                    break;
                case UNLEGAL_WRODS:
                    Toast.makeText(CardForHostActivity.this,"您输入的内容包含敏感词，请修改",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // msg.obj carries the target user id as a String; passing false returns that user
                // to not followed, undoing the change drawn on tap.
                case FOLLOW_USER_FAILED:
                    restoreFollowState((String) msg.obj, false);
                    break;
                case FOLLOW_USER_SUCCESS:
                    Toast.makeText(CardForHostActivity.this,"关注成功",Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    break;
                case DELETE_FOLLOW_SUCCESS:
                    Toast.makeText(CardForHostActivity.this,"取消关注成功",Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    break;
                // Unfollow failed, so the target goes back to followed.
                case DELETE_FOLLOW_FAILED:
                    restoreFollowState((String) msg.obj, true);
                    break;
                // currentUser was assigned on the callback thread before this message was sent, so
                // initUserInfo finds it filled.
                case GET_USERINFO_SUCCESS:
                    initUserInfo();
                    break;
                case GET_USERINFO_FAILED:
                    Toast.makeText(CardForHostActivity.this,"获取用户信息失败",Toast.LENGTH_SHORT).show();
                    break;
                case GET_ATTENTION_SUCCESS:
                    // msg.obj is the parsed Person; getUsers sends this only when its users list
                    // is non-empty.
                    Person pAttention = (Person) msg.obj;
                    attentionList.addAll(pAttention.getUsers());
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    LogUtils.e("关注用户列表","成功");
                    break;
                case GET_FANS_SUCCESS:
                    Person pFans = (Person) msg.obj;
                    fansList.addAll(pFans.getUsers());
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    LogUtils.e("粉丝用户列表","成功");
                    break;
                case REPLY_REPLY_SUCCESS:
                    Toast.makeText(CardForHostActivity.this,"回复评论成功",Toast.LENGTH_SHORT ).show();
                    finish();
                    break;
                case REPLY_REPLY_FAILED:
                    LogUtils.e("回复评论","失败");
                    break;
                case INFORM_POLICE_FAILED:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds views, then loads the card subject from the intent and the viewer from preferences.
     * isSelf is computed here and later read by initViews and the close-button case, so those give
     * the right result only after this has run.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_userinfo_card);
        // Binding must follow the layout inflation above, because the injector looks views up in
        // it.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        Appli.getInstance().addActivity(this);
        toUserId = intent.getStringExtra("toUserId");
        toUserPhoto = intent.getStringExtra("toUserPhoto");
        toUserNickName = intent.getStringExtra("toUserNickName");
        liveId = intent.getStringExtra("liveId");
        roomId = intent.getStringExtra("roomId");
        myUserId = (String) SharedPreferencesUtils.getParam(this,"userInfo","userId","");
        myNickName = (String) SharedPreferencesUtils.getParam(this,"userInfo","nickName","");
        accessToken = (String) SharedPreferencesUtils.getParam(this,"userInfo","accessToken","");
        // String.equals with toUserId as the argument yields false for a missing toUserId extra
        // rather than throwing.
        if(myUserId.equals(toUserId)){
            isSelf = true;
        }else {
            isSelf = false;
        }

    }

    @Override
    public void initViews() {
        // Shows the photo and nickname passed in the intent straight away; initUserInfo overwrites
        // them once the profile arrives.
        Picasso.with(this).load(toUserPhoto).into(cir_user_photo);
        tv_user_name.setText(toUserNickName);

        // Each list gets its own single-column grid manager because a RecyclerView LayoutManager
        // cannot be attached to two RecyclerViews at once.
        mAttentionLayoutManager = new GridLayoutManager(this,1);
        mFansLayoutManager = new GridLayoutManager(this,1);
        //隐藏主页提示
        tv_Main_Page.setVisibility(View.GONE);

        //如果本人,则屏蔽下栏及关注信息
        if(isSelf) {
            // On the viewer's own card, the follow and reply buttons are hidden.
            ll_Bottom_Btns.setVisibility(View.GONE);
        }else {
            ll_Bottom_Btns.setVisibility(View.VISIBLE);
        }

        //如果本人则屏蔽禁言按钮
        if(isSelf){
            tv_Infrom_Police.setVisibility(View.GONE);
        }else {
            tv_Infrom_Police.setVisibility(View.VISIBLE);
            tv_Infrom_Police.setText("禁言");
        }

    }

    /**
     * Every tap is routed through onClick, including the root view, whose click closes the card.
     */
    @Override
    public void initListeners() {
        rl_root_view.setOnClickListener(this);
        tv_Infrom_Police.setOnClickListener(this);
        tv_Close_Hide.setOnClickListener(this);
        tv_Attention_Counts.setOnClickListener(this);
        tv_Fans_Counts.setOnClickListener(this);
        tv_Reward_Counts.setOnClickListener(this);
        tv_Follow_User.setOnClickListener(this);
        tv_Reply_Msg.setOnClickListener(this);
        tv_Main_Page.setOnClickListener(this);

    }

    /**
     * Starts three independent threads: the profile fetch, the attention list (1), and the fans
     * list (2). Each thread only enqueues its request, so the results return through mHandler in
     * whatever order the server answers.
     */
    @Override
    public void initData() {
        //初始化获取用户信息
        UserInfoThread getUrlInfo = new UserInfoThread();
        new Thread(getUrlInfo).start();

        //初始化获取关注用户列表
        GetUserListThread getMyAttention = new GetUserListThread(1);
        new Thread(getMyAttention).start();
        new Thread(new GetUserListThread(2)).start();

    }

    /**
     *  加载或者刷新用户信息
     */

    public void initUserInfo(){
        // Runs on the handler thread after getUser fills currentUser. The follow button's text,
        // color and background are drawn from currentUser.isFollow().
        Picasso.with(this).load(currentUser.getPhoto()).into(cir_user_photo);
        tv_user_name.setText(currentUser.getNickName());
        tv_user_sign.setText(currentUser.getSign());
        // Position text is replaced only when the address is non-empty; otherwise the layout's
        // existing text stays.
        if(currentUser.getAddr().length()!=0){
            tv_user_position.setText(currentUser.getAddr());
        }
        tv_user_sign.setText(currentUser.getSign());

        // restoreFollowState also calls this, so it draws rolled-back state as well as freshly
        // fetched state.
        isFollow = currentUser.isFollow();
        if(isFollow){
            tv_Follow_User.setText("已关注");
            tv_Follow_User.setTextColor(Color.parseColor("#857c84"));
            tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
            currentUser.setIsFollow(true);
        }else {
            tv_Follow_User.setText("关注");
            tv_Follow_User.setTextColor(Color.parseColor("#ffffff"));
            tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_red);
            currentUser.setIsFollow(false);
        }
    }


    /**
     * Puts one user's follow flag back after a failed request. The card header is redrawn only
     * when targetId is the card's subject and the profile has loaded, and every userList row with
     * a matching id gets the flag too. Example: a failed follow of row user 42 arrives as ("42",
     * false), so that row reads as not followed again, and if toUserId is also 42 the header
     * button shows the follow state again.
     */
    private void restoreFollowState(String targetId, boolean follow) {
        if (toUserId != null && toUserId.equals(targetId) && currentUser != null) {
            currentUser.setIsFollow(follow);
            initUserInfo();
        }
        for (int i = 0; i < userList.size(); i++) {
            // getUserId is turned into text with "" + so that it compares equal to the String
            // carried in msg.obj.
            if (targetId != null && targetId.equals("" + userList.get(i).getUserId())) {
                userList.get(i).setIsFollow(follow);
            }
        }
        // Notifies the adapter so rows are rebound after their models changed.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_root_view:
                finish();
                break;
            case R.id.tv_attention_counts:
                isShow = true;
                tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_hide);
                // userList is cleared and a fresh adapter is set before changeLayout(1), which
                // appends attentionList into userList and calls mAdapter.notifyDataSetChanged.
                // Example: with 3 fetched users the tab shows 3 rows, and reopening it shows 3
                // again rather than 6.
                userList.clear();
                rv_attention_list.setLayoutManager(mAttentionLayoutManager);
                mAdapter = new UserCardAdapter(CardForHostActivity.this,rv_attention_list,userList,this);
                rv_attention_list.setAdapter(mAdapter);
                changeLayout(1);
                changeTextColor(1);
                break;
            case R.id.tv_infrom_police:
                // The request runs on its own thread; success toasts and closes the card through
                // STOP_SPEAKING_SUCCESS.
                Thread stopSpeaking = new Thread(new StopSpeakingThread());
                stopSpeaking.start();
                break;
            case R.id.tv_follow_user:
                // Taps before the profile has loaded do nothing.
                if(currentUser==null){
                    break;
                }
                isFollow = currentUser.isFollow();
                // Optimistic toggle: the button and currentUser flip at once, and a failure
                // message makes restoreFollowState revert both. Both request threads use their
                // no-argument constructors, so they target toUserId.
                if(isFollow){
                    tv_Follow_User.setText("关注");
                    tv_Follow_User.setTextColor(Color.parseColor("#ffffff"));
                    tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_red);
                    currentUser.setIsFollow(false);
                    DeleteThread deleteFollow = new DeleteThread();
                    Thread thread = new Thread(deleteFollow);
                    thread.start();
                }else {
                    tv_Follow_User.setText("已关注");
                    tv_Follow_User.setTextColor(Color.parseColor("#857c84"));
                    tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
                    currentUser.setIsFollow(true);
                    FollowThread followThread = new FollowThread();
                    Thread mThread = new Thread(followThread);
                    mThread.start();
                }
                break;
            case R.id.tv_fans_counts:
                isShow = true;
                tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_hide);
                // Same steps as the attention tab, but with the fans RecyclerView, its own layout
                // manager and fansList.
                userList.clear();
                rv_fans_list.setLayoutManager(mFansLayoutManager);
                mAdapter = new UserCardAdapter(CardForHostActivity.this,rv_fans_list,userList,this);
                rv_fans_list.setAdapter(mAdapter);
                changeLayout(2);
                changeTextColor(2);
                break;
            case R.id.tv_close_hide:
                // With a list open, the close button returns to the profile view and restores the
                // bottom buttons unless the card is the viewer's own; with no list open, it closes
                // the activity.
                if(isShow){
                    changeTextColor(0);
                    rl_User_Info.setVisibility(View.VISIBLE);
                    if(isSelf){
                        ll_Bottom_Btns.setVisibility(View.GONE);
                    }else {
                        ll_Bottom_Btns.setVisibility(View.VISIBLE);
                    }
                    rl_Bottom_Lists.setVisibility(View.GONE);
                    tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_close);
                    isShow =false;
                }else {
                    finish();
                }
                break;
            case R.id.tv_reward_counts:
                isShow = true;
                // The reward tab clears userList without creating an adapter, and changeLayout(3)
                // appends no rows.
                userList.clear();
                changeLayout(3);
                changeTextColor(3);
                break;
            case R.id.tv_reply_msg:
                //点击后发送EventBus通知
                finish();
                // finish only schedules the close, so this case still runs on and posts a
                // ReplyFromCardEvent carrying the nickname from the intent.
                String userName = getIntent().getStringExtra("toUserNickName");
                Log.d("devuser","userName: "+userName);
                EventBus.getDefault().post(new ReplyFromCardEvent(getIntent().getStringExtra("toUserNickName")));
                break;
            case R.id.tv_main_page:
                // Opens PersonInfoActivity for the card's user; initViews hides tv_Main_Page, so
                // this case runs only if that view is made visible.
                Intent userIntent = new Intent(this,PersonInfoActivity.class);
                userIntent.putExtra("userId",""+toUserId);
                startActivity(userIntent);

                break;
        }
    }

    /**
     * 根据状态设置颜色
     * @param type
     */
    public void changeTextColor(int type){
        // 0 greys all three counters; 1, 2 and 3 highlight attention, fans or reward respectively;
        // any other value leaves the colors unchanged.
        if(type==0) {
            tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
        }else if(type==1){
            tv_Attention_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
            tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
        else if(type==2){
            tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
            tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
        else if(type==3){
            tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
        }
    }
    /**
     * 根据状态改变布局
     * @param type
     */
    public void changeLayout(int type){
        // The profile block is hidden for every type. Types 1 to 3 then show one container and the
        // list area and hide the bottom buttons; types 1 and 2 also append rows, so the caller
        // must have cleared userList and set mAdapter first.
        rl_User_Info.setVisibility(View.GONE);

        if(type == 1){
            //设置关注用户列表
            rl_attention.setVisibility(View.VISIBLE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            regularData(attentionList);

        }else if(type==2){
            //设置粉丝用户列表
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.VISIBLE);
            rl_reward.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            regularData(fansList);
        }else if(type==3){
            //设置排行榜
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.VISIBLE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }

    /**
     * Appends each item of people to userList in order, then notifies mAdapter. mAdapter must be
     * non-null here, which both tab cases ensure by creating it just before changeLayout.
     */
    public void regularData(ArrayList<PeopleDetails> people) {
        for (PeopleDetails p : people) {
            userList.addLast(p);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void click(View v, int position,int type) {
        // position indexes userList, the array this adapter was built over.
        PeopleDetails person = userList.get(position);
        // The id is sent as text, the same form that restoreFollowState compares against.
        String targetId = ""+person.getUserId();
        // Only type 2, a tap on a row's follow icon, is handled, and for it v must be an
        // ImageView; other types are ignored.
        if(type==2){
            final ImageView ivFollow = (ImageView) v;
            // Same optimistic scheme as the header button: the icon and the model flip now, and a
            // failure message carrying targetId reverts the model.
            if(person.isFollow()){
                //已关注则删除
                DeleteThread delete = new DeleteThread(targetId);
                new Thread(delete).start();
                ivFollow.setImageResource(R.drawable.add);
                userList.get(position).setIsFollow(false);
            }else {
                //未关注则关注
                Thread follow = new Thread(new FollowThread(targetId));
                follow.start();
                ivFollow.setImageResource(R.drawable.delete);
                userList.get(position).setIsFollow(true);
            }

        }

    }


    /**
     * 点击关注一个用户
     *
     * @param url
     * @throws IOException
     */
    void followPost(String url) throws IOException {
        // Follows the card's own subject, toUserId.
        followPost(url, toUserId);
    }

    /**
     * Posts userId, toUserId and accessToken as a form. Both a transport failure and a non-2xx
     * status send FOLLOW_USER_FAILED with targetId, so the handler reverts exactly the user that
     * was tapped.
     */
    private void followPost(String url, final String targetId) throws IOException {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("toUserId", ""+targetId)
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = FOLLOW_USER_FAILED;
                msg.obj = targetId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is closed before isSuccessful, which reads only the status code.
                response.body().close();
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_FAILED;
                    msg.obj = targetId;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }
    /**
     * 点击取消关注一个用户
     *
     * @param url
     * @throws IOException
     */
    public void cancleFollow(String url) throws IOException {
        // Unfollows the card's own subject, toUserId.
        cancleFollow(url, toUserId);
    }

    /**
     * Sends a DELETE with no body; the ids travel in the URL built by DeleteThread. A transport
     * failure sends DELETE_FOLLOW_FAILED with targetId, and a 2xx reply sends
     * DELETE_FOLLOW_SUCCESS.
     */
    private void cancleFollow(String url, final String targetId) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();

        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                Message msg = new Message();
                msg.what = DELETE_FOLLOW_FAILED;
                msg.obj = targetId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = DELETE_FOLLOW_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * 获取单一用户的信息
     * @param url
     * @throws IOException
     */
    public void getUser(String url) throws IOException {
        // Enqueues a GET. On a 2xx reply the JSON body is parsed into currentUser on the callback
        // thread before GET_USERINFO_SUCCESS is sent. Any other status, or a transport failure,
        // sends GET_USERINFO_FAILED.
        Request request = new Request.Builder()
                .url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                mHandler.sendEmptyMessage(GET_USERINFO_FAILED);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    currentUser = gson.fromJson(response.body().charStream(),
                            new TypeToken<PeopleDetails>() {
                            }.getType());
                    Message msg = new Message();
                    msg.what = GET_USERINFO_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(GET_USERINFO_FAILED);
                }
                // Closed only after parsing, because charStream reads from the open body.
                response.body().close();
            }
        });
    }

    /**
     *获取关注列表或者粉丝列表
     * @param url
     * @throws IOException
     */
    public void getUsers(String url, final int type) throws IOException {
        // type 1 reports GET_ATTENTION_SUCCESS and type 2 reports GET_FANS_SUCCESS, each with the
        // parsed Person as msg.obj. An empty users list, a non-2xx status or a transport failure
        // sends no message, so the lists keep whatever they held.
        Request request = new Request.Builder()
                .url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {

                    Person person = gson.fromJson(response.body().charStream(),
                            new TypeToken<Person>() {
                            }.getType());
                    if(person.getUsers().size()>0) {
                        if (type==2) {
                            Message msg = new Message();
                            msg.obj = person;
                            msg.what = GET_FANS_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else if (type==1) {
                            Message msg = new Message();
                            msg.obj = person;
                            msg.what = GET_ATTENTION_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
                response.body().close();
            }
        });
    }

    /**
     * PUTs a form with the viewer, the card's user, the live and room ids, and the fixed type and
     * disableSendMsg values. Only a 2xx reply produces a message, STOP_SPEAKING_SUCCESS, which
     * toasts and closes the card.
     */
    void stopSpeaking(String url){
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("id",toUserId)
                .add("liveId",liveId)
                .add("accessToken",accessToken)
                .add("type","1")
                .add("disableSendMsg","1")
                .add("roomId",roomId)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .put(formBody)
                .build();

        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("report_police", "failed");
            }
            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
                if (response.isSuccessful()) {
                    mHandler.sendEmptyMessage(STOP_SPEAKING_SUCCESS);
                }
            }
        });

    }





    /*************** 异步获取用户信息 start *****************/
    class UserInfoThread implements Runnable {
        @Override
        public void run() {
            // Asks for toUserId's profile together with myUserId; getUser only enqueues the
            // request, so this thread ends once it is queued.
            String url = "http://live-api.example/user?myUserId=" + myUserId + "&id=" + toUserId;
            try {
                getUser(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*****************异步获取用户信息 end *****************/


    /***************** 关注删除用户 start ****************/
    public class DeleteThread implements Runnable {
        /**
         * The field initializer reads toUserId when the Runnable is built, so the no-argument form
         * targets the card's user, while the other constructor targets a list row.
         */
        private String targetUserId = toUserId;

        public DeleteThread() {
        }

        public DeleteThread(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        @Override
        public void run() {
            // The viewer's id and the target's id go in the path; the token and the viewer's id go
            // in the query.
            String url = "https://live-api.example/follow/" + myUserId + "/" + targetUserId + "?accessToken=" + accessToken + "&userId=" + myUserId;
            try {
                cancleFollow(url, targetUserId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }
    /***************** 关注删除用户 end ****************/

    /*****************关注他人start*****************/

    class FollowThread implements Runnable {
        /**
         * Defaults to the card's user, the same way as in DeleteThread, unless a row's id is
         * passed in.
         */
        private String targetUserId = toUserId;

        FollowThread() {
        }

        FollowThread(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        @Override
        public void run() {
            String url = "https://live-api.example/follow";
            try {
                followPost(url, targetUserId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }
    }

    /*****************关注他人end*****************/

    /**
     * 异步获取用户关注或粉丝列表
     */
    /****************开始异步获取用户关注列表start*****************/
    public class GetUserListThread implements Runnable {
        /**
         * 1 fills attentionList through userType 1, and 2 fills fansList through userType 0; the
         * same value tells getUsers which success message to send.
         */
        private int queryType;

        public GetUserListThread(int type) {
            //查询类型
            this.queryType = type;

        }

        @Override
        public void run() {
            try {
                String url = "";
                if (queryType == 1) {
                    url = "http://live-api.example/findUserRelatives?userId=" + toUserId + "&userType=" + 1 + "&queryUserId=" + myUserId;
                } else if(queryType==2){
                    url = "http://live-api.example/findUserRelatives?userId=" + toUserId + "&userType=" + 0 + "&queryUserId=" + myUserId;
                }
                getUsers(url, queryType);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.e("log", "发出请求");
        }
    }
    /**
     * 点击举报,禁言
     */
    class StopSpeakingThread implements Runnable{
        @Override
        public void run() {
            // stopSpeaking enqueues the request and returns, so this thread finishes right after
            // queueing it.
            String url = "https://live-api.example/updateLiveUsers";
            stopSpeaking(url);
        }
    }

    /****************开始异步获取用户关注列表end*****************/

}
