/*
 * Shows short toasts through the application context and manages one loading dialog held in a
 * static field. Every show call first dismisses any dialog still open, then creates and shows a
 * new one on the given context.
 */
package com.renrivio.caviar.util.tools;

import android.content.Context;
import android.widget.Toast;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.widget.dialog.DialogLoaing;

/**
 * Toast 和加载对话框（同一时间只显示一个加载对话框）
 */
public class ShowUtils {

    /**
     * The only reference to the open dialog; dimissProgressDialog clears it.
     */
    private static DialogLoaing mProgressDialog;

    public static void showToast(String msg) {
        Toast.makeText(Appli.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(Appli.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * These shorthand overloads fill in an empty message and cancelable true.
     */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "", true);
    }

    public static void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, true);
    }

    public static void showProgressDialog(Context context, boolean cancelable) {
        showProgressDialog(context, "", cancelable);
    }

    /**
     * @param cancelable false 时返回键和点击外部都不能关闭
     */
    public static void showProgressDialog(Context context, String msg, boolean cancelable) {
        // Dismissing first keeps two loading dialogs from stacking when show calls overlap.
        dimissProgressDialog();
        mProgressDialog = new DialogLoaing(context);
        mProgressDialog.setText(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.show();
    }

    public static void dimissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Cleared even if the dialog was already hidden, so a later dismiss call does nothing.
            mProgressDialog = null;
        }
    }
}
