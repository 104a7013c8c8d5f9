/*
 * A full-screen, transparent popup that offers five share targets for a live room. setParams
 * stores the anchor and room ids and the anchor image, then starts a share-info request that only
 * fills the cached ShareEntity. Each tap posts a bus event and either shares the cached entity at
 * once or requests the info and shares when the response arrives; the popup is dismissed either
 * way. shareProcess maps an index from 0 to 4 to the Sina, WeChat or QQ share object; the WeChat
 * and QQ objects come from the ShareManager singleton. A touch released above the top edge of
 * ll_top closes the popup and notifies the dismiss listener.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.model.entity.live.ShareInfoEntity;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.share.QQShareApi;
import com.renrivio.caviar.util.share.SinaShareApi;
import com.renrivio.caviar.util.share.WechatShareApi;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.HashMap;
import java.util.Map;

public class LiveShareMenuPopWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private LinearLayout ll_sina, ll_wchat, ll_wchat_circle, ll_qq, ll_qq_zone;
    /**
     * Created lazily by shareProcess and set back to null in dismiss, so each share after a
     * dismissal builds a new instance.
     */
    private SinaShareApi sinaShareApi = null;
    private InterfaceUtils.PopwindowDismissListener popwindowDismissListener;
    private Activity context;

    private ShareManager mShareManager;

    private WechatShareApi mWechatShareApi;
    private QQShareApi mQQShareApi;
    /**
     * Cached share content: null until a share-info response arrives. setParams resets it to null
     * before its request, and each successful response fills it in place.
     */
    private ShareEntity shareEntity;
    private String mLiveId, mAnchorId, mAnchorImg;
    private ShareInfoEntity.MsgEntity shareInfoEntityMsg;

    public LiveShareMenuPopWindow(Activity activity, InterfaceUtils.PopwindowDismissListener popwindowDismissListener) {
        super(activity);
        this.context = activity;
        this.popwindowDismissListener = popwindowDismissListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_live_share_menu,
                null);

        ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
        ll_wchat = (LinearLayout) view.findViewById(R.id.ll_wchat);
        ll_wchat_circle = (LinearLayout) view.findViewById(R.id.ll_wchat_circle);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        ll_qq_zone = (LinearLayout) view.findViewById(R.id.ll_qq_zone);
        ll_sina.setOnClickListener(this);
        ll_wchat.setOnClickListener(this);
        ll_wchat.setOnClickListener(this);
        ll_wchat_circle.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_qq_zone.setOnClickListener(this);

        mShareManager = ShareManager.getInstance();

        mWechatShareApi = mShareManager.getWechatShare();
        mQQShareApi= mShareManager.getQQShare();
        // Only the QQ object is handed this activity here; the WeChat object is used as
        // ShareManager returns it.
        mQQShareApi.setContext(context);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获得焦点
        setAnimationStyle(R.style.UserinfoCardAnimation); // 设置动画
        // An alpha-zero color makes the window background fully transparent behind the
        // MATCH_PARENT content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of ll_top is read again on every touch, so the close threshold follows
                // the current layout.
                int height = view.findViewById(R.id.ll_top)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release counts, and only above that edge: with a top of 600, a
                    // release at y 420 closes the popup, while one at 700 does nothing.
                    if (y < height) {
                        if (view.isShown()) {
                            if (!CheckUtil.isEmpty(LiveShareMenuPopWindow.this.popwindowDismissListener)) {
                                LiveShareMenuPopWindow.this.popwindowDismissListener.popWindowDismiss();
                            }
                            LiveShareMenuPopWindow.this.dismiss();
                        }
                    }
                }
                // Returning true consumes every touch on the root view, including ACTION_DOWN, so
                // the later ACTION_UP is still delivered here.
                return true;
            }
        });
    }

    /**
     * reqShareInfo builds its parameters from these fields, so this should run before any tap.
     * Note the argument order: anchorId comes first, then liveId.
     */
    public void setParams(String anchorId, String liveId, String anchorImg) {
        this.mLiveId = liveId;
        this.mAnchorId = anchorId;
        this.mAnchorImg = anchorImg;
        // Prefetch with this room's ids. isDefault true means the result is only cached, never shared.
        shareEntity = null;
        reqShareInfo(0, true);
    }

    public void onClick(View v) {
        // Posted before the switch, once for each of the five options tapped.
        RxBus.get().post("Live_room_open_share", true);
        // Index convention shared with shareProcess: 0 Sina, 1 WeChat friend, 2 WeChat Moments, 3
        // QQ, 4 Qzone. The same index is passed to reqShareInfo so that a deferred share reaches
        // the same target.
        switch (v.getId()) {
            case R.id.ll_sina:
                if (shareEntity != null) {
                    shareProcess(0, shareEntity);
                } else {
                    reqShareInfo(0, false);
                }
                // Dismisses at once even when the share waits on the network; the response
                // callback still runs later and shares using the fields, which stay set.
                LiveShareMenuPopWindow.this.dismiss();
                break;
            case R.id.ll_wchat:
                if (shareEntity != null) {
                    shareProcess(1, shareEntity);
                } else {
                    reqShareInfo(1, false);
                }
                LiveShareMenuPopWindow.this.dismiss();
                break;
            case R.id.ll_wchat_circle:
                if (shareEntity != null) {
                    shareProcess(2, shareEntity);
                } else {
                    reqShareInfo(2, false);
                }
                LiveShareMenuPopWindow.this.dismiss();
                break;
            case R.id.ll_qq:
                if (shareEntity != null) {
                    shareProcess(3, shareEntity);
                } else {
                    reqShareInfo(3, false);
                }
                LiveShareMenuPopWindow.this.dismiss();
                break;
            case R.id.ll_qq_zone:
                if (shareEntity != null) {
                    shareProcess(4, shareEntity);
                } else {
                    reqShareInfo(4, false);
                }
                LiveShareMenuPopWindow.this.dismiss();
                break;
        }
    }

    /**
     * 获取直播间分享信息
     */
    private void reqShareInfo(final int shareType, boolean isDefault) {
        // The token comes from stored preferences, and the room and anchor ids come from
        // setParams.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getToken());
        params.put("liveId", mLiveId);
        params.put("liveUserId", mAnchorId);
        // The error handler is empty, so a failed request neither shares nor updates the cache.
        ApiClient.getShareInfo(context, params, NetConfig.PrepareLive.SHARE_INFO_URL)
                .subscribe(shareInfoEntity -> {
                    // A response without msg is ignored, which leaves shareEntity as it was.
                    if (shareInfoEntity != null && shareInfoEntity.getMsg() != null) {
                        shareInfoEntityMsg = shareInfoEntity.getMsg();
                        // An existing entity is reused, and all four fields are overwritten; the
                        // image comes from setParams, not from the response.
                        if (shareEntity == null)
                            shareEntity = new ShareEntity();
                        shareEntity.imgUrl = mAnchorImg;
                        shareEntity.shareUrl = shareInfoEntityMsg.getUrl();
                        shareEntity.title = shareInfoEntityMsg.getTitle();
                        shareEntity.description = shareInfoEntityMsg.getContent();
                        // Only click-triggered requests share. The setParams prefetch just fills
                        // the cache.
                        if (!isDefault) {
                            shareProcess(shareType, shareEntity);
                        }
                    }
                }, throwable -> {
                });

    }

    @Override
    public void dismiss() {
        // Clearing the Sina object after dismissal makes the next Sina share create a fresh one.
        super.dismiss();
        if (sinaShareApi != null) {
            sinaShareApi = null;
        }
    }

    private void shareProcess(int mShareType, ShareEntity shareEntity) {
        // A type outside 0–4 matches no case and nothing is shared.
        switch (mShareType) {
            case 0:
                if (sinaShareApi == null) {
                    sinaShareApi = new SinaShareApi();
                }
                sinaShareApi.doShare(context, shareEntity);
                break;
            case 1://微信好友Session
                // One WeChat object serves both friend and Moments sharing, so the scene flag is
                // set right before every doShare.
                mWechatShareApi.setShareScene(false);
                mWechatShareApi.doShare(shareEntity);
                break;
            case 2://微信朋友圈Timeline
                mWechatShareApi.setShareScene(true);
                mWechatShareApi.doShare(shareEntity);
                break;
            case 3:
                // Both QQ cases use the same object; only the flag differs, false for the ll_qq
                // tap and true for the ll_qq_zone tap.
                mQQShareApi.doShare(false,shareEntity);
                break;
            case 4:
                mQQShareApi.doShare(true,shareEntity);
                break;
        }
    }
}
