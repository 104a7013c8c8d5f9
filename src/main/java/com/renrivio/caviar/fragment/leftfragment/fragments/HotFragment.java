/*
 * Shows a pull-to-refresh list of live streams under a banner carousel, paging the list 20 items
 * at a time. initData and onRefresh start two requests, one for the banner images and one for the
 * first page of lives, and onLoadMore requests the next page. The network callbacks post message
 * codes to mHandler, which fills the shared lists (imgs, urls, trueLives) and updates the views.
 * The flags isHead and start are shared between request and handler, and decide whether a page
 * replaces or extends the list. Tapping an item first asks for user info, then opens the live
 * room, or logs out when the server answers "000007".
 */
package com.renrivio.caviar.fragment.leftfragment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrivio.caviar.R;
import com.renrivio.caviar.activity.BannerTargetActivity;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.view.activity.live.LiveRoomActivity;
import com.renrivio.caviar.base.LiveBaseFragment;
import com.renrivio.caviar.bean.Broadcast;
import com.renrivio.caviar.bean.Live;
import com.renrivio.caviar.bean.LiveBean;
import com.renrivio.caviar.bean.LiveDetails;
import com.renrivio.caviar.bean.PeopleDetails;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.event.NoWifiEvent;
import com.renrivio.caviar.fragment.leftfragment.adapters.HotAdapter;
import com.renrivio.caviar.utils.NetWorkUtils;
import com.renrivio.caviar.utils.OkHttpUtil;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.renrivio.caviar.utils.ToastUtils;
import com.renrivio.caviar.view.widget.BannerLayout;
import com.renrivio.caviar.view.widget.RecyclerViewHeader;
import com.renrivio.caviar.view.widget.WatchNoWifiAlertPopupWindow;
import com.renrivio.caviar.view.widget.XlistView.XListView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  直播热点
 */
public class HotFragment extends LiveBaseFragment implements XListView.IXListViewListener,HotAdapter.Callback{

	private View view;
	private HotAdapter mAdapter;
	private XListView mListView;
	private RecyclerViewHeader header;
	private BannerLayout hot_fragment_bannerLayout;
	/**
	 * Banner entries from the last successful banner response; the callback replaces this list and
	 * the handler and click listener read it by position.
	 */
	private ArrayList<Broadcast.Img> imgs = new ArrayList<Broadcast.Img>();
	/**
	 * Read from the "userInfo" preferences in initData and put into every list and user request
	 * URL; both default to an empty string.
	 */
	private String userId, accessToken;
	private PeopleDetails person;
	/**
	 * Live built by the last item click; GET_USER_INFO_SUCCESS opens the room for this object, so
	 * it must be set before GetUserThread runs.
	 */
	private Live live;
	private RelativeLayout rl_null_data,rl_without_net;
	/**
	 * Backing list shared with mAdapter; the handler clears or extends it and then notifies the
	 * adapter.
	 */
	private List<LiveDetails> trueLives = new ArrayList<LiveDetails>();
	/**
	 * True while the last page returned 20 lives, meaning more may exist; a page of 7 sets it
	 * false and load-more then only shows a toast.
	 */
	private boolean isRef = true;
	/**
	 * True for a first-page request (start reset to 0, list replaced), false for load-more (start
	 * advanced by 20, list appended).
	 */
	private boolean isHead = true;
	private int start;
	private Live currentLive;
	/**
	 * Image URLs handed to the banner, rebuilt from imgs on each banner success after initData or
	 * onRefresh has cleared it.
	 */
	final List<String> urls = new ArrayList<String>();
	/**
	 * Message codes handled by mHandler; the network callbacks send them.
	 */
	public static final int CLOSE_USER = 110;
	public static final int GET_BANNER_IMGS_SUCCESS = 0;
	public static final int GET_LIVE_SUCCESS = 1;
	public static final int GET_NULL_DATA_REFRESH = 2;
	public static final int GET_NULL_DATA_LOADMORE = 3;
	public static final int NO_MORE_DATA = 4;
	public static final int GET_USER_INFO_SUCCESS = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy so onEvent receives NoWifiEvent while the
		// fragment exists.
		EventBus.getDefault().register(this);// 注册eventbus
		view = inflater.inflate(R.layout.fragment_recommend, container, false);
		initView(view);
		initListener();
		initData();
		return view;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	private void initView(View view) {
		rl_without_net = (RelativeLayout) view.findViewById(R.id.rl_without_net);
		rl_null_data = (RelativeLayout) view.findViewById(R.id.rl_null_data);
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setDivider(null);
		mListView.setRefreshTime(getTime());
		// The banner lives in a list header view, so it scrolls with the live list.
		header = RecyclerViewHeader
				.fromXml(getActivity(), R.layout.header_view_pager);
		hot_fragment_bannerLayout = (BannerLayout) header
				.findViewById(R.id.banner);
		mAdapter = new HotAdapter(getActivity(), trueLives,this);

		mListView.addHeaderView(header);
		mListView.setAdapter(mAdapter);
	}

	/**
	 *  初始化轮播图的点击事件
	 */
	public void initListener() {
	
		hot_fragment_bannerLayout
				.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {

					@Override
					public void onItemClick(int position) {
						Intent bannerIntent = new Intent(getActivity(),
								BannerTargetActivity.class);
						bannerIntent.putExtra("url", imgs.get(position)
								.getUrl());
						bannerIntent.putExtra("title",imgs.get(position).getTitle());
						// An empty title sends canShare "1", any other title sends "2".
						if(imgs.get(position).getTitle().length() == 0){
							bannerIntent.putExtra("canShare", "1");
						}else{
							bannerIntent.putExtra("canShare", "2");
						}
						startActivity(bannerIntent);
					}
				});
	}

	

	/**
	 *  数据获取
	 */
	public void initData() {
		userId = (String) SharedPreferencesUtils.getParam(getActivity(),
				"userInfo", "userId", "");
		accessToken = (String) SharedPreferencesUtils.getParam(getActivity(),
				"userInfo", "accessToken", "");
		
		if (NetWorkUtils.isConnected(getActivity())) {
			rl_without_net.setVisibility(View.GONE);
			// Both lists are cleared before the banner request so the handler's urls.add(i, ...)
			// rebuilds them from index 0 instead of adding to old entries.
			this.imgs.clear();
			this.urls.clear();
			new Thread(new LunBoThread()).start();
			isHead = true;
			GetRecommendView getRecommendView = new GetRecommendView();
			Thread thread = new Thread(getRecommendView);
			thread.start();
		} else {
			rl_without_net.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Stops the refresh indicator after 1.5 s; a first-page success in the handler does not
		// call onLoad, so this delayed call is what ends a successful pull-to-refresh.
		mHandler.postDelayed(hideAnimation, 1500);
		if (NetWorkUtils.isConnected(getActivity())) {
			this.imgs.clear();
			this.urls.clear();
			// the banner shows no page until the new list is in
			hot_fragment_bannerLayout.setViewUrls(urls);
			new Thread(new LunBoThread()).start();
			isHead = true;
			GetRecommendView getRecommendView = new GetRecommendView();
			Thread thread = new Thread(getRecommendView);
			thread.start();
		} else {
			// Without a network the list is emptied and the no-network panel shown instead of
			// leaving stale lives visible.
			trueLives.clear();
			mAdapter.notifyDataSetChanged();
			rl_without_net.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadMore() {
		// Marks the request as a next page so GetRecommendView advances start by 20 and the
		// handler appends.
		isHead = false;
		if (isRef) {
			GetRecommendView getRecommendView = new GetRecommendView();
			Thread thread = new Thread(getRecommendView);
			thread.start();
		} else {
			onLoad();
			ToastUtils.showShort(getActivity(), "没有更多直播了....");
		}
	}

	/**
	 * Ends both the refresh and load-more indicators, stamps the refresh time and cancels any
	 * pending hideAnimation so it does not fire again.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
		if (hideAnimation != null) {
			mHandler.removeCallbacks(hideAnimation);
		}
	}

	private String getTime() {
		// Month-day hour:minute, shown as the list's last refresh time.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	@Override
	public void onItemClick(View view, Live live) {

	}

	@Override
	public void onItemLongClick(View view, Live live) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);// 注销eventbus
		super.onDestroy();
	}

	/**
	 * 跳转到直播
	 * @param v    view控件
	 * @param position   传入item位置
	 */
	@Override
	public void click(View v, int position) {
		live = new Live();
		// Integer.parseInt on liveId, userId and watchingCount throws NumberFormatException if the
		// server sends non-numeric text or null.
		LiveDetails details = this.trueLives.get(position);
		live.setLiveId(Integer.parseInt(details.getLiveId()));
		live.setUserId(Integer.parseInt(details.getUserId()));
		live.setNickName(details.getNickName());
		live.setPhoto(details.getUserLogo());
		live.setTitle(details.getLiveTitle());
		live.setImg(details.getLiveLogo());
		live.setRtmpPlayUrl(details.getRtmpPlayUrl());
		live.setHlsPlayUrl(details.getHlsPlayUrl());
		live.setLchatroomId(details.getChatroomId());
		live.setAudience(Integer.parseInt(details.getWatchingCount()));
		live.setAddr(details.getPosition());
		if (NetWorkUtils.isConnected(getActivity())) {
			// On Wi-Fi the user request starts at once; otherwise a popup warns about mobile data
			// and the request starts only when onEvent receives type 2.
			if (NetWorkUtils.isWifi(getActivity())) {
				new Thread(new GetUserThread()).start();// 用户信息获取线程
			} else {
				currentLive = live;
				WatchNoWifiAlertPopupWindow noWifiPopupWindow = new WatchNoWifiAlertPopupWindow(
						getActivity());
				noWifiPopupWindow.showWindow();
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View layout = inflater.inflate(
						R.layout.activity_scheduleliveinfo, null);
				noWifiPopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
			}
		} else {
			ToastUtils.showShort(getActivity(), "网络连接异常，请检查您的网络设置");
		}
	}

	/**
	 * 网络切换提示
	 */
	public void onEvent(NoWifiEvent event) {
		// Type 2 is the event that starts the user request after the no-Wi-Fi popup; other types
		// are ignored.
		if (event.getType() == 2) {
			new Thread(new GetUserThread()).start();// 用户信息获取线程
		}
	}

	/**
	 *  清除本地信息并关闭所有页面
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Clears all saved preferences and opens the login screen before every activity is
			// finished, so the user has to log in again.
			deleteLocalInfo();
			Appli.getInstance().killActivities();
		}
	};

	public void deleteLocalInfo() {
		SharedPreferencesUtils.deleteParams(getActivity());
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}

	Runnable hideAnimation = new Runnable() {
		public void run() {
			onLoad();
		}
	};

	/**
	 *  handle用于处理页面数据跳转
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Runs on the thread whose Looper the Handler was created with, so the callbacks can
			// change views only through these messages.
			switch (msg.what) {
			case GET_BANNER_IMGS_SUCCESS:
				rl_without_net.setVisibility(View.GONE);
				// With urls empty, urls.add(i, ...) appends in order, giving one URL per banner
				// entry.
				for (int i = 0; i < imgs.size(); i++) {
					urls.add(i, imgs.get(i).getImg());
				}
				hot_fragment_bannerLayout.setViewUrls(urls);
				break;
			case GET_LIVE_SUCCESS:
				rl_null_data.setVisibility(View.GONE);
				rl_without_net.setVisibility(View.GONE);
				List<LiveDetails> tempLives = (List<LiveDetails>) msg.obj;// 从handler中获取数据
				// A full page is 20; e.g. a first page of 20 sets isRef true, the next load asks
				// start=20 and 7 results set it false, leaving 27 rows.
				if (tempLives.size() < 20) {
					isRef = false;
				} else {
					isRef = true;
				}
				// A first page replaces the list and a later page is appended; only the append
				// path stops the indicator here, the refresh path relies on hideAnimation.
				if (isHead) {// 如果是头部 先删除所有 再添加20条 如果不是则只添加20条
					trueLives.clear();
					trueLives.addAll(tempLives);
				} else {
					trueLives.addAll(tempLives);
					onLoad();
				}
				mAdapter.notifyDataSetChanged();
				break;
			case GET_NULL_DATA_LOADMORE:
				onLoad();
				break;
			case GET_NULL_DATA_REFRESH:
					// Empty first page: the list is cleared and the no-data panel shown; the
					// callback then also sends GET_NULL_DATA_LOADMORE, which stops the indicators.
					trueLives.clear();
					mAdapter.notifyDataSetChanged();
					rl_null_data.setVisibility(View.VISIBLE);
				break;
			case GET_USER_INFO_SUCCESS:
				Intent intent = new Intent(getActivity(),
						LiveRoomActivity.class);
				intent.putExtra("liveItem", live.toLiveItem());
				startActivity(intent);
				break;
			case CLOSE_USER:
				ToastUtils.showShort(getActivity(), (String) msg.obj);
				// The logout runnable is posted rather than run directly, so it runs after the
				// toast call has returned.
				mHandler.post(runnable);
				break;
			}
		};
	};

	/**
	 * 获取轮播图
	 */
	class LunBoThread implements Runnable {

		@Override
		public void run() {
			String url = "http://livestream.example/broad/top";
			getImg(url);
		}
	}

	/**
	 * 获取轮播图数据
	 */
	void getImg(String url) {
		Request request = new Request.Builder().url(url).build();
		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				android.os.Message msg = new android.os.Message();
				// A failed request also posts this code, so the handler hides the no-network panel
				// and refills the banner from whatever imgs currently holds.
				msg.what = GET_BANNER_IMGS_SUCCESS;
				mHandler.sendMessage(msg);
			}

			@SuppressWarnings("serial")
			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				if (response.isSuccessful()) {
					Broadcast broadcast = gson.fromJson(response.body()
							.charStream(), new TypeToken<Broadcast>() {
					}.getType());
					// Only a "200" code with at least one entry replaces imgs; other answers leave
					// the banner unchanged and send no message.
					if (broadcast.getResponseCode().equals("200")
							&& broadcast.getBroadList().size() > 0) {
						imgs = broadcast.getBroadList();
						mHandler.sendEmptyMessage(GET_BANNER_IMGS_SUCCESS);
					}
				}
			}

		});
	}

	/**
	 * recommendView获取线程
	 */
	public class GetRecommendView implements Runnable {

		@Override
		public void run() {
			// First page always starts at 0; each load-more adds 20 to the previous offset, so
			// offsets go 0, 20, 40.
			if (isHead)
				start = 0;
			else
				start += 20;
			String url = "https://livestream.example/liveList/lives"
					+ "?start="
					+ start
					+ "&count="
					+ 20
					+ "&token="
					+ accessToken
					+ "&userId" + "=" + userId;
			getRecoomendViews(url);
		}

	}

	/**
	 *  get实时直播数据
	 */
	void getRecoomendViews(String url) {
		Request request = new Request.Builder().url(url).build();
		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request request, IOException e) {

			}

			@SuppressWarnings("serial")
			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				if (response.isSuccessful()) {
					LiveBean liveBean = gson.fromJson(response.body()
							.charStream(), new TypeToken<LiveBean>() {
					}.getType());
					// "0" marks a data answer whether the lives list is empty or not; no other
					// code changes the list.
					if (liveBean.getRet().equals("0")) {// code=0代表data返回数了，空列表和非空列表都是0
						List<LiveDetails> lives = liveBean.getMsg().get("lives");
						if (lives.size() > 0) {  // 当列表里不为空返回数据
							Message msg = new android.os.Message();
							msg.what = GET_LIVE_SUCCESS;
							msg.obj = lives;
							mHandler.sendMessage(msg);
						} else {
							// An empty first page sends both messages; an empty later page sends
							// only GET_NULL_DATA_LOADMORE, which stops the load-more indicator.
							if (isHead) {// 如果是下拉刷新 且没有数据则显示空界面 
								mHandler.sendEmptyMessage(GET_NULL_DATA_REFRESH);
							}
							mHandler.sendEmptyMessage(GET_NULL_DATA_LOADMORE);
						}
					} else if(liveBean.getRet().equals("000007")) {

					}
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @throws IOException
	 */
	public void getUser(String url) throws IOException {
		Request request = new Request.Builder().url(url).build();
		OkHttpUtil.enqueue(request, new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				e.getMessage();
			}

			@SuppressWarnings("serial")
			@Override
			public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				if (response.isSuccessful()) {
					// The parsed reply is kept in person; code "000007" ends the session, any
					// other code counts as success and opens the live room.
					person = gson.fromJson(response.body().charStream(),
							new TypeToken<PeopleDetails>() {
							}.getType());
					if (person.getResponseCode().equals("000007")) {
						android.os.Message msg = new android.os.Message();
						msg.what = CLOSE_USER;
						msg.obj = person.getResponseMsg();
						mHandler.sendMessage(msg);
					} else {
						android.os.Message msg = new android.os.Message();
						msg.what = GET_USER_INFO_SUCCESS;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
	}

	/**
	 * 获取用户信息的线程
	 */
	public class GetUserThread implements Runnable {

		@Override
		public void run() {
			// The logged-in userId is passed as both userId and id.
			String url = "http://livestream.example/user?" + "userId=" + userId
					+ "&id=" + userId;
			try {
				getUser(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("log", "发出请求");
		}
	}
}
