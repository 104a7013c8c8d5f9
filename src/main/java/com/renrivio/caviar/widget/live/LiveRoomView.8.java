package com.renrivio.caviar.widget.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.util.AnimationUtils;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.ZipDownloadService;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.StatusBarUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.GiftManager;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.CommentInputEditText;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;
import com.renrivio.caviar.widget.live.gift.GiftBottomView;
import com.renrivio.caviar.widget.live.label.EditInputFilter;
import com.renrivio.caviar.widget.live.label.LabelClickSpan;
import com.renrivio.caviar.widget.live.sendlove.HeartLayout;
import com.renrivio.caviar.widget.live.sendlove.ZanView;
import com.renrivio.caviar.widget.live.socket.LiveRoomSocket;
import com.renrivio.caviar.widget.popupwindow.LiveChatWindowPopMenuDialog;
import com.renrivio.caviar.widget.popupwindow.LiveUserInfoCardPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间View
 * 此处使用集中监听,不写多个View去包装
 */


public class LiveRoomView implements Constant,
        LiveRoomAnchorPhotoView.OnLRAPVFunctionListener,
        LiveRoomContributionView.OnLRBVFunctionListener,
        LiveRoomBottomView.OnLRFVFuctionListener,
        View.OnClickListener,
        View.OnTouchListener,
        EditInputFilter.OnFullListener, LabelClickSpan.OnSpanClickListener, GiftBottomView.OnGiftGridViewItemClickListener
        , LiveChatWindowPopMenuDialog.MenuClickListener, AnimationUtils.AnimationFinishListener, InterfaceUtils.PopwindowDismissListener, LiveUserInfoCardPopupWindow.CardViewClickListener {
    private int mLiveId;
    private String roomId;
    private String anchorId;
    private String anchorName;
    private int totalLoveCount;
    private Context mContext;
    private Activity activity;
    private boolean isFullScreen = false;
    private boolean isAnchor = false;
    private boolean mIsPasted = false;
    private boolean mIsUnNullChangeDan = false;
    private InputMethodManager mInputMethodManager;
    private CharSequence mPasteContent = "";
    private LiveRoomAnchorPhotoView lrv_top_lrapv;
    private LiveRoomBottomView lrv_bottom;
    private RelativeLayout commentLayout;
    private CommentInputEditText lrv_comment_et;
    private View bottom_line_view,view_temp_height;
    private GiftBottomView mGiftBottomView;
    private TextView tv_toast;
    private LiveRoomSocket mLiveRoomSocket;
    private boolean mTouchAble = true;
    private boolean showScreenComeIn = true;

    private SimpleDialogAlert stopStreamDialog;
    private LiveUserInfoCardPopupWindow cardPopupWindow;
    private boolean isOpenDan = false;

    private UserLevelConfigEntity mLevelConfig = null;

    private ZanView zanView;
    private HeartLayout heartLayout;

    public boolean isSocketConnect() {
            // mLiveRoomSocket must be set before this is called.
            return mLiveRoomSocket.isConnection();

    }

    public void reConnectSocket() {

            // Reconnecting the socket also re-requests the undone task count for the current
            // anchor.
            mLiveRoomSocket.toReConnection();
            lrv_bottom.reqIntimateUnDoneTaskCount(anchorId);

    }

    /**
     * 设置状态栏颜色
     *
     * @param isFullscreen 是否全屏
     * @param defaultColor 颜色资源id，为0时使用默认颜色
     */
    public void setStatusBarColor(boolean isFullscreen, int defaultColor) {
        // On API 23+ content is drawn under the status bar with dark status icons. A color of 0
        // means transparent bars here, but black below API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isFullscreen) {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.transparent));
            } else {
                if (defaultColor == 0) {
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.transparent));
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
                } else {
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, defaultColor));
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, defaultColor));
                }
            }
        } else {
            // Below API 23 bar colors are set through StatusBarUtils rather than the window, so
            // only the translucent and draw-background flags are cleared.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isFullscreen) {
                StatusBarUtils.setTranslucentImmersionBar(activity);
            } else {
                if (defaultColor == 0) {
                    StatusBarUtils.setImmersionBarColor(activity, ContextCompat.getColor(activity, R.color.black));
                } else {
                    StatusBarUtils.setImmersionBarColor(activity, ContextCompat.getColor(activity, defaultColor));
                }
            }
        }
    }

    /**
     * 获得屏幕的真实高度
     */
    protected int getRealScreenHeight() {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int y = dm.heightPixels;
        // heightPixels leaves out the system bars. On API 14-16 the height comes from getRawHeight
        // through reflection, and on 17+ from getRealSize. If reflection fails, the exception is
        // swallowed and heightPixels is returned.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                y = realSize.y;
            } catch (Exception e) {
            }
        }
        return y;
    }


    /**
     * 检查礼物数据更新情况
     */
    private void checkGiftUpdateStatus() {
        ArrayList<GiftEntity.gift> giftList = GiftManager.getInstance().getGiftList();
        if (giftList != null) {
            int count = giftList.size();
            String giftids = UtilPreferences.getLocalGiftIds();
            String giftidUrl = UtilPreferences.getLocalGiftURL();
            Log.d("lrvdev", "giftids :" + giftids);
            Log.d("lrvdev", "giftidUrl :" + giftidUrl);
            for (int i = 0; i < count; i++) {
                // Only type 1 gifts are downloaded. A gift is fetched when its id is missing from
                // the stored id string or its URL is missing from the stored URL string. Both
                // checks are substring tests on those strings.
                if (giftList.get(i).getType() == 1 && (!giftids.contains(String.valueOf(giftList.get(i).getGiftId())) || !giftidUrl.contains(giftList.get(i).getGifUrl()))) {
                    Log.d("lrvdev", "当前礼物:" + giftList.get(i).getName());
                    // The id is known but the URL changed, so the old folder under external files
                    // /cache/<giftId> is deleted before the new download.
                    if (giftids.contains(String.valueOf(giftList.get(i).getGiftId())) && !giftidUrl.contains(giftList.get(i).getGifUrl())) {
                        FileUtils.deleteDirectory(mContext.getExternalFilesDir("") + "/cache/" + String.valueOf(giftList.get(i).getGiftId()));
                        Log.d("lrvdev", "已经下载，地址发生变化，需要删除:" + giftList.get(i).getName());
                    }
                    // One thread per outdated gift. The thread only sends the start request to the
                    // download service.
                    downloadThread mDownloadThread = new downloadThread(String.valueOf(giftList.get(i).getGiftId()), giftList.get(i).getGifUrl());
                    mDownloadThread.start();
                }
            }

        }

    }


    private class downloadThread extends Thread {
        private String folderName = null;
        private String downloadUrl = null;

        downloadThread(String mFolderName, String mDownloadUrl) {
            folderName = mFolderName;
            downloadUrl = mDownloadUrl;
        }

        @Override
        public void run() {
            doLoadZip(folderName, downloadUrl);
        }
    }

    public void doLoadZip(String folderName, String mUrlUpdate) {
        Intent intent = new Intent(mContext, ZipDownloadService.class);
        // The service reads these two extra keys, so they must keep these exact names.
        intent.putExtra("download_url", mUrlUpdate);
        intent.putExtra("folder_name", folderName);
        mContext.startService(intent);
        Utils.stopService(mContext);
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener() {
            super();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // A fling counts only when horizontal speed beats vertical speed. A rightward fling
            // enters full screen only when not full, and a leftward fling uses the same call only
            // when already full. The other two combinations are ignored.
            float movX = Math.abs(velocityX);
            float movY = Math.abs(velocityY);

            // 水平方向滑动时切换全屏
            if (movX > movY) {
                if (velocityX > 0 && !isFullScreen) {
                    toFullScreen();
                } else if (velocityX < 0 && isFullScreen) {
                    toFullScreen();
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Every tap closes the comment input, keyboard and gift panel, shows the bottom bar and
         * comment lists again, and sends a praise over the socket. This also happens for the
         * anchor.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d("lrvdev", "=======================onSingleTapUp");
            isOpenDan = true;
            danmaBtnStatusChannge();
            commentLayout.setVisibility(View.GONE);
            lrv_bottom.show();
            mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
            hiddenGiftView();
            mGiftBottomView.hiddenGiftGiftTime();

            mLiveRoomSocket.SendPariseLiveRoom();
            if(lrv_bottom!=null){
                lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
                lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
                showScreenComeIn=true;
            }


            if (zanView != null) {

                // Only viewers get a heart animation and a higher local like count, and only when
                // the like view exists.
                if (!isAnchor) {
                    heartLayout.addFavor();//发点赞
                    ++totalLoveCount;
                }

            }

            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every touch-down hides the more button, before any tap or fling is recognized.
            lrv_bottom.goneMoreBtn();
            return super.onDown(e);

        }



    }


    interface SendMessageToastListener {

        void doToastStr(boolean isPC, boolean isPraise, String toastTxt, String sendPerson, String sendTarget);
        
    }


    /**
     * The selector values are compared only against each other. run() reads getHeight and getTop,
     * so it gives real numbers only after layout.
     */
    class DetailRunnable implements Runnable {
        private RelativeLayout.LayoutParams mLayoutParams;
        private int mWhich;
        private static final int GIFT = 528;
        private static final int HOS = 256;

        public DetailRunnable(int which) {
            mWhich = which;
        }

        /**
         * Must be called before a GIFT runnable runs, because that case writes into mLayoutParams.
         */
        public void setLayoutParams(RelativeLayout.LayoutParams lp) {
            mLayoutParams = lp;
        }

        @Override
        public void run() {
            switch (mWhich) {
                case GIFT:
                    if (mGiftBottomView != null) {
                        // Height goes back to WRAP_CONTENT so the panel measures itself. The
                        // measured height is then passed on with the room and anchor details, and
                        // the balance is requested.
                        mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mGiftBottomView.setLayoutParams(mLayoutParams);
                        mGiftBottomView.setGiftViewHeight(bottom_line_view, mGiftBottomView.getHeight(), roomId, anchorId, anchorName);
                        mGiftBottomView.getMoney(false);
                    }
                    break;
                case HOS:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_temp_height.getLayoutParams();
                    // Makes the spacer tall enough to span from the top of the comment bar to the
                    // screen bottom, plus 60dp. Example: screen 1920px, comment bar top 1200px,
                    // density 3 (60dp = 180px) gives 1920 - 1200 + 180 = 900px.
                    layoutParams.height = Utils.getScreenHeight(mContext) - commentLayout.getTop() + Utils.dip2px(mContext, 60);
                    view_temp_height.setLayoutParams(layoutParams);

                    break;
            }
        }
    }


    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Only the finish matters. When the timer ends, the toast text fades out and is
            // removed from layout.
            tv_toast.startAnimation(AnimationUtils.hiddenAnimation());
            tv_toast.setVisibility(View.GONE);
        }
    }


    @Override
    public void animationFinish(boolean touchable) {
        // The comment list is always made clickable again, whatever the touchable flag says.
        mTouchAble = touchable;
        lrv_bottom.setRecyclerClickAble(true);
    }

    public void getLevelConfig() {
        Map<String, String> param = new HashMap<>();
        param.put(NetConfig.LevelConfig.PARAMS_LEVEL_CONFIG_TOKEN, UserPreferences.getToken());
        // Errors are dropped. mLevelConfig stays null until a request succeeds.
        ApiClient.getUserLevelConfig(Appli.getContext(), param, NetConfig.LevelConfig.URL_LEVEL_CONFIG).subscribe(
                userLevelConfigEntity -> mLevelConfig = userLevelConfigEntity,
                error -> {});
    }

    @Override
    public void animationfinish() {
        lrv_bottom.getSysCommentAdapter().clear();
    }

    @Override
    public void popWindowDismiss() {
        // Same reset as a single tap, but with no praise sent and no heart shown.
        isOpenDan = true;
        danmaBtnStatusChannge();
        commentLayout.setVisibility(View.GONE);
        lrv_bottom.show();
        mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
        hiddenGiftView();
        mGiftBottomView.hiddenGiftGiftTime();
        if(lrv_bottom!=null){
            lrv_bottom.getLrv_crv().setVisibility(View.VISIBLE);
            lrv_bottom.getSysLrv_crv().setVisibility(View.VISIBLE);
            showScreenComeIn=true;
        }

    }

    public interface OnLiveFinishListener {
        void onLiveFinishListener();
    }

    public interface OnCommentLabelShowListener {
        void onCommentLabelShow(boolean isShow);
    }

    class ShowSoftInputRunnable implements Runnable {
        @Override
        public void run() {
            // The field is made focusable first so requestFocus can succeed. showSoftInput only
            // opens the keyboard for a focused view.
            lrv_comment_et.setFocusable(true);
            lrv_comment_et.setFocusableInTouchMode(true);
            lrv_comment_et.requestFocus();
            mInputMethodManager.showSoftInput(lrv_comment_et, 0);
        }
    }

    class CommentTextWatcher implements TextWatcher {
        private CharSequence temp;


        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            /**
             * 粘贴时屏蔽回掉
             */
            temp = s;
            // setText inside this callback fires the watcher again. After cutting, the text is at
            // or under the limit, so the second pass changes nothing and the recursion stops. The
            // limit is 20 characters in danmaku mode and 50 otherwise.
            if (!mIsPasted) {
                if (mIsUnNullChangeDan) {
                    // In this mode the length is counted after trimming, so leading and trailing
                    // spaces do not count toward the 20-character limit.
                    int count = lrv_comment_et.getText().toString().trim().length();
                    temp = s.toString().substring(0, count);
                    if (count > 20) {
                        lrv_comment_et.setText(s.toString().substring(0, count));
                        lrv_comment_et.setSelection(count);   //设置光标在最后
                    } else if (temp.length() > 20) {
                        temp = s.toString().substring(0, 20);
                        lrv_comment_et.setText(s.toString().substring(0, 20));
                        lrv_comment_et.setSelection(20);   //设置光标在最后
                        ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
                    }
                } else if (isOpenDan) {
                    /**
                     * 弹幕截取到上限字数20
                     */
                    if (temp.length() > 20) {
                        temp = s.toString().substring(0, 20);
                        lrv_comment_et.setText(s.toString().substring(0, 20));
                        lrv_comment_et.setSelection(20);   //设置光标在最后
                        ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
                    }
                } else {
                    /**
                     * 截取到50
                     */
                    if (temp.length() > 50) {
                        temp = s.toString().substring(0, 50);
                        lrv_comment_et.setText(s.toString().substring(0, 50));
                        lrv_comment_et.setSelection(50);   //设置光标在最后
                        ToastUtil.show(mContext, R.string.live_room_talk_limit, 500);
                    }
                }
            } else if (mIsPasted && !CheckUtil.isEmpty(mPasteContent)) {
                mPasteContent = "";
                lrv_comment_et.setText(lrv_comment_et.getText().toString().trim() + String.valueOf(mPasteContent));
                lrv_comment_et.setSelection(lrv_comment_et.getText().toString().trim().length());   //设置光标在最后
            } else {
                // Paste mode stays on until the trimmed text fits the current limit (20 for
                // danmaku, 50 otherwise). Only then do the normal length checks in the first
                // branch apply again.
                int count = lrv_comment_et.getText().toString().trim().length();
                temp = s.toString().substring(0, count);
                if (isOpenDan) {
                    if (count <= 20) {
                        mIsPasted = false;
                    }
                } else {
                    if (count <= 50) {
                        mIsPasted = false;
                    }
                }
            }
        }
    }

    @Override
    public void dismissPop(CommentEntity object) {
        lrv_top_lrapv.setenable();
        zanView.setOnTouchListener(null);

    }

    @Override
    public void fabCardClicked(CommentEntity object) {
        dismissAllPopWindow(true, true);
        lrv_top_lrapv.setenable();
        // A comment with no user or user id 0 opens no card. The input is closed instead.
        if(object.getUser()==null||object.getUser().getU()==0){
            commentLayout.setVisibility(View.GONE);
            lrv_bottom.show();
            mInputMethodManager.hideSoftInputFromWindow(lrv_comment_et.getWindowToken(), 0);
        }else {
            // The card popup is created once and reused for later clicks.
            if (CheckUtil.isEmpty(cardPopupWindow))
                cardPopupWindow = new LiveUserInfoCardPopupWindow(activity, this);
            cardPopupWindow.setData("live", mLiveId + "", anchorId, object.getUser().getU() + "", object.getSex(), object.getqLevel());
            cardPopupWindow.showUserInfoCard();
            cardPopupWindow.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.widget_live_room, null),
                    Gravity.CENTER, 0, 0);
            cardPopupWindow.setCardViewClickListener(this);
        }

    }

    @Override
    public void fabSilenceClicked(CommentEntity object) {

        lrv_top_lrapv.setenable();
        if (isAnchor) {
            // The anchor silences through a confirmation dialog. An audience member silences
            // directly, but not themselves or the anchor. Both compare the user id as a string
            // against the stored ids.
            if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
                ToastUtil.show(mContext, "不能对自己使用禁言技能", 500);
            } else {
                stopStreamDialog = new SimpleDialogAlert(mContext);
                stopStreamDialog.setContent("确定禁言" + object.getUserName());
                stopStreamDialog.setBtnLeftText("取消");
                stopStreamDialog.setBtnRightText("确定");
                stopStreamDialog.show();
                stopStreamDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                    @Override
                    public void onClick() {
                        stopStreamDialog.dismiss();

                    }
                });
                stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                    @Override
                    public void onClick() {
                        stopStreamDialog.dismiss();
                        // The host call takes (user id, live id), but the audience call below
                        // takes (live id, user id). Keep the order when editing either one.
                        doSilenceByHost(String.valueOf(object.getUser().getU()), String.valueOf(mLiveId));
                    }
                });
            }
        } else {
            if (String.valueOf(object.getUser().getU()).equals(UserPreferences.getUserInfo().getId())) {
                ToastUtil.show(mContext, "不能对自己使用沉默技能", 500);
            } else if (String.valueOf(object.getUser().getU()).equals(anchorId)) {
                ToastUtil.show(mContext, "不能对主播使用沉默技能", 500);
            } else {
                doSilenceByAudience(String.valueOf(mLiveId), String.valueOf(object.getUser().getU()));
            }
        }
    }

    @Override
    public void fabAtClicked(CommentEntity object) {
        lrv_top_lrapv.setenable();
        dismissAllPopWindow(true, false);
        openMsgWindow();
        // The cursor goes right after the tab. Example: name "Ann" gives "@Ann\t", length 5, and
        // the selection is 3 + 2 = 5.
        lrv_comment_et.setText("@" + object.getUserName() + "\t");
        lrv_comment_et.setSelection(object.getUserName().length() + 2);

    }
}
