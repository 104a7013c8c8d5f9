/*
 * Static helpers for dialogs docked at the bottom of the screen. The four-argument
 * showBottomDialog inflates a layout into a caller-supplied Dialog and places its window at the
 * bottom centre at full screen width. It can also set a window animation, then returns the
 * inflated view so the caller can bind data before calling show(). PleaseLeave and ShutUp are
 * single-method callbacks that appear in the parameter list of showDialogLiveVisitor.
 */
package com.renrivio.caviar.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.util.Utils;

/**
 * 底部弹框
 */
public class DialogBottom {


    /**
     * 无任何数据绑定。
     */
    public static View showBottomDialog(int layout,
                                        Activity mContext, Dialog setHeadDialog, int animationStyle) {
        // The layout is inflated without a parent, so its own root layout size is not applied; the
        // width is set on the window below instead.
        View mDialogView = View.inflate(mContext, layout, null);
        // The content is set before the window attributes are read, so the attribute changes apply
        // to the window that holds this view.
        setHeadDialog.setContentView(mDialogView);
        Window window = setHeadDialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//设置窗口在底部居中
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is made as wide as the screen, e.g. 1080 px, while its height is left as the
        // window already had it.
        lp.width = Utils.getScreenWidth(mContext);//设置宽度充满屏幕
        window.setAttributes(lp);
        //设置弹出动画
        if (animationStyle > 0) {
            // Style ids are positive, so 0 or a negative value means the window keeps its default
            // animation.
            window.setWindowAnimations(animationStyle);
        }

        // The dialog is not shown here; the caller binds the returned view and then calls show().
        return mDialogView;

    }

    public static View showBottomDialog(int layout,
                                        Activity mContext, Dialog setHeadDialog) {
        return null;

    }

    public static void showAnima(Dialog setHeadDialog, View mDialogView) {
    }

    public interface PleaseLeave {
        void pleaseLeace();
    }

    public interface ShutUp {
        void shutUp();
    }


    /**
     * 登录后的用户  进房间的弹框
     */
    public static void showDialogLiveUser(final Activity mContext,
                                          final String user_id, final String photo_url, final String voicePath, final String nickname, final boolean isHasAttention, final String roomId) {

    }


    /**
     * 游客进房间的弹框
     */
    public static void showDialogLiveVisitor(final Activity mContext,
                                             final String user_id, final String photo_url, final String voicePath, final String nickname, final String user_id_type, final PleaseLeave pleaseLeave, final ShutUp shutUp) {


    }

    private static void toAttention(final Context context, View view, String nickname, String attentionStatus) {


    }


    public static void showDialogLiveUserStranger(final Activity mContext,
                                                  final Bitmap photoBitmap, final String voicePath, final String photo_url) {

    }

    /**
     * 直播中主界面弹出的窗口
     */
    public static void showLiveDialogMain(final Activity mActivity, final UserInfoEntity userinfo, CheckBox iv_record, boolean isPrivatePower) {


    }

    /**
     * 主播开始直播时需要弹出的窗
     */
    public static void showAnchorDialog(final Activity mActivity, String apply_status, final String room_exist) {

    }


}
