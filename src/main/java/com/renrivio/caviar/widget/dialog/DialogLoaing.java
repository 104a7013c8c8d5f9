/*
 * Centered loading dialog with a changeable message. Its window does not dim the screen behind it
 * and can be cancelled by back or outside touch.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * loading对话框
 */
public class DialogLoaing extends BaseDialog {
    private Context mContext;
    private TextView textView;

    public DialogLoaing(Context context) {
        super(context, R.style.LoadingDialogStyle, -1, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.loading_dialog;
    }

    @Override
    public void setView() {
        textView = (TextView) findViewById(R.id.tv_content);
        // A dim amount of 0 leaves the content behind the dialog fully visible.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }





    /**
     * Works any time after construction, because setView binds textView.
     */
    public void setText(String text){
        textView.setText(text);
    }
}
