/*
 * Shows a centred 280 by 400 dp error dialog with a close icon and a try-again label, and reports
 * which one was tapped through VLEDListener. All views and listeners are built once in the
 * constructor, so show, isShow and close only act on the dialog that is already prepared.
 */
package com.renrivio.caviar.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;

/**
 * 视频直播网络异常弹窗
 */
public class VideoLiveErrorDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Window window;
    private ImageView dvle_close_iv;
    private TextView dvle_tryAgain_tv;
    private VLEDListener mVLEDListener;

    public VideoLiveErrorDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_video_live_error);
        // A touch outside dismisses the dialog without calling either listener method, unlike the
        // two buttons.
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.convertDipOrPx(context, 280);//宽度
        lp.height = Utils.convertDipOrPx(context, 400);//高度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        dvle_close_iv = (ImageView) dialog.findViewById(R.id.dvle_close_iv);
        dvle_tryAgain_tv = (TextView) dialog.findViewById(R.id.dvle_tryAgain_tv);
        dvle_close_iv.setOnClickListener(this);
        dvle_tryAgain_tv.setOnClickListener(this);
    }

    public void setVLEDListener( VLEDListener vledListener){
        this.mVLEDListener = vledListener;
    }
    @Override
    public void onClick(View v) {
        // Each button dismisses the dialog first and then notifies the listener, so the dialog is
        // already closed when the callback runs. With no listener set, a tap only dismisses.
        switch (v.getId()){
            case R.id.dvle_close_iv:
                dialog.dismiss();
                if (mVLEDListener != null){
                    mVLEDListener.vledFinish();
                }
                break;
            case R.id.dvle_tryAgain_tv:
                dialog.dismiss();
                if (mVLEDListener != null){
                    mVLEDListener.vledTryAgain();
                }
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShow(){
        return dialog.isShowing();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * vledFinish follows a tap on the close icon, and vledTryAgain follows a tap on the try-again
     * label.
     */
    public interface VLEDListener{
        void vledFinish();
        void vledTryAgain();
    }
}
