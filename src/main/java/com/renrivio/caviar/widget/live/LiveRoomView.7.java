package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.LiveFinishDataEntity;
import com.renrivio.caviar.model.entity.live.OwnSkillEntity;
import com.renrivio.caviar.model.entity.live.status.taskStatus;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.dialog.DialogPrivateMsg;
import com.renrivio.caviar.widget.dialog.LiveIntimiteDialog;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.gift.GiveGiftsAnimationBottomView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveActPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveCameraMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveNewPeopleGuidePop;
import com.renrivio.caviar.widget.popupwindow.LiveShareMenuPopWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUnAllowedSpeakListPopupWindow;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class LiveRoomView
        implements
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
    interface SendMessageToastListener {
        void doToastStr(boolean isUnAllowSpeak, boolean isKeepSlience, String unAllowSpeakToastStr, String keepSlienceToastStr, String keepSlienceTime);
    }
    static private SendMessageToastListener mSendMessageToastListener;

    /**
     * Closes every open popup and dialog, then puts the bottom area into one of two states.
     * Passing true for isPublicScreenHidden hides the chat lists and drops queued system messages.
     * Passing false shows them again. showScreenComeIn records which of the two states was chosen.
     */
    private void dismissAllPopWindow(boolean isHiddenSoftKyeBoard, boolean isPublicScreenHidden) {
        // The comment bar is hidden again below whatever this flag is, so the flag only decides
        // whether the soft keyboard is asked to close.
        if (isHiddenSoftKyeBoard) {
            commentLayout.setVisibility(View.GONE);
            mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
        }
        hiddenGiftView();
        if (!CheckUtil.isEmpty(mLiveUnAllowedSpeakListPopupWindow) && mLiveUnAllowedSpeakListPopupWindow.isShowing()) {
            mLiveUnAllowedSpeakListPopupWindow.dismiss();
        }
        if (!CheckUtil.isEmpty(mLiveActPopWindow) && mLiveActPopWindow.isShowing()) {
            mLiveActPopWindow.dismiss();
        }
        // The camera menu, share menu and user card run popWindowDismiss() before their own
        // dismiss(). The other windows skip it.
        if (!CheckUtil.isEmpty(mLiveCameraMenuPopWindow) && mLiveCameraMenuPopWindow.isShowing()) {
            popWindowDismiss();
            mLiveCameraMenuPopWindow.dismiss();
        }
        if (!CheckUtil.isEmpty(mLiveShareMenuPopWindow) && mLiveShareMenuPopWindow.isShowing()) {
            popWindowDismiss();
            mLiveShareMenuPopWindow.dismiss();
        }
        if (!CheckUtil.isEmpty(mLiveIntimiteDialog) && mLiveIntimiteDialog.isShowing()) {
            mLiveIntimiteDialog.dismiss();
        }
        if (!CheckUtil.isEmpty(cardPopupWindow) && cardPopupWindow.isShowing()) {
            popWindowDismiss();
            cardPopupWindow.dismiss();
        }
        if (!CheckUtil.isEmpty(mDialogPrivateMsg) && mDialogPrivateMsg.isShowing()) {
            mDialogPrivateMsg.dismiss();
        }
        if (!CheckUtil.isEmpty(gagPopupWindow) && gagPopupWindow.isShowing()) {
            gagPopupWindow.dismiss();
        }
        if (!CheckUtil.isEmpty(mLiveChatWindowPopMenuDialog) && mLiveChatWindowPopMenuDialog.isShowing()) {
            mLiveChatWindowPopMenuDialog.dismiss();
        }
        commentLayout.setVisibility(View.GONE);
        if (!isPublicScreenHidden) {
            lrv_bottom.show();
            lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
            lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
            showScreenComeIn = true;
        } else {
            showScreenComeIn = false;
            lrv_bottom.hidden();
            lrv_bottom.getLrv_crv().setVisibility(View.INVISIBLE);
            lrv_bottom.getSysLrv_crv().setVisibility(View.INVISIBLE);
            if (animationSet != null)
                animationSet.cancel();
            lrv_bottom.getSysLrv_crv().clearAnimation();
            lrv_bottom.getSysCommentAdapter().clear();
        }
    }

    /**
     * Does nothing until lrv_bottom has been set.
     */
    public void refreshUIWithMessage() {
        if (lrv_bottom != null){
            lrv_bottom.refreshUIWithMessage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_follow_for_love:
                tips_follow_for_love.setVisibility(View.GONE);
                rl_tips.setVisibility(View.GONE);
                liveNewPeopleGuidePop.dismiss();
                break;
            // Tapping the background only collapses the input for viewers. The anchor's background
            // taps are ignored.
            case R.id.widget_live_room_bg:
                if (!isAnchor) {
                    commentLayout.setVisibility(View.GONE);
                    lrv_bottom.show();
                    mInputMethodManager.hideSoftInputFromWindow(
                            lrv_comment_et.getWindowToken(), 0);
                    hiddenGiftView();
                    mGiftBottomView.hiddenGiftGiftTime();
                    if (lrv_bottom != null) {
                        lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
                        lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_act_icon:
                showActivePopwindow();
                break;
            // The danmaku switch works only with a coin balance that is non-null and not the
            // string "0". Otherwise the no-money dialog opens and the mode is left as it was.
            case R.id.rl_dan:
                Log.d("LiveRoomLog", "+++++++++++++++++++++++++++");

                if (mGiftBottomView.getCoin() != null && !mGiftBottomView.getCoin().equals("0")) {
                    Log.d("LiveRoomLog", "+++++++++++++++++++++++++++11111");

                    // danmaBtnStatusChannge() flips isOpenDan, so from here on isOpenDan holds the
                    // new mode.
                    danmaBtnStatusChannge();
                    mIsPasted = false;
                    lrv_comment_et.setOpenDanState(isOpenDan);
                    if (isOpenDan) {
                        // With danmaku mode on, mIsUnNullChangeDan marks text already over the
                        // 20-character danmaku limit. For example, 25 trimmed characters typed as
                        // public chat set it to true.
                        if (lrv_comment_et.getText().toString().trim().length() > 20) {
                            mIsUnNullChangeDan = true;
                        } else {
                            mIsUnNullChangeDan = false;
                        }
                    } else {
                        mIsUnNullChangeDan = false;
                    }
                } else {
                    Log.d("LiveRoomLog", "+++++++++++++++++++++++++++22222");
                    noMoneyDialog();
                }
                break;
            case R.id.lrv_comment_et:
                mIsSoftInputVisable = true;
                break;
            case R.id.lrv_send_btn:

                // The raw text must be non-empty to get in, and the trimmed text too once
                // connected. A text of only spaces is never sent.
                if (!CheckUtil.isEmpty(lrv_comment_et.getText().toString())) {
                    if (mLiveRoomSocket != null) {
                        if (mLiveRoomSocket.isConnection() && !TextUtils.isEmpty(lrv_comment_et.getText().toString().trim())) {
                            if (!isOpenDan) {
                                // Queues a task status entry for each public message sent while
                                // isFirstChat is false.
                                if (!isFirstChat){
                                    taskStatus task=new taskStatus();
                                    task.setTid(3);
                                    task.setTime(2);
                                    mTask.add(task);
                                }
                                // Public chat allows at most 50 trimmed characters. Danmaku below
                                // allows at most 20.
                                if (lrv_comment_et.getText().toString()
                                        .trim().length() <= 50) {
                                    mLiveRoomSocket
                                            .sendPublicChat(lrv_comment_et
                                                    .getText().toString().trim(), qLevel);
                                    // Only one result callback exists at a time, held in a static
                                    // field. Each send replaces it, and the callback clears the
                                    // field after its first call.
                                    SetSendMessageToastListener(new SendMessageToastListener() {
                                        @Override
                                        public void doToastStr(boolean isUnAllowSpeak, boolean isKeepSlience, String unAllowSpeakToastStr, String keepSlienceToastStr, String keepSlienceTime) {
                                            // The input is cleared and the keyboard closed only
                                            // when the sender is neither muted nor silenced.
                                            // Otherwise the typed text stays and a toast explains
                                            // why. The silence toast has the time appended.
                                            if (!isUnAllowSpeak && !isKeepSlience) {
                                                try {

                                                    if (lrv_comment_et != null) {
                                                        lrv_comment_et.setText("");
                                                    }

                                                    commentLayout.setVisibility(View.GONE);
                                                    lrv_bottom.show();
                                                    mInputMethodManager
                                                            .hideSoftInputFromWindow(
                                                                    lrv_comment_et.getWindowToken(),
                                                                    0);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else {

                                                if (isUnAllowSpeak) {
                                                    ToastUtil.show(mContext, unAllowSpeakToastStr, 500);
                                                } else if (isKeepSlience) {
                                                    ToastUtil.show(mContext, keepSlienceToastStr + keepSlienceTime, 500);
                                                }
                                            }
                                            mSendMessageToastListener = null;
                                        }
                                    });
                                } else {
                                    ToastUtil.show(mContext,
                                            R.string.live_room_beyond_the_word_limit, 500);
                                }
                            } else {
                                Log.d("LiveRoomLog", "发送弹幕...........");
                                if (lrv_comment_et.getText().toString()
                                        .trim().length() <= 20) {
                                    // The coin balance is checked again at send time, since it may
                                    // have changed after the danmaku switch was turned on.
                                    if (mGiftBottomView.getCoin() != null && !mGiftBottomView.getCoin().equals("0")) {
                                        mLiveRoomSocket.sendDanma(mLiveId,
                                                lrv_comment_et.getText().toString().trim());
                                        // Each sent danmaku is also announced on the RxBus
                                        // "send_danmu_observable" channel.
                                        RxBus.get().post("send_danmu_observable", 1);
                                        SetSendMessageToastListener(new SendMessageToastListener() {
                                            @Override
                                            public void doToastStr(boolean isUnAllowSpeak, boolean isKeepSlience, String unAllowSpeakToastStr, String keepSlienceToastStr, String keepSlienceTime) {
                                                if (!isUnAllowSpeak && !isKeepSlience) {
                                                    try {
                                                        if (lrv_comment_et != null) {
                                                            lrv_comment_et.setText("");
                                                        }
                                                        commentLayout.setVisibility(View.GONE);
                                                        lrv_bottom.show();
                                                        mInputMethodManager
                                                                .hideSoftInputFromWindow(
                                                                        lrv_comment_et.getWindowToken(),
                                                                        0);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    if (isUnAllowSpeak) {
                                                        ToastUtil.show(mContext, unAllowSpeakToastStr, 500);
                                                    } else if (isKeepSlience) {
                                                        ToastUtil.show(mContext, keepSlienceToastStr + keepSlienceTime, 500);
                                                    }
                                                }
                                                mSendMessageToastListener = null;
                                            }
                                        });
                                    } else {
                                       noMoneyDialog();
                                    }
                                } else {
                                    ToastUtil.show(mContext,
                                            R.string.live_room_beyond_the_word_limit, 500);
                                }

                            }
                        }
                        // Whenever a socket exists, danmaku mode is reset to off after a send
                        // attempt, even if nothing was sent. Forcing true first makes the toggle
                        // below land on false and show the off icon.
                        isOpenDan = true;
                        danmaBtnStatusChannge();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showActivePopwindow() {
        // Closes other windows and the keyboard but keeps the public screen visible.
        dismissAllPopWindow(true, false);
        if (CheckUtil.isEmpty(mLiveActPopWindow)) {
            mLiveActPopWindow = new LiveActPopWindow(mContext);
        }

        // The activity page URL is rebuilt on every show, so it carries the current token and live
        // room data.
        mLiveActPopWindow.setWebViewUrl(NetConfig.LiveActivityUrl.getActiveUrl(mActHtml, UserPreferences.getToken(), anchorId, mActivityId, anchorPhoto, mUserNickName, mLiveId), mActivityId);
        mLiveActPopWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null), Gravity.BOTTOM, 0, 0);
        mLiveActPopWindow.update();
    }

    /**
     * The icon is chosen from the old value before the flip. Turning the mode off shows
     * switch_dan_off, and turning it on shows switch_dan_on.
     */
    private void danmaBtnStatusChannge() {
        if (isOpenDan) {
            lrv_switch_dan.setImageResource(R.mipmap.switch_dan_off);
        } else {
            lrv_switch_dan.setImageResource(R.mipmap.switch_dan_on);
        }
        isOpenDan = !isOpenDan;
    }

    /**
     * Asks the server whether skill id is unlocked for this anchor and reacts to the answer. If
     * the request fails, nothing is shown and the danmaku mode stays unchanged.
     */
    private void getOwnSkill(int id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", UserPreferences.getToken());
        paramsMap.put("anchorId", anchorId);
        paramsMap.put("skillId", String.valueOf(id));

        ApiClient.getLiveOwnSkill(Appli.getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_OWM_SKILL).subscribe(new Action1<OwnSkillEntity>() {
            @Override
            public void call(OwnSkillEntity intimateEntity) {

                // A nonzero isLock is stored as mOwnLock = true and takes the else branch below.
                // Zero offers to open the intimacy panel.
                mOwnLock = intimateEntity.getMsg().getIsLock() != 0;
                if (!mOwnLock) {
                    initDialog(mContext.getResources().getString(R.string.live_room_unlock_to_panel), true,
                            mContext.getResources().getString(R.string.qsyy_cancal), mContext.getResources().getString(R.string.qsyy_ok));
                    dialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                        @Override
                        public void onClick() {
                            // The intimacy dialog is created once and reused, and it is refreshed
                            // with the current follow state and anchor data before each show.
                            dismissAllPopWindow(true, false);
                            if (mLiveIntimiteDialog == null) {
                                mLiveIntimiteDialog = new LiveIntimiteDialog(activity);
                            }

                            mLiveIntimiteDialog.setAnchorId(mIsFollow, anchorId, anchorPhoto, mActId);
                            mLiveIntimiteDialog.show();
                            dialog.dismiss();
                        }
                    });
                } else {
                    // A count of zero only adds a limit notice. The danmaku mode is still toggled
                    // after it.
                    if (intimateEntity.getMsg().getHasCount() == 0) {
                        initDialog(mContext.getResources().getString(R.string.live_room_beyond_the_danma_limit), false,
                                "", mContext.getResources().getString(R.string.qsyy_ok));
                        dialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                    }
                    danmaBtnStatusChannge();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * All prompts share one SimpleDialogAlert. Each call overwrites its text and shows it, so the
     * caller must set the button listeners after this returns.
     */
    private void initDialog(String contentStr, boolean leftVisible, String leftStr, String rightStr) {
        if (CheckUtil.isEmpty(dialog)) {
            dialog = new SimpleDialogAlert(mContext);
        }
        if (!leftVisible) {
            dialog.setHideLeftButton();
        } else {
            dialog.setBtnLeftText(leftStr);
        }
        dialog.setContent(contentStr);
        dialog.setBtnRightText(rightStr);
        dialog.show();
    }

    @Override
    public void isFull(CharSequence source) {
        ShowUtils.showToast(R.string.live_room_beyond_the_word_limit_thousand);
    }

    @Override
    public void surplusLength(int charLength) {

    }

    /**
     * Returning false lets the touched view handle the event as usual, for example to take focus
     * and open the keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mIsSoftInputVisable = true;
        if (!mFirstTouch) {
            mFirstTouch = true;
        }
        return false;
    }

    @Override
    public void spanClick(CommentEntity entity) {
    }


    /**
     * level must parse as an int. A null or non-numeric value throws before anything is sent over
     * the socket.
     */
    public void sendStartLive(String liveId, String title, String name, String img, String sex, String level, String vip) {
        mTitle = title;

        mAnchorLevel = Integer.parseInt(level);
        mLiveRoomSocket.sendStartLive(liveId, title, name, img, sex, level, vip);
    }

    @Override
    public void onGiftItemClick(int giftId, int time, int total, String taskId) {
        mLiveRoomSocket.sendSendGift(UserPreferences.getToken(), mLiveId, giftId, time, total, taskId, 1);
    }

    public void setOnCommentLabelShowListener(
            OnCommentLabelShowListener onCommentLabelShowListener) {
        mOnCommentLabelShowListener = onCommentLabelShowListener;
    }

    @Override
    public void cardBottomViewClicked() {
        if (!CheckUtil.isEmpty(cardPopupWindow)) {
            cardPopupWindow.dismiss();
            lrv_bottom.show();
            lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
            lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
            showScreenComeIn = true;
        }
    }

    public interface OnCommentLabelShowListener {
        void onCommentLabelShow(boolean isHaveElse);
    }

    /**
     * Numeric fields go into the entity as strings. For example, 0 viewers becomes "0".
     */
    public LiveFinishDataEntity getCurrentLiveFinishData() {
        LiveFinishDataEntity finishDataEntity = new LiveFinishDataEntity();
        finishDataEntity.setAnchorID(anchorId);
        finishDataEntity.setLiveID(mLiveId + "");
        finishDataEntity.setLiveVideoDuration(mDurationSeconds);
        finishDataEntity.setWathPeopleCount(mAudienceNum + "");
        finishDataEntity.setRoeCount(mAudienceIncome + "");
        return finishDataEntity;
    }


    public void setOnLiveEndListener(OnLiveFinishListener onLiveFinishListener) {
        mOnLiveFinishListener = onLiveFinishListener;
    }

    /**
     * Static, so it is shared by every instance of this class. The last caller wins.
     */
    public static void SetSendMessageToastListener(SendMessageToastListener sendMessageToastListener) {
        mSendMessageToastListener = sendMessageToastListener;
    }

    public interface OnLiveFinishListener {
        void onLiveFinishListener();
    }

    /**
     * Each call adds one more layout listener. Calling it twice on the same view makes every
     * layout pass run the check twice.
     */
    public void monitorKeyboardHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentLayout.getRootView().getHeight();
                // a hidden area of more than 100px below the visible frame means the soft keyboard is up
                if (screenHeight - r.bottom > 100) {
                    // The gift strip is moved only when the keyboard state changes, not on every
                    // layout pass.
                    if (!isKeyBoardVisible) {
                        setGiftViewSize(34);
                    }
                    isKeyBoardVisible = true;
                } else {
                    // When the keyboard closes, the message window is dismissed and the gift strip
                    // drops back to its lower margin.
                    if (isKeyBoardVisible) {
                        dimssMsgWindow();
                        setGiftViewSize(49);
                    }
                    isKeyBoardVisible = false;
                }
            }
        });
    }

    /**
     * bottom is in dp. At a density of 2.0, the strip is 130px tall and its bottom margin is 68px
     * for 34 or 98px for 49.
     */
    private void setGiftViewSize(int bottom) {
        // Starts from a copy of the current params, then fixes the height and width and anchors
        // the strip above R.id.lrv_crv.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mGiftViewBottom.getLayoutParams());
        params.height = Utils.dip2px(mContext, 65);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.bottomMargin = Utils.dip2px(mContext, bottom);
        params.addRule(RelativeLayout.ABOVE, R.id.lrv_crv);
        mGiftViewBottom.setLayoutParams(params);
        mGiftViewBottom.requestLayout();
    }

    private OnLiveFinishListener mOnLiveFinishListener;

    private OnCommentLabelShowListener mOnCommentLabelShowListener;

    private LiveRoomBottomView lrv_bottom;
    private RelativeLayout commentLayout;
    private CommentInputEditText lrv_comment_et;
    private TextView lrv_send_btn;
    private Activity activity;
    private Context mContext;
    private boolean mOwnLock;
    private LiveRoomSocket mLiveRoomSocket;
    private int mLiveId;
    private boolean isAnchor = false;
    private String anchorId;
    private InputMethodManager mInputMethodManager;// 输入法管理
    private boolean mIsSoftInputVisable = false;
    private boolean mFirstTouch = false;

    private LiveIntimiteDialog mLiveIntimiteDialog;
    private String mTitle = null;
    private String anchorPhoto;
    private ImageView tips_follow_for_love;
    private boolean isOpenDan = false;
    private boolean mIsFollow = false;
    private int mAudienceNum = 0;
    private int mAudienceIncome = 0;
    private boolean mIsPasted = false;
    private boolean mIsUnNullChangeDan = false;
    private int mActId;

    private String mActHtml;
    private String mActivityId;

    private ImageView lrv_switch_dan;
    private RelativeLayout rl_tips;
    private RelativeLayout rl_dan;


    private long mDurationSeconds;
    private LiveActPopWindow mLiveActPopWindow;
    private LiveShareMenuPopWindow mLiveShareMenuPopWindow;
    private LiveCameraMenuPopWindow mLiveCameraMenuPopWindow;
    private LiveChatWindowPopMenuDialog mLiveChatWindowPopMenuDialog;
    private DialogPrivateMsg mDialogPrivateMsg;
    private GiftBottomView mGiftBottomView;
    private GiveGiftsAnimationBottomView mGiftViewBottom;
    private AnimationSet animationSet;
    private boolean isKeyBoardVisible;
    private boolean showScreenComeIn = true;
    private String mUserNickName;
    private int mAnchorLevel;
    private SimpleDialogAlert dialog;
    private LiveUnAllowedSpeakListPopupWindow mLiveUnAllowedSpeakListPopupWindow;
    private RelativeLayout widget_live_room_bg;
    private ContributionRankingPopupWindow gagPopupWindow;

    private LiveUserInfoCardPopupWindow cardPopupWindow;


    private LiveNewPeopleGuidePop liveNewPeopleGuidePop;

    private String qLevel;

    private boolean isFirstChat = false;
    //发送任务
    private ArrayList<taskStatus> mTask;

}
