/*
 * Bottom sheet with a cancel button and a block toggle button. The toggle calls the optional
 * DialogClickListener and then closes, while cancel only closes. setText relabels the toggle for
 * the current block state and depends on setView having already looked up the button.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renrivio.caviar.R;

public class PersonDialogSetBlack extends BaseDialog implements View.OnClickListener {
    private Button btnCancel, btnSetBlack;
    private DialogClickListener dialogClickListener;

    public PersonDialogSetBlack(Context context) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    public int layoutID() {
        return R.layout.dialog_set_black;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnSetBlack = (Button) findViewById(R.id.btn_set_black);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSetBlack.setOnClickListener(this);

    }

    /**
     * True shows the label for removing a block and false the label for adding one. onClick makes
     * the same listener call in both cases, so the caller decides what a tap means from its own
     * state.
     */
    public void setText(boolean isBlack) {
        if (isBlack) {
            btnSetBlack.setText("取消拉黑");
        } else {
            btnSetBlack.setText("拉黑");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_set_black:
                if (dialogClickListener != null) {
                    dialogClickListener.onSetBlackClick();
                }
                dismiss();
                break;
        }

    }

    /**
     * Sets the listener for the block button; with null, that button only dismisses.
     */
    public void setMoreListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void onSetBlackClick();
    }
}
