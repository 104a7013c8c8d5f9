/*
 * Shows a pop-up card for one user and lists who that user follows and who follows them. From the
 * card the viewer can follow or unfollow the user, report them, reply to them or open their
 * profile. setContentView reads ids from preferences and the intent. initData starts three
 * threads: one loads the card user into currentUser, and two load the follow and fan lists.
 * Network callbacks never touch views; they post codes to mHandler, which updates state and views
 * on the main thread. toUserId is shared state that names the target of the next follow, unfollow
 * or report request.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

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
 * The activity is its own click listener for the card's buttons and the UserCardAdapter callback
 * for taps inside the lists.
 */
public class CardForSimpleActivity extends BaseActivity implements View.OnClickListener, UserCardAdapter.Callback {

	/**
	 * The count labels double as tabs: tapping one opens the matching list panel.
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
	/**
	 * This button either closes the open list panel or, when no panel is open, closes the whole
	 * card; its icon switches to match.
	 */
	@InjectView(R.id.tv_close_hide)
	TextView tv_Close_Hide;

	/**
	 * Any click that reaches the root layout itself closes the activity.
	 */
	@InjectView(R.id.rl_root_view)
	RelativeLayout rl_root_view;
	@InjectView(R.id.rl_user_info)
	RelativeLayout rl_User_Info;

	/**
	 * ll_Bottom_Btns and rl_Bottom_Lists take turns: changeLayout hides the buttons when it shows
	 * a list panel, and the close button reverses that.
	 */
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
	 * The photo and nickname come from the intent and fill the card until the server copy of the
	 * user arrives.
	 */
	private String toUserPhoto;
	private String toUserNickName;
	private String myUserId;
	private String myNickName;
	/**
	 * Last known follow state of the card user. The failure handlers use it to restore the follow
	 * button text after an optimistic change.
	 */
	private boolean isFollow;
	/**
	 * Target of the next follow, unfollow or report request. List taps overwrite it with a list
	 * member's id, so card-level actions reset it from cardUserId first.
	 */
	private String toUserId;
	/**
	 * The card user's id, set once at setup and never changed afterwards.
	 */
	private String cardUserId;
	private String accessToken;

	/**
	 * Null until the user info request succeeds; while it is null the follow button does nothing.
	 */
	private PeopleDetails currentUser;

	/**
	 * Rebuilt each time a list tab opens and attached to whichever RecyclerView that tab uses.
	 */
	private UserCardAdapter mAdapter;
	/**
	 * Each list gets its own manager because a LayoutManager can be attached to only one
	 * RecyclerView; a span count of 1 makes each grid a single column.
	 */
	private RecyclerView.LayoutManager mAttentionLayoutManager;
	private RecyclerView.LayoutManager mFansLayoutManager;

	/**
	 * True while a list panel is showing; it decides what the close button does.
	 */
	private boolean isShow = false;

	/**
	 * Message codes for mHandler, numbered 0 through 13 and all distinct; the hex and decimal
	 * spellings form one sequence.
	 */
	private final static int INFORM_POLICE_SUCCESS = 0x0000;
	private final static int INFORM_POLICE_FAILED = 0x0001;
	private final static int FOLLOW_USER_SUCCESS = 0x0002;
	private final static int FOLLOW_USER_FAILED = 0x0003;
	private final static int NULL_CONTENT = 0x0004;
	private final static int UNLEGAL_WRODS = 0x0005;
	private final static int REPLY_REPLY_SUCCESS = 0x0006;
	private final static int REPLY_REPLY_FAILED = 0x0007;
	private final static int DELETE_FOLLOW_SUCCESS = 0X0008;
	private final static int GET_USERINFO_SUCCESS = 0X0009;
	private final static int GET_USERINFO_FAILED = 10;
	private final static int GET_ATTENTION_SUCCESS = 11;
	private final static int GET_FANS_SUCCESS = 12;
	private final static int DELETE_FOLLOW_FAILED = 13;

	/**
	 * userList is what the adapter displays, and adapter positions index into it. It is cleared
	 * and refilled from attentionList or fansList on every tab switch.
	 */
	private CircularArray<PeopleDetails> userList = new CircularArray<>();
	/**
	 * Filled on the main thread by mHandler as list responses arrive. A tab opened before its
	 * response arrives shows only what had loaded by then.
	 */
	private ArrayList<PeopleDetails> attentionList = new ArrayList<>();
	private ArrayList<PeopleDetails> fansList = new ArrayList<>();

	/**
	 * Created as a field on the main thread, so every message it handles runs there and may update
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case INFORM_POLICE_SUCCESS:
					ToastUtils.showShort(CardForSimpleActivity.this, "举报成功！我们会尽快做出处理。");
					break;
				case INFORM_POLICE_FAILED:
					break;
				case FOLLOW_USER_SUCCESS:
					Toast.makeText(CardForSimpleActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
					// a follow from the list leaves the card's flag alone
					if (currentUser != null && cardUserId.equals(toUserId)) {
						isFollow = true;
						currentUser.setIsFollow(true);
					}
					break;
				case FOLLOW_USER_FAILED:
					// The tap already flipped this text before the request; this restores it from
					// isFollow, which still holds the state from before the tap.
					tv_Follow_User.setText(isFollow ? "已关注" : "关注");
					break;
				case NULL_CONTENT:
					Toast.makeText(CardForSimpleActivity.this,
							"输入内容才能进行回复哦", Toast.LENGTH_SHORT).show();
					// The reply-related codes close the card after showing their toast.
					finish();
					break;
				case UNLEGAL_WRODS:
					Toast.makeText(CardForSimpleActivity.this,
							"您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case REPLY_REPLY_SUCCESS:
					Toast.makeText(CardForSimpleActivity.this,
							"回复评论成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case REPLY_REPLY_FAILED:
					LogUtils.e("回复评论", "失败");
					break;
				case DELETE_FOLLOW_SUCCESS:
					Toast.makeText(CardForSimpleActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
					if (currentUser != null && cardUserId.equals(toUserId)) {
						isFollow = false;
						currentUser.setIsFollow(false);
					}
					break;
				case DELETE_FOLLOW_FAILED:
					tv_Follow_User.setText(isFollow ? "已关注" : "关注");
					break;
				// currentUser has just been set by getUser, so initUserInfo can read it.
				case GET_USERINFO_SUCCESS:
					initUserInfo();
					break;
				case GET_USERINFO_FAILED:
					Toast.makeText(CardForSimpleActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
					break;
			case GET_ATTENTION_SUCCESS:
				// msg.obj carries the parsed Person. Its users are appended, so each response adds
				// to whatever the list already holds.
				Person pAttention = (Person) msg.obj;
				attentionList.addAll(pAttention.getUsers());
				LogUtils.e("关注用户列表", "成功");
				break;
			case GET_FANS_SUCCESS:
				Person pFans = (Person) msg.obj;
				fansList.addAll(pFans.getUsers());
				LogUtils.e("粉丝用户列表", "成功");
				break;
				default:
					break;
			}
		}
	};

	@Override
	public void setContentView() {
		// The layout must be set before inject so that the required ids can be found.
		setContentView(R.layout.activity_userinfo_card);
		ButterKnife.inject(this);

		Intent intent = getIntent();

		Appli.getInstance().addActivity(this);

		// A missing preference defaults to an empty string, and that value then goes out in
		// request URLs and forms.
		myUserId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
		myNickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
		accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");

		// The intent carries the id as an int, and a missing extra becomes "0"; for example, toId
		// 42 gives toUserId "42".
		toUserId = "" + intent.getIntExtra("toId", 0);
		cardUserId = toUserId;
		toUserPhoto = intent.getStringExtra("toUserPhoto");
		toUserNickName = intent.getStringExtra("toUserNickName");
	}

	@Override
	public void initViews() {

		// The photo and name from the intent are shown at once; initUserInfo later overwrites them
		// with the server copy.
		Picasso.with(this)
				.load(toUserPhoto)
				.into(cir_user_photo);
		tv_user_name.setText(toUserNickName);

		mAttentionLayoutManager = new GridLayoutManager(this, 1);
		mFansLayoutManager = new GridLayoutManager(this, 1);
		tv_Infrom_Police.setBackgroundResource(R.drawable.icon_card_infrom_police);
	}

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

	@Override
	public void initData() {
		// The three requests run in parallel, so their results can arrive in any order. List type
		// 1 fetches follows and type 2 fetches fans.
		UserInfoThread userInfoThread = new UserInfoThread();
		new Thread(userInfoThread).start();
		/**
		 * 获取用户关注列表信息数据
		 */
		GetUserListThread getUserListThread = new GetUserListThread(1);
		new Thread(getUserListThread).start();
		new Thread(new GetUserListThread(2)).start();
	}

	/**
	 * Called only from GET_USERINFO_SUCCESS, after getUser has filled currentUser. The follow
	 * button gets one of two looks: red with white text when following, transparent with grey text
	 * when not.
	 */
	public void initUserInfo() {
		Picasso.with(this)
				.load(currentUser.getPhoto())
				.into(cir_user_photo);
		tv_user_name.setText(currentUser.getNickName());
		tv_user_sign.setText(currentUser.getSign());
		// An empty address leaves whatever text the layout already had.
		if (currentUser.getAddr().length() != 0) {
			tv_user_position.setText(currentUser.getAddr());
		}
		tv_user_sign.setText(currentUser.getSign());
		// Writing the flag back into currentUser keeps both in step, because the follow click
		// reads it from currentUser.
		isFollow = currentUser.isFollow();
		if (isFollow) {
			tv_Follow_User.setText("已关注");
			tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_red);
			tv_Follow_User.setTextColor(Color.WHITE);
			currentUser.setIsFollow(true);
		} else {
			tv_Follow_User.setText("关注");
			tv_Follow_User.setBackgroundResource(R.drawable.btn_shape_inform_tranparent);
			tv_Follow_User.setTextColor(Color.parseColor("#857c84"));
			currentUser.setIsFollow(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_root_view:
				finish();
				break;
			case R.id.tv_infrom_police:
				new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("是否举报该用户?")
						.setCancelText("取消")
						.setConfirmText("举报")
						.showCancelButton(true)
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// A list tap may have moved toUserId to another user, so it is
								// pointed back at the card user before reporting.
								toUserId = cardUserId;
								ReportPoliceThread reportPoliceThread = new ReportPoliceThread();
								new Thread(reportPoliceThread).start();
								// The activity closes right away; the success toast arrives later
								// through mHandler.
								finish();
							}
						})
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.cancel();
							}
						})
						.show();
				break;
			case R.id.tv_attention_counts:
				// To open the follow list, userList is cleared and a new adapter is bound to it.
				// changeLayout then copies attentionList into userList and notifies that adapter.
				isShow = true;
				tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_hide);
				userList.clear();
				rv_attention_list.setLayoutManager(mAttentionLayoutManager);
				mAdapter = new UserCardAdapter(this, rv_attention_list, userList, this);
				rv_attention_list.setAdapter(mAdapter);
				changeLayout(1);
				changeTextColor(1);
				break;
			case R.id.tv_fans_counts:
				isShow = true;
				tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_hide);
				userList.clear();
				rv_fans_list.setLayoutManager(mFansLayoutManager);
				mAdapter = new UserCardAdapter(this, rv_fans_list, userList, this);
				rv_fans_list.setAdapter(mAdapter);
				changeLayout(2);
				changeTextColor(2);
				break;
			// The reward tab has no adapter or data; changeLayout(3) only switches panels.
			case R.id.tv_reward_counts:
				isShow = true;
				userList.clear();
				changeLayout(3);
				changeTextColor(3);
				break;
			case R.id.tv_follow_user:
				if (currentUser == null) {
					break;
				}
				// This reset works like the one for reports: the request must target the card
				// user, not a list member tapped earlier.
				toUserId = cardUserId;
				isFollow = currentUser.isFollow();
				// The label flips before the request returns. The failure codes restore it, and
				// the success codes update isFollow.
				if (isFollow) {
					tv_Follow_User.setText("关注");
					DeleteThread deleteThread = new DeleteThread();
					Thread thread = new Thread(deleteThread);
					thread.start();
				} else {
					tv_Follow_User.setText("已关注");
					FollowThread followThread = new FollowThread();
					Thread thread1 = new Thread(followThread);
					thread1.start();
				}
				break;
			case R.id.tv_close_hide:
				// With a list open, this returns to the profile view; otherwise it closes the
				// card.
				if (isShow) {
					changeTextColor(0);
					rl_User_Info.setVisibility(View.VISIBLE);
					ll_Bottom_Btns.setVisibility(View.VISIBLE);
					rl_Bottom_Lists.setVisibility(View.GONE);
					tv_Close_Hide.setBackgroundResource(R.drawable.icon_card_close);
					isShow = false;
				} else
					finish();
				break;
			case R.id.tv_reply_msg:
				// The nickname is read straight from the intent rather than from currentUser, so
				// replying works before the user info loads.
				String userName = getIntent().getStringExtra("toUserNickName");
				Log.d("card_dev","UserName: " + userName);
				// The reply itself happens wherever ReplyFromCardEvent is subscribed; this card
				// only hands over the name and closes.
				EventBus.getDefault().post(new ReplyFromCardEvent(userName));
				finish();
				break;
			case R.id.tv_main_page:
				Intent userIntent = new Intent(this, PersonInfoActivity.class);
				// The profile is opened with cardUserId, so a list tap that changed toUserId has
				// no effect here.
				userIntent.putExtra("userId", "" + cardUserId);
				startActivity(userIntent);
				break;
		}
	}

	/**
	 * Type 0 greys all three count labels; 1, 2 or 3 turns the follow, fan or reward label red and
	 * the other two grey. Any other value changes nothing.
	 */
	public void changeTextColor(int type) {
		if (type == 0) {
			tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
		} else if (type == 1) {
			tv_Attention_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
			tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
		} else if (type == 2) {
			tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Fans_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
			tv_Reward_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
		} else if (type == 3) {
			tv_Attention_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Fans_Counts.setTextColor(getResources().getColor(R.color.gray_text_color));
			tv_Reward_Counts.setTextColor(getResources().getColor(R.color.red_text_color));
		}
	}

	/**
	 * Hides the profile block and shows one of the three list panels. Types 1 and 2 also copy
	 * their data into userList, so mAdapter must already be set, as onClick does before calling
	 * this.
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
			rl_fans.setVisibility(View.GONE);
			rl_attention.setVisibility(View.GONE);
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
	 * This appends rather than replaces, so callers clear userList first to avoid doubled rows;
	 * the adapter is then told to redraw.
	 */
	public void regularData(ArrayList<PeopleDetails> people) {
		for (PeopleDetails p : people)
			userList.addLast(p);
		mAdapter.notifyDataSetChanged();
	}

	// 处理勾号和类型
	@Override
	public void click(View v, int position, int type) {
		// position indexes userList, the same list the adapter shows.
		PeopleDetails person = userList.get(position);
		// The follow and unfollow threads read toUserId, so it must name this list member before
		// either thread starts.
		toUserId = person.getUserId() + "";
		// Only type 2, the follow toggle, is handled; type 1 and any other value do nothing.
		if (type != 1) {
			if (type == 2) {
				ImageView iv = (ImageView) v;
				if (person.isFollow()) {
					DeleteThread thread = new DeleteThread();
					new Thread(thread).start();
					// The icon and the item's flag are switched at tap time rather than when the
					// response arrives.
					iv.setImageResource(R.drawable.add);
					userList.get(position).setIsFollow(false);
				} else {
					FollowThread thread = new FollowThread();
					new Thread(thread).start();
					iv.setImageResource(R.drawable.delete);
					userList.get(position).setIsFollow(true);

				}
			}
		}

	}

	// 关注用户
	void followPost(String url) throws IOException {

		// The form carries the viewer's id, the target id and the token. toUserId is read at the
		// moment this runs, not when the tap happened.
		RequestBody formBody = new FormEncodingBuilder()
				.add("userId", myUserId)
				.add("toUserId", toUserId + "")
				.add("accessToken", accessToken)
				.build();
		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.build();

		// A failure sends FOLLOW_USER_FAILED. A response sends FOLLOW_USER_SUCCESS only when its
		// status is successful, and its body is closed either way.
		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Message msg = new Message();
				msg.what = FOLLOW_USER_FAILED;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (response.isSuccessful()) {
					Message msg = new Message();
					msg.what = FOLLOW_USER_SUCCESS;
					mHandler.sendMessage(msg);
				}
				response.body().close();
			}
		});
	}

	// 取消关注用户
	public void cancleFollow(String url) throws IOException {

		// Unfollow is an HTTP DELETE with the ids and token already in the URL built by
		// DeleteThread, so no body is sent.
		Request request = new Request.Builder()
				.url(url)
				.delete()
				.build();

		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				e.getMessage();
				mHandler.sendEmptyMessage(DELETE_FOLLOW_FAILED);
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

	// 获取用户信息
	public void getUser(String url) throws IOException {

		Request request = new Request.Builder()
				.url(url)
				.build();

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
					// Parsing happens in the callback; the main thread reads currentUser only
					// after GET_USERINFO_SUCCESS arrives.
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

	// 获取用户列表信息
	public void getUsers(String url, final int type) throws IOException {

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

				if (response.isSuccessful()) {
					Person person = gson.fromJson(response.body().charStream(),
							new TypeToken<Person>() {
							}.getType());
					// An empty list sends no message, so the matching local list stays as it was.
					// type picks the message code: 2 for fans, 1 for follows.
					if (person.getUsers().size() > 0) {
						if (type == 2) {
							Message msg = new Message();
							msg.obj = person;
							msg.what = GET_FANS_SUCCESS;
							mHandler.sendMessage(msg);
						} else if (type == 1) {
							Message msg = new Message();
							msg.obj = person;
							msg.what = GET_ATTENTION_SUCCESS;
							mHandler.sendMessage(msg);
						}
					}
				}
			}
		});
	}

	// 举报用户
	void reportPolice(String url) {

		// Both complaint codes are sent as "0". The report dialog has already set toUserId to the
		// card user.
		RequestBody formBody = new FormEncodingBuilder()
				.add("userId", myUserId)
				.add("complainReason", "0")
				.add("toUserId", toUserId)
				.add("complainType", "0")
				.build();
		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.build();

		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtils.e("report_police", "failed");
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (response.isSuccessful()) {
					LogUtils.e("report_police", "success");
					mHandler.sendEmptyMessage(INFORM_POLICE_SUCCESS);
				}
				response.body().close();
			}
		});
	}

	class ReportPoliceThread implements Runnable {

		@Override
		public void run() {
			String url = "http://live.example/complain";
			reportPolice(url);
		}
	}

	/**
	 * 获取单一用户信息的线程
	 */
	class UserInfoThread implements Runnable {

		@Override
		public void run() {

			// id is toUserId, which at initData time still equals cardUserId.
			String url = "http://live.example/user?userId=" + myUserId + "&id=" + toUserId;
			try {
				getUser(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户关注或粉丝列表信息数据
	 */
	public class GetUserListThread implements Runnable {
		//查询类型 1 关注 2 粉丝
		private int queryType;

		/**
		 * queryType selects the list: 1 for follows, 2 for fans.
		 */
		public GetUserListThread(int queryType) {
			this.queryType = queryType;
		}

		@Override
		public void run() {

			try {
				String url = "";
				// userType in the URL is 1 for follows and 0 for fans. Both lists are queried for
				// toUserId, which still equals cardUserId when initData runs.
				if (queryType == 1) {
					url = "http://live.example/findUserRelatives?userId=" +
							toUserId + "&userType=1&queryUserId=" + myUserId;
				} else if (queryType == 2) {
					url = "http://live.example/findUserRelatives?userId=" +
							toUserId + "&userType=0&queryUserId=" + myUserId;
				}
				getUsers(url, queryType);
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogUtils.e("log", "发出请求");
		}
	}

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

	public class DeleteThread implements Runnable {

		@Override
		public void run() {

			// The path holds the viewer's id, then the target id; for example, viewer 7 and target
			// 42 give /follow/7/42. The token and the viewer's id repeat in the query.
			String url = "https://live.example/follow/" + myUserId + "/" + toUserId + "?accessToken=" + accessToken + "&userId=" + myUserId;

			try {
				cancleFollow(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("log", "发出取消请求");
		}

	}
}
