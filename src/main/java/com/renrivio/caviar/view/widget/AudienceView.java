/*
 * Shows a centered dialog card for one user in a live room and lets the viewer follow or unfollow,
 * report, reply to, or open the profile of that user. The constructor stores the ids and calls
 * init. init reads the viewer's own id, nickname and token from shared preferences, starts two
 * worker threads that queue OkHttp requests, then builds, shows and wires the dialog. Network
 * callbacks run off the UI thread, so each one stores its parsed result in a field (person or
 * currentUser) or only a message code, and sends that code to mHandler, which changes views on its
 * own looper. isFollow is the shared follow state: onClick updates the button at once, and the
 * handler confirms or reverts it once the request ends. changeLayout, regularData and
 * changeTextColor switch the card from profile details to a following or fans list built from
 * attentionList and fansList.
 */
package com.renrivio.caviar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.CircularArray;
import android.support.v7.widget.GridLayoutManager;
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
import com.renrivio.caviar.event.CommonEvent;
import com.renrivio.caviar.event.FocusHostEvent;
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
import java.util.Iterator;

public class AudienceView implements View.OnClickListener {

    /**
     * Codes for Message.what read by mHandler; the fourteen values across both groups are all
     * distinct and cover 0 to 13, so no two cases in the switch collide.
     */
    private static final int UNLEGAL_WRODS = 5;
    private static final int NULL_CONTENT = 4;
    private static final int REPLY_REPLY_SUCCESS = 6;
    private static final int REPLY_REPLY_FAILED = 7;

    private static final int INFORM_POLICE_SUCCESS = 0;
    private static final int INFORM_POLICE_FAILED = 1;
    private static final int FOLLOW_USER_SUCCESS = 2;
    private static final int FOLLOW_USER_FAILED = 3;
    private static final int GET_USERINFO_SUCCESS = 9;
    private static final int GET_USERINFO_FAILED = 10;
    private static final int GET_ATTENTION_SUCCESS = 11;
    private static final int GET_FANS_SUCCESS = 12;
    private static final int DELETE_FOLLOW_SUCCESS = 8;
    private static final int GET_USER_INFO = 13;

    /**
     * Created once in initDialog; every view field below is looked up from this dialog and stays
     * null until then.
     */
    private Dialog dialog;
    LinearLayout ll_Bottom_Btns;
    TextView tv_Attention_Counts;
    TextView tv_Fans_Counts;
    TextView tv_Reward_Counts;
    TextView tv_Follow_User;
    TextView tv_Reply_Msg;
    TextView tv_Private_Msg;
    TextView tv_Main_Page;
    TextView tv_Close_Hide;
    private ImageView iv_inform;
    RelativeLayout rl_root_view;
    RelativeLayout rl_User_Info;
    RelativeLayout rl_Bottom_Lists;
    RelativeLayout rl_attention;
    RelativeLayout rl_fans;
    RelativeLayout rl_reward;
    RecyclerView rv_attention_list;
    RecyclerView rv_fans_list;
    RecyclerView rv_reward_list;
    TextView tv_user_name;
    TextView tv_user_sign;
    TextView tv_user_sex;
    TextView tv_user_position;
    TextView tv_user_level;
    TextView tv_user_balls;
    CircleImageView cir_user_photo;
    private ImageView iv_police_above;
    private ImageView iv_close_above;
    private RecyclerView.LayoutManager mAttentionLayoutManager;
    private RecyclerView.LayoutManager mFansLayoutManager;
    private UserCardAdapter mAdapter;
    private boolean isShow = false;
    /**
     * Backing list handed to each UserCardAdapter that changeLayout builds; it is cleared and
     * refilled there, so the adapter shows whichever list was chosen last.
     */
    private CircularArray<PeopleDetails> userList = new CircularArray<PeopleDetails>();
    private Context mContext;
    /**
     * Both lists are only appended to by the handler with addAll and are never cleared, so
     * repeated results build up.
     */
    private ArrayList<PeopleDetails> attentionList = new ArrayList<PeopleDetails>();
    private ArrayList<PeopleDetails> fansList = new ArrayList<PeopleDetails>();

    private Window window;

    private String liveId;
    /**
     * toUserId is the user shown on the card, liveUserId the host of the room, and myUserId
     * (filled in init) the viewer.
     */
    private String toUserId;
    private String toUserNickName;
    private String mRoomId;
    private String toUserPhoto;
    private String liveUserId;

    private String myUserId;
    private String myNickName;
    private String accessToken;
    /**
     * Read by onClick to choose between follow and unfollow; set from the server in initUserInfo
     * and changed afterwards only when the server confirms a follow or unfollow.
     */
    private boolean isFollow;
    private boolean isSelf;
    /**
     * person comes from getUser (queried with liveUserId) and only its gainTotal is shown;
     * currentUser comes from getUserInfo (queried with myUserId) and drives the rest of the card.
     */
    private PeopleDetails person;
    private PeopleDetails currentUser;
    private double mGainTotal;
    /**
     * A Handler made with the no-argument constructor binds to the Looper of the thread that
     * creates this object, so every view change sent here runs on that thread and not on OkHttp's
     * callback threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFORM_POLICE_SUCCESS:
                    Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case INFORM_POLICE_FAILED:
                    break;
                case FOLLOW_USER_SUCCESS:
                    // FocusHostEvent is posted only when the followed user is the room host, so
                    // other listeners can update the host's follow state.
                    if (toUserId.equals(liveUserId)) {
                        EventBus.getDefault().post(new FocusHostEvent());
                    }
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                    // The button already shows the followed look from onClick; only the flag
                    // changes here, once the server has confirmed.
                    isFollow = true;
                    break;
                case DELETE_FOLLOW_SUCCESS:
                    Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    break;
                case FOLLOW_USER_FAILED:
                    // Restores the unfollowed look, because onClick switched the button to
                    // followed before the request was sent.
                    tv_Follow_User.setText("关注");
                    tv_Follow_User.setBackgroundResource(R.drawable.shape_state_unfocus);
                    tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.white));
                    Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                    break;
                case REPLY_REPLY_SUCCESS:
                    Toast.makeText(mContext, "回复评论成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case REPLY_REPLY_FAILED:
                    LogUtils.e("回复评论", "失败");
                    break;
                case UNLEGAL_WRODS:
                    Toast.makeText(mContext, "您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case NULL_CONTENT:
                    Toast.makeText(mContext, "输入内容才能进行回复哦", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case GET_USERINFO_SUCCESS:
                    initUserInfo();
                    break;
                case GET_USERINFO_FAILED:
                    Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    break;
                case GET_ATTENTION_SUCCESS:
                    // msg.obj is cast to Person, so any sender of this code must attach one.
                    Person pAttention = (Person) msg.obj;
                    attentionList.addAll(pAttention.getUsers());
                    break;
                case GET_FANS_SUCCESS:
                    Person pFans = (Person) msg.obj;
                    fansList.addAll(pFans.getUsers());
                    LogUtils.e("粉丝用户列表", "成功");
                    break;
                case GET_USER_INFO:
                    // The cast drops the fraction, for example a gain total of 12.9 shows as 12.
                    tv_Reward_Counts.setText("鱼子 " + (int) person.getGainTotal());
                    break;
            }
        }
    };

    /**
     * Building the object shows the dialog at once through init. context is used to create the
     * Dialog, read preferences and start PersonInfoActivity.
     */
    public AudienceView(Context context, String liveid, String userId, String userPhoto, String nickName, String roomid, String liveUserId) {
        mContext = context;
        toUserId = userId;
        toUserNickName = nickName;
        toUserPhoto = userPhoto;
        liveId = liveid;
        mRoomId = roomid;
        this.liveUserId = liveUserId;
        init();
    }

    private void init() {
        // The empty-string defaults stand in for values that are not saved; the comparisons below
        // use myUserId as the receiver of equals.
        myUserId = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "userId", "");
        myNickName = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(mContext, "userInfo", "accessToken", "");
        if (myUserId.equals(toUserId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        // Both fetches start before the dialog is built. When the object is made on the main
        // thread, their handler messages cannot run until this call returns, so the views exist
        // before initUserInfo or the reward update touch them.
        Thread userThread = new Thread(new getUserThread());
        userThread.start();
        initDialog();
        initListeners();
        ininData();
    }

    /**
     * Queues a GET and returns at once. A successful body is parsed into person, and GET_USER_INFO
     * then writes its gain total into the reward count. A network failure is swallowed, and a
     * non-success status sends no message.
     */
    public void getUser(String url) throws IOException {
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
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // A TypeToken for a plain class gives the same type as PeopleDetails.class.
                    person = gson.fromJson(response.body().charStream(),
                            new TypeToken<PeopleDetails>() {
                            }.getType());
                    Message msg = new Message();
                    msg.what = GET_USER_INFO;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.activity_userinfo_card);
        dialog.setCanceledOnTouchOutside(true);

        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The card size is fixed at 350 by 500 dp and converted to pixels; at density 2.0 that
        // gives 700 by 1000 px.
        lp.width = convertDipOrPx(mContext, 350);
        lp.height = convertDipOrPx(mContext, 500);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        tv_Attention_Counts = (TextView) dialog.findViewById(R.id.tv_attention_counts);
        tv_Fans_Counts = (TextView) dialog.findViewById(R.id.tv_fans_counts);
        tv_Reward_Counts = (TextView) dialog.findViewById(R.id.tv_reward_counts);
        tv_Follow_User = (TextView) dialog.findViewById(R.id.tv_follow_user);
        tv_Reply_Msg = (TextView) dialog.findViewById(R.id.tv_reply_msg);
        tv_Main_Page = (TextView) dialog.findViewById(R.id.tv_main_page);
        tv_Close_Hide = (TextView) dialog.findViewById(R.id.tv_close_hide);
        iv_inform = (ImageView) dialog.findViewById(R.id.iv_inform);
        rl_root_view = (RelativeLayout) dialog.findViewById(R.id.rl_root_view);
        rl_User_Info = (RelativeLayout) dialog.findViewById(R.id.rl_user_info);
        ll_Bottom_Btns = (LinearLayout) dialog.findViewById(R.id.ll_bottom_btns);
        rl_Bottom_Lists = (RelativeLayout) dialog.findViewById(R.id.rl_bottom_lists);
        rl_attention = (RelativeLayout) dialog.findViewById(R.id.rl_attention);
        rl_fans = (RelativeLayout) dialog.findViewById(R.id.rl_fans);
        rl_reward = (RelativeLayout) dialog.findViewById(R.id.rl_reward);
        rv_attention_list = (RecyclerView) dialog.findViewById(R.id.rv_attention_list);
        rv_fans_list = (RecyclerView) dialog.findViewById(R.id.rv_fans_list);
        rv_reward_list = (RecyclerView) dialog.findViewById(R.id.rv_reward_list);
        tv_Private_Msg = (TextView) dialog.findViewById(R.id.tv_private_msg);
        tv_user_name = (TextView) dialog.findViewById(R.id.tv_user_name);
        tv_user_sign = (TextView) dialog.findViewById(R.id.tv_user_sign);
        tv_user_sex = (TextView) dialog.findViewById(R.id.tv_user_sex);
        tv_user_position = (TextView) dialog.findViewById(R.id.tv_user_position);
        tv_user_level = (TextView) dialog.findViewById(R.id.tv_user_level);
        tv_user_balls = (TextView) dialog.findViewById(R.id.tv_user_balls);

        cir_user_photo = (CircleImageView) dialog.findViewById(R.id.cir_user_photo);
        iv_police_above = (ImageView) dialog.findViewById(R.id.iv_police_above);
        iv_close_above = (ImageView) dialog.findViewById(R.id.iv_close_above);
        iv_inform.setImageResource(R.drawable.icon_infrom_card);
        // On the viewer's own card, the bottom action buttons and both report icons are hidden.
        if (myUserId.equals(toUserId)) {
            ll_Bottom_Btns.setVisibility(View.GONE);
            iv_inform.setVisibility(View.GONE);
            iv_police_above.setVisibility(View.GONE);
        } else {
            ll_Bottom_Btns.setVisibility(View.VISIBLE);
            iv_inform.setVisibility(View.VISIBLE);
            iv_police_above.setVisibility(View.VISIBLE);
        }
        // The dialog is shown only after every view has been looked up, so initListeners can run
        // right after this.
        dialog.show();
    }

    /**
     * One listener serves every view and onClick dispatches on the view id; rl_root_view and the
     * three count views have no case there, so clicks on them do nothing.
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
     * Runs getUserInfoThread on a new thread; its result reaches initUserInfo through mHandler.
     */
    private void ininData() {
        getUserInfoThread userInfoThread = new getUserInfoThread();
        new Thread(userInfoThread).start();
    }
    /**
     * 实现获取数据的接口回调,初始化数据
     */
    public void initUserInfo() {

        // Runs on the handler thread after getUserInfo has set currentUser. A missing photo, or a
        // Picasso call that throws, falls back to the default head image.
        if (!TextUtils.isEmpty(currentUser.getPhoto()) && currentUser.getPhoto().length() > 0) {
            try {
                Picasso.with(mContext)
                        .load(currentUser.getPhoto())
                        .into(cir_user_photo);
            } catch (Exception e) {
                Picasso.with(mContext).load(R.drawable.default_head).into(cir_user_photo);
                e.printStackTrace();
            }
        } else {
            Picasso.with(mContext).load(R.drawable.default_head).into(cir_user_photo);
        }

        // The send total is cut to an int, for example 3.7 shows as 3.
        tv_user_balls.setText("" + (int) currentUser.getSendTotal());

        String name = currentUser.getNickName();
        // Names of up to 11 characters are shown whole; longer names go through
        // StringUtlis.subString with limit 11.
        if (name.length() <= 11) {
            tv_user_name.setText(name);
        } else {
            tv_user_name.setText(StringUtlis.subString(name, 11));
        }
        //设置签名
        tv_user_sign.setText(currentUser.getSign());
        // An empty address is replaced by a fixed fallback label.
        if (currentUser.getAddr().length() != 0) {
            tv_user_position.setText(currentUser.getAddr());
        } else {
            tv_user_position.setText("蓝星");
        }
        String userSex = currentUser.getSex();
        // Sex is a numeric string: "1" picks the female icon, "2" the male icon, and any other
        // number the female icon; text that is not a number throws NumberFormatException.
        if (Integer.parseInt(userSex) == 1) {
            tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
        } else if (Integer.parseInt(userSex) == 2) {
            tv_user_sex.setBackgroundResource(R.drawable.icon_sex_male);
        } else {
            tv_user_sex.setBackgroundResource(R.drawable.icon_sex_female);
        }
        // The sign set above is set again here, replaced by a placeholder text when it is empty.
        if (currentUser.getSign().length() <= 0) {
            tv_user_sign.setText("这个人很懒，什么都没留下");
        } else {
            tv_user_sign.setText(currentUser.getSign());
        }

        tv_Attention_Counts.setText("关注 " + currentUser.getFocusNum());

        tv_Fans_Counts.setText("粉丝 " + currentUser.getFansNum());

        // The button's text, background and color follow the server's follow flag; setIsFollow
        // writes the same value back into currentUser, which is later passed to
        // PersonInfoActivity.
        isFollow = currentUser.isFollow();
        if (isFollow) {
            tv_Follow_User.setText("已关注");
            tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
            tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
            currentUser.setIsFollow(true);
        } else {
            tv_Follow_User.setText("关注");
            tv_Follow_User.setBackgroundResource(R.drawable.shape_state_unfocus);
            tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.white));
            currentUser.setIsFollow(false);
        }

        // The numeric user id is compared with myUserId parsed as an int; on the viewer's own card
        // the follow button and report icon are hidden.
        if (currentUser.getUserId() == Integer.parseInt(myUserId)) {
            tv_Follow_User.setVisibility(View.GONE);
            iv_inform.setVisibility(View.GONE);
        } else {
            tv_Follow_User.setVisibility(View.VISIBLE);
            iv_inform.setVisibility(View.VISIBLE);
        }
        // Adding "" to the level gives a non-empty, non-null string, so this branch is the one
        // taken for every level.
        if (!TextUtils.isEmpty(currentUser.getLevel() + "") && currentUser.getLevel() + "" != null) {
            // A level of 0 is shown as "1" and any other level as itself, for example 7 shows "7";
            // the background uses the raw level, so 0 is passed to UserLevelUtils as 0.
            tv_user_level.setText(((currentUser.getLevel() != 0) ? currentUser.getLevel() : 1) + "");
            int level = 1;
            try {
                level = currentUser.getLevel();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(level));
        } else {
            tv_user_level.setText("1");
            tv_user_level.setBackgroundResource(UserLevelUtils.getUserLevel(1));
        }

    }


    /**
     * 获取卡片用户的详细信息
     */

    public void getUserInfo(String url) throws IOException {
        // Queues a GET for the card user's details. Success parses the body into currentUser and
        // sends GET_USERINFO_SUCCESS; a network failure sends GET_USERINFO_FAILED, and a
        // non-success status sends nothing.
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(GET_USERINFO_FAILED);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    currentUser = gson.fromJson(response.body().charStream(),
                            PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = GET_USERINFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Multiplies dp by display density and rounds half away from zero; at density 1.33, 350 dp
     * gives 465.5 + 0.5 = 466 px, and -3 dp at density 1.5 gives -4.5 - 0.5 = -5 px.
     */
    public static int convertDipOrPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow_user:
                // The button changes before the request is sent; a failed follow is reverted by
                // FOLLOW_USER_FAILED, a failed unfollow by the runnable in cancleFollow, and
                // isFollow changes only after the server confirms.
                if (isFollow) {
                    tv_Follow_User.setText("关注");
                    tv_Follow_User.setBackgroundResource(R.drawable.shape_state_unfocus);
                    tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.white));
                    DeleteThread deleteThread = new DeleteThread();
                    Thread deleteWorker = new Thread(deleteThread);
                    deleteWorker.start();
                } else {
                    tv_Follow_User.setText("已关注");
                    tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
                    tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
                    FollowThread followThread = new FollowThread();
                    Thread followWorker = new Thread(followThread);
                    followWorker.start();
                }
                break;
            case R.id.iv_inform:
            case R.id.iv_police_above:
                // If the card user is the room host, CommonEvent(4) is posted, otherwise
                // CommonEvent(5); the ids are compared as strings. A card whose details have not
                // loaded yet (null currentUser) takes the CommonEvent(5) path.
                if (currentUser != null && (currentUser.getUserId()+"").equals(liveUserId)) {
                    EventBus.getDefault().post(new CommonEvent(4));
                    dialog.dismiss();
                    break;
                }
                EventBus.getDefault().post(new CommonEvent(5));
                dialog.dismiss();
                break;
            case R.id.tv_close_hide:
            case R.id.iv_close_above:
                dialog.dismiss();
                break;
            // Both buttons close the card and post the card user's nickname in a
            // ReplyFromCardEvent for other listeners to act on.
            case R.id.tv_private_msg:
            case R.id.tv_reply_msg:
                dialog.dismiss();
                EventBus.getDefault().post(new ReplyFromCardEvent(toUserNickName));
                break;
            case R.id.tv_main_page:
                //跳转到用户个人主页
                Intent userIntent = new Intent(mContext, PersonInfoActivity.class);
                // The user id is sent as a string; currentUser goes with it as the "person" extra
                // and is null if the details have not loaded yet.
                userIntent.putExtra("userId", "" + toUserId);
                userIntent.putExtra("person", currentUser);
                mContext.startActivity(userIntent);
                dialog.dismiss();
                break;
        }
    }

    /*
   * 切换重要的三组件的样式（关注，粉丝，鱼子）
   *
   *  type: 1 关注
   *  type: 2 粉丝
   *  type: 3 鱼子
   * */
    public void changeLayout(int type) {
        // The profile section is hidden for every type. Types 1 and 2 rebuild an adapter over the
        // shared userList and fill it, type 3 only switches visibility, and any other value leaves
        // only the profile section hidden.
        rl_User_Info.setVisibility(View.GONE);
        if (type == 1) {
            rl_attention.setVisibility(View.VISIBLE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            // Clearing first keeps the following and fans entries from mixing, since regularData
            // only appends.
            userList.clear();
            rv_attention_list.setLayoutManager(mAttentionLayoutManager = new GridLayoutManager(mContext, 1));
            mAdapter = new UserCardAdapter(mContext, rv_attention_list, userList, (v, position, clickType) -> { });
            rv_attention_list.setAdapter(mAdapter);
            regularData(attentionList);
        } else if (type == 2) {
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.VISIBLE);
            rl_reward.setVisibility(View.GONE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
            userList.clear();
            rv_fans_list.setLayoutManager(mFansLayoutManager = new GridLayoutManager(mContext, 1));
            mAdapter = new UserCardAdapter(mContext, rv_fans_list, userList, (v, position, clickType) -> { });
            rv_fans_list.setAdapter(mAdapter);
            regularData(fansList);
        } else if (type == 3) {
            rl_attention.setVisibility(View.GONE);
            rl_fans.setVisibility(View.GONE);
            rl_reward.setVisibility(View.VISIBLE);
            ll_Bottom_Btns.setVisibility(View.GONE);
            rl_Bottom_Lists.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends each entry to userList in order, then refreshes mAdapter. It does not clear
     * userList, and mAdapter must already be set, which changeLayout does before calling it.
     */
    public void regularData(ArrayList<PeopleDetails> people) {
        Iterator<PeopleDetails> iterator = people.iterator();
        while (iterator.hasNext()) {
            PeopleDetails p = iterator.next();
            userList.addLast(p);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * enqueue returns at once, so the log line runs right away, before any response arrives.
     */
    public class getUserInfoThread implements Runnable {
        @Override
        public void run() {
            String url = "http://live-api.example/user?userId=" + myUserId + "&id=" + toUserId;
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

    /**
     * Same endpoint as getUserInfoThread, but liveUserId goes in the userId parameter; the result
     * fills person for the reward count.
     */
    public class getUserThread implements Runnable {
        @Override
        public void run() {
            String url = "http://live-api.example/user?userId=" + liveUserId + "&id=" + toUserId;
            try {
                getUser(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }
    }

    /**
     * Sends the follow request through followPost; the log line runs as soon as the request is
     * queued.
     */
    class FollowThread implements Runnable {
        @Override
        public void run() {
            String url = "https://live-api.example/follow";
            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }
    }

    /**
     * Sends a complaint about the card user through reportPolice.
     */
    class ReportPoliceThread implements Runnable {
        @Override
        public void run() {
            String url = "http://live-api.example/complain";
            reportPolice(url);
        }
    }

    /**
     * Posts a form with the viewer's id, the target id and the access token. Failure sends
     * FOLLOW_USER_FAILED to revert the button, and a successful status sends FOLLOW_USER_SUCCESS.
     */
    void followPost(String url) throws IOException {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("toUserId", toUserId + "")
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
                // Closing the body frees the connection; isSuccessful reads only the status code,
                // so it still works after the close.
                response.body().close();
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public class DeleteThread implements Runnable {
        @Override
        public void run() {

            // The DELETE target holds both ids in the path and the token and viewer id in the
            // query string.
            String url = "https://live-api.example/follow/"+myUserId+"/"+toUserId+"?accessToken="+accessToken+"&userId="+myUserId;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

    /**
     * Queues a DELETE. Success sends DELETE_FOLLOW_SUCCESS, which clears isFollow; a network
     * failure restores the followed look that onClick removed.
     */
    public void cancleFollow(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The callback runs on an OkHttp worker thread, so the view changes are posted to
                // mHandler to run on its looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_Follow_User.setText("已关注");
                        tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
                        tv_Follow_User.setTextColor(mContext.getResources().getColor(R.color.activity_me_focus_text));
                    }
                });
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
     * Posts a complaint with reason and type both fixed at "0". Success shows a toast and closes
     * the card through INFORM_POLICE_SUCCESS; failure is only logged.
     */
    void reportPolice(String url) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", myUserId)
                .add("complainReason", "" + "0")
                .add("toUserId", toUserId)
                .add("complainType", "0")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("report_police", "failed");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                response.body().close();
                if (response.isSuccessful()) {
                    LogUtils.e("report_police", "success");
                    mHandler.sendEmptyMessage(INFORM_POLICE_SUCCESS);
                }
            }
        });
    }

    /*
   * 标题显示样式:   type = 0 三个按钮都是灰色
   *               type = 1 关注是红色，粉丝、鱼子为灰色
   *               type = 2 粉丝是红色，关注、鱼子为灰色
   *               type = 3 鱼子是红色，关注、粉丝为灰色
   * */
    public void changeTextColor(int type) {
        // Turns at most one of the three count labels red and the others gray; a type outside 0 to
        // 3 leaves all colors unchanged.
        if (type == 0) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (type == 1) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (type == 2) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        } else if (type == 3) {
            tv_Attention_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Fans_Counts.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            tv_Reward_Counts.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
        }
    }

}
