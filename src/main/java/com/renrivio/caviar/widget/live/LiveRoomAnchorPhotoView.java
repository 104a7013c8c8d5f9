/*
 * Shows the live-room header: host avatar, name and level icon, watcher count, a horizontal
 * audience list, a follow button and the charge-skill display. Charge events with skillType 3
 * arrive on the RxBus channel event_intimate_use_skill and go into skillQueue, which is consumed
 * one event at a time: nextChargeSkill posts message 1 to the main-looper handler, and
 * nextQueueSkills polls an event, finds the user in the adapter off the main thread, then starts
 * both animations and a ChargeCountTime. The countdown posts ring progress as message 3 and, at
 * its last second, posts message 2 to finish the photo animation and message 1 to take the next
 * event. isOpen and isChargeTop decide whether a new event starts a run or only waits in the
 * queue, and mIsVisibility gates the animation steps. Bus channels are registered in init and
 * onAttachedToWindow and released in destory and onDetachedFromWindow.
 */
package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.SkillEventEntity;
import com.renrivio.caviar.model.entity.live.AudienceEntity;
import com.renrivio.caviar.model.entity.live.OwnSkillEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.SkillPreferences;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.callback.OnRecycleItemClickListener;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.live.AudienceAdapter;
import com.renrivio.caviar.widget.ChargeAnimView;
import com.renrivio.caviar.widget.ChargePhotoAnim;
import com.renrivio.caviar.widget.DonutProgress;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主播在view信息
 */
public class LiveRoomAnchorPhotoView extends RelativeLayout implements InterfaceUtils.PopwindowDismissListener, View.OnClickListener, Constant, OnRecycleItemClickListener<AudienceEntity> {
	private static final int LAST_TIME = 1;
	private TextView buffingTv;
	private Button btn_follow;
	private AudienceAdapter audienceAdapter;
	private Activity mActivity;
	private ArrayList<AuthenticateInfoEntity.AuthenticateInfo> mAuth;

	public LiveRoomAnchorPhotoView(Context context) {
		super(context);
		init(context);
	}

	public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveRoomAnchorPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private SimpleDraweeView mPlayOwnerHead;
	private TextView tv_player_owner_name;
	private SimpleDraweeView ivLevelIcon; // 主播头像下等级图标
	private TextView tv_audience_num;
	private View view_player_finish;
	private RecyclerView rv_audience_list;
	private String anchorId;
	private String anchorName;
	private String anchorPhoto;
	private String anchorVip;
	private String anchorSex;
	private int headSize;
	private boolean isOpen;
	private boolean isAnchor;
	private boolean ismeasure;
	private boolean isChargeTop;
	private int mLiveId; //直播间id
	private DonutProgress mDonutProgress;

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	// 抱警相关
	private ChargeAnimView mChargeAnimView;
	private ChargePhotoAnim mChargePhotoAnim;
	private ConcurrentLinkedQueue<SkillEventEntity> skillQueue;
	private Observable<SkillEventEntity> skillsObserver;
	private ChargeCountTime chargeCountTime;
	private Observable<Integer> followHostCompleteFromCardObserver;
	private Observable<Integer> fllowerObserver;

	private ImageView imgCharge;
	private AudienceEntity mAudienceEntity;
	private LiveUserInfoCardPopupWindow cardPopupWindow;
	private int mIsVisibility;

	/**
	 * Runs on the main looper, so every queue step, ring update and animation finish happens on
	 * the UI thread, in the order the messages were posted. Message 1 takes the next queued event,
	 * message 2 ends the current charge, and message 3 carries the new ring value in msg.obj.
	 */
	private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					nextQueueSkills();
					break;
				case 2:
					// mIsVisibility 0 is VISIBLE, so while the header is hidden the finish step is
					// skipped and the ring and photo stay as setVisibility left them.
					if (mIsVisibility == 0 && mChargePhotoAnim != null) {
						if (mDonutProgress != null) {
							mDonutProgress.setDonutProgress(0);
						}
						mDonutProgress.setVisibility(GONE);
						mChargePhotoAnim.finishChargeAnim();
					}
					break;
				case 3:
					// msg.obj is the boxed Integer that ChargeCountTime.onTick puts there.
					int process = (int) msg.obj;
					if (mDonutProgress != null) {
						mDonutProgress.setDonutProgress(process);
					}
					break;
			}
			return false;
		}
	});

	private LinearLayout lrv_acl_owner_bg;
	private LinearLayout ll_user_base_layout;
	private long maxWatcherNum;
	private long nowWatcherNum;

	/**
	 * Skipped in the layout editor, so in edit mode every view field stays null and no bus channel
	 * is registered.
	 */
	private void init(final Context context) {
		if (!isInEditMode()) {
			LayoutInflater.from(context).inflate(R.layout.widget_live_room_anctor_photo, this);

			lrv_acl_owner_bg = (LinearLayout) Utils.findViewById(this, R.id.lrv_acl_owner_bg);
			ll_user_base_layout = (LinearLayout) Utils.findViewById(this, R.id.ll_user_base_layout);
			mPlayOwnerHead = (SimpleDraweeView) Utils.findViewById(this, R.id.iv_player_owner_head);
			tv_player_owner_name = (TextView) Utils.findViewById(this, R.id.tv_player_owner_name);
			tv_audience_num = (TextView) Utils.findViewById(this, R.id.tv_audience_num);
			buffingTv = (TextView) Utils.findViewById(this, R.id.buffingTv);
			view_player_finish = Utils.findViewById(this, R.id.view_player_finish);
			rv_audience_list = (RecyclerView) Utils.findViewById(this, R.id.rv_audience_list);
			btn_follow = (Button) findViewById(R.id.btn_follow);
			ivLevelIcon = (SimpleDraweeView) findViewById(R.id.iv_level_icon);

			headSize = Utils.convertDipOrPx(context, 36);
			mChargeAnimView = (ChargeAnimView)findViewById(R.id.charge_view);
			mChargePhotoAnim = (ChargePhotoAnim)findViewById(R.id.charge_photo_anim);
			mDonutProgress = (DonutProgress)findViewById(R.id.donut_progress);
			imgCharge = (ImageView)findViewById(R.id.img_charge);

			audienceAdapter = new AudienceAdapter(context, this);
			rv_audience_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			rv_audience_list.setAdapter(audienceAdapter);
			rv_audience_list.setItemAnimator(new ScaleInAnimator());
			RelativeLayout.LayoutParams rv_list = (LayoutParams) rv_audience_list.getLayoutParams();
			// The audience list takes two fifths of the screen width, for example 1080 * 2 / 5 =
			// 432 px.
			rv_list.width = Utils.getScreenWidth(getContext()) * 2 / 5;
			rv_audience_list.setLayoutParams(rv_list);

			// The tag holds the bare current watcher count as a string, kept apart from the
			// formatted text; reduceAudienceNum and getMaxWatcherNum parse it.
			tv_audience_num.setTag("0");
			view_player_finish.setOnClickListener(this);
			lrv_acl_owner_bg.setOnClickListener(this);
			btn_follow.setOnClickListener(this);

			skillQueue = new ConcurrentLinkedQueue<>();

			// Value 1 hides the follow button and 2 shows it; any other value is ignored, and
			// errors on the channel are swallowed.
			followHostCompleteFromCardObserver  = RxBus.get().register("follow_host_complete_from_card", Integer.class);
			followHostCompleteFromCardObserver .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
				@Override
				public void call(Integer isFllower) {
					if (isFllower == 1&&!CheckUtil.isEmpty(btn_follow)) {
						setBtnFollowGone();
					} else if(isFllower == 2&&!CheckUtil.isEmpty(btn_follow)){
						setBtnFollowVisible();
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
				}
			});
			//抱警
			imgCharge.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					useChargeSkill();
				}
			});

			// When the fly-in animation ends, the icon and photo animation start only if the
			// header is visible at that moment.
			mChargeAnimView.setAnimatorListener(new ChargeAnimView.ChargeAnimatorListener() {
				@Override
				public void onAnimationEnd() {
					if (mIsVisibility == 0) {
						imgCharge.setVisibility(VISIBLE);
						mChargePhotoAnim.startChargeAnim();
					}
				}
			});

			// The ring appears when the photo animation starts, and the charge icon returns when
			// the photo animation finishes.
			mChargePhotoAnim.setAnimatorListener(new ChargePhotoAnim.AnimatorListener() {
				@Override
				public void onAnimationStart() {
					mDonutProgress.setVisibility(VISIBLE);
				}

				@Override
				public void onFinshAnimationEnd() {
					imgCharge.setVisibility(VISIBLE);
				}
			});

			// Tapping the charge photo opens the user card only once nextQueueSkills or
			// setChargeTop has set mAudienceEntity.
			mChargePhotoAnim.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAudienceEntity != null) {
						showUserInfoPopwindow();
					}
				}
			});
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Measures the fly-in end position once the first layout pass has given the views their
		// widths.
		measureChargePos();
	}

	/**
	 * Counts below 10000 are shown as they are; larger ones are divided by 10000 with at most one
	 * decimal and get a W suffix, for example 9999 gives "9999" and 12345 gives "1.2W".
	 */
	private String createWatch(long watcher) {
		String watchstr = "" + watcher;
		if (watcher / 10000 >= 1) {
			DecimalFormat df = new DecimalFormat(".#");
			watchstr = df.format(Double.parseDouble("" + watcher) / 10000) + "W";
		}
		return watchstr;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, these three taps do nothing.
		if (mOnLRAPVFunctionListener != null) {
			switch (v.getId()) {
				case R.id.lrv_acl_owner_bg:
					mOnLRAPVFunctionListener.lrapvAnchorClick();
					break;
				case R.id.view_player_finish:
					mOnLRAPVFunctionListener.lrapvFinish();
					break;
				case R.id.btn_follow:
					mOnLRAPVFunctionListener.onFollowClick();
					break;
			}
		}
	}

	public void setBtnFollowGone() {
		// Ignored for the host, who never sees the follow button; the end position is measured
		// again because the button's space changes.
		if(!isAnchor){
			btn_follow.setVisibility(GONE);
			measureChargePos();
		}
	}

	public void setBtnFollowVisible() {
		if (!isAnchor) {
			ismeasure = false;
			btn_follow.setVisibility(VISIBLE);
			measureChargePos();
		}
	}

	public void startVideoBuffing(String otherUserName) {
		buffingTv.setText(otherUserName);
		ll_user_base_layout.setVisibility(GONE);
		buffingTv.setVisibility(VISIBLE);
	}

	public void endVideoBuffing() {
		ll_user_base_layout.setVisibility(VISIBLE);
		buffingTv.setVisibility(GONE);
	}

	/**
	 * Also makes setBtnFollowGone and setBtnFollowVisible ignore later calls while the viewer is
	 * the host.
	 */
	public void setIsAnchor(boolean isAnchor) {
		this.isAnchor = isAnchor;
		if (isAnchor) {
			btn_follow.setVisibility(GONE);
		} else {
			btn_follow.setVisibility(VISIBLE);
		}
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	/**
	 * Stores the live-room id, which showUserInfoPopwindow passes to the user card as text.
	 */
	public void setLiveId(int anchorId) {
		this.mLiveId = anchorId;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
		// Requires a non-null name; names longer than five characters are shortened through
		// Utils.subString with length 5.
		if (anchorName.length() <= 5) {
			tv_player_owner_name.setText(anchorName);
		} else {
			tv_player_owner_name.setText(Utils.subString(anchorName, 5));
		}
	}

	public void setAnchorPhoto(String anchorPhoto) {
		if (mPlayOwnerHead != null) {
			// The URL goes through Utils.getResizeImg with a style suffix before loading; the
			// anchorPhoto field is not updated.
			FrescoEngine.setSimpleDraweeView(mPlayOwnerHead, Utils.getResizeImg(anchorPhoto, "@style@mlogo"));
		}
	}

	public void setlevelIcon(String url) {
		if (ivLevelIcon != null) {
			ivLevelIcon.setVisibility(VISIBLE);
			FrescoEngine.setSimpleDraweeView(ivLevelIcon, url);
		}
	}

	public void setAudienceNum(String num) {
		if (tv_audience_num != null) {
			// A null or empty value keeps the old text, and the tag is never updated here, so
			// reduceAudienceNum keeps counting from the tag.
			if (!TextUtils.isEmpty(num)) {
				tv_audience_num.setText(num);
			}
		}
	}

	public void setIsFollow(boolean isFollow) {
		if (isFollow) {
			btn_follow.setVisibility(GONE);
		} else {
			btn_follow.setVisibility(VISIBLE);
		}
		// The follow button's visibility changes the space before the charge icon, so the end
		// position is measured again.
		measureChargePos();
	}

	/**
	 * Adds a one-shot layout listener that removes itself on its first call; ismeasure is reset so
	 * that call recomputes.
	 */
	public void measureChargePos() {
		ismeasure = false;
		btn_follow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				btn_follow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (!ismeasure) {
					ismeasure = true;
					if (btn_follow.getVisibility() == GONE) {
						// Hidden button: the end is the owner block width plus the button and icon
						// widths. Shown button: it is the owner block width plus the button width
						// plus 30 dp, for example 300 + 150 + 90 = 540 px at density 3.
						mChargeAnimView.setEndPosition(lrv_acl_owner_bg.getWidth() + btn_follow.getWidth() + imgCharge.getWidth());
					} else {
						mChargeAnimView.setEndPosition(lrv_acl_owner_bg.getWidth() + btn_follow.getWidth() + Utils.dip2px(getContext(), 30));
					}
				}
			}
		});
	}

	/**
	 * 观看人数减1
	 */
	public void reduceAudienceNum() {
		// Works from the tag, not the shown text. A tag that is not a number becomes 0, decrements
		// to -1 and leaves everything unchanged. For example, tag "12" with a maximum of 20 shows
		// 当前11人/共20人 and stores tag "11".
		if (tv_audience_num != null && tv_audience_num.getTag() != null) {
			String str = tv_audience_num.getTag().toString();
			nowWatcherNum = Utils.isNumber(str) ? Integer.parseInt(str) : 0;
			nowWatcherNum--;
			if (nowWatcherNum >= 0) {
				// The maximum only grows, so a maximum still at 0 is raised to the current count.
				maxWatcherNum = maxWatcherNum < nowWatcherNum ? nowWatcherNum : maxWatcherNum;
				tv_audience_num.setText("当前" + createWatch(nowWatcherNum) + "人/共" + createWatch(maxWatcherNum) + "人");
				tv_audience_num.setTag(String.valueOf(nowWatcherNum));
			}
		}
	}

	public void setMaxWatchNum(String str) {
		// A value that is not a number keeps the previous maximum.
		maxWatcherNum = Utils.isNumber(str) ? Long.parseLong(str) : maxWatcherNum;
	}

	public String getAudienceTag() {
		return tv_audience_num.getTag().toString();
	}

	public AudienceAdapter getAudienceAdapter() {
		return audienceAdapter;
	}

	public RecyclerView getRv_audience_list() {
		return rv_audience_list;
	}

	public long getMaxWatcherNum() {
		// Until a maximum has been set or raised, the current count from the tag stands in for it.
		return maxWatcherNum == 0 ? Integer.valueOf(tv_audience_num.getTag().toString()) : maxWatcherNum;
	}

	/**
	 * Clearing the adapter makes later skill events fail the audienceAdapter check and get
	 * dropped, and clearing the listener turns taps into no-ops; the two channels from
	 * onAttachedToWindow stay registered until detach.
	 */
	public void destory() {
		RxBus.get().unregister("follow_host_complete_from_card", followHostCompleteFromCardObserver);
		audienceAdapter = null;
		mOnLRAPVFunctionListener = null;
		mPlayOwnerHead.setImageResource(R.color.transparent);
	}

	private OnLRAPVFunctionListener mOnLRAPVFunctionListener;

	public void setOnLRAPVFunctionListener(LiveRoomAnchorPhotoView.OnLRAPVFunctionListener onLRAPVFunctionListener) {
		this.mOnLRAPVFunctionListener = onLRAPVFunctionListener;
	}

	@Override
	public void popWindowDismiss() {

	}

	/**
	 * Callbacks the hosting screen uses for taps on the host block, the finish view, an audience
	 * avatar and the follow button.
	 */
	public interface OnLRAPVFunctionListener {
		/**
		 * 点击房主
		 */
		void lrapvAnchorClick();

		/**
		 * 结束直播
		 */
		void lrapvFinish();

		/**
		 * 点击了观众头像
		 */
		void watcherPhotoClick(AudienceEntity audienceEntity, UserRemoteInfoEntity user, ArrayList<AuthenticateInfoEntity.AuthenticateInfo> authLive);

		/**
		 * 点击关注
		 */
		void onFollowClick();
	}

	@Override
	public void onItemClick(View view, int Position, AudienceEntity object) {
		if (mOnLRAPVFunctionListener != null) {
			// The user argument is always null from this view.
			mOnLRAPVFunctionListener.watcherPhotoClick(object, null, mAuth);
		}
	}

	/**
	 * Does not call super, so the layout itself keeps its own visibility; only the owner block,
	 * audience list and charge views change, and the value is kept for the animation callbacks and
	 * message 2.
	 */
	@Override
	public void setVisibility(int visibility) {
		mIsVisibility = visibility;
		lrv_acl_owner_bg.setVisibility(visibility);
		rv_audience_list.setVisibility(visibility);
		if (visibility == VISIBLE) {
			// While a charge is on top, the ring and photo come back with the header; otherwise
			// only the charge icon does.
			if(isChargeTop) {
				mDonutProgress.setVisibility(VISIBLE);
				mChargePhotoAnim.setVisibilitys(VISIBLE);
				imgCharge.setVisibility(VISIBLE);
			} else {
				mDonutProgress.setVisibility(GONE);
				mChargePhotoAnim.setVisibilitys(GONE);
				imgCharge.setVisibility(VISIBLE);
			}
		} else {
			// The icon becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
			imgCharge.setVisibility(INVISIBLE);
			mDonutProgress.setVisibility(GONE);
			mChargePhotoAnim.setVisibilitys(GONE);
		}
	}

	/**
	 * Covers the charge views, finish view, owner block and audience list; the follow button is
	 * not part of this set, nor of setenable.
	 */
	public void setDisable() {
		mDonutProgress.setEnabled(false);
		mChargePhotoAnim.setEnabled(false);
		imgCharge.setEnabled(false);
		view_player_finish.setEnabled(false);
		lrv_acl_owner_bg.setEnabled(false);
		rv_audience_list.setEnabled(false);
	}

	public void setenable() {
		mDonutProgress.setEnabled(true);
		mChargePhotoAnim.setEnabled(true);
		imgCharge.setEnabled(true);
		view_player_finish.setEnabled(true);
		lrv_acl_owner_bg.setEnabled(true);
		rv_audience_list.setEnabled(true);
	}

	/**
	 * Runs on every attach and is paired with the unregister calls in onDetachedFromWindow; the
	 * queue is recreated here because detach sets it to null.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (skillQueue == null) {
			skillQueue = new ConcurrentLinkedQueue<>();
		}
		fllowerObserver  = RxBus.get().register("event_intimate_fllower", Integer.class);
		fllowerObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
			@Override
			public void call(Integer isFllower) {
				// On this channel any value other than 1 shows the follow button.
				if (isFllower == 1) {
					setBtnFollowGone();
				} else{
					setBtnFollowVisible();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
		//抱摄影师
		skillsObserver = RxBus.get().register("event_intimate_use_skill", SkillEventEntity.class);
		skillsObserver.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SkillEventEntity>() {
			@Override
			public void call(SkillEventEntity skillEventEntity) {
				if (skillEventEntity != null) {
					// Only skill type 3 is queued, and only while the adapter exists and user info
					// is stored.
					if (3 == skillEventEntity.skillType && audienceAdapter != null&&UserPreferences.getUserInfo()!= null) {
						skillQueue.offer(skillEventEntity);
						// A new run starts only when none is open and no charge is on top;
						// otherwise the event just waits until the running countdown posts message
						// 1.
						if(!isOpen && !isChargeTop) {
							// isOpen is set before posting, so events that arrive in the same run
							// are only queued.
							isOpen = true;
							nextChargeSkill();
						}
					}
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	/**
	 * Takes at most one queued event per call. Once an event is polled the method returns, and the
	 * next one is taken when the running countdown's last tick posts message 1, or at once when
	 * the polled event cannot start a countdown. An empty
	 * queue clears isOpen and isChargeTop, so the next incoming event starts a fresh run.
	 */
	public void nextQueueSkills() {
		if (!skillQueue.isEmpty()) {
			final SkillEventEntity pollSkillEventEntity = skillQueue.poll();
			if (pollSkillEventEntity != null) {
				String userId = pollSkillEventEntity.userId;
				if(!TextUtils.isEmpty(userId) && audienceAdapter != null) {
					audienceAdapter.setSort(false);
					findUser(userId).subscribe(new Action1<AudienceEntity>() {
						@Override
						public void call(AudienceEntity audienceEntity) {
							if (audienceEntity != null) {
								mAudienceEntity = audienceEntity;
								mChargePhotoAnim.setChargePhoto(audienceEntity.getP());
								mChargeAnimView.starAnim();
								// Percentage 100 makes the ring start full, and the event's time
								// is taken in seconds.
								startChargeContTime(100, pollSkillEventEntity.time, audienceEntity);
							} else {
								// A user missing from the audience list is skipped, and the next
								// event is taken.
								nextChargeSkill();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							nextChargeSkill();
						}
					});
				} else {
					nextChargeSkill();
				}
				return;
			}
		}
		isOpen = false;
		isChargeTop = false;
		// With the queue drained, any countdown still held is cancelled.
		stopCharegeCountTime();
	}

	public void nextChargeSkill() {
		// Posts instead of calling nextQueueSkills directly, so the queue step runs on the main
		// looper after the current callback; after detach the handler is null and nothing is
		// posted.
		if(mWeakHandler != null) {
			mWeakHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * The lookup runs on the io scheduler and is delivered on the main thread. Any exception
	 * becomes an error with an empty message, and a null result is passed on as is; in both
	 * cases the caller moves on to the next queued event.
	 */
	public Observable<AudienceEntity> findUser(final String userId) {
		return Observable.create(new Observable.OnSubscribe<AudienceEntity>() {
			@Override
			public void call(Subscriber<? super AudienceEntity> subscriber) {
				try {
					AudienceEntity mAudienceEntity = audienceAdapter.findUser(userId);
					subscriber.onNext(mAudienceEntity);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(new Throwable(""));
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Cancels any running countdown first, so only one ever ticks. Seconds become milliseconds
	 * with one tick per second, for example 30 gives 30000 ms.
	 */
	public void startChargeContTime(int percentage, int countTime, AudienceEntity audienceEntity) {
		stopCharegeCountTime();
		int time = countTime * 1000;
		chargeCountTime = new ChargeCountTime(time, 1000, audienceEntity, percentage);
		chargeCountTime.start();
	}

	public void stopCharegeCountTime() {
		// Does nothing when no countdown is held.
		if(chargeCountTime != null) {
			chargeCountTime.cancel();
			chargeCountTime = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		RxBus.get().unregister("event_intimate_fllower", fllowerObserver);
		RxBus.get().unregister("event_intimate_use_skill", skillsObserver);
		// Pending messages are dropped and the handler is set to null, so a countdown still
		// ticking cancels itself on its next tick.
		if(mWeakHandler != null) {
			mWeakHandler.removeCallbacksAndMessages(null);
			mWeakHandler = null;
		}
		if(chargeCountTime != null) {
			chargeCountTime.cancel();
			chargeCountTime = null;
		}
		if(skillQueue != null) {
			skillQueue.clear();
			skillQueue = null;
		}
		mAudienceEntity = null;
		stopCharegeCountTime();
	}

	/**
	 * 较挫的抱摄影师倒计时
	 */
	public class ChargeCountTime extends CountDownTimer {
		/**
		 * The full duration is kept so each tick can turn the remaining time into a ring value.
		 */
		private long mTotalMillisInFuture;
		private AudienceEntity mAudienceEntity;
		private int mPercentage;

		public ChargeCountTime(long millisInFuture, long countDownInterval, AudienceEntity audienceEntity, int percentage) {
			super(millisInFuture, countDownInterval);
			mTotalMillisInFuture = millisInFuture;
			mAudienceEntity = audienceEntity;
			mPercentage = percentage;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mWeakHandler == null) {
				cancel();
				return;
			}
			// Whole seconds left, truncated: 1999 ms gives 1, so the last-second branch fires on
			// the tick that lands between 1000 and 1999 ms. onFinish does nothing, so this branch
			// is the only place a countdown moves the queue on.
			long count = millisUntilFinished / 1000;
			int roundCount = Math.round(count);
			if (1 == roundCount) {
				isChargeTop = false;
				if (mAudienceEntity != null && audienceAdapter != null) {
					// Asks the adapter to reorder its top entries once the charge ends.
					audienceAdapter.notifyTopSortData(true);
				}
				mWeakHandler.sendEmptyMessage(2);
				// The one-second delay gives the photo finish animation time before the next event
				// starts.
				mWeakHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				isChargeTop = true;
				// The ring value scales with the time left, for example 100 * 15000 / 30000 = 50.
				int timeProcess = (int) (mPercentage * millisUntilFinished / mTotalMillisInFuture);
				Message msg = Message.obtain();
				msg.what =3;
				msg.obj = timeProcess;
				mWeakHandler.sendMessage(msg);
			}
		}

		@Override
		public void onFinish() {

		}
	}

	/**
	 * 抱摄影师
	 */
	private void useChargeSkill() {
		// The host only gets a toast and cannot use the skill.
		if (isAnchor) {
			ShowUtils.showToast(getContext().getString(R.string.live_not_charge_skill));
		} else {
			performChargeSkill();
		}
	}

	/**
	 * 判断技能是否可用
	 */
	private void performChargeSkill() {
		// Asks the server about skill 3 for this host. The result only leads to a toast or a post
		// on charge_skaill_to_server, and the charge display itself is driven by events on
		// event_intimate_use_skill.
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("token", UserPreferences.getToken());
		paramsMap.put("anchorId", anchorId);
		paramsMap.put("skillId", "3");
		ApiClient.getLiveOwnSkill(Appli.getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_OWM_SKILL)
				.subscribe(new Action1<OwnSkillEntity>() {
					@Override
					public void call(OwnSkillEntity intimateEntity) {
						if (intimateEntity.isOk() && intimateEntity.getMsg() != null) {
							int skillCount = intimateEntity.getMsg().getHasCount();
							// isLock 0 shows the live_unlock_charge_skill toast and stops there;
							// otherwise a hasCount of 0 shows the limit toast.
							boolean mOwnSkill = intimateEntity.getMsg().getIsLock() == 0 ? true : false;
							if (mOwnSkill) {
								ShowUtils.showToast(getContext().getString(R.string.live_unlock_charge_skill));
							} else {
								if (skillCount == 0) {
									ShowUtils.showToast(getContext().getString(R.string.live_charge_skill_limit));
								} else {
									try {
										// A missing user or an id that is not an integer ends the
										// attempt without any message.
										String uid = UserPreferences.getUserInfo().getId();
										int userId = Integer.parseInt(uid);
										RxBus.get().post("charge_skaill_to_server", Integer.valueOf(userId));
									} catch (Exception e) {

									}
								}
							}
						} else {
							String info = intimateEntity.getInfo();
							// A failed response shows the server's info text, or the network error
							// text when that is empty.
							if (TextUtils.isEmpty(info)) {
								ShowUtils.showToast(getContext().getString(R.string.text_network_err));
							} else {
								ShowUtils.showToast(info);
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ShowUtils.showToast(getContext().getString(R.string.text_network_err));
					}
				});
	}

	/**
	 * 显示用户信息
	 */
	private void showUserInfoPopwindow() {
		// Sex 2 and an empty id are the values used when reading the entity throws.
		int sex = 2;
		String userId = "";
		try {
			sex = mAudienceEntity.getS();
			userId = String.valueOf(mAudienceEntity.getU());
		} catch (Exception e) {

		}
		// The card window is created on first use and then reused with new data.
		if (CheckUtil.isEmpty(cardPopupWindow)) {
			cardPopupWindow = new LiveUserInfoCardPopupWindow(mActivity, this);
		}
		cardPopupWindow.setData("live", mLiveId + "", anchorId, userId, sex, mAudienceEntity.getL());
		cardPopupWindow.showUserInfoCard();
		View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_live_finish, null);
		cardPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public void setChargeTop(final ArrayList<AudienceEntity> audienceEntity) {
		// Runs 500 ms later on the main-looper handler. Entry 0 is the charge already on top, and
		// getT is its remaining seconds. A skill time of 0 falls back to 180. For example, 90
		// seconds left of 180 gives a ring of 50 (integer division) and a 90-second countdown.
		// Without a stored skill, the total also falls back to 180.
		mWeakHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A null or empty list does nothing and leaves isChargeTop unchanged.
				if (audienceEntity != null) {
					if (audienceEntity.size() >= 1) {
						AudienceEntity mAudienceEntity1 = audienceEntity.get(0);
						int remainingTime = mAudienceEntity1.getT();
						mAudienceEntity = mAudienceEntity1;
						// With isChargeTop set, incoming skill events only queue until this
						// countdown's last tick posts message 1.
						isChargeTop = true;
						imgCharge.setVisibility(VISIBLE);
						mChargePhotoAnim.setChargePhoto(mAudienceEntity1.getP());
						if (mChargePhotoAnim != null) {
							mChargePhotoAnim.startChargeAnim();
						}
						AllSkillEntity.skill chargeSkill = SkillPreferences.getAssaultSkill();
						int totalTime = chargeSkill != null ? chargeSkill.getTime() : 0;
						if (totalTime == 0) {
							totalTime = 180;
						}
						int timeProcess = remainingTime * 100 / totalTime;
						startChargeContTime(timeProcess, remainingTime, mAudienceEntity1);
					}
				}
			}
		}, 500);
	}
}
