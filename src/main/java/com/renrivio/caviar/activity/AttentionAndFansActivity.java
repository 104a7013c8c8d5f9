/*
 * Lists the users a person follows, or the users who follow them, for either the signed-in user or
 * another user passed in the intent, and lets each row be followed, unfollowed or opened. Each
 * onResume starts a worker that builds a query URL and enqueues a GET. The parsed Person reply
 * goes to mHandler, which refills mlist on the main thread. Adapter callbacks land in click, which
 * stores the row position, the target id and the pressed button in fields. The follow, unfollow
 * and profile requests then report success through mHandler, which reads those same fields to
 * update the row or open PersonInfoActivity.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.AttentionAndFansAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.Person;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.FocusChangeEvent;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AttentionAndFansActivity extends BaseActivity implements AttentionAndFansAdapter.Callback, View.OnClickListener {
    private TextView tv_Head_Title;
    private ImageView back_img;
    private ImageView back_img_touch;
    /**
     * Set from the intent in setContentView; together with queryType it picks the title, the
     * empty-state text and the query built in getUserThread.
     */
    private int personType;
    private int queryType;
    /**
     * Read only when personType is 1, to supply the viewed user's id for the query.
     */
    private PeopleDetails user;
    private RelativeLayout rl_null_alert;
    private TextView tv_null_data;
    private ListView lv_People; //用户列表
    public static final int GET_PEOPLE_SUCCESS = 1;
    private static final int FOLLOW_USER_SUCCESS = 2;  //关注成功
    private static final int DISFOLLOW_USER_SUCCESS = 3;  //取消关注成功
    private static final int NULL_DATA = 4;
    private static final int GET_USER_INFO_SUCCESS = 5;
    /**
     * Follow button of the row pressed last, stored in click so mHandler can restyle it directly
     * when the follow or unfollow reply comes back.
     */
    private TextView iv_user_follow;
    /**
     * Backing list handed to the adapter in initViews; it is cleared and refilled in place rather
     * than reassigned, so the adapter keeps seeing the same instance.
     */
    private List<PeopleDetails> mlist=new ArrayList<>();
    private List<PeopleDetails> mlistTemp=new ArrayList<>();
    private String userId,toUserId,accessToken;
    /**
     * Row index from the latest click; the follow and unfollow success cases in mHandler flip
     * isFollow on this entry.
     */
    private int mPosition;
    private String url;
    /**
     * Profile parsed by getUserInfo in the network callback and passed to PersonInfoActivity in
     * the GET_USER_INFO_SUCCESS case.
     */
    private PeopleDetails targetPerson;
    //更新UI界面
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during activity construction without an explicit looper, so
            // messages sent from network callbacks are handled on the main thread, where the list
            // and views can be changed.
            switch (msg.what){
                case GET_PEOPLE_SUCCESS: //获取到数据
                    lv_People.setVisibility(View.VISIBLE);
                    rl_null_alert.setVisibility(View.GONE);
                    // mlistTemp is cleared and then pointed at the reply's own list, which is
                    // copied into mlist; the adapter was built on mlist, so notifying it is enough
                    // to redraw.
                    mlistTemp.clear();
                    mlist.clear();
                    Person p=(Person)msg.obj;
                    mlistTemp=p.getUsers();
                    mlist.addAll(mlistTemp);
                    mAdapter.notifyDataSetChanged();
                    break;
                case FOLLOW_USER_SUCCESS:  //关注成功
                    // Marks the stored row as followed and restyles the pressed button at once;
                    // notifyDataSetChanged redraws the rest, and the FocusChangeEvent lets other
                    // EventBus subscribers react to the change.
                    mlist.get(mPosition).setIsFollow(true);
                    iv_user_follow.setText("已关注");
                    iv_user_follow.setBackgroundResource(R.drawable.shape_state_focus);
                    iv_user_follow.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new FocusChangeEvent());
                    Toast.makeText(AttentionAndFansActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    break;
                case DISFOLLOW_USER_SUCCESS:  //取消关注成功
                    // Mirror of the follow case: unmarks the row, restores the unfollowed look and
                    // posts the same event.
                    mlist.get(mPosition).setIsFollow(false);
                    iv_user_follow.setText("关注");
                    iv_user_follow.setBackgroundResource(R.drawable.shape_state_unfocus);
                    iv_user_follow.setTextColor(getResources().getColor(R.color.white));
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new FocusChangeEvent());
                    Toast.makeText(AttentionAndFansActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    break;
                case NULL_DATA:
                    // Empty reply: hides the list and shows the placeholder whose text initViews
                    // chose for this mode.
                    lv_People.setVisibility(View.GONE);
                    rl_null_alert.setVisibility(View.VISIBLE);
                    break;
                case GET_USER_INFO_SUCCESS:
                    // Opens the profile with both the id and the fetched PeopleDetails, unlike the
                    // row tap in initListeners, which sends only the id.
                    Intent toPersonActivityIntent = new Intent(AttentionAndFansActivity.this, PersonInfoActivity.class);
                    toPersonActivityIntent.putExtra("userId", toUserId);
                    toPersonActivityIntent.putExtra("person", targetPerson);
                    startActivity(toPersonActivityIntent);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private AttentionAndFansAdapter mAdapter;

    @Override
    public void setContentView() {
      setContentView(R.layout.activity_attentionandfans);
        Appli.getInstance().addActivity(this);
        Intent intent=getIntent();
        //0代表查看自己，1代表查看别人
        personType=intent.getIntExtra("personType",0);
        //1代表关注，0代表粉丝
        queryType = intent.getIntExtra("queryType", 0);
        //如果查看别人，获取别人实体类
        user=(PeopleDetails)intent.getSerializableExtra("user");

    }

    @Override
    public void initViews() {
        lv_People=(ListView)findViewById(R.id.lv_people);
        tv_Head_Title=(TextView)findViewById(R.id.title_tv);
        back_img=(ImageView)findViewById(R.id.back_img);
         back_img_touch=(ImageView)findViewById(R.id.back_img_touch);
        tv_null_data=(TextView)findViewById(R.id.tv_null_data);
        rl_null_alert=(RelativeLayout)findViewById(R.id.rl_null_alert);
        // Same four personType and queryType combinations as getUserThread; any other pair leaves
        // the title and placeholder text from the layout.
        if(personType==1&&queryType==1){
            tv_Head_Title.setText("他的关注");
            tv_null_data.setText("去找一个你喜欢的主播关注吧~");
        }else if(personType==1&&queryType==0){
            tv_Head_Title.setText("他的粉丝");
            tv_null_data.setText("还没有人关注你，直播可以圈粉哦~");
        }else if(personType==0&&queryType==1){
            tv_Head_Title.setText("我的关注");
            tv_null_data.setText("没有关注任何人....");
        }else if(personType==0&&queryType==0){
            tv_Head_Title.setText("我的粉丝");
            tv_null_data.setText("千金易得，知音难觅....");
        }
        // The adapter gets this activity as its Callback, so presses on a row's buttons arrive in
        // click.
        mAdapter = new AttentionAndFansAdapter(this,mlist,this);
        lv_People.setDivider(null);
        //设置列表内容
        lv_People.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        back_img.setOnClickListener(this);
        back_img_touch.setOnClickListener(this);
        // Tapping a row opens its profile with only the user id, passed as a string.
        lv_People.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(AttentionAndFansActivity.this, PersonInfoActivity.class);
                intent.putExtra("userId", (mlist.get(position).getUserId()) + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Id and token of the signed-in user, read from the userInfo preferences; they go into
        // every list, follow and profile request.
        userId=(String) SharedPreferencesUtils.getParam(this,"userInfo","userId","");
        accessToken=(String)SharedPreferencesUtils.getParam(this,"userInfo","accessToken","");
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, so the list reflects follow changes made while another
        // screen, such as PersonInfoActivity, was on top.
        Thread thread=new Thread(new getUserThread());
        thread.start();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void click(View v, int position, int type) {
        // Stored before any request starts, because the replies are handled later by mHandler,
        // which reads mPosition and iv_user_follow instead of receiving them in the message.
        mPosition = position;
        toUserId = String.valueOf(mlist.get(position).getUserId());
        // Type 0 is the follow button, and the row's current isFollow picks unfollow or follow;
        // type 1 fetches the profile before opening it.
        if(type == 0){
            iv_user_follow = (TextView) v;
            boolean isFollowed = mlist.get(position).isFollow();
            if (isFollowed) {
                //取消关注
                Thread thread = new Thread(new AttentionAndFansActivity.DeleteThread());
                thread.start();
            } else {
                //关注
                Thread thread = new Thread(new AttentionAndFansActivity.postThread());
                thread.start();
            }
        }else if(type ==1){
            //去往主播信息界面
            Thread thread = new Thread(new getUserInfoThread());
            thread.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
            case R.id.back_img_touch:
                finish();
                break;
        }
    }

    //获取用户列表
    public void getUsers(String url) throws IOException {
        // Async GET through OkHttpUtil; the method returns at once and the outcome arrives in the
        // callback below.
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request sends no message, so the list keeps whatever it showed before.
                e.getMessage();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson=new Gson();
                if(response.isSuccessful()){
                    // Gson reads the body straight from the stream into Person; a non-empty users
                    // list becomes GET_PEOPLE_SUCCESS and an empty one NULL_DATA, while a non-2xx
                    // response sends nothing.
                    final Person person=gson.fromJson(response.body().charStream(),new TypeToken<Person>(){}.getType());
                    if(person.getUsers().size()>0){
                        Message msg = new Message();
                        msg.obj = person;
                        msg.what = GET_PEOPLE_SUCCESS;
                        mHandler.sendMessage(msg);
                        // The logged size is mlist before mHandler applies this reply, since the
                        // message has only been queued here.
                        LogUtils.e("videoInfoActivity", "" + mlist.size());
                    }else{
                        Message msg = new Message();
                        msg.what = NULL_DATA;
                        mHandler.sendMessage(msg);
                        LogUtils.e("videoInfoActivity", "" + mlist.size());
                    }
                }
            }
        });
    }

    public class getUserThread implements Runnable {
        @Override
        public void run() {

            int len=mlist.size();
            if (len != 0) {
                mlist.size();
            }
            //查看自己的粉丝|查看自己的关注|查看别人的粉丝|查看别人的关注
            if(personType==1&&queryType==1){
                // userId is the person whose list is wanted, userType repeats queryType, and
                // queryUserId is always the signed-in user; for example, viewing another user's
                // fans (personType 1, queryType 0) sends that user's id with userType 0.
                url = "http://api.example/findUserRelatives?userId=" + user.getUserId() + "&userType=" + 1 + "&queryUserId=" + userId;
            }else if(personType==1&&queryType==0){
                url = "http://api.example/findUserRelatives?userId=" + user.getUserId() + "&userType=" + 0 + "&queryUserId=" + userId;
            }else if(personType==0&&queryType==1){
                url = "http://api.example/findUserRelatives?userId=" + userId + "&userType=" + 1 + "&queryUserId=" + userId;
            }else if(personType==0&&queryType==0){
                url = "http://api.example/findUserRelatives?userId=" + userId + "&userType=" + 0 + "&queryUserId=" + userId;
            }
            try {
                // Only enqueues the request, so this worker ends almost at once and the log below
                // runs before any reply.
                getUsers(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.e("log","发出请求");
        }
    }

    void followPost(String url, String toUserId) throws IOException {
        RequestBody formBody;

        // Follow is a form POST carrying both ids and the token; only a 2xx reply is reported, as
        // FOLLOW_USER_SUCCESS.
        formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("toUserId", toUserId)
                .add("accessToken", accessToken)
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }
            @Override
            public void onResponse(Response response) throws IOException {
                if(response.isSuccessful()){
                    Message msg=new Message();
                    msg.what=FOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除关注的方法
     *
     * @param url
     * @throws java.io.IOException
     */
    public void cancleFollow(String url) throws IOException {
        // Unfollow is an HTTP DELETE whose URL, built in DeleteThread, carries both ids and the
        // token; only a 2xx reply sends DISFOLLOW_USER_SUCCESS.
        Request request = new Request.Builder().url(url).delete().build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
              e.getMessage();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = DISFOLLOW_USER_SUCCESS;
                    mHandler.sendMessage(msg);
                    Log.e("videoInfoActivity", "" + mlist.size());
                }
            }
        });
    }

    public class DeleteThread implements Runnable {
        /**
         * Captured when the Runnable is created in click on the main thread, so the id sent is
         * that of the pressed row even if toUserId changes before run executes.
         */
        private final String targetId = toUserId;
        @Override
        public void run() {
            String url = "https://api.example/follow/" + userId + "/" + targetId + "?accessToken=" + accessToken;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

    class postThread implements Runnable {
        /**
         * Same snapshot of toUserId as in DeleteThread, taken when click creates this Runnable.
         */
        private final String targetId = toUserId;
        @Override
        public void run() {
            String url = "https://api.example/follow";
            try {
                followPost(url, targetId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出请求");
        }
    }


    public void getUserInfo(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // targetPerson is written here in the callback and read by mHandler only after
                    // the message below is delivered.
                    targetPerson = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    //跳转到主播信息界面
                    Message msg = new Message();
                    msg.what = GET_USER_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public class getUserInfoThread implements Runnable {
        @Override
        public void run() {
            // Reads toUserId when run executes, not when the Runnable is made; userId is the
            // signed-in user and id is the profile to fetch.
            String url = "http://api.example/user?userId=" + userId + "&id=" + toUserId;
            try {
                getUserInfo(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("log", "发出取消请求");
        }
    }

}
