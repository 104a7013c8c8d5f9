/*
 * Holds state for a dialog that shows a screenshot of the live video: screen and image sizes, a
 * watermark rectangle, save paths and a save-in-progress flag. The class acts as its own click
 * handler, dismiss listener and Runnable. run dismisses the dialog, so posting the instance to the
 * WeakHandler closes the dialog when the handler runs it.
 */
package com.renrivio.caviar.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.Window;

import com.badoo.mobile.util.WeakHandler;

/**
 * 视频直播截图弹窗
 */
public class VideoLiveScreenshotDialog implements View.OnClickListener, Runnable, DialogInterface.OnDismissListener {

    private Context context;
    private Dialog dialog;
    private Window window;

    private RectF watermarkF;
    private int screenWidth, screenHeight;
    private int imageViewWidth, imageViewHeight;
    private String screenShotPath;
    private String screenShotRoot;
    private String screenShotName;
    private boolean isStartSave;
    /**
     * WeakHandler holds posted runnables only weakly, so a pending run does not keep this dialog
     * alive.
     */
    private WeakHandler weakHandler = new WeakHandler();

    public VideoLiveScreenshotDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
    }

    public void show(String actorName, Bitmap back, String upPath) {
    }

    public void setScreenshotListener(ScreenshotListener screenshotListener) {
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
    }

    private void toImageOverlay(Bitmap back, String upPath) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public boolean isShow(){
        // Returns false while dialog has not been created.
        return dialog != null ? dialog.isShowing() : false;
    }


    public interface ScreenshotListener{
    }
    public interface DialogDismissListener{
        void dialogDismiss();
    }

    @Override
    public void run() {
        // Expects dialog to exist when the runnable executes.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
