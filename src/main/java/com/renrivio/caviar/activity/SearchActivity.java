/*
 * Runs a user search screen: typed text is sent as a query, the results fill a list, and each row
 * lets the user follow or unfollow someone or open their profile. Each request is started on a new
 * thread and enqueued through OkHttpUtil. Its callback reports back by sending a message or
 * posting a runnable to mHandler, which applies the result to the views. The fields toUserId,
 * searchContent, targetPerson and mPeople are shared by the UI thread, the worker runnables and
 * the callbacks. Follow state is flipped in the list at once and put back by restoreFollow when
 * the call itself fails.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.adapter.AttentionAndFansAdapter;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.bean.Person;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener, AttentionAndFansAdapter.Callback,
		TextView.OnEditorActionListener {
	/**
	 * Trimmed text of et_Search, set by searchUser and read later by GetUserThread on its worker
	 * thread.
	 */
	private String searchContent;// 搜索文本
	/**
	 * Values of Message.what that the network callbacks send to mHandler; each one selects a case
	 * in handleMessage.
	 */
	public static final int GET_PEOPLE_SUCCESS = 0;// 搜索有数据
	public static final int GET_PEOPLE_SUCCESS_NULL = 1;// 无搜索结果
	public static final int FOLLOW_USER_SUCCESS = 2;// 关注成功
	public static final int DISFOLLOW_USER_SUCCESS = 3;// 取消关注成功
	public static final int GET_USER_INFO_SUCCESS = 4;//获取用户信息成功

	/**
	 * Backing list shared with mAdapter; the shown code clears and refills it in place and never
	 * reassigns it, so the adapter always sees this same list.
	 */
	private List<PeopleDetails> mPeople = new ArrayList<PeopleDetails>();
	/**
	 * accessToken and myUserId come from the userInfo preferences in initData and default to an
	 * empty string; myUserId is part of every request built here, and accessToken of all but the
	 * profile lookup.
	 */
	private String accessToken;
	private String myUserId;
	/**
	 * Id of the row last clicked, set by click before it starts a worker. FollowThread and
	 * DeleteThread copy it when constructed, while getUserInfoThread and handleMessage read
	 * whatever value it holds when they run.
	 */
	private String toUserId;
	/**
	 * Profile parsed by getUserInfo's callback and handed to PersonInfoActivity by handleMessage.
	 */
	private PeopleDetails targetPerson;

	@InjectView(R.id.iv_back_search)
	ImageView iv_Back_Search;
	@InjectView(R.id.iv_back_search_touch)
	ImageView iv_back_search_touch;//覆盖iv_search_back的imageview
	//确认搜索
	@InjectView(R.id.tv_search_user)
	TextView tv_Search_User;
	//取消搜索
	@InjectView(R.id.tv_search_cancel)
	TextView tv_Search_Cancel;
	//搜索按钮
	@InjectView(R.id.iv_search_icon)
	ImageView iv_Search_Icon;
	//搜索框
	@InjectView(R.id.et_search)
	EditText et_Search;
	//搜索结果
	@InjectView(R.id.lv_search_list)
	ListView lv_Search_List;

	@InjectView(R.id.rl_search_root)
	RelativeLayout rl_search_root;

	@InjectView(R.id.tv_null_user)
	TextView tv_null_user;

	@InjectView(R.id.tv_hide_keyboard)
	TextView tv_hide_keyboard;

	private AttentionAndFansAdapter mAdapter;

	@Override
	public void setContentView() {
		// The annotated fields stay null until ButterKnife.inject binds them here.
		setContentView(R.layout.activity_search);
		ButterKnife.inject(this);
	}

	@Override
	public void initViews() {
		lv_Search_List.setDivider(null);
		// The adapter wraps mPeople directly and gets this activity as its Callback, so row taps
		// come back through click.
		mAdapter = new AttentionAndFansAdapter(this, mPeople, this);
		lv_Search_List.setAdapter(mAdapter);
	}

	@Override
	public void initListeners() {
		// Taps on these views all go to onClick, which switches on the view id; the search box's
		// keyboard action goes to onEditorAction.
		iv_Back_Search.setOnClickListener(this);
		tv_Search_User.setOnClickListener(this);
		iv_Search_Icon.setOnClickListener(this);
		et_Search.setOnEditorActionListener(this);
		tv_Search_Cancel.setOnClickListener(this);
		tv_hide_keyboard.setOnClickListener(this);

		tv_Search_User.setOnClickListener(this);
	}


	@Override
	public void initData() {
		// Both values default to an empty string when nothing is stored; the casts assume the
		// stored values are strings.
		accessToken = (String) SharedPreferencesUtils.getParam(this,"userInfo", "accessToken", "");
		myUserId = (String) SharedPreferencesUtils.getParam(this,"userInfo", "userId", "");
		// The keyboard is requested after 300 ms on the Timer's own thread, and cancelling the
		// timer inside its task lets that thread end after this single run.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(SearchActivity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_Search, InputMethodManager.SHOW_FORCED);
				timer.cancel();
			}

		}, 300);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back views hide the keyboard with this view's window token before the activity
		// finishes.
		case R.id.iv_back_search:
		case R.id.iv_back_search_touch:
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				finish();
			break;

		case R.id.tv_search_user:
		// The search starts first and then the keyboard is hidden.
		case R.id.iv_search_icon:

			searchUser();
			InputMethodManager imm1 = (InputMethodManager) v.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			if (imm1.isActive())
				imm1.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			break;
		// Resets the search: the confirm button comes back, and the text and the shown results are
		// cleared.
		case R.id.tv_search_cancel:
			tv_Search_Cancel.setVisibility(View.GONE);
			tv_Search_User.setVisibility(View.VISIBLE);
			et_Search.setText("");
			mPeople.clear();
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_hide_keyboard:
			InputMethodManager imm2 = (InputMethodManager) v.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);
			if (imm2.isActive())
				imm2.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search; returning false leaves the editor's
		// default handling of the action in place.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchUser();
		}
		return false;
	}

	/**
	 * Old results are cleared first, even when the new text turns out empty. Example: "  bob "
	 * trims to "bob" (length 3), so the cancel button replaces the confirm button and a
	 * GetUserThread starts; text of only spaces trims to length 0 and just shows a toast.
	 */
	public void searchUser() {

		mPeople.clear();
		mAdapter.notifyDataSetChanged();

		searchContent = et_Search.getText().toString().trim();
		//搜索内容不为空
		if (searchContent.length() > 0) {
			tv_Search_Cancel.setVisibility(View.VISIBLE);
			tv_Search_User.setVisibility(View.GONE);
			new Thread(new GetUserThread()).start();

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		else {
			Toast.makeText(this, "请输入要搜索的用户名或ID", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the search URL from the shared fields when it runs; Uri.encode percent-escapes the
	 * search text so spaces or & in it stay inside the nickName parameter. getUsers only enqueues
	 * the call, and the result arrives on its callback.
	 */
	public class GetUserThread implements Runnable {
		@Override
		public void run() {
			String url = "https://api.service.example/users?userId=" + myUserId
					+ "&accessToken=" + accessToken + "&nickName="
					+ Uri.encode(searchContent) + "&category=0";

			try {
				getUsers(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void click(View v, int position, int type) {

		if (mPeople != null && mPeople.size() > 0) {

			PeopleDetails person = mPeople.get(position);
			toUserId = String.valueOf(person.getUserId());
			if (type == 0) {
				TextView iv = (TextView) v;
				// The row is updated before the request finishes: the flag in mPeople and the
				// tapped button v are changed at once, and restoreFollow puts the flag back if the
				// call fails.
				if (person.isFollow()) {
					new Thread(new DeleteThread()).start();
					mPeople.get(position).setIsFollow(false);
					iv.setBackgroundResource(R.drawable.shape_state_unfocus);
					iv.setText("关注");
					iv.setTextColor(getResources().getColor(R.color.white));
				} else {
					new Thread(new FollowThread()).start();
					mPeople.get(position).setIsFollow(true);
					iv.setBackgroundResource(R.drawable.shape_state_focus);
					iv.setText("已关注");
					iv.setTextColor(getResources().getColor(R.color.activity_me_focus_text));
				}
			} else if (type == 1) {

				new Thread(new getUserInfoThread()).start();

			}
		}
	}

	/**
	 * 获取搜索结果
	 */
	public void getUsers(String url) throws IOException {

		Request request = new Request.Builder().url(url).build();

		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				e.getMessage();
				showSearchError();
			}

			@Override
			public void onResponse(Response response) throws IOException {

				Person person;
				Gson gson = new Gson();
				if (response.isSuccessful()) {

					try {

						person = gson.fromJson(response.body().charStream(),
								new TypeToken<Person>() {
								}.getType());
						// A parsed Person with at least one user sends GET_PEOPLE_SUCCESS with
						// that Person as msg.obj; zero users sends GET_PEOPLE_SUCCESS_NULL.
						if (person.getUsers().size() > 0)// 有数据
						{
							Message msg = new Message();
							msg.obj = person;
							msg.what = GET_PEOPLE_SUCCESS;
							mHandler.sendMessage(msg);
						} else// 无数据
						{
							Message msg = new Message();
							msg.what = GET_PEOPLE_SUCCESS_NULL;
							mHandler.sendMessage(msg);
						}

					} catch (JsonIOException e) {
						e.printStackTrace();
						showSearchError();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						showSearchError();
					} catch (IOException e) {
						e.printStackTrace();
						showSearchError();
					}

				}
			}
		});
	}

	/**
	 * Posted to mHandler because the OkHttp callbacks run off the main thread, and the toast is
	 * shown from the handler's thread.
	 */
	private void showSearchError() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SearchActivity.this, "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created while the activity is built, so handleMessage runs on that thread; it is the only
	 * place where search results are appended to mPeople.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case GET_PEOPLE_SUCCESS:
				lv_Search_List.setVisibility(View.VISIBLE);
				tv_null_user.setVisibility(View.GONE);
				tv_hide_keyboard.setVisibility(View.GONE);
				// Results are appended, which relies on searchUser having cleared the list before
				// the request started.
				mPeople.addAll(((Person) msg.obj).getUsers());
				mAdapter.notifyDataSetChanged();
				break;
			case GET_PEOPLE_SUCCESS_NULL:
				lv_Search_List.setVisibility(View.GONE);
				tv_null_user.setVisibility(View.VISIBLE);
				tv_hide_keyboard.setVisibility(View.GONE);
				break;
			case FOLLOW_USER_SUCCESS:
				Toast.makeText(SearchActivity.this, "关注用户成功", Toast.LENGTH_SHORT).show();
				break;
			case DISFOLLOW_USER_SUCCESS:
				Toast.makeText(SearchActivity.this, "取消关注用户成功", Toast.LENGTH_SHORT).show();
				break;
			case GET_USER_INFO_SUCCESS:
				// Opens PersonInfoActivity with the id in toUserId and the profile parsed into
				// targetPerson.
				Intent toPersonActivityIntent = new Intent(SearchActivity.this, PersonInfoActivity.class);
				toPersonActivityIntent.putExtra("userId",toUserId);
				toPersonActivityIntent.putExtra("person",targetPerson);
				startActivity(toPersonActivityIntent);
				break;
			}
		}
	};

	/**
	 * targetId is fixed when the runnable is created on the UI thread, so the request names the
	 * tapped row even if toUserId changes before run.
	 */
	class FollowThread implements Runnable {
		private final String targetId = toUserId;

		@Override
		public void run() {
			String url = "https://api.service.example/follow";
			try {
				followPost(url, targetId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("log", "发出请求");
		}
	}

	/**
	 * Follows whatever toUserId holds at the moment of the call.
	 */
	void followPost(String url) throws IOException {
		followPost(url, toUserId);
	}

	/**
	 * Runs on mHandler's thread: sets the flag on every listed entry whose id string equals
	 * targetUserId, refreshes the list and shows text. Matching by id rather than by position
	 * still works after the list has been cleared or refilled, and if the user is no longer listed
	 * only the toast appears.
	 */
	private void restoreFollow(final String targetUserId, final boolean follow, final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (PeopleDetails p : mPeople) {
					if (String.valueOf(p.getUserId()).equals(targetUserId)) {
						p.setIsFollow(follow);
					}
				}
				mAdapter.notifyDataSetChanged();
				Toast.makeText(SearchActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts a form with the caller, the target and the token. Only a transport failure reverts the
	 * row to not followed; every response has its body closed, and only a 2xx one reports success.
	 */
	private void followPost(String url, final String targetUserId) throws IOException {
		RequestBody formBody = new FormEncodingBuilder()
				.add("userId", myUserId).add("toUserId", targetUserId)
				.add("accessToken", accessToken).build();

		Request request = new Request.Builder().url(url).post(formBody).build();

		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				restoreFollow(targetUserId, false, "关注失败，请检查网络");
			}

			@Override
			public void onResponse(Response response) throws IOException {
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
	 * Captures toUserId the same way FollowThread does; the ids and the token go into the URL of a
	 * DELETE request.
	 */
	public class DeleteThread implements Runnable {
		private final String targetId = toUserId;

		@Override
		public void run() {
			String url = "https://api.service.example/follow/" + myUserId + "/"
					+ targetId + "?accessToken=" + accessToken;
			try {
				cancleFollow(url, targetId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("log", "发出取消请求");
		}
	}

	/**
	 * On a transport failure the row is set back to followed; as in followPost, a non-2xx response
	 * sends no message and leaves the row as it was tapped.
	 */
	public void cancleFollow(String url, final String targetUserId) throws IOException {
		Request request = new Request.Builder().url(url).delete().build();
		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				e.getMessage();
				restoreFollow(targetUserId, true, "取消关注失败，请检查网络");
			}

			@Override
			public void onResponse(Response response) throws IOException {
				response.body().close();

				if (response.isSuccessful()) {

					Message msg = new Message();
					msg.what = DISFOLLOW_USER_SUCCESS;
					mHandler.sendMessage(msg);

				}
			}
		});
	}

	/**
	 * Reads toUserId when it runs rather than when it is created, and builds the profile lookup
	 * URL without a token.
	 */
	public class getUserInfoThread implements Runnable {
		@Override
		public void run() {
			String url = "http://api.service.example/user?userId=" + myUserId
					+ "&id=" + toUserId;
			try {
				getUserInfo(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("log", "发出取消请求");
		}
	}

	/**
	 * The profile is stored in targetPerson before GET_USER_INFO_SUCCESS is sent, so handleMessage
	 * reads the field only after it is set; a failed or non-2xx call opens no screen.
	 */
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

					targetPerson = gson.fromJson(response.body().charStream(), PeopleDetails.class);

					Message msg = new Message();
					msg.what = GET_USER_INFO_SUCCESS;
					mHandler.sendMessage(msg);

				}
			}
		});
	}
}
