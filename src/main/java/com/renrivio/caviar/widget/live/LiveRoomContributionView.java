/*
 * Shows the diamond count the anchor has received in the current live room, and turns a tap
 * anywhere on the bar into a call to OnLRBVFunctionListener. initData resets the count for a new
 * room, setYuziNumber updates it, and destory detaches both the listener and the click handler.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;

/**
 * 主播头像下的贡献栏：显示本场直播主播收到的钻石数，点击打开贡献榜
 */
public class LiveRoomContributionView extends RelativeLayout implements View.OnClickListener {

	private TextView tv_yuzi_number;
	private String mAnchorId;
	private String mActivityId;
	private OnLRBVFunctionListener mOnLRBVFunctionListener;

	public LiveRoomContributionView(Context context) {
		super(context);
		init(context);
	}

	public LiveRoomContributionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// In the layout editor nothing is inflated and tv_yuzi_number stays null, so setYuziNumber
		// must not be called there.
		if (!isInEditMode()) {
			LayoutInflater.from(context).inflate(R.layout.widget_live_room_contribution, this);
			tv_yuzi_number = Utils.findViewById(this, R.id.tv_yuzi_number);
			setOnClickListener(this);
		}
	}

	/**
	 * 换了直播间：记下主播和活动，钻石数从0开始，等socket的初始化消息更新
	 */
	public void initData(String anchorId, String activityId) {
		mAnchorId = anchorId;
		mActivityId = activityId;
		setYuziNumber(0);
	}

	public void setYuziNumber(int number) {
		tv_yuzi_number.setText(String.valueOf(number));
	}

	@Override
	public void onClick(View v) {
		if (mOnLRBVFunctionListener != null) {
			// The whole bar is clickable, not only the number; with no listener set, taps do
			// nothing.
			mOnLRBVFunctionListener.getLRBVIsFullScreen();
		}
	}

	public void setOnLRBVFunctionListener(OnLRBVFunctionListener listener) {
		mOnLRBVFunctionListener = listener;
	}

	public void destory() {
		mOnLRBVFunctionListener = null;
		// After this the bar no longer reacts to taps.
		setOnClickListener(null);
	}

	public interface OnLRBVFunctionListener {
		/**
		 * 点击贡献栏，显示贡献排行榜
		 */
		void getLRBVIsFullScreen();
	}
}
