/*
 * Bottom sheet with save and cancel buttons; save dismisses and then calls an optional
 * SaveClickListener, while cancel only dismisses.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renrivio.caviar.R;

/**
 * 保存图片弹框
 */
public class DialogAlertSavePic extends BaseDialog implements View.OnClickListener {
    private Button btnSave, btnCancel;
    private Context mContext;

    public interface SaveClickListener {
        void onSaveClick();
    }

    /**
     * Null until setSaveClickListener is called; a null listener turns save into a plain dismiss.
     */
    private SaveClickListener mSaveClickListener;

    public DialogAlertSavePic(Context context) {
        // Full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT), placed at the
        // bottom of the screen.
        super(context, -1, -2, Gravity.BOTTOM);
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_popup_save_pic;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        // Replaces the default animation that BaseDialog set during construction.
        window.setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnSave = (Button) findViewById(R.id.btn_save_pic);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
            case R.id.btn_save_pic://保存
                dismiss();
                if (mSaveClickListener != null) {
                    mSaveClickListener.onSaveClick();
                }

                break;
            default:
                break;
        }
    }

    public void setSaveClickListener(SaveClickListener saveClickListener) {
        mSaveClickListener = saveClickListener;
    }
}
