// Stand-in for the Umeng social SDK (com.umeng.socialize): its progress dialog.
package com.umeng.socialize.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
