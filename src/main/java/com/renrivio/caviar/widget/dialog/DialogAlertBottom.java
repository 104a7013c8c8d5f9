/*
 * Bottom sheet with take-photo, pick-from-album and cancel buttons. Each button first dismisses
 * the dialog. The two photo buttons then notify an optional DialogBottomMenuClickListener, and
 * cancel notifies nobody.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renrivio.caviar.R;

public class DialogAlertBottom extends BaseDialog implements View.OnClickListener {
    private Button btnTakePhoto, btnSelectPhoto, btnCancel;
    private Context mContext;

    public interface DialogBottomMenuClickListener {
        void onTabkePhotoClick();

        void onSelectPhotoClick();
    }

    /**
     * Null until setDialogBottomMenuClickListener is called; while null, the photo buttons only
     * close the sheet.
     */
    private DialogBottomMenuClickListener mDialogButtomMenuClickListener;

    public DialogAlertBottom(Context context) {
        // -1 by -2 means MATCH_PARENT width and WRAP_CONTENT height, anchored to the screen
        // bottom.
        super(context, -1, -2, Gravity.BOTTOM);
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_popup_bottom;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        // Replaces BaseDialog's default animation with the bottom-sheet style.
        window.setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
        btnSelectPhoto = (Button) findViewById(R.id.btn_select_photo);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);
        btnSelectPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
            case R.id.btn_take_photo://拍摄
                // Dismissal comes before the callback in both photo branches, so the listener runs
                // with the sheet already closing.
                dismiss();
                if (mDialogButtomMenuClickListener != null) {
                    mDialogButtomMenuClickListener.onTabkePhotoClick();
                }

                break;
            case R.id.btn_select_photo://从相册选择
                dismiss();
                if (mDialogButtomMenuClickListener != null) {
                    mDialogButtomMenuClickListener.onSelectPhotoClick();

                }
                break;
            default:
                break;
        }
    }

    public void setDialogBottomMenuClickListener(DialogBottomMenuClickListener dialogButtomMenuClickListener) {
        mDialogButtomMenuClickListener = dialogButtomMenuClickListener;
    }
}
