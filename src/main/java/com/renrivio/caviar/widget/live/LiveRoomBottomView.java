/*
 * Binds the bottom area of the live room layout: the button bar, the public chat list and the
 * system message list. It owns no view of its own. The constructor looks up views inside a parent
 * view and gives both lists their adapters. Every button and list item click is routed to an
 * OnLRFVFuctionListener that is set later. setIsAnchor switches which buttons show, the two unread
 * badges are filled from a server query and from the chat client's conversations, and destory
 * releases the lists and drops the listener.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.view.adapter.live.CommentAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间底部：按钮栏、公聊列表和系统消息列表。
 * 不是单独的View，绑定在直播间主布局上，按钮的点击交给OnLRFVFuctionListener（LiveRoomView）处理。
 * 主播：评论、私信、摄像头、分享、更多（禁言列表）；观众：评论、私信、亲密度、礼物、分享。
 */
public class LiveRoomBottomView implements View.OnClickListener, OnRecycleItemClickListener<CommentEntity> {

	private Context mContext;
	private View lrv_bottom_layout;
	private CommentRecyclerView lrv_crv;
	private CommentRecyclerView sys_lrv_crv;
	private CommentAdapter mCommentAdapter;
	private SysCommentAdapter mSysCommentAdapter;
	private View view_player_comment, view_personal_message, view_video_control, view_player_gift,
			view_player_share, view_player_intimate, view_player_more, ll_more_layout, view_stop_speak;
	private TextView tv_intimate_unread, tv_message_unread;
	private boolean isAnchor;
	/**
	 * Starts true, so list items respond until setRecyclerClickAble(false) is called.
	 */
	private boolean isRecyclerClickAble = true;
	private OnLRFVFuctionListener mOnLRFVFuctionListener;

	public LiveRoomBottomView(Context context, View parentView) {
		mContext = context;
		lrv_bottom_layout = Utils.findViewById(parentView, R.id.lrv_bottom_layout);
		lrv_crv = Utils.findViewById(parentView, R.id.lrv_crv);
		sys_lrv_crv = Utils.findViewById(parentView, R.id.sys_lrv_crv);
		view_player_comment = Utils.findViewById(parentView, R.id.view_player_comment);
		view_personal_message = Utils.findViewById(parentView, R.id.view_personal_message);
		view_video_control = Utils.findViewById(parentView, R.id.view_video_control);
		view_player_gift = Utils.findViewById(parentView, R.id.view_player_gift);
		view_player_share = Utils.findViewById(parentView, R.id.view_player_share);
		view_player_intimate = Utils.findViewById(parentView, R.id.view_player_intimate);
		view_player_more = Utils.findViewById(parentView, R.id.view_player_more);
		ll_more_layout = Utils.findViewById(parentView, R.id.ll_more_layout);
		view_stop_speak = Utils.findViewById(parentView, R.id.view_stop_speak);
		tv_intimate_unread = Utils.findViewById(parentView, R.id.tv_intimate_unread);
		tv_message_unread = Utils.findViewById(parentView, R.id.tv_message_unread);

		lrv_crv.setLayoutManager(new LinearLayoutManager(context));
		// Both adapters get this object as their item listener, so item clicks from either list
		// arrive in onItemClick.
		mCommentAdapter = new CommentAdapter(context, lrv_crv, this);
		lrv_crv.setAdapter(mCommentAdapter);
		sys_lrv_crv.setLayoutManager(new LinearLayoutManager(context));
		mSysCommentAdapter = new SysCommentAdapter(context, sys_lrv_crv, this);
		sys_lrv_crv.setAdapter(mSysCommentAdapter);

		// ll_more_layout is not in this array; only the views listed here call onClick.
		View[] buttons = {view_player_comment, view_personal_message, view_video_control, view_player_gift,
				view_player_share, view_player_intimate, view_player_more, view_stop_speak};
		for (View button : buttons) {
			button.setOnClickListener(this);
		}
		// The bar starts in the audience arrangement until the caller sets the anchor role.
		setIsAnchor(false);
	}

	/**
	 * 主播和观众显示不同的按钮
	 */
	public void setIsAnchor(boolean isAnchor) {
		this.isAnchor = isAnchor;
		int anchor = isAnchor ? View.VISIBLE : View.GONE;
		int audience = isAnchor ? View.GONE : View.VISIBLE;
		view_video_control.setVisibility(anchor);
		view_player_more.setVisibility(anchor);
		view_player_gift.setVisibility(audience);
		view_player_intimate.setVisibility(audience);
		// Switching to audience hides the intimacy badge until setIntimateUnreadMsg shows it
		// again; that method itself keeps the badge hidden for an anchor.
		if (!isAnchor) {
			tv_intimate_unread.setVisibility(View.GONE);
		}
		// Any role change also closes the more panel.
		ll_more_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Without a listener every click is ignored, including the toggle of the more panel.
		if (mOnLRFVFuctionListener == null) {
			return;
		}
		switch (v.getId()) {
			// Every button except the more button closes the more panel before the listener is
			// told.
			case R.id.view_player_intimate:
				goneMoreBtn();
				mOnLRFVFuctionListener.praiseBtnListener(v);
				break;
			case R.id.view_stop_speak:
				goneMoreBtn();
				mOnLRFVFuctionListener.stopSpeakListener(v);
				break;
			case R.id.view_player_more:
				// The more button only toggles its panel and is not reported to the listener.
				ll_more_layout.setVisibility(ll_more_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			default:
				goneMoreBtn();
				// The remaining buttons in the array reach this branch: view_player_comment,
				// view_personal_message, view_video_control, view_player_gift and
				// view_player_share. The listener tells them apart by view id.
				mOnLRFVFuctionListener.lrfvBtnListener(v);
				break;
		}
	}

	/**
	 * 公聊和系统消息的条目点击，setRecyclerClickAble(false)期间不响应
	 */
	@Override
	public void onItemClick(View view, int position, CommentEntity item) {
		if (isRecyclerClickAble && mOnLRFVFuctionListener != null) {
			mOnLRFVFuctionListener.commentItemClick(view, position, item);
		}
	}

	public void setRecyclerClickAble(boolean clickAble) {
		isRecyclerClickAble = clickAble;
	}

	public void setOnLRFVFuctionListener(OnLRFVFuctionListener listener) {
		mOnLRFVFuctionListener = listener;
	}

	public CommentAdapter getCommentAdapter() {
		return mCommentAdapter;
	}

	public SysCommentAdapter getSysCommentAdapter() {
		return mSysCommentAdapter;
	}

	public CommentRecyclerView getLrv_crv() {
		return lrv_crv;
	}

	public CommentRecyclerView getSysLrv_crv() {
		return sys_lrv_crv;
	}

	public void show() {
		lrv_bottom_layout.setVisibility(View.VISIBLE);
	}

	public void hidden() {
		// The more panel is closed first. INVISIBLE keeps the bottom layout's space in the parent,
		// and show makes it visible again.
		goneMoreBtn();
		lrv_bottom_layout.setVisibility(View.INVISIBLE);
	}

	public void goneMoreBtn() {
		ll_more_layout.setVisibility(View.GONE);
	}

	/**
	 * These four setters pass -1 for the dimension they leave alone; 0 is a valid size and
	 * collapses the list.
	 */
	public void setCommentViewHeight(int dp) {
		setSize(lrv_crv, -1, dp);
	}

	public void setCommentViewWidth(int dp) {
		setSize(lrv_crv, dp, -1);
	}

	public void setSystemCommentViewHeight(int dp) {
		setSize(sys_lrv_crv, -1, dp);
	}

	public void setSystemCommentViewWidth(int dp) {
		setSize(sys_lrv_crv, dp, -1);
	}

	/**
	 * 宽或高为-1时保持不变
	 */
	private void setSize(View view, int widthDp, int heightDp) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Any negative value, not only -1, leaves the dimension unchanged. A dp value such as 120
		// is converted with Utils.dip2px before it is stored.
		if (widthDp >= 0) {
			lp.width = Utils.dip2px(mContext, widthDp);
		}
		if (heightDp >= 0) {
			lp.height = Utils.dip2px(mContext, heightDp);
		}
		// Setting the params again makes the view apply the changed width or height.
		view.setLayoutParams(lp);
	}

	/**
	 * 亲密度按钮上的未完成任务数，0时不显示
	 */
	public void setIntimateUnreadMsg(int count) {
		// The text is updated even when the badge stays hidden, for example for an anchor.
		tv_intimate_unread.setText(String.valueOf(count));
		// For example, a count of 3 for an audience member shows "3", while a count of 0, or any
		// count for an anchor, hides the badge.
		tv_intimate_unread.setVisibility(count > 0 && !isAnchor ? View.VISIBLE : View.GONE);
	}

	/**
	 * 向服务器查询对该主播还没完成的亲密度任务数
	 */
	public void reqIntimateUnDoneTaskCount(String anchorId) {
		Map<String, String> params = new HashMap<>();
		params.put(NetConfig.Intimate.KEY_TOKEN, UserPreferences.getToken());
		params.put(NetConfig.Intimate.KEY_ANCHORID, anchorId);
		// The request sends the stored user token and the anchor id.
		ApiClient.getIntimacyTaskCount(Appli.getContext(), params, NetConfig.Intimate.URL_INTIMATE_UN_DONE_TASK_COUNT)
				.subscribe(intimaTaskEntity -> {
					// Only a successful reply with a message body updates the badge; an error or
					// an empty reply leaves it unchanged.
					if (intimaTaskEntity.isOk() && intimaTaskEntity.getMsg() != null) {
						setIntimateUnreadMsg(intimaTaskEntity.getMsg().getHasCount());
					}
				}, throwable -> {
				});
	}

	/**
	 * 私信按钮上的未读消息数：所有会话的未读数之和，0时不显示
	 */
	public void refreshUIWithMessage() {
		int unread = 0;
		// Sums getUnreadMsgCount over every conversation the Hyphenate chat manager holds; for
		// example, 2 + 0 + 5 shows 7.
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			unread += conversation.getUnreadMsgCount();
		}
		tv_message_unread.setText(String.valueOf(unread));
		tv_message_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}

	public void destory() {
		// Both lists release their resources through CommentRecyclerView.destroy. With the
		// listener cleared, any click after this is ignored.
		lrv_crv.destroy();
		sys_lrv_crv.destroy();
		mOnLRFVFuctionListener = null;
	}

	/**
	 * 系统消息列表（进场提示等）的适配器：越界时getItem返回null，removieBottom去掉最下面一条
	 */
	public static class SysCommentAdapter extends CommentAdapter {

		public SysCommentAdapter(Context context, CommentRecyclerView commentRecyclerView, OnRecycleItemClickListener<CommentEntity> listener) {
			super(context, commentRecyclerView, listener);
		}

		@Override
		public CommentEntity getItem(int position) {
			// Out-of-range positions, negative ones included, give null instead of throwing.
			return position >= 0 && position < mList.size() ? mList.get(position) : null;
		}

		public void removieBottom() {
			if (!mList.isEmpty()) {
				mList.remove(mList.size() - 1);
				// After index size-1 is removed, the new size equals the removed index; with 5
				// items, index 4 is removed and notified.
				notifyItemRemoved(mList.size());
			}
		}
	}

	/**
	 * Every button click other than the more toggle, and every item click from either list, ends
	 * up in one of these four methods.
	 */
	public interface OnLRFVFuctionListener {
		/**
		 * 底部按钮：评论、私信、摄像头、礼物、分享
		 */
		void lrfvBtnListener(View v);

		/**
		 * 亲密度
		 */
		void praiseBtnListener(View v);

		/**
		 * 禁言列表
		 */
		void stopSpeakListener(View view);

		/**
		 * 点击了一条评论
		 */
		void commentItemClick(View v, int position, CommentEntity object);
	}
}
