/*
 * Gender chooser that reuses the photo bottom-sheet layout and relabels its two action buttons as
 * boy and girl. Choosing either one dismisses the dialog and reports a code plus the localized
 * label to OnItemClickListener.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renrivio.caviar.R;

public class DialogGenderBottom extends BaseDialog implements View.OnClickListener {
    private Button btnBoy, btnGirl, btnCancel;
    /**
     * Codes passed to the listener: "2" for the boy button and "1" for the girl button.
     */
    private static final String GENDER_BOY = "2";
    private static final String GENDER_GRIL = "1";
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void setOnItemClick(String gender, String genderName);
    }


    public DialogGenderBottom(Context context) {
        super(context, -1, -2, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_popup_bottom;
    }

    @Override
    public void setView() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Ids come from the shared layout, so btn_take_photo is the boy choice and
        // btn_select_photo is the girl choice.
        btnBoy = (Button) findViewById(R.id.btn_take_photo);
        btnGirl = (Button) findViewById(R.id.btn_select_photo);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnBoy.setOnClickListener(this);
        btnGirl.setOnClickListener(this);
        btnBoy.setText(R.string.dialog_gender_boy);
        btnGirl.setText(R.string.dialog_gender_girl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
            case R.id.btn_take_photo://男
                dismiss();
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before the user can choose. The label reported is read from the same
                // string resource the button shows.
                mOnItemClickListener.setOnItemClick(GENDER_BOY,getContext().getString(R.string.dialog_gender_boy));
                break;
            case R.id.btn_select_photo://女
                dismiss();
                mOnItemClickListener.setOnItemClick(GENDER_GRIL,getContext().getString(R.string.dialog_gender_girl));
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener dialogButtomMenuClickListener) {
        mOnItemClickListener = dialogButtomMenuClickListener;
    }
}
