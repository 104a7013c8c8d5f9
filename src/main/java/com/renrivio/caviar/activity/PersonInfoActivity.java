/*
 * Shows another user's profile page: a header filled from the PeopleDetails passed in the Intent,
 * a top-three contribution strip loaded from the network, a follow/unfollow toggle, and a
 * three-page pager of live, following and fan lists for the same user. setContentView reads the
 * target id and profile from the Intent, so it must run before initData starts the ranking request
 * and before the pager builds its fragments. Network work is queued through OkHttpUtil, and its
 * callbacks hand results back to the UI thread through mHandler, either as message codes or as
 * posted Runnables. The follow toggle updates the screen first and only undoes the change if the
 * request fails at the network level.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Contributions;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.fragment.TestFragment;
import com.renrivio.caviar.fragment.base.AnimFragment;
import com.renrivio.caviar.fragment.rightfragment.user.AttentionListFragment;
import com.renrivio.caviar.fragment.rightfragment.user.FansListFragment;
import com.renrivio.caviar.fragment.rightfragment.user.LiveListFragment;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.UserLevelUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class PersonInfoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,View.OnClickListener,AnimFragment.OnFragmentDismissListener {
    /**
     * Message codes for mHandler; only GET_PEOPLE_SUCCESS and GET_PEOPLE_SUCCESS_NULL have cases
     * there, so FOLLOW_SUCCESS and DISFOLLOW_SUCCESS reach the default branch and change nothing.
     */
    public static final int GET_USER_INFO_SUCCESS = 0;//获取用户信息成功
    public static final int GET_USER_RANKING_SUCCESS = 1;//获取用户贡献成功
    public static final int FOLLOW_SUCCESS = 2;//关注成功
    public static final int DISFOLLOW_SUCCESS = 3;//取消关注成功
    public static final int GET_PEOPLE_SUCCESS = 4;//获取贡献榜成功
    public static final int GET_PEOPLE_SUCCESS_NULL = 5;//获取贡献榜为空
    //view
    @InjectView(R.id.iv_back)
    ImageView iv_Back;//返回按钮
    @InjectView(R.id.iv_back_touch)
    ImageView iv_back_touch;//返回按钮
    @InjectView(R.id.cir_user_photo)
    CircleImageView cir_User_Photo;//圆形的用户头像
    @InjectView(R.id.rl_user_photo)
    RelativeLayout rl_User_Photo;//用户头像布局
    @InjectView(R.id.iv_edit_info)
    ImageView iv_Edit_Info;//编辑个人信息图标
    @InjectView(R.id.iv_user_message)
    ImageView iv_User_Message;//给用户发信息
    @InjectView(R.id.tv_user_name)
    TextView tv_User_Name;//用户昵称
    @InjectView(R.id.tv_user_sex)
    TextView tv_User_Sex;//用户性别
    @InjectView(R.id.tv_user_level)
    TextView tv_User_Level;//用户等级
    @InjectView(R.id.ll_user_info)
    LinearLayout ll_User_Info;//用户昵称、等级、性别的布局
    @InjectView(R.id.tv_user_Id)
    TextView tv_User_Id;//用户编号id
    @InjectView(R.id.tv_user_sign)
    TextView tv_User_Sign;//用户个性签名
    @InjectView(R.id.cir_user_balls_before)
    TextView cir_User_Balls_Before;//红色圆球之前的数字
    @InjectView(R.id.cir_user_balls)
    TextView cir_User_Balls;//红色圆球
    @InjectView(R.id.cir_user_balls_after)
    TextView cir_User_Balls_After;//红色圆球之后的数字
    @InjectView(R.id.rl_info_first)
    RelativeLayout rl_Info_First;//最上面的布局
    @InjectView(R.id.cir_third)
    CircleImageView cir_Third;//第三个圆形图片
    @InjectView(R.id.cir_second)
    CircleImageView cir_Second;//第二个圆形图片
    @InjectView(R.id.cir_first)
    CircleImageView cir_First;//第一个圆形图片
    @InjectView(R.id.tv_provide_ranking)
    TextView tv_Provide_Ranking;//贡献排行文字
    @InjectView(R.id.rl_provide_ranking)
    RelativeLayout rl_Provide_Ranking;//贡献排行布局
    @InjectView(R.id.rl_top)
    RelativeLayout rl_Top;//最上方的布局
    @InjectView(R.id.tv_foucs_state)
    TextView tv_foucs_state;//关注状态文字
    @InjectView(R.id.ll_third_info)
    RelativeLayout ll_Third_Info;//第三行布局
    @InjectView(R.id.rootLayout)
    RelativeLayout root_Layout;//根布局
    @InjectView(R.id.tabHost)
    SlidingTabLayout tabHost;//下面的tab主机
    private ViewPagerAdapter adapter;
    @InjectView(R.id.pager)
    ViewPager pager;//viewpager
    @InjectView(R.id.iv_focus_state)
    ImageView iv_focus_state;
    @InjectView(R.id.iv_first_indicator)
    ImageView iv_first_indicator;//第一个指示器
    @InjectView(R.id.iv_second_indicator)
    ImageView iv_second_indicator;//第二个指示器
    @InjectView(R.id.iv_third_indicator)
    ImageView iv_third_indicator;//第三个指示器
    @InjectView(R.id.tv_live_title)
    TextView tv_live_title;//直播title
    @InjectView(R.id.tv_focus_title)
    TextView tv_focus_title;//关注title
    @InjectView(R.id.tv_fans_title)
    TextView tv_fans_title;//粉丝title
    @InjectView(R.id.tv_live_num)
    TextView tv_live_num;//直播数量
    @InjectView(R.id.tv_focus_num)
    TextView tv_focus_num;//关注数量
    @InjectView(R.id.tv_fans_num)
    TextView tv_fans_num;//粉丝数量
    @InjectView(R.id.rl_my_live)
    RelativeLayout rl_my_live;//播出布局
    @InjectView(R.id.rl_my_focus)
    RelativeLayout rl_my_focus;//关注布局
    @InjectView(R.id.rl_my_fans)
    RelativeLayout rl_my_fans;//粉丝布局


    /**
     * Read in initData from the "userInfo" preferences with "" as the default, and sent with every
     * follow or unfollow request.
     */
    private String myUserId;//我的用户id
    private String accessToken;//用户授权
    /**
     * Set from the "userId" Intent extra; it stays null when the extra is missing, and then
     * initData skips the ranking request and followPost sends nothing.
     */
    private String toUserId=null;//跳转到的用户的id
    /**
     * Kept in step with the follow button; onClick flips it before the request, and
     * revertFollowState sets it back if the request fails.
     */
    private boolean isFollow;//当前用户关注状态
    /**
     * The Intent's "person" extra; initUserInfo and the pager titles read their counts from it.
     */
    private PeopleDetails currentPerson;//当前用户的信息
    /**
     * The latest ranking result, written on the OkHttp callback thread before the message is sent
     * and read on the UI thread by initRanking.
     */
    Contributions.Contri contri;

    @Override
    public void setContentView() {
        // The layout has to be set before ButterKnife.inject so the annotated views exist, and
        // initUserInfo must come after inject because it writes into those views.
        setContentView(R.layout.activity_person_info);
        Appli.getInstance().addActivity(PersonInfoActivity.this);
        ButterKnife.inject(this);
        toUserId = getIntent().getStringExtra("userId");
        currentPerson = (PeopleDetails) getIntent().getSerializableExtra("person");
        initUserInfo(currentPerson);
    }

    @Override
    public void initViews() {
        // Looks up the same ids as the @InjectView bindings again, so these fields point at the
        // tab strip and pager of the current layout.
        tabHost= (SlidingTabLayout) this.findViewById(R.id.tabHost);
        pager=(ViewPager)this.findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabHost.setViewPager(pager);
        // Swiping changes the page without touching the header boxes, so this listener recolours
        // them to match the selected page.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.e("tab", "position"+position);
                changeTabState(position);
            }
        });

        // Starts on the live list, which matches the header state set by initUserInfo calling
        // changeTabState(0).
        tabHost.setCurrentTab(0);
        pager.setCurrentItem(0);
    }

    @Override
    public void initListeners() {
        //初始化监听器
        iv_Back.setOnClickListener(this);
        rl_Provide_Ranking.setOnClickListener(this);
        cir_First.setOnClickListener(this);
        cir_Second.setOnClickListener(this);
        cir_Third.setOnClickListener(this);
        ll_Third_Info.setOnClickListener(this);
        tv_foucs_state.setOnClickListener(this);
        iv_back_touch.setOnClickListener(this);
        rl_my_live.setOnClickListener(this);
        rl_my_focus.setOnClickListener(this);
        rl_my_fans.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // getParam returns Object, so the value is cast; a missing key yields the "" default
        // rather than null.
        myUserId = (String)SharedPreferencesUtils.getParam(PersonInfoActivity.this, "userInfo", "userId", "");
        accessToken = (String)SharedPreferencesUtils.getParam(PersonInfoActivity.this, "userInfo", "accessToken", "");

        // The ranking URL needs the target id, so without one the ranking views stay as the layout
        // defines them.
        if(toUserId!=null) {
            new Thread(new GetContributionThread()).start();
        }


    }

    /**
     * Fills the header from person and does nothing when it is null, which happens when the Intent
     * has no "person" extra.
     */
    public void initUserInfo(PeopleDetails person){
        //头像
        if(person!=null) {
            // A null photo, or a URL that contains the marker substring, gets the bundled default
            // head image; anything else is loaded from its URL.
            if (person.getPhoto() == null) {
                Picasso.with(this).load(R.drawable.default_head).into(cir_User_Photo);
            } else if (person.getPhoto().contains("avatar-cdn.example")) {
                Picasso.with(this).load(R.drawable.default_head).into(cir_User_Photo);
            } else {
                // Catches exceptions thrown while the load starts and falls back to the default
                // image.
                try {
                    Picasso.with(PersonInfoActivity.this).load(person.getPhoto()).into(cir_User_Photo);
                } catch (Exception e) {
                    Picasso.with(PersonInfoActivity.this).load(R.drawable.default_head).into(cir_User_Photo);
                    e.printStackTrace();
                }
            }
            //昵称
            tv_User_Name.setText(person.getNickName());
            //性别
            if (TextUtils.isEmpty(person.getSex())) {
                tv_User_Sex.setVisibility(View.VISIBLE);
                tv_User_Sex.setBackgroundResource(R.drawable.icon_sex_male);
            } else if (person.getSex().equals("2")) {
                tv_User_Sex.setVisibility(View.VISIBLE);
                tv_User_Sex.setBackgroundResource(R.drawable.icon_sex_male);
            } else if (person.getSex().equals("1")) {
                tv_User_Sex.setVisibility(View.VISIBLE);
                tv_User_Sex.setBackgroundResource(R.drawable.icon_sex_female);
            } else {
                tv_User_Sex.setVisibility(View.GONE);
            }
            //等级
            if (!TextUtils.isEmpty("" + person.getLevel())) {
                // Level 0 is shown as "1", but the badge background is still chosen from the raw
                // level, e.g. level 0 shows text "1" with UserLevelUtils.getUserLevel(0).
                tv_User_Level.setText(""+(person.getLevel() == 0 ? 1 : person.getLevel()));
                tv_User_Level.setBackgroundResource(UserLevelUtils.getUserLevel(person.getLevel()));
            }
            //id
            tv_User_Id.setText("ID:" + person.getUserUniqueId());
            //个人总共赠送的鱼子数量
            cir_User_Balls.setText("" + (int) person.getSendTotal());
            //个性签名
            tv_User_Sign.setText("" + person.getSign());
            //根据是否关注来更改当前状态
            isFollow = person.isFollow();
            if (isFollow) {
                tv_foucs_state.setText("已关注");
                tv_foucs_state.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
                iv_focus_state.setBackgroundResource(R.drawable.icon_person_info_unfocus);
            } else {
                tv_foucs_state.setText("关注");
                tv_foucs_state.setTextColor(getResources().getColor(R.color.activity_me_unfocus_text_color));
                iv_focus_state.setBackgroundResource(R.drawable.icon_person_info_focus);
            }
            //设置关注、直播、粉丝数目
            tv_live_num.setText("" + currentPerson.getLivesCount());
            tv_focus_num.setText("" + currentPerson.getFocusNum());
            tv_fans_num.setText("" + currentPerson.getFansNum());
            // Resets the header highlight to the live box, which matches the pager's starting
            // page.
            changeTabState(0);
        }

    }

    /**
     * Called only on GET_PEOPLE_SUCCESS, which is sent only when contri.list has at least one
     * entry. Each later size check sets all earlier avatars again, so the result is the first
     * min(3, size) entries in rank order. For example, size 2 runs the first two blocks and shows
     * first and second, while the third avatar keeps whatever visibility it had.
     */
    public void initRanking() {
        if(contri.list.size()>0){
            cir_First.setVisibility(View.VISIBLE);
            Picasso.with(this).load(contri.list.get(0).getUserPic()).into(cir_First);
        }if(contri.list.size()>1){
            cir_First.setVisibility(View.VISIBLE);
            cir_Second.setVisibility(View.VISIBLE);
            Picasso.with(this).load(contri.list.get(0).getUserPic()).into(cir_First);
            Picasso.with(this).load(contri.list.get(1).getUserPic()).into(cir_Second);
        }
        if(contri.list.size()>2){
            cir_First.setVisibility(View.VISIBLE);
            cir_Second.setVisibility(View.VISIBLE);
            cir_Third.setVisibility(View.VISIBLE);
            Picasso.with(this).load(contri.list.get(0).getUserPic()).into(cir_First);
            Picasso.with(this).load(contri.list.get(1).getUserPic()).into(cir_Second);
            Picasso.with(this).load(contri.list.get(2).getUserPic()).into(cir_Third);
        }
    }

    /**
     * 修改tab按钮状态
     */
    public void changeTabState(int position){
        if(position == 0){
            iv_first_indicator.setVisibility(View.VISIBLE);
            iv_second_indicator.setVisibility(View.GONE);
            iv_third_indicator.setVisibility(View.GONE);

            tv_live_title.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));
            tv_focus_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
            tv_fans_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));

            tv_live_num.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));
            tv_focus_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
            tv_fans_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
        }else if(position == 1){
            iv_first_indicator.setVisibility(View.GONE);
            iv_second_indicator.setVisibility(View.VISIBLE);
            iv_third_indicator.setVisibility(View.GONE);

            tv_live_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
            tv_focus_title.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));
            tv_fans_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));

            tv_live_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
            tv_focus_num.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));
            tv_fans_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
        }else if(position == 2){
            iv_first_indicator.setVisibility(View.GONE);
            iv_second_indicator.setVisibility(View.GONE);
            iv_third_indicator.setVisibility(View.VISIBLE);

            tv_live_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
            tv_focus_title.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
            tv_fans_title.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));

            tv_live_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
            tv_focus_num.setTextColor(getResources().getColor(R.color.activity_me_black_text_color));
            tv_fans_num.setTextColor(getResources().getColor(R.color.activity_me_yellow_color));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_touch:
                finish();
                break;
            // The strip and each avatar all open the same ranking page for the viewed user rather
            // than the tapped contributor.
            case R.id.rl_provide_ranking:
            case R.id.cir_third:
            case R.id.cir_second:
            case R.id.cir_first://点击贡献排行或三个圆形头像
                //到贡献排行页
                Intent toRankingActivityIntent = new Intent(PersonInfoActivity.this,ContributionRankingActivity.class);
                toRankingActivityIntent.putExtra("userId", ""+toUserId);
                startActivity(toRankingActivityIntent);
                break;
            // changeTabState is called directly because onPageSelected does not fire when the page
            // is already selected, so the header would otherwise stay as it was.
            case R.id.rl_my_live://直播
                changeTabState(0);
                tabHost.setCurrentTab(0);
                pager.setCurrentItem(0);
                break;
            case R.id.rl_my_focus://关注
                changeTabState(1);
                tabHost.setCurrentTab(1);
                pager.setCurrentItem(1);
                break;
            case R.id.rl_my_fans://粉丝
                changeTabState(2);
                tabHost.setCurrentTab(2);
                pager.setCurrentItem(2);
                break;
            case R.id.ll_third_info:
            case R.id.tv_foucs_state:
                // The button and isFollow are flipped before the request is made. A network
                // failure calls revertFollowState to put back the previous state, while a
                // completed but unsuccessful HTTP response leaves the flipped state in place.
                if (isFollow) {//已经关注过，点击取消
                    isFollow = false;
                    tv_foucs_state.setText("关注");
                    tv_foucs_state.setTextColor(getResources().getColor(R.color.activity_me_unfocus_text_color));
                    iv_focus_state.setBackgroundResource(R.drawable.icon_person_info_focus);
                    new Thread(new DeleteThread()).start();
                } else {//点击关注
                    isFollow = true;
                    tv_foucs_state.setText("已关注");
                    tv_foucs_state.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
                    iv_focus_state.setBackgroundResource(R.drawable.icon_person_info_unfocus);
                    new Thread(new FollowThread()).start();
                }
                break;
        }
    }

    /**
     * Builds the unfollow URL with both ids in the path and the token in the query, then hands it
     * to cancleFollow, which only queues the request.
     */
    public class DeleteThread implements Runnable {
        @Override
        public void run() {
            String url = "https://live-api.example/follow" + "/" + myUserId + "/" + toUserId + "?accessToken=" + accessToken;
            try {
                cancleFollow(url);
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Sends the follow request to the same endpoint as unfollow, but as a form POST built by
     * followPost.
     */
    class FollowThread implements Runnable {
        @Override
        public void run() {
           String url ="https://live-api.example/follow";
            try {
                followPost(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

       @Override
    public void onFragmentDismiss() {
        dismissAnimFragment();
    }

    /**
     * pop掉当前的右边fragment
     */
    private void dismissAnimFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Runs ButterKnife.inject again after super.onCreate returns, so the fields are bound to
     * whatever layout is set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * As a FragmentStatePagerAdapter it creates page fragments only when needed through getItem,
     * and may destroy and recreate them while saving their state, so getItem must build a fresh
     * fragment every time.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page is built by its factory with toUserId, and that result replaces the fragment
         * created by the plain constructor on the line before.
         */
        @Override
        public Fragment getItem(int num) {
            LiveBaseFragment fragment = null;
            switch (num) {
                case 0:
                    LogUtils.e("tab", "first");
                    fragment = new LiveListFragment();
                    fragment = LiveListFragment.newInstance(toUserId);
                    break;
                case 1:
                    LogUtils.e("tab", "first");
                    fragment = new AttentionListFragment();
                    fragment = AttentionListFragment.newInstance(toUserId);
                    break;
                case 2:
                    LogUtils.e("tab", "first");
                    fragment = new FansListFragment();
                    fragment = FansListFragment.newInstance(toUserId);
                    break;
                default:
                    fragment = new TestFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages, matching the positions changeTabState and the header boxes handle.
            return 3;
        }
        /**
         * Builds a label plus count, e.g. a fans count of 57 gives "粉丝 57"; if currentPerson is
         * null the exception is caught and the count shown is 0.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            if(position == 0){
                int count = 0;
                try {
                    count = currentPerson.getLivesCount();
                }catch (Exception e){
                    e.printStackTrace();
                }
                title = "直播 "+count;
            }else if(position == 1){
                int count = 0;
                try {
                    count = currentPerson.getFocusNum();
                }catch (Exception e){
                    e.printStackTrace();
                }
                title = "关注 "+count;
            }else if(position == 2){
                int count = 0;
                try {
                    count = currentPerson.getFansNum();
                }catch (Exception e){
                    e.printStackTrace();
                }
                title = "粉丝 "+count;
            }else{
                title = "更多";
            }
            return title;
        }
    }
    /**
     * Sends a GET through OkHttpUtil and returns at once; the result reaches the UI only through
     * mHandler, and a network failure changes nothing on screen.
     */
    public void GetContributions(String url) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String message = e.getMessage();
            }
            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {//回调的方法执行在子线程。
                        // Parses the whole body into Contributions with Gson, reading from the
                        // body's character stream.
                        Contributions contributions = gson.fromJson(response.body().charStream(), new TypeToken<Contributions>() {}.getType());
                        contri = contributions.getConList();
                        // A non-empty list sends GET_PEOPLE_SUCCESS, an empty list sends
                        // GET_PEOPLE_SUCCESS_NULL to hide all three avatars, and a null contri
                        // sends nothing.
                        if (contri != null && contri.list.size() > 0) {
                            Message msg = new Message();
                            msg.obj = contri.list;
                            msg.what = GET_PEOPLE_SUCCESS;
                            mHandler.sendMessage(msg);
                        } else{
                            if(contri!=null){
                                Message msg = new Message();
                                msg.obj = contri.list;
                                msg.what = GET_PEOPLE_SUCCESS_NULL;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                } finally {
                    // Closes the body whether or not parsing succeeds, which frees the connection.
                    response.body().close();
                }
            }
        });
    }
    class GetContributionThread implements Runnable {
        @Override
        public void run() {

            // Asks for entries 0 to 19 of the ranking, though initRanking uses at most the first
            // three.
            String url ="http://live-api.example/contributionList?userId="+toUserId+"&start=0&count=20";
            GetContributions(url);
        }
    }
    /**
     * Does nothing when toUserId is null. Otherwise it POSTs the two user ids and the token as
     * form fields.
     */
    void followPost(String url) throws IOException {

        if(toUserId!=null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("userId", myUserId)
                    .add("toUserId", toUserId)
                    .add("accessToken", accessToken)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // The button was switched to followed before this request, so a network
                    // failure puts it back to not followed.
                    revertFollowState(false);
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {//回调的方法执行在子线程。
                            Message msg = new Message();
                            msg.what = FOLLOW_SUCCESS;
                            mHandler.sendMessage(msg);
                        }
                    } finally {
                        response.body().close();
                    }
                }

            });
        }
    }
    /**
     * 取消关注一个
     *
     * @throws IOException
     */
    public void cancleFollow(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String message = e.getMessage();
                // The button was switched to not followed before this request, so a network
                // failure puts it back to followed.
                revertFollowState(true);
            }
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Message msg = new Message();
                        msg.what = DISFOLLOW_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                } finally {
                    response.body().close();
                }
            }

        });

    }

    /**
     * OkHttp callbacks run on a background thread, so the view changes are posted to mHandler to
     * run on the UI thread. For example, true restores "已关注" with the followed colour and icon.
     */
    private void revertFollowState(final boolean follow) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isFollow = follow;
                tv_foucs_state.setText(follow ? "已关注" : "关注");
                tv_foucs_state.setTextColor(getResources().getColor(follow ? R.color.activity_me_focus_text : R.color.activity_me_unfocus_text_color));
                iv_focus_state.setBackgroundResource(follow ? R.drawable.icon_person_info_unfocus : R.drawable.icon_person_info_focus);
            }
        });
    }
    /**
     * Created when the activity object is built, so it handles messages on that thread's Looper,
     * and the views it touches are changed on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_PEOPLE_SUCCESS://获取成功
                    initRanking();
                    break;
                case GET_PEOPLE_SUCCESS_NULL://获取成功为空
                    // An empty ranking hides all three avatars, while a non-empty one is drawn by
                    // initRanking.
                    cir_First.setVisibility(View.GONE);
                    cir_Second.setVisibility(View.GONE);
                    cir_Third.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
}
