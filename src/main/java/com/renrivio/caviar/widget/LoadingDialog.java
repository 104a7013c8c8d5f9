/*
 * Loading dialog. The factory builds one with its message and cancel behaviour set, without
 * showing it.
 */
package com.renrivio.caviar.widget;

import android.content.Context;

import com.renrivio.caviar.widget.dialog.DialogLoaing;

/**
 * 加载对话框: DialogLoaing with its text and cancel behaviour set at creation.
 */
public class LoadingDialog extends DialogLoaing {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * The caller still has to call show(). cancelable controls the back key and
     * canceledOnTouchOutside controls taps outside the dialog.
     */
    public static LoadingDialog getLoadingDialog(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
