/*
 * A bottom popup of three camera actions that does not touch the camera itself: onClick updates
 * its own flash or beauty state, sets the matching button's selected look, and posts the new state
 * on RxBus. Flash starts off and beauty on, and the state lives only in this instance, so a new
 * menu starts again from these defaults. Dismissal is forwarded to the PopwindowDismissListener
 * given to the constructor.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.rxJava.RxBus;

/**
 * 主播的摄像头菜单：翻转摄像头、闪光灯、美颜。
 * 点击后在RxBus的"live_camera_menu"上发出 Object[]{菜单项, 开关状态}，由推流页面操作推流器；
 * 闪光灯和美颜的开关状态记在菜单里，按钮按状态显示选中。
 */
public class LiveCameraMenuPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Menu codes sent as the first element of the posted array; the second element is a Boolean
     * state, always false for switching the camera.
     */
    public static final int MENU_SWITCH_CAMERA = 1;
    public static final int MENU_FLASH = 2;
    public static final int MENU_BEAUTY = 3;

    private InterfaceUtils.PopwindowDismissListener mPopwindowDismissListener;
    private View mFlashView, mBeautyView;
    private boolean mFlashOn;
    private boolean mBeautyOn = true;

    public LiveCameraMenuPopWindow(Context context, InterfaceUtils.PopwindowDismissListener popwindowDismissListener) {
        super(context);
        mPopwindowDismissListener = popwindowDismissListener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_camera_menu, null);
        view.findViewById(R.id.ll_switch_camera).setOnClickListener(this);
        mFlashView = view.findViewById(R.id.ll_flash);
        mFlashView.setOnClickListener(this);
        mBeautyView = view.findViewById(R.id.ll_beauty);
        mBeautyView.setOnClickListener(this);
        // Shows beauty as selected from the start to match mBeautyOn's initial true; flash starts
        // unselected like mFlashOn.
        mBeautyView.setSelected(mBeautyOn);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 点菜单外面关闭菜单，直播间恢复底部栏
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener is optional; null skips the callback.
                if (mPopwindowDismissListener != null) {
                    mPopwindowDismissListener.popWindowDismiss();
                }
            }
        });
        setAnimationStyle(R.style.UserinfoCardAnimation);
        // A fully transparent background, so only the inflated layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_switch_camera:
                // 换摄像头后闪光灯是关着的
                mFlashOn = false;
                mFlashView.setSelected(false);
                RxBus.get().post("live_camera_menu", new Object[]{MENU_SWITCH_CAMERA, false});
                break;
            case R.id.ll_flash:
                // Toggles first and then posts the new value, so the receiver gets the state to
                // apply rather than a request to toggle.
                mFlashOn = !mFlashOn;
                mFlashView.setSelected(mFlashOn);
                RxBus.get().post("live_camera_menu", new Object[]{MENU_FLASH, mFlashOn});
                break;
            case R.id.ll_beauty:
                mBeautyOn = !mBeautyOn;
                mBeautyView.setSelected(mBeautyOn);
                RxBus.get().post("live_camera_menu", new Object[]{MENU_BEAUTY, mBeautyOn});
                break;
        }
    }
}
