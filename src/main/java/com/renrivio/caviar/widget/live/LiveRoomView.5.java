package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.status.LiveStatusEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.view.activity.person.MyWalletActivity;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveNewPeopleGuidePop;
import com.renrivio.caviar.widget.popupwindow.LiveShareMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;

public class LiveRoomView implements
        Constant,
        LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
        LiveRoomContributionView.OnLRBVFunctionListener,
        LiveRoomBottomView.OnLRFVFuctionListener,
        View.OnClickListener,
        View.OnTouchListener,
        EditInputFilter.OnFullListener,
        LabelClickSpan.OnSpanClickListener,
        GiftBottomView.OnGiftGridViewItemClickListener,
        LiveChatWindowPopMenuDialog.MenuClickListener,
        AnimationUtils.AnimationFinishListener,
        InterfaceUtils.PopwindowDismissListener,
        LiveUserInfoCardPopupWindow.CardViewClickListener {

    private String mSign;
    private String mLevel;
    private String anchorId;
    private String anchorName;
    private String anchorPhoto;
    private AuthenticateInfoEntity.AuthenticateInfo mAuth;
    private UserLevelConfigEntity mLevelConfig = null;

    private RelativeLayout commentLayout;
    private CommentInputEditText lrv_comment_et;
    private RelativeLayout rl_mask_guide;
    private TextView tv_mask_guide_know;
    private ImageView iv_guide_head_focus;
    private ImageView iv_guide_bottom_skill;
    private ContributionRankingPopupWindow gagPopupWindow;
    private LiveUserInfoCardPopupWindow cardPopupWindow;
    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private LiveRoomBottomView lrv_bottom;
    private RelativeLayout widget_live_room_bg;
    private TextView tvHostNo;
    private TextView tvLiveDate;
    private LiveIntimiteDialog mLiveIntimiteDialog;
    private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
    private WeakHandler socketLiveRoomMsgHandler;
    private GestureDetectorCompat gestureDetectorCompat;
    private InputMethodManager mInputMethodManager;
    private Bitmap tmpBlur;
    private String qLevel;
    private boolean isAnchor = false;
    private int mIntimacyBoard = 0;

    private GiftBottomView mGiftBottomView;
    private View backView;

    private LiveRoomContributionView mLiveRoomContributionView;

    private LiveStatusEntity statusEntity;

    private String mUserId;
    private ArrayList<AllSkillEntity.skill> mSkillData;

    private boolean mOwnLock;
    private int mActId;
    private String mActIcon;
    private String mActHtml;

    private View mViewPlayerGift;

    private String mPlayUrl;
    private boolean mIsFollow = false;

    private LiveChatWindowPopMenuDialog mLiveChatWindowPopMenuDialog;
    private int mLiveId;

    private boolean showScreenComeIn = true;
    private String mUserNickName;
    private String roomId, roomPic;
    private int mAnchorLevel;
    private String mAnchorSex;
    private String mCoinOut;
    private String mAnchorGb;
    private int mIntimacy;
    private UserRemoteInfoEntity mRemoteInfo;
    private SimpleDraweeView mIvActIcon;
    private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;
    private boolean isClickedGuideKnow = false;
    private LiveNewPeopleGuidePop liveNewPeopleGuidePop;
    private boolean mTouchAble = true;
    private String mActivityId;

    public void setAnchorBg(String anchorBG) {
        if (CheckUtil.isEmpty(anchorBG)) {
            // An empty background stores the resource name of the default blur image. Message 1
            // then carries an empty string instead of a Bitmap, so the handler's message 1 sees
            // either type in obj.
            mAnchorGb = mContext.getResources().getResourceName(R.mipmap.defatul_blur);
            if (null != mHandler)
                mHandler.obtainMessage(1, "").sendToTarget();
        } else {
            mAnchorGb = anchorBG;
            FrescoEngine.setSimpleDraweeView(mContext, anchorBG, Utils.getScreenWidth(mContext), Utils.getScreenHeight(mContext), new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (!dataSource.isFinished()) {
                    }
                    CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        CloseableImage image = imageReference.get();
                        if (image != null && image instanceof CloseableStaticBitmap) {
                            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                            Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The copy goes into tmpBlur and is the payload of message 1; the
                                // pipeline's bitmap itself is never handed on.
                                tmpBlur = Bitmap.createBitmap(bitmap);
                                if (bitmap != null && null != mHandler)
                                    mHandler.obtainMessage(1, tmpBlur).sendToTarget();
                            }
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A failed load sends message 2 with an empty string, so the handler can tell
                    // failure apart from a missing background (message 1).
                    if (null != mHandler) mHandler.obtainMessage(2, "").sendToTarget();
                }


            });
        }


    }

    /**
     * left，top，right，bottom,跟margin相似
     *
     * @param left
     * @param top
     */
    public static void setActLayout(View view, int left, int top) {
        // The view must already have layout params. The copy constructor reads their width and
        // height.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // The right and bottom margins are the size plus the offset. With width 100 and left 20
        // the right margin is 120. MATCH_PARENT (-1) or WRAP_CONTENT (-2) gives left-1 or left-2.
        margin.setMargins(left, top, margin.width + left, margin.height + top);
        // Only the size and margins survive the pass through plain MarginLayoutParams. Any
        // RelativeLayout rules on the old params are not carried over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    public void setLiveId(int liveId) {
        mLiveId = liveId;
        statusEntity.setLive_id(liveId);
        lrv_top_lrapv.setLiveId(liveId);

    }


    public void setAnchorLevelIcon(UserRemoteInfoEntity userRemoteInfoEntity, int coinOut, int sex) {
        // The anchor level is derived from coinOut passed as a string, and the sex is kept as a
        // string.
        mAnchorLevel = UserLevelUtils.getLevelByCoinOut(coinOut + "");
        String iconUrl = UserLevelUtils.getUserLevelIcon(userRemoteInfoEntity.getMsg().getOauth(), coinOut, sex);
        mAnchorSex = sex + "";
        lrv_top_lrapv.setlevelIcon(iconUrl);

    }

    public void setAnchorLevelIconFromHost(int oauth, int coinOut, int sex) {
        String iconUrl = UserLevelUtils.getUserLevelIcon(oauth, coinOut, sex);
        lrv_top_lrapv.setlevelIcon(iconUrl);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
        lrv_top_lrapv.setAnchorName(this.anchorName);
    }

    public void setActId(int aId) {
        mActId = aId;
    }

    /**
     * The first argument is the room id and the second the room picture. Extra arguments are
     * ignored, and missing ones leave earlier values untouched.
     */
    public void setRoomId(String... args) {
        if (args.length > 0)
            roomId = args[0];
        if (args.length > 1) {
            roomPic = args[1];
        }

    }

    /**
     * @param isanchor 是否是主播
     */
    public void setIsAnchor(boolean isanchor) {
        if (!CheckUtil.isEmpty(isAnchor)) {
            isAnchor = isanchor;
            if (isanchor) {
                // anchorId must already be set and be a decimal integer string, or Integer.valueOf
                // throws. For an anchor this overwrites the user id set by setUserId, so the last
                // call wins.
                if (!CheckUtil.isEmpty(anchorId))
                    statusEntity.setUser_id(Integer.valueOf(anchorId));
            }

            lrv_top_lrapv.setIsAnchor(isAnchor);
            lrv_bottom.setIsAnchor(isAnchor);
            if (!isAnchor)
                if (lrv_bottom != null)
                    lrv_bottom.reqIntimateUnDoneTaskCount(anchorId);

            //引导
            if (!isAnchor && !UtilPreferences.isLiveRoomTips()) {
                // The flag is stored before the guide is shown, so it appears only once even if
                // the room is left mid-guide.
                UtilPreferences.putLiveRoomTips(true);
                setStatusBarColor(false, R.color.transparent_60);
                rl_mask_guide.setVisibility(View.VISIBLE);
                tv_mask_guide_know.setText("好的～(1/2)");
                // mask层添加点击事件，防止点击屏幕透过去
                rl_mask_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                tv_mask_guide_know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guide has two steps. The first click swaps the focus hint for the
                        // skill hint, the second closes the mask.
                        if (!isClickedGuideKnow) {
                            isClickedGuideKnow = true;
                            iv_guide_head_focus.setVisibility(View.GONE);
                            iv_guide_bottom_skill.setVisibility(View.VISIBLE);
                            tv_mask_guide_know.setText("知道了～(2/2)");

                        } else {
                            rl_mask_guide.setVisibility(View.GONE);
                            // The swallowing touch listener is removed so taps reach the room
                            // again.
                            rl_mask_guide.setOnTouchListener(null);
                            /*新人指导*/

                            if (CheckUtil.isEmpty(liveNewPeopleGuidePop))
                                liveNewPeopleGuidePop = new LiveNewPeopleGuidePop(mContext);
                            setStatusBarColor(false, R.color.black);

                            Handler handler = new Handler();
                            // The popup is posted 100 ms later and anchored under mViewPlayerGift
                            // at (-82dp, 18dp). It is skipped while that view or the popup is
                            // empty.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (CheckUtil.isEmpty(mViewPlayerGift) == false)
                                        if (CheckUtil.isEmpty(liveNewPeopleGuidePop) == false)
                                            if (!CheckUtil.isEmpty(mViewPlayerGift))
                                                liveNewPeopleGuidePop.showAsDropDown(mViewPlayerGift, Utils.dip2px(mContext, -82), Utils.dip2px(mContext, 18));
                                }
                            }, 100);
                        }
                    }

                });
            }
        }
    }

    /**
     * The socket is a shared instance. Until this runs, SendEnterLiveRoom returns without sending.
     */
    public void setSocket() {
        mLiveRoomSocket = LiveRoomSocket.getInstance(mContext);
        mLiveRoomSocket.setLiveRoomSocketHandler(socketLiveRoomMsgHandler);
        mLiveRoomSocket.setInLiveRoom(true);
    }

    private LiveRoomSocket mLiveRoomSocket;

    private Long startStreamTimeStamp;

    public void setStartStreamTimeStamp(Long timeStamp) {
        startStreamTimeStamp = timeStamp;

    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }

    public void setUserId(String userId) {
        mUserId = userId;
        // userId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        statusEntity.setUser_id(Integer.valueOf(userId));
    }

    public void setHostUserNoAndLiveDate(String hostNo, String liveDate) {
        if (this.tvHostNo != null)
            tvHostNo.setText("鱼子酱ID:" + hostNo);
        if (this.tvLiveDate != null)
            tvLiveDate.setText(liveDate);
    }

    public void setIsFollow(boolean isFollow) {
        // Follow state is stored as 1 or 0 in the status entity.
        statusEntity.setFollow(isFollow ? 1 : 0);
        mIsFollow = isFollow;
        if (null != lrv_top_lrapv)
            lrv_top_lrapv.setIsFollow(isFollow);

        if (null != mGiftBottomView)
            mGiftBottomView.setIsFollow(isFollow);

    }

    public void SendEnterLiveRoom(String liveId, String name, String img, String sex, String level, String vip) {
        // Returns silently when no socket has been set.
        if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
            if (!CheckUtil.isEmpty(mLiveRoomSocket)) {
            } else
                return;
        } else {
            return;
        }
        if (mLiveRoomSocket != null)
            mLiveRoomSocket.SendEnterLiveRoom(liveId, name, img, sex, level, vip);

    }

    public void setSkillDate(ArrayList<AllSkillEntity.skill> skillData) {
        mSkillData = skillData;
    }

    public void setIntimacy(int intimacy_level) {
        mIntimacy = intimacy_level;
        // The intimacy level is also kept as a string in qLevel.
        this.qLevel = intimacy_level + "";
    }

    public void setOwnSkill(boolean own) {
        mOwnLock = own;
    }

    public void setLiveUrl(String url) {
        mPlayUrl = url;
    }

    public void setAnchorSex(String sex) {
        mAnchorSex = sex;
    }

    public void setUserSex(String sex) {
        mUserSex = sex;
    }

    private String mUserSex;

    public void setSign(String sign) {
        mSign = sign;
    }

    public void setUserLevel(String level) {
        mLevel = level;
    }

    public void setUserAuth(AuthenticateInfoEntity.AuthenticateInfo auth) {
        mAuth = auth;
    }

    public void setUserLevelConfig(UserLevelConfigEntity levelConfig) {
        mLevelConfig = levelConfig;
    }

    public void setActIcon(String act_icon, String act_html, String activityId) {
        mActIcon = act_icon;
        mActHtml = act_html;
        this.mActivityId = activityId;

        // The icon is made visible whatever act_icon holds.
        mIvActIcon.setVisibility(View.VISIBLE);

        FrescoEngine.setSimpleDraweeView(mIvActIcon, act_icon);

    }

    public void setCoinOut(String coinOut) {
        mCoinOut = coinOut;
    }

    public void setUserInfo(UserRemoteInfoEntity mRemoteInfo) {
        this.mRemoteInfo = mRemoteInfo;
    }

    public void setBackgroundView(View bv) {
        this.backView = bv;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background closes popups and the comment input, restores the bottom
                // bar and hides the keyboard.
                dismissAllPopWindow(true, false);
                commentLayout.setVisibility(View.GONE);

                lrv_bottom.show();
                mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            }
        });
        // Which view takes gestures is decided when this runs, so setIsAnchor must come first.
        // Anchors get gestures on the room background, the audience on backView.
        if (isAnchor)
            widget_live_room_bg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetectorCompat.onTouchEvent(event);
                }
            });
        else
            backView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetectorCompat.onTouchEvent(event);
                }
            });
    }

    public void bottomBtnLayout2Show(boolean isShow) {
        if (isShow) {
            // The bottom bar and both comment lists stay hidden while the card, gift panel, share
            // menu or camera menu is open. The gift panel counts as open while its height is above
            // 0.
            if ((!CheckUtil.isEmpty(cardPopupWindow) && cardPopupWindow.isShowing()) ||
                    (mGiftBottomView.getHeight() > 0) ||
                    (!CheckUtil.isEmpty(mLiveShareMenuPopWindow) && mLiveShareMenuPopWindow.isShowing()) ||
                    (!CheckUtil.isEmpty(mLiveCameraMenuPopWindow) && mLiveCameraMenuPopWindow.isShowing())) {
                //个人卡片、礼物、分享弹窗、相机菜单显示时隐藏底部
                lrv_bottom.hidden();
                lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
                lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
                // showScreenComeIn always mirrors whether the bottom lists are visible.
                showScreenComeIn = false;
            } else {
                lrv_bottom.show();
                lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
                lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
                showScreenComeIn = true;
            }
        } else {
            lrv_bottom.hidden();
            lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
            lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
            showScreenComeIn = false;
        }
    }

    public void setPlayTime(String info) {
        if (TextUtils.isEmpty(info)) {

        }
    }


    private boolean isAppTop = true;

    /**
     * isAppTop is false between pause and resume.
     */
    public void setIsOnPause() {
        isAppTop = false;
    }

    public void setIsOnResume() {
        isAppTop = true;
    }

    public void setAnchorId(String anchorId, String activityId) {
        this.anchorId = anchorId;
        this.mActivityId = activityId;
        statusEntity.setAnchor_id(Integer.valueOf(anchorId));
        // The anchor id reaches the adapter, the top view and the contribution view only when the
        // audience adapter exists. The status entity is updated either way.
        if (!CheckUtil.isEmpty(getAudienceAdapter())) {
            getAudienceAdapter().setaId(anchorId);
            lrv_top_lrapv.setAnchorId(anchorId);
            mLiveRoomContributionView.initData(anchorId, activityId);
        }
    }

    private Context mContext;
    private Activity activity;
    private WeakHandler weakHandler;

    public boolean isRoomFinish() {
        return isRoomFinish;
    }

    private boolean isRoomFinish = false;

    public WeakHandler getmHandler() {
        return weakHandler;
    }

    public void toActivityFinish() {
        // Finishing happens at most once. The flag is set even when there is no activity to
        // finish.
        if (!isRoomFinish) {
            if (activity != null)
                activity.finish();
            isRoomFinish = true;
        }
    }


    private Handler handler = new Handler();

    private void noMoneyDialog() {
        final SimpleDialogAlert dialog = new SimpleDialogAlert(mContext);
        dialog.setContent("钻石不足，要去充值吗？");
        dialog.setBtnLeftText("取消");
        dialog.setBtnRightText("充值");
        dialog.show();
        dialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(mContext, MyWalletActivity.class);
                // NEW_TASK lets startActivity work when mContext is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    //显示贡献排行榜
    @Override
    public void getLRBVIsFullScreen() {

        dismissAllPopWindow(true, false);
        gagPopupWindow = new ContributionRankingPopupWindow(mContext, anchorId);
        gagPopupWindow.showRankingView();
        gagPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.CENTER, 0, 0);

    }

    @Override
    public void commentItemClick(View v, int position, CommentEntity object) {
        dismissAllPopWindow(true, false);
        // Comments without a user id are ignored.
        if (CheckUtil.isEmpty(object.getUser().getU())) return;
        // The user id is compared as a string with the stored id of the current user. A match
        // opens the info card, any other comment opens the chat menu.
        if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
            dismissAllPopWindow(true, true);
            if (CheckUtil.isEmpty(cardPopupWindow))
                cardPopupWindow = new LiveUserInfoCardPopupWindow(activity, this);
            cardPopupWindow.setData("live", mLiveId + "", anchorId, String.valueOf(object.getUser().getU()), object.getSex(), object.getqLevel());
            cardPopupWindow.showUserInfoCard();
            cardPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.CENTER, 0, 0);
            cardPopupWindow.setCardViewClickListener(this);
        } else {
            // mTouchAble blocks repeated taps. The top view and comment list stay disabled until
            // it is set back to true.
            if (!mTouchAble) return;
            else {
                lrv_top_lrapv.setDisable();
                mTouchAble = false;//防止快速多次点击评论区
                lrv_bottom.setRecyclerClickAble(false);
            }
            if (CheckUtil.isEmpty(mLiveChatWindowPopMenuDialog))
                mLiveChatWindowPopMenuDialog = new LiveChatWindowPopMenuDialog(activity);
            mLiveChatWindowPopMenuDialog.showPopWindow(object, isAnchor);
            mLiveChatWindowPopMenuDialog.setMenuClickListener(this);
            mLiveChatWindowPopMenuDialog.show();
        }
    }

    @Override
    public void praiseBtnListener(View v) {
        // The dialog is created once and reused. mIntimacyBoard rises only on that first creation,
        // so the shown code never takes it past 1.
        if (mLiveIntimiteDialog == null) {
            mLiveIntimiteDialog = new LiveIntimiteDialog(activity);
            mIntimacyBoard++;
            statusEntity.setIntimacy_board(mIntimacyBoard);
        }

        dismissAllPopWindow(true, false);
        mLiveIntimiteDialog.setAnchorId(mIsFollow, anchorId, anchorPhoto, mActId);
        mLiveIntimiteDialog.show();
    }
}
