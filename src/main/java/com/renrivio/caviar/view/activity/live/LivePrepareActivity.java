/*
 * Screen where a broadcaster sets up a live stream before it starts: a title of at most 20
 * characters, an optional topic from a search screen, an optional location, a cover image and
 * which share targets are on. init subscribes to the "live_room_toast" bus channel, marks
 * "now_is_liveroom" true and wires the presenter, and data fills in the saved location and cover.
 * Tapping the start button sends everything through mPresenter.reqStartLive. The presenter answers
 * with onStartLiveSuccess or onStartLiveFailed, and success leads to enterLive, which opens
 * LivePushActivity and closes this screen. finish and onDestroy share destroy, which undoes the
 * bus subscription, the presenter and the share popup.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.presenter.live.LivePreparePresenter;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.widget.ShareCheckButton;
import com.renrivio.caviar.widget.ShareGradiogroup;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.dialog.DialogAlertBottom;
import com.renrivio.caviar.widget.dialog.LiveSharePopwindow;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 创建直播
*/
public class LivePrepareActivity extends BaseActivity implements LiveContract.LivePrepareView,DialogAlertBottom.DialogBottomMenuClickListener ,ShareGradiogroup.CheckClickListener{
	private static final String LOG_TAG = "LivePrepareActivity";
	
	@ViewInject(R.id.share_gradio_group)
	private ShareGradiogroup shareGradioGroup;
	@ViewInject(R.id.rl_position)
	private RelativeLayout rlPosition;
	@ViewInject(R.id.btn_enter)
	private Button mBtnEnter;
	@ViewInject(R.id.rl_select_photo)
	private RelativeLayout rlSelectPhoto;
	@ViewInject(R.id.fresco_user_head)
	private SimpleDraweeView mSimpleDraweeViewCover;
	@ViewInject(R.id.et_title)
	private EditText etTitle;
	@ViewInject(R.id.lv_close)
	private ImageView lvClose;
	@ViewInject(R.id.tv_position)
	private TextView tvPosition;
	@ViewInject(R.id.lv_sina_share)
	private ShareCheckButton cbSina;
	@ViewInject(R.id.lv_qq_qzone)
	private ShareCheckButton cbQZone;
	@ViewInject(R.id.lv_wx_share)
	private ShareCheckButton cbWechat;
	@ViewInject(R.id.lv_qq_share)
	private ShareCheckButton cbQQ;
	@ViewInject(R.id.lv_circle_friends)
	private ShareCheckButton cbCircleFriemds;
	@ViewInject(R.id.tv_toppic)
	private TextView tvToppic;
	@ViewInject(R.id.fl_root_view)
	FrameLayout flRootView;
	@ViewInject(R.id.tv_toast)
	private TextView tv_toast;
	/**
	 * When false, the start request sends an empty position and the label shows the "closed" text;
	 * each tap on rl_position flips it.
	 */
	private boolean isOpenPosition = true;
	private DialogAlertBottom mDialogAlertBottom = null;
	private LiveContract.LivePreparePresenter mPresenter;
	/**
	 * mRtmpUrl is filled by onStartLiveSuccess; mPhotoPath is the cropped cover file from request
	 * code 256 and is sent to reqStartLive next to showImg.
	 */
	private String mRtmpUrl, mPhotoPath;
	/**
	 * Sent unchanged to the push screen as "camerFacing"; nothing in this class changes it from 1.
	 */
	private int camerFacing = 1;
	private String mLiveId;
    /**
     * Set when the start succeeded with isGo true, so onResume enters the room later;
     * onStartLiveFailed clears it.
     */
    private boolean isSartLiveSuccess;
	private  LiveSharePopwindow mLiveSharePopwindow;
	/**
	 * Makes the global layout listener run its body once, since the listener itself is never
	 * removed.
	 */
	private boolean isOnGlobalLayout = true;
	/**
	 * liveActid comes from the first contest entry or from the topic search result; when it is
	 * non-empty the start request sends an empty topic string.
	 */
	private String liveTitle, liveActid, liveTopicId;
	/**
	 * liveTopic is the current topic text; oldTippic holds the previous "#topic#" prefix, used to
	 * strip it from the title when the topic is replaced. Emptying the title clears both.
	 */
	private String liveTopic = "", oldTippic = "";
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private Observable<ToastContentStr> mToastObserver;
	/**
	 * Cover URL sent to the server: the saved live cover if any, otherwise the user photo,
	 * otherwise a default image.
	 */
	private String showImg = "";
	@ViewInject(R.id.tv_title_hint)
	private TextView tvTitleHint;
	/**
	 * Decides which share target is preselected after the first layout.
	 */
	private String mLoginSuccessType = "";
	/**
	 * Last activity/topic data from the presenter, passed to the topic search screen.
	 */
	private LiveTopicEntity.MsgEntity mLiveTopDatas = null;
	private SimpleDialogAlert NetTipDialog;

	@Override
	public int layoutID() {
		return R.layout.live_prepare;
	}

	@Override
	public void init() {

		//第一次播监听自定义Toast的内容
		mToastObserver = RxBus.get()
				.register("live_room_toast",ToastContentStr.class);
        // Toasts are handled on the main thread because they build a dialog; the error callback is
        // empty, so a stream error simply ends the subscription.
        mToastObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ToastContentStr>() {

          @Override
          public void call(ToastContentStr toastContentStr) {
              // Only this exact message text opens the network dialog; any other toast string is
              // ignored here.
              if(toastContentStr.getToastStr().equals("当前为3G/4G网络，可能产生流量资费！")){
            	  	NetTipDialog = new SimpleDialogAlert(LivePrepareActivity.this);
	            	NetTipDialog.setTitle("提示");
	            	NetTipDialog.setContent("当前为3G/4G网络，还用继续播下去？");
	            	NetTipDialog.setBtnLeftText("结束");
	            	NetTipDialog.setBtnRightText("继续");
	            	NetTipDialog.setCanceledOnTouchOutside(false);
	            	NetTipDialog.setCancelable(false);	
	            	NetTipDialog.show();
	            	NetTipDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
	    						
	    						@Override
	    						public void onClick() {
	    							// Choosing the left button ("结束") closes the prepare screen
	    							// through finish, which also clears the live room flag.
	    							finish();
	    						}
	    					});
              }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
          }
        });
        //记录当前是在直播间
        UserPreferences.put("now_is_liveroom", true);
		
		//读取当前的登录类型
		mLoginSuccessType = UserPreferences.get("loginSuccessType", "");
		//提示框从上面显示
		mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				-1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// Slides the toast down from one own-height above its place in 100 ms; the hide animation
		// below reverses this over 500 ms.
		mShowAction.setDuration(100);
		//从上面隐藏
		mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
		etTitle.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit past 20 characters shows the toast and posts another hide message;
				// typing a 21st and a 22nd character posts two, each hiding the toast 1500 ms
				// later.
				int contentLen = s.length();
				if (contentLen > 20) {
					tv_toast.setVisibility(View.VISIBLE);
					tv_toast.startAnimation(mShowAction);
		        	handler.sendEmptyMessageDelayed(1,1500);
				}
				// Keeps the cursor at the end, including after the topic code calls setText on the
				// field.
				etTitle.setSelection(etTitle.length());
				
				if (contentLen > 0) {
					tvTitleHint.setVisibility(View.GONE);
				}else{
					// Clearing the title forgets the topic, so a later topic choice does not look
					// for an old "#topic#" prefix.
					liveTopic = "";
					oldTippic = "";
					tvTitleHint.setVisibility(View.VISIBLE);
				}
			}
		});
		// The presenter's constructor is expected to hand itself back through setPresenter;
		// initData on the next line fails if mPresenter is still null.
		new LivePreparePresenter(this, this);
		mPresenter.initData();
		shareGradioGroup.setCheckClickListener(this);
		// Waits for layout because showSharePopWindow uses getLocationOnScreen, getLeft and
		// measured sizes, which are zero before the views are laid out.
		shareGradioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (isOnGlobalLayout) {
					isOnGlobalLayout = false;
					// Login type "3" selects target 0, "4" selects 4 and "2" selects 2; any other
					// non-empty value selects nothing, and an empty value falls back to target 0.
					if (!CheckUtil.isEmpty(mLoginSuccessType)) {
						if (mLoginSuccessType.equals(String.valueOf(3))) {//新浪
							showSharePopWindow(0, true);
							shareGradioGroup.setSelectdefaultItem(0);
							mPresenter.onShareCheckType(0,true);
						}else if (mLoginSuccessType.equals(String.valueOf(4))) {//QQ空间
							showSharePopWindow(4, true);
							shareGradioGroup.setSelectdefaultItem(4);
							mPresenter.onShareCheckType(4,true);
						}else if (mLoginSuccessType.equals(String.valueOf(2))) {//微信朋友圈
							showSharePopWindow(2, true);
							shareGradioGroup.setSelectdefaultItem(2);
							mPresenter.onShareCheckType(2,true);
						}
					}else {
						showSharePopWindow(0, true);
						shareGradioGroup.setSelectdefaultItem(0);
						mPresenter.onShareCheckType(0,true);
					}

				}
			}
		});
		//设置图片大小为4:3
		ViewGroup.LayoutParams layoutParams = rlSelectPhoto.getLayoutParams();
		ViewGroup.LayoutParams spLayoutParams = mSimpleDraweeViewCover.getLayoutParams();
		int width = ScreenUtils.getScreenWidth(this);
		// Height is three quarters of the screen width for a 4:3 cover: width 1080 gives
		// Math.round(810.0) = 810.
		int height = Math.round(width * 0.75f);
		layoutParams.height = height;
		spLayoutParams.height = height;
	}

	@Override
	public void setStatusBarStyle() {
		setStatusBarColor(true, 0);
	}

	@Override
	public void data() {

		String position = UserPreferences.getPosition();
		// An empty saved position leaves the label's layout text as it is.
		if (!TextUtils.isEmpty(position)) {
			tvPosition.setText(position);
		}
		UserInfoEntity mUserInfoEntity = UserPreferences.getUserInfo();
		String photo;
		if (!CheckUtil.isEmpty(mUserInfoEntity) && !CheckUtil.isEmpty(mUserInfoEntity.getPhoto())) {
			photo = mUserInfoEntity.getPhoto();
		}else {
			photo = "http://image.livehost.example/system/user/photo.png";
		}
		String conver =	UserPreferences.getLiveCover();
		// A cover saved earlier wins over the profile photo, and that value is also what
		// reqStartLive receives as the cover.
		if (!TextUtils.isEmpty(conver)) {
			showImg = conver;
		}else {
			showImg = photo;
		}
		// Both subscriber callbacks are empty, so the call only displays the image; a load failure
		// changes nothing here.
		FrescoEngine.setSimpleDraweeView(mSimpleDraweeViewCover, this, showImg, new BaseBitmapDataSubscriber() {
			
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {

			
			}
			
			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
			
			}
		});
	}

	@Override
	@OnClick({R.id.rl_position, R.id.rl_select_photo, R.id.lv_close,R.id.btn_enter,R.id.tv_toppic})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_enter://开始直播
				// Title rules: an empty title becomes the nickname plus "正在直播"; more than 20
				// characters shows the toast and returns before any request, leaving the button
				// enabled. A 25-character title therefore sends nothing.
				liveTitle = etTitle.getText().toString();
				String position = UserPreferences.getPosition();
				if (!isOpenPosition) {
					position = "";
				}
				if (CheckUtil.isEmpty(liveTitle)) {//直播标题为空，则默认为  主播名字+正在直播
					liveTitle = UserPreferences.getUserInfo().nickName+"正在直播";
				} else {
					if (!TextUtils.isEmpty(liveTitle) && liveTitle.length() > 20) {
						tv_toast.setVisibility(View.VISIBLE);
						tv_toast.startAnimation(mShowAction);
			        	handler.sendEmptyMessageDelayed(1,1500);
			        	return;
					}
				}
				// The free-text topic is sent only when no activity id is set; picking an activity
				// overrides it with an empty string.
				String reqTopic = liveTopic;
				if (!TextUtils.isEmpty(liveActid)) {
					reqTopic = "";
				}
				// The button stays disabled with the "creating" text until onStartLiveFailed
				// enables it again; on success the screen leaves.
				setCreateLiveBtnStatus(false,getString(R.string.live_create_live_ing));
				mPresenter.reqStartLive(showImg, liveTitle,position, liveActid,mPhotoPath,liveTopicId,reqTopic);
				break;
			case R.id.lv_close://退出
				finish();
				break;
			case R.id.tv_toppic: //添加话题
				//隐藏键盘
				KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
				Intent intent = new Intent(this, LiveSearchTopicActivity.class);
				intent.putExtra("live_Top_Datas",mLiveTopDatas);
				// Request code 72 is matched in onActivityResult to read the chosen topic.
				startActivityForResult(intent, 72);
				break;
			case R.id.rl_position://定位
				//隐藏键盘
				KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
				// The saved position is read again on each toggle, so turning location back on
				// shows the latest stored value.
				String position11 = UserPreferences.getPosition();
				if (isOpenPosition) {
					isOpenPosition = false;
					tvPosition.setText(getString(R.string.live_position_close));
				}else {
					isOpenPosition = true;
					tvPosition.setText(position11);
				}
				break;
			case R.id.rl_select_photo: //选择图片
				//隐藏键盘
				KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), this);
				showSelectPhotoDialog();
				break;
		}
	}

	/**
	 * 设置Presenter
     */
	@Override
	public void setPresenter(LiveContract.LivePreparePresenter presenter) {
		// Only assignment of mPresenter; destroy sets it back to null.
		mPresenter = presenter;
	}

	private void showSelectPhotoDialog() {

		// Created lazily once and reused on later taps.
		if (mDialogAlertBottom == null) {
			mDialogAlertBottom = new DialogAlertBottom(this);
			mDialogAlertBottom.setDialogBottomMenuClickListener(this);
		}
		mDialogAlertBottom.show();
	}

	@Override
	public void onTabkePhotoClick() {
		// "TAKE_PIC" and "GET_PIC" choose the crop flow's source; the cropped file comes back
		// through onActivityResult.
		ImageUtils.redirectCoverCropActivity(this, "TAKE_PIC");
	}

	@Override
	public void onSelectPhotoClick() {
		ImageUtils.redirectCoverCropActivity(this, "GET_PIC");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The presenter sees every result first, including canceled ones; the local handling below
		// runs only for RESULT_OK.
		mPresenter.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {//成功
			switch (requestCode) {
			// Topic replacement example: title "#A#hello" with liveTopic "A", then topic "B" is
			// chosen: oldTippic becomes "#A#", the text after it is "hello", and the title becomes
			// "#B#hello".
			case 72: //直播话题回传
				if (!TextUtils.isEmpty(liveTopic)) {
					oldTippic = "#"+liveTopic+"#";
				}
				liveTopicId = data.getStringExtra("type_pictop_id");
				liveTopic = data.getStringExtra("type_pic");
				liveActid = data.getStringExtra("actId");
				String title = etTitle.getText().toString();
				String subTitlte;
				if (!TextUtils.isEmpty(oldTippic)) {//之前传过
					subTitlte = StringUtils.substringAfter(title, oldTippic);
				}else {
					subTitlte = title;
				}
				// If nothing is left after the old prefix while the title is not exactly that
				// prefix, the whole title is kept; a title equal to "#A#" becomes just "#B#".
				if (TextUtils.isEmpty(subTitlte) && !title.equals(oldTippic)) {
					subTitlte = title;
				}
				etTitle.setText("#"+liveTopic+"#"+subTitlte);
				break;
			case 256://图片裁剪完成后结果回传
				mPhotoPath =  data.getStringExtra("image");
				FrescoEngine.setSimpleDraweeView(mSimpleDraweeViewCover, "file://"+mPhotoPath, 400, 400);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Finishes the deferred entry for a start that succeeded with isGo true.
		if (isSartLiveSuccess) {
			enterLive();
		}
	}
	@Override
	public void onStartLiveSuccess(String rtmpUrl,String liveId,boolean isGo) {
		mRtmpUrl = rtmpUrl;
		mLiveId = liveId;
		// isGo true waits for the next onResume; false enters the room right away.
		if (isGo) {
			isSartLiveSuccess = true;
		}else {
			//跳转直播页面
			enterLive();
		}
	}

	@Override
	public void onStartLiveFailed(String info) {
		//隐藏对话框
		ShowUtils.dimissProgressDialog();
		ShowUtils.showToast(info);
		setCreateLiveBtnStatus(true,getString(R.string.live_start_text));
		isSartLiveSuccess = false;
	}
	public void enterLive(){
		ShowUtils.dimissProgressDialog();
		// Nothing is launched unless both the stream URL and the live id are non-empty, though the
		// progress dialog is dismissed either way.
		if (!TextUtils.isEmpty(mRtmpUrl) && !TextUtils.isEmpty(mLiveId)) {
			//跳转直播页面
			Intent intent = new Intent();
			intent.putExtra("rtmpUrl",mRtmpUrl);
			intent.putExtra("liveId", mLiveId);
			intent.putExtra("liveTitle", liveTitle);
			intent.putExtra("actId", liveActid);
			intent.putExtra("camerFacing", camerFacing);
			intent.setClass(this, LivePushActivity.class);
			startActivity(intent);
			// Closing this screen keeps it from showing again when the user leaves the push
			// screen.
			finish();
		}

	}
	@Override
	public void onItemClick(int type, boolean isChecked) {
		mPresenter.onShareCheckType(type, isChecked);
		showSharePopWindow(type,isChecked);
	}
	/**
	 * Places the hint popup above the tapped share button. Example for target 0: group at x 0,
	 * button left 100, width 60 gives x = 0 + 100 - 30 + 5dp, and y = group top minus the button
	 * height plus 2dp. Each target has its own small dp offset; an unknown type leaves x and y at
	 * 0 and the text unchanged.
	 */
	public void showSharePopWindow(int type,boolean isChecked){
		int[] location = new int[2];
		int currentX = 0;
		int currentY = 0;
		shareGradioGroup.getLocationOnScreen(location);
		if (mLiveSharePopwindow == null) {
			mLiveSharePopwindow = new LiveSharePopwindow(this);
		}
		switch (type) {
		case 0: //表示点了新浪微博分享
			currentX = location[0]+(cbSina.getLeft()-cbSina.getMeasuredWidth()/2)+ Utils.dip2px(this, 5);;
			currentY = location[1]-cbSina.getHeight()+ Utils.dip2px(this, 2);
			if (isChecked) {
				mLiveSharePopwindow.setShareText(getString(R.string.live_sina_share_open));
			}else {
				mLiveSharePopwindow.setShareText(getString(R.string.live_sina_share_close));
			}
			break;
		case 1: //表示点了微信分享
			currentX = location[0]+(cbWechat.getLeft()-cbWechat.getMeasuredWidth()/2)+ Utils.dip2px(this, 2);;
			currentY = location[1]-cbWechat.getHeight()+ Utils.dip2px(this, 2);
			if (isChecked) {
				mLiveSharePopwindow.setShareText(getString(R.string.live_wx_share_open));
			}else {
				mLiveSharePopwindow.setShareText(getString(R.string.live_wx_share_close));
			}
			break;
		case 2: //表示点了微信朋友圈分享
			currentX = location[0]+(cbCircleFriemds.getLeft()-cbCircleFriemds.getMeasuredWidth()/2)+ Utils.dip2px(this, 2);;
			currentY = location[1]-cbCircleFriemds.getHeight()+ Utils.dip2px(this, 2);
			if (isChecked) {
				mLiveSharePopwindow.setShareText(getString(R.string.live_wx_friends_share_open));
			}else {
				mLiveSharePopwindow.setShareText(getString(R.string.live_wx_friends_share_close));
			}
			break;
		case 3://表示点了QQ分享
			currentX = location[0]+(cbQQ.getLeft()-cbQQ.getMeasuredWidth()/2)+ Utils.dip2px(this, 9);;
			currentY = location[1]-cbQQ.getHeight()+ Utils.dip2px(this, 2);
			if (isChecked) {
				mLiveSharePopwindow.setShareText(getString(R.string.live_qq_share_open));
			}else {
				mLiveSharePopwindow.setShareText(getString(R.string.live_qq_share_close));
			}
			break;
		case 4://表示点了QQ空间分享
			currentX = location[0]+(cbQZone.getLeft()-cbQZone.getMeasuredWidth()/2)- Utils.dip2px(this, 1);;
			currentY = location[1]-cbQZone.getHeight()+ Utils.dip2px(this, 2);
			if (isChecked) {
				mLiveSharePopwindow.setShareText(getString(R.string.live_qzone_share_open));
			}else {
				mLiveSharePopwindow.setShareText(getString(R.string.live_qzone_share_close));
			}
			break;

		default:
			break;
		}

		if (mLiveSharePopwindow != null && !isFinishing()) {
			mLiveSharePopwindow.showAtLocation(shareGradioGroup, Gravity.NO_GRAVITY, currentX, currentY);
			// Starts the presenter's countdown; onCountTimeDismiss later closes the popup.
			mPresenter.starCountTimePopWindow();
		}
	}
	@Override
	public void finish() {
		// Clears the live room flag and releases resources here, so onDestroy skips the same work
		// when the activity is finishing.
		super.finish();
		UserPreferences.put("now_is_liveroom", false);
		destroy();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_bottom_out);
	}

	public void dismissPopwindow(){
	
		if (mLiveSharePopwindow != null && !isFinishing()) {
			mLiveSharePopwindow.dismiss();
			// Dropping the reference makes the next showSharePopWindow build a new popup.
			mLiveSharePopwindow = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCountTimeDismiss() {

		dismissPopwindow();
	}

	@Override
	public void onLoadLiveActiveDataSuccess(LiveTopicEntity.MsgEntity topMsgEntity) {
		mLiveTopDatas = topMsgEntity;
		// By default the first contest becomes the activity id and topic, and the title is preset
		// to "#explain#".
		if (topMsgEntity != null && topMsgEntity.getContest().size() > 0) {
			LiveTopicEntity.ContestEntity contestEntity = topMsgEntity.getContest().get(0);
			liveActid = contestEntity.getId();//默认传递第一个直播主题 ID
			liveTopic = contestEntity.getExplain();
			etTitle.setText("#"+contestEntity.getExplain()+"#");
		}
	}

	/**
	 * 设置直播按钮状态
	 * @param status 是否可点击
	 * @param text 按钮文字
	 */
	public void setCreateLiveBtnStatus(boolean status, String text) {
		// Enabled and clickable are set together, so a disabled button does not take taps.
		mBtnEnter.setEnabled(status);
		mBtnEnter.setClickable(status);
		mBtnEnter.setText(text);
	}
	@Override
	public void destroy() {
		dismissPopwindow();
		 if (mPresenter != null) {
			 mPresenter.destroy();
			 mPresenter = null;
		 }
		if (mToastObserver != null) {
			// Unregisters with the same tag and observable used in init.
			RxBus.get().unregister("live_room_toast",mToastObserver );
			mToastObserver = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Covers destruction without finish(), such as the system closing the activity, so the
		// flag and resources are still cleaned up exactly once.
		if (!isFinishing()) {
			UserPreferences.put("now_is_liveroom", false);
			destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: //单击屏幕，键盘隐藏
        			//隐藏键盘
					KeyBoardUtils.closeKeybord(getWindow().peekDecorView(), LivePrepareActivity.this);
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;

		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mLiveSharePopwindow != null) {
			// The popup is dismissed but the reference is kept, so the next show reuses it.
			mLiveSharePopwindow.dismiss();
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
		        // Message 1 comes from both the title watcher and the start button; it starts the
		        // slide-up and hides the toast at once.
		        tv_toast.startAnimation(mHiddenAction);
		        tv_toast.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};
}
