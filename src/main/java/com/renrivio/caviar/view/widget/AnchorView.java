/*
 * Shows a centered dialog card for one user and lets the viewer follow or unfollow them, mute them
 * in a live room, reply to them, or browse their followed and fan lists. The constructor reads the
 * viewer's id, nickname and token from SharedPreferences, builds the dialog, wires the click
 * listeners, then starts background requests for the profile and both lists. Every network
 * callback reports back by sending a message code to mHandler, and only the handler's switch
 * changes views, the follow flag and the list data. The fields toUserId, isFollow, isShow and
 * currenList are shared between click handling, the request threads and the handler.
 */
package com.renrivio.caviar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.PersonInfoActivity;
import com.renrivio.caviar.adapter.UserCardAdapter;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.Person;
import com.renrivio.caviar.event.ReplyFromCardEvent;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.StringUtlis;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.okhttp.Callback;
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
 * Acts as the click listener for every view on the card and as the adapter callback for rows in
 * both user lists, so taps in either place land in this one object.
 */
public class AnchorView implements View.OnClickListener,UserCardAdapter.Callback{
    /**
     * Codes carried in Message.what from the network callbacks to mHandler; each value has to stay
     * distinct so the handler's switch picks exactly one case.
     */
    private static final int STOP_SPEAKING_SUCCESS = 0;
    private static final int INFORM_POLICE_FAILED = 1;
    private static final int FOLLOW_USER_SUCCESS = 2;
    private static final int FOLLOW_USER_FAILED = 3;
    private static final int NULL_CONTENT = 4;
    private static final int UNLEGAL_WRODS = 5;
    private static final int REPLY_REPLY_SUCCESS = 6;
    private static final int REPLY_REPLY_FAILED = 7;
    private static final int DELETE_FOLLOW_SUCCESS = 8;
    private static final int DELETE_FOLLOW_FAILED = 10;
    private static final int GET_USERINFO_SUCCESS = 9;
    private static final int GET_ATTENTION_SUCCESS = 11;
    private static final int GET_FANS_SUCCESS = 12;
    private Context mContext;
    /**
     * True while a list panel (followed, fans or reward) replaces the profile area; the close
     * buttons use it to go back to the profile instead of dismissing.
     */
    private boolean isShow = false;
    private String toUserNickName;
    private String toUserPhoto;
    /**
     * toUserId starts as the card's user but click() overwrites it with a tapped list member, and
     * the follow, unfollow and main-page actions all read the current value.
     */
    private String liveId, toUserId, myUserId, myNickName, accessToken;
    private Window window;
    /**
     * Passed to both UserCardAdapter instances, so their row callbacks go to the caller's callback
     * rather than to this object.
     */
    private UserCardAdapter.Callback mCallback;
    /**
     * Which list panel was opened last: 1 followed, 2 fans, 3 reward. click() uses it to choose
     * between attentionList and fansList.
     */
    private int currenList;
    /**
     * Follow state of the card's user. It changes only in initUserInfo and in the handler's
     * success cases, so on a failure message showFollowState can restore the button from it.
     */
    private boolean isFollow;
    private String mRoomId;
    /**
     * True when the card shows the viewer's own profile; it decides whether the bottom buttons
     * come back when a list panel is closed.
     */
    private boolean isSelf;
    /**
     * Card mode from the constructor: 0 hides the main-page button, and for another user swaps the
     * inform icon to the gag icon; 1 hides every action and the lists, leaving only the profile.
     */
    private int mType;
    private UserCardAdapter attetionAdapter;
    private UserCardAdapter fansAdapter;
    private Dialog dialog;

    LinearLayout ll_Bottom_Btns;
    RelativeLayout rl_User_Info;
    RelativeLayout rl_Bottom_Lists;
    RelativeLayout rl_reward, rl_attention, rl_fans, rl_root_view;
    TextView tv_Attention_Counts, tv_Fans_Counts, tv_Reward_Counts, tv_Follow_User, tv_Close_Hide,
            tv_Reply_Msg, tv_Private_Msg,tv_Main_Page;
    RecyclerView rv_reward_list, rv_attention_list, rv_fans_list;
    CircleImageView cir_user_photo;
    TextView tv_user_name, tv_user_sign, tv_user_sex, tv_user_position, tv_user_level,
            tv_user_balls;
    private ImageView iv_police_above,iv_close_above;
    private ImageView iv_inform;


    /**
     * The adapters are built on these CircularArrays, while attentionList and fansList receive the
     * same users in the same order, so a row position indexes either one.
     */
    private CircularArray<PeopleDetails> userAttentionList = new android.support.v4.util.CircularArray<>();
    private CircularArray<PeopleDetails> userFansList = new android.support.v4.util.CircularArray<>();
    private ArrayList<PeopleDetails> attentionList = new ArrayList<>();
    private ArrayList<PeopleDetails> fansList = new ArrayList<>();
    private PeopleDetails currentUser;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs AnchorView and
     * it runs every view update for the network callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_SPEAKING_SUCCESS:
                    Toast.makeText(mContext,"禁言成功",Toast.LENGTH_SHORT).show();
                    Log.d("devuser","禁言成功");
                    dialog.dismiss();
                    break;
                case INFORM_POLICE_FAILED:

                    break;
                // The button already shows the followed style from onClick, so success only needs
                // to store the new state.
                case FOLLOW_USER_SUCCESS:
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    break;
                // isFollow was never changed, so redrawing from it puts the button back to how it
                // was before the tap.
                case FOLLOW_USER_FAILED:
                    showFollowState();
                    break;
                case NULL_CONTENT:
                    Toast.makeText(mContext, "输入内容才能进行回复哦", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case UNLEGAL_WRODS:
                    Toast.makeText(mContext, "您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case REPLY_REPLY_SUCCESS:
                    Toast.makeText(mContext, "回复评论成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case REPLY_REPLY_FAILED:
                    LogUtils.e("回复评论", "失败");
                    break;
                // Unfollow success; the button was already redrawn in onClick, so only the flag
                // changes.
                case DELETE_FOLLOW_SUCCESS:
                    Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    break;
                case DELETE_FOLLOW_FAILED:
                    showFollowState();
                    break;
                // getUser stores the parsed profile in currentUser before sending this code, so
                // initUserInfo reads a filled field.
                case GET_USERINFO_SUCCESS:
                    initUserInfo();
                    break;
                // Each batch is appended to both the plain list and the adapter's CircularArray in
                // the same order, which keeps positions used by click() lined up with adapter
                // rows.
                case GET_ATTENTION_SUCCESS:
                    Person pAttention = (Person) msg.obj;
                    attentionList.addAll(pAttention.getUsers());
                    for(PeopleDetails p:pAttention.getUsers()){
                        userAttentionList.addLast(p);
                    }
                    attetionAdapter.notifyDataSetChanged();
                    LogUtils.e("关注用户列表", "成功");

                    break;
                case GET_FANS_SUCCESS:
                    Person pFans = (Person)msg.obj;
                    fansList.addAll(pFans.getUsers());
                    LogUtils.e("粉丝用户列表", "成功");
                    for(PeopleDetails p:pFans.getUsers()){
                        userFansList.addLast(p);
                    }
                    fansAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Saves the arguments and calls init() at once, so the dialog appears and the requests start
     * as soon as the object is built.
     */
    public AnchorView(Context context, String liveid, String userId, String userPhoto, String nickName, String roomid,UserCardAdapter.Callback callback,int type) {
        this.mContext = context;
        this.mCallback = callback;
        this.toUserId = userId;
        this.toUserNickName = nickName;
        this.toUserPhoto = userPhoto;
        this.liveId = liveid;
        this.mRoomId = roomid;
        this.mType = type;
        init();
    }

    private void init() {

        // An empty string is the default when no value is stored, so myUserId is never null here
        // and the equals call below cannot throw.
        myUserId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");
        myNickName = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "accessToken", "");

        if(myUserId.equals(toUserId)){
            isSelf = true;
        }else{
            isSelf = false;
        }

        // The order matters: initDialog finds the views that initListeners and ininData use, and
        // initDialog reads myUserId, which must already be loaded.
        initDialog();
        initListeners();
        ininData();

    }

    /**
     * Inflates the card layout into a dialog that closes on an outside touch, sizes it, finds
     * every view, sets visibility by viewer and mode, then shows it.
     */
    private void initDialog() {

        dialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.activity_userinfo_card);
        dialog.setCanceledOnTouchOutside(true);
        int screenWidth = (int) SharedPreferencesUtils.getParam(mContext, "userInfo", "screenWidth", 720);
        int screenHeight = (int) SharedPreferencesUtils.getParam(mContext, "userInfo", "screenHeight", 1080);

        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes are given in dp and converted per screen; at density 2.0 the window is 700 by 1000
        // pixels.
        lp.width = convertDipOrPx(mContext,350);
        lp.height = convertDipOrPx(mContext,500);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        tv_Attention_Counts = ((TextView) dialog.findViewById(R.id.tv_attention_counts));
        tv_Fans_Counts = ((TextView) dialog.findViewById(R.id.tv_fans_counts));
        tv_Reward_Counts = ((TextView) dialog.findViewById(R.id.tv_reward_counts));
        tv_Follow_User = ((TextView) dialog.findViewById(R.id.tv_follow_user));
        tv_Reply_Msg = ((TextView) dialog.findViewById(R.id.tv_reply_msg));
        tv_Main_Page = ((TextView) dialog.findViewById(R.id.tv_main_page));
        tv_Close_Hide = ((TextView) dialog.findViewById(R.id.tv_close_hide));
        tv_Private_Msg = ((TextView) dialog.findViewById(R.id.tv_private_msg));

        rl_root_view = (RelativeLayout) dialog.findViewById(R.id.rl_root_view);
        rl_User_Info = (RelativeLayout) dialog.findViewById(R.id.rl_user_info);
        ll_Bottom_Btns = (LinearLayout) dialog.findViewById(R.id.ll_bottom_btns);
        rl_Bottom_Lists = (RelativeLayout) dialog.findViewById(R.id.rl_bottom_lists);

        rl_attention = (RelativeLayout) dialog.findViewById(R.id.rl_attention);
        rl_fans = (RelativeLayout) dialog.findViewById(R.id.rl_fans);
        rl_reward = (RelativeLayout) dialog.findViewById(R.id.rl_reward);

        rv_attention_list = (RecyclerView) dialog.findViewById(R.id.rv_attention_list);
        rv_fans_list = (RecyclerView) dialog.findViewById(R.id.rv_fans_list);
        rv_reward_list = (RecyclerView)dialog.findViewById(R.id.rv_reward_list);

        tv_user_name = (TextView) dialog.findViewById(R.id.tv_user_name);
        tv_user_sign = (TextView) dialog.findViewById(R.id.tv_user_sign);
        tv_user_sex = (TextView) dialog.findViewById(R.id.tv_user_sex);
        tv_user_position = (TextView) dialog.findViewById(R.id.tv_user_position);
        tv_user_level = (TextView)dialog.findViewById(R.id.tv_user_level);
        tv_user_balls = (TextView) dialog.findViewById(R.id.tv_user_balls);

        cir_user_photo = (CircleImageView) dialog.findViewById(R.id.cir_user_photo);

        iv_police_above = (ImageView) dialog.findViewById(R.id.iv_police_above);
        iv_close_above = (ImageView) dialog.findViewById(R.id.iv_close_above);
        iv_inform = (ImageView) dialog.findViewById(R.id.iv_inform);


        String userId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");

        // When the viewer opens their own card, the action buttons and the report and inform icons
        // are hidden; the private-message button is hidden in both branches.
        if (userId.equals(toUserId)) {
            tv_Private_Msg.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            iv_inform.setVisibility(View.GONE);
            iv_police_above.setVisibility(View.GONE);
        } else {
            tv_Private_Msg.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.VISIBLE);
            iv_police_above.setVisibility(View.VISIBLE);

        }
        // Mode 0 removes the main-page button; for another user the inform icon becomes the gag
        // icon, and tapping it calls the mute request.
        if(mType==0){
            tv_Main_Page.setVisibility(View.GONE);
            if(!myUserId.equals(toUserId)){
                iv_inform.setImageResource(R.drawable.icon_gag_card);
            }
        }
        // Mode 1 is read-only: follow, reply, main-page, private-message, the bottom bars and the
        // inform icon all go away.
        if(mType==1){
            tv_Follow_User.setVisibility(View.GONE);
            tv_Reply_Msg.setVisibility(View.GONE);
            tv_Main_Page.setVisibility(View.GONE);
            tv_Private_Msg.setVisibility(View.GONE);

            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.GONE);
            iv_inform.setVisibility(View.GONE);
        }

        // The dialog is shown before the listeners are set and the requests start; the rest of
        // init() runs later on the same thread.
        dialog.show();

    }

    /**
     * Every view sends its click to onClick, which tells them apart by view id.
     */
    public void initListeners() {
        rl_root_view.setOnClickListener(this);
        iv_inform.setOnClickListener(this);
        tv_Close_Hide.setOnClickListener(this);
        iv_police_above.setOnClickListener(this);
        iv_close_above.setOnClickListener(this);
        tv_Attention_Counts.setOnClickListener(this);
        tv_Fans_Counts.setOnClickListener(this);
        tv_Reward_Counts.setOnClickListener(this);
        tv_Follow_User.setOnClickListener(this);
        tv_Private_Msg.setOnClickListener(this);
        tv_Reply_Msg.setOnClickListener(this);
        tv_Main_Page.setOnClickListener(this);

    }

    /**
     * The adapters must exist before the threads start, since the handler calls
     * notifyDataSetChanged on them when a list arrives.
     */
    private void ininData() {

        attetionAdapter = new UserCardAdapter(mContext, rv_attention_list, userAttentionList,mCallback);
        fansAdapter = new UserCardAdapter(mContext, rv_fans_list,userFansList,mCallback);

        // Three requests run in parallel: the profile, followed users (type 1) and fans (type 2).
        // Their replies can come back in any order.
        UserInfoThread userInfoThread = new UserInfoThread();
        new Thread(userInfoThread).start();

        GetUserListThread getUserListThread = new GetUserListThread(1);
        new Thread(getUserListThread).start();
        new Thread(new GetUserListThread(2)).start();

    }


    /**
     * Fills the profile area from currentUser and does nothing while it is still null.
     */
    public void initUserInfo() {
        if(this.currentUser!=null){
            if(myUserId.equals(toUserId)){

            }
            tv_Main_Page.setVisibility(View.GONE);
            // Hides the follow button when the loaded profile id equals the viewer's id.
            if(currentUser.getUserId()== Integer.parseInt(myUserId)){
                tv_Follow_User.setVisibility(View.GONE);
            }else{
                tv_Follow_User.setVisibility(View.VISIBLE);
            }
            // Gift totals are cast to int before display, which drops any fractional part (12.9
            // shows as 12).
            tv_user_balls.setText(""+(int)(currentUser.getSendTotal()));
            tv_Attention_Counts.setText("关注 " + currentUser.getFocusNum());
            tv_Fans_Counts.setText("粉丝 " + currentUser.getFansNum());
            tv_Reward_Counts.setText("鱼子 " + (int) currentUser.getGainTotal());
            Picasso.with(mContext).load(currentUser.getPhoto()).into(cir_user_photo);

            String name = currentUser.getNickName();
            // Names of up to 11 characters are shown whole; longer ones go through
            // StringUtlis.subString with a limit of 11.
            if(name.length()<=11){
                tv_user_name.setText(name);
            }else{
                tv_user_name.setText(StringUtlis.subString(name, 11));
            }
            tv_user_sign.setText(currentUser.getSign());

            if(currentUser!=null){
                // An empty address shows a fixed placeholder place name.
                if(currentUser.getAddr().length() != 0){
                    tv_user_position.setText(currentUser.getAddr());
                }else{
                    tv_user_position.setText("蓝星");
                }
            }

            // An empty signature is replaced by fixed default text; otherwise the signature set a
            // few lines above is written again.
            if(currentUser.getSign().length() <= 0){
                tv_user_sign.setText("这个人很懒，什么都没留下");
            }else{
                tv_user_sign.setText(currentUser.getSign());
            }

            String userSex = currentUser.getSex();
            // Sex code "1" picks the female icon, "2" the male icon, and any other number also the
            // female icon.
            if(Integer.parseInt(userSex) == 1){
                tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
            }else if(Integer.parseInt(userSex) == 2){
                tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
            }else{
                tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
            }
            // The server's follow flag becomes the local state and draws the button.
            isFollow = currentUser.isFollow();
            showFollowState();

            if(TextUtils.isEmpty(currentUser.getLevel()+"")||currentUser.getLevel()+""==null){
                tv_user_level.setText("1");
                tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(1));
            }else{
                // The label maps level 0 to "1"; any other level is shown as it is, for example 7
                // as "7".
                tv_user_level.setText((currentUser.getLevel()==0?1:currentUser.getLevel())+"");
                int level=1;
                try {
                    level=currentUser.getLevel();
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(level));
            }
        }
    }

    /**
     * Callback from a list row. It reads the user at the given position in the list named by
     * currenList, makes that user the target in toUserId, and for type 2 toggles following.
     */
    @Override
    public void click(View v, int position,int type) {
     if(currenList==1){
         PeopleDetails person = attentionList.get(position);
         toUserId = person.getUserId()+"";
         if(type==1){

         }else{
             if(type==2){
                 ImageView iv=(ImageView)v;
                 // The row's flag flips right away while the request runs in the background; the
                 // thread reads toUserId, which was just set to this row's user.
                 if(person.isFollow()){
                     new Thread(new DeleteThread()).start();
                     iv.setImageResource(R.drawable.default_head);
                     attentionList.get(position).setIsFollow(false);
                 }else{
                     new Thread(new FollowThread()).start();
                     iv.setImageResource(R.drawable.default_head);
                     attentionList.get(position).setIsFollow(true);
                 }
             }
         }
     }else{
         if(currenList==2){
             // Same flow as the followed-users branch, but indexing fansList.
             PeopleDetails person = fansList.get(position);
             toUserId = person.getUserId()+"";
             if(type==1){

             }else{
                 if(type==2){
                     ImageView iv=(ImageView)v;
                     if(person.isFollow()){
                         new Thread(new DeleteThread()).start();
                         iv.setImageResource(R.drawable.default_head);
                         fansList.get(position).setIsFollow(false);
                     }else{
                         new Thread(new FollowThread()).start();
                         iv.setImageResource(R.drawable.default_head);
                         fansList.get(position).setIsFollow(true);
                     }
                 }
             }

         }
     }
    }

    /**
     * Runs on its own thread and only builds the profile URL from the viewer's and the target's
     * ids before handing off to getUser.
     */
    class UserInfoThread implements Runnable{

        @Override
        public void run() {
            String url = "http://live.example/user?userId="+myUserId+"&id="+toUserId;
            try{
                getUser(url);
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET through OkHttpUtil.enqueue. A success body is parsed into currentUser and
     * reported with GET_USERINFO_SUCCESS.
     */
    public void getUser(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                // The failure toast is posted to mHandler so it shows on the handler's thread, not
                // the callback's.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final Gson gson = new Gson();
                // A non-success status sends no message, so the profile area stays empty.
                if (response.isSuccessful()) {
                    currentUser = gson.fromJson(response.body().charStream(),
                            new TypeToken<PeopleDetails>() {
                            }.getType());
                    Message msg = new Message();
                    msg.what = GET_USERINFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }



    public class GetUserListThread implements Runnable {
        private int queryType;//1：查询关注，2：查询粉丝

        public GetUserListThread(int queryType){
            this.queryType=queryType;
        }

        @Override
        public void run() {
            try {
                String url="";
                // Type 1 asks the server with userType=1 and type 2 with userType=0; any other
                // type leaves the URL empty.
                if(queryType==1) {
                    url = "http://live.example/findUserRelatives?userId=" + toUserId + "&" + "userType=1&queryUserId=" + myUserId;
                }else{
                    if(queryType==2){
                        url = "http://live.example/findUserRelatives?userId=" + toUserId + "&" + "userType=0&queryUserId=" + myUserId;
                    }
                }
                getUsers(url,queryType);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.e("log", "发出请求");
        }
    }

    /**
     * Fetches one relations page and parses it into a Person. The type argument decides whether
     * the result is sent as the fans list (2) or the followed list (1).
     */
    public void getUsers(String url, final int type) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final Gson gson = new Gson();
                if (response.isSuccessful()) {
                    Person person = gson.fromJson(response.body().charStream(),
                            new TypeToken<Person>() {
                            }.getType());
                    // An empty user list sends nothing, so that panel keeps whatever it had and
                    // its adapter is not refreshed.
                    if (person.getUsers().size() > 0) {
                        if (type == 2) {
                            Message msg = new Message();
                            msg.obj = person;
                            msg.what = GET_FANS_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else {
                            if (type == 1) {
                                Message msg = new Message();
                                msg.obj = person;
                                msg.what = GET_ATTENTION_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Turns dp into pixels using the display density, rounding half away from zero: 350 dp at
     * density 1.5 is 525.5 plus 0.5, cast to 525; -10 dp gives -15.5 cast to -15.
     */
    public static int convertDipOrPx(Context context,float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Draws the follow button from isFollow alone: the followed label with a transparent style, or
     * the follow label with the unfollowed style and white text.
     */
    private void showFollowState() {
        if (isFollow) {
            tv_Follow_User.setText("已关注");
            tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
            tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
        } else {
            tv_Follow_User.setText("关注");
            tv_Follow_User.setBackgroundResource(R.drawable.shape_state_unfocus);
            tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {

    }

    public void setOnNegativeListener(View.OnClickListener onNegativeListener) {

    }

    /**
     * Handles every tap on the card by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is redrawn at once for the new state, but isFollow changes only when the
            // handler gets the success message, which is what lets a failure roll the button back.
            case R.id.tv_follow_user:
                if (isFollow) {
                    tv_Follow_User.setText("关注");
                    tv_Follow_User.setBackgroundResource(R.drawable.shape_state_unfocus);
                    tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.white));
                    DeleteThread deleteThread = new DeleteThread();
                    Thread thread = new Thread(deleteThread);
                    thread.start();

                } else {
                    tv_Follow_User.setText("已关注");
                    tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
                    tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
                    FollowThread followThread = new FollowThread();
                    Thread thread2 = new Thread(followThread);
                    thread2.start();
                }
                break;
            // The inform icon and the report icon both start the same mute request.
            case R.id.iv_inform:

                StopSpeakingThread stopSpeakingThread = new StopSpeakingThread();
                Thread reportPoliceThread = new Thread(stopSpeakingThread);
                reportPoliceThread.start();

                break;
            case R.id.tv_close_hide:
            // With a list panel open, closing restores the profile, gray count colors and the
            // bottom buttons for another user; otherwise it dismisses the dialog.
            case R.id.iv_close_above:
                if (isShow) {
                    changeTextColor(0);
                    rl_User_Info.setVisibility(View.VISIBLE);
                    if(isSelf){
                        ll_Bottom_Btns.setVisibility(View.GONE);
                    }else{
                        ll_Bottom_Btns.setVisibility(View.VISIBLE);
                    }
                    rl_Bottom_Lists.setVisibility(View.GONE);
                    tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_close);
                    isShow = false;
                } else {
                    dialog.dismiss();
                }
                break;
            case R.id.iv_police_above:
                StopSpeakingThread stopSpeakingThread2 = new StopSpeakingThread();
                Thread reportPoliceThread2 = new Thread(stopSpeakingThread2);
                reportPoliceThread2.start();
                break;
            // The private-message button dismisses the card before posting the reply event; the
            // reply button below posts the same event and leaves the card open.
            case R.id.tv_private_msg:
                dialog.dismiss();
                EventBus.getDefault().post(new ReplyFromCardEvent(toUserNickName));
                break;
            case R.id.tv_reply_msg:
                EventBus.getDefault().post(new ReplyFromCardEvent(toUserNickName));
                break;
            // Opens the profile screen for the current toUserId, which may be a user tapped in a
            // list.
            case R.id.tv_main_page:
                Intent userIntent = new Intent(mContext,PersonInfoActivity.class);
                userIntent.putExtra("userId",""+toUserId);
                mContext.startActivity(userIntent);
                break;
            // The three count labels each record the open list, highlight their own label, swap in
            // their panel and set isShow so the close button goes back.
            case R.id.tv_attention_counts:
                currenList = 1;
                changeTextColor(1);
                changeLayout(1);
                isShow = true;
                break;
            case R.id.tv_fans_counts:
                currenList = 2;
                changeTextColor(2);
                changeLayout(2);
                isShow = true;
                break;
            case R.id.tv_reward_counts:
                currenList = 3;
                changeTextColor(3);
                changeLayout(3);
                isShow = true;
                break;
        }
    }


    /**
     * Posts the follow request for toUserId from a background thread.
     */
    class FollowThread implements Runnable {
        @Override
        public void run() {
            String url = "https://live.example/follow";

            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }

    }

    /**
     * Sends the unfollow request. The viewer id, target id and token all go in the URL, because
     * the DELETE carries no body.
     */
    public class DeleteThread implements Runnable {
        @Override
        public void run() {
            String url = "https://live.example/follow/" + myUserId + "/" + toUserId + "?accessToken=" + accessToken + "&userId=" + myUserId;

            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

    /**
     * Hides the profile area and the bottom buttons and shows the bottom lists with one panel: 1
     * followed, 2 fans, 3 reward. Any other value only hides the profile area.
     */
    public void changeLayout(int type) {
        rl_User_Info.setVisibility(View.GONE);
        if (type == 1) {
            rl_attention.setVisibility(View.VISIBLE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.GONE);

            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            regularData(attentionList);
        } else if (type == 2) {
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.VISIBLE);
            rl_reward.setVisibility(View.GONE);

            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            regularData(fansList);
        } else if (type == 3) {
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.VISIBLE);

            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
        }

    }


    public void regularData(ArrayList<PeopleDetails> people) {

    }

    /**
     * Sends a form POST with the viewer id, the target id and the token.
     */
    void followPost(String url) throws IOException {

        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("toUserId", "" + toUserId)
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = FOLLOW_USER_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only a success status sends a message; a non-success status sends none, so the
                // button keeps its optimistic look. The body is closed in both cases.
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                response.body().close();
            }
        });
    }


    /**
     * Sends the DELETE and reports DELETE_FOLLOW_SUCCESS or, on a transport failure,
     * DELETE_FOLLOW_FAILED.
     */
    public void cancleFollow(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
                Message msg = new Message();
                msg.what = DELETE_FOLLOW_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = DELETE_FOLLOW_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                response.body().close();
            }
        });

    }

    /**
     * Runs the mute request off the UI thread.
     */
    class StopSpeakingThread implements Runnable{

        @Override
        public void run() {
            String url = "https://live.example/updateLiveUsers";
            stopSpeaking(url);
        }
    }

    /**
     * Sends a form PUT that carries the live id, the room id and the target id together with the
     * flag that turns off the target's messages.
     */
    void stopSpeaking(final String url) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("id", toUserId)
                .add("liveId",liveId)
                .add("accessToken",accessToken)
                .add("type","1")
                .add("roomId",mRoomId)
                .add("disableSendMsg","1")//禁评
                .build();

        Request request = new Request.Builder()
                .url(url)
                .put(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("report_police", "failed");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Success leads the handler to toast and dismiss the card; a failure is only
                // logged, so the card stays open.
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = STOP_SPEAKING_SUCCESS;
                    mHandler.sendMessage(msg);
                }
                response.body().close();
            }
        });

    }

    /**
     * @param selectNumber 0为当前用户信息卡片，1为关注，2为粉丝，3为鱼子
     */
    public void changeTextColor(int selectNumber) {
        // Values outside 0 to 3 change no colors.
        if (selectNumber == 0) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (selectNumber == 1) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (selectNumber == 2) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (selectNumber == 3) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
        }
    }
}
