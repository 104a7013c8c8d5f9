/*
 * Offers a bottom sheet with one action button and a cancel button; the action either deletes or
 * reports a moment. setUserId labels the button Delete when the owner id equals the logged-in
 * user's id, and Report otherwise. It needs setView to have run first, because it writes to
 * btnReportPhoto. A click dismisses the dialog and then rechecks ownership. It either sends the
 * report request, which toasts on success, or sends the delete request, whose outcome goes to
 * DelDynamicClickListener with the stored list position. Both requests send the token and the
 * moment id set through setMomentsId.
 */
package com.renrivio.caviar.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.ShowUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 动态查看评论更多列表dialog
 */

public class DialogReportBottom extends BaseDialog implements View.OnClickListener {
    private Button btnReportPhoto;
    private Button btnCancel;
    private String mMomentsId;
    private String mUserId;
    /**
     * The caller's list position, handed back unchanged through onDelDynamicSuccess.
     */
    private int mPosition;
    private DelDynamicClickListener mDelDynamicClickListener;

    public DialogReportBottom(Context context) {
        super(context, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public void setMomentsId(String momentsId) {
        this.mMomentsId = momentsId;
    }

    public void setUserId(int position, String userId) {
        this.mUserId = userId;
        this.mPosition = position;
        //登录用户id
        String uid = UserPreferences.getUserInfo().getId();
        // A null logged-in id throws here, while a null userId just selects the report label.
        if (uid.equals(userId)) {
            btnReportPhoto.setText(getContext().getString(R.string.dyanmic_del));
        } else {
            btnReportPhoto.setText(getContext().getString(R.string.dyanmic_report));

        }
    }

    public void setOnDelDynamicListener(DelDynamicClickListener delDynamicListener) {
        this.mDelDynamicClickListener = delDynamicListener;

    }

    @Override
    public int layoutID() {
        return R.layout.dialog_popup_bottom;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        btnReportPhoto = (Button) findViewById(R.id.btn_take_photo);
        // Report is the default label until setUserId switches it to delete for the user's own
        // moment.
        btnReportPhoto.setText(R.string.dyanmic_report);
        // The shared popup layout has a second button and a divider that this dialog does not use,
        // so both are hidden.
        findViewById(R.id.btn_select_photo).setVisibility(View.GONE);
        findViewById(R.id.view_underline).setVisibility(View.GONE);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnReportPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_take_photo:
                // The dialog is dismissed before the request is sent, so the response callbacks
                // still use getContext after dismissal.
                dismiss();
                //判断是否个人的动态
                String uid = UserPreferences.getUserInfo().getId();
                // Ownership is decided again at click time from the current login, not from the
                // button label.
                if (uid.equals(mUserId)) {
                    delDynamic(mPosition);
                } else {
                    reqReport();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }


    @SuppressLint("CheckResult")
    public void reqReport() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", UserPreferences.getToken());
        parmas.put("momentsId", mMomentsId);
        // Success only shows a toast; the error callback does nothing.
        ApiClient.reqUtils(getContext(), parmas, NetConfig.Dynamic.URL_REPROT).subscribe(baseEntity -> {
            ShowUtils.showToast(getContext().getString(R.string.dynamic_report_text));
        }, throwable -> {
        });
    }

    @SuppressLint("CheckResult")
    public void delDynamic(final int position) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", UserPreferences.getToken());
        parmas.put("momentsId", mMomentsId);
        // The position is passed as a parameter, so the listener receives the value captured at
        // click time.
        ApiClient.reqUtils(getContext(), parmas, NetConfig.Dynamic.URL_DEL_DYNAMIC).subscribe(baseEntity -> {
            if (mDelDynamicClickListener != null) {
                mDelDynamicClickListener.onDelDynamicSuccess(position);
            }
        }, throwable -> {
            if (mDelDynamicClickListener != null) {
                mDelDynamicClickListener.onDelDynamicFailed();
            }
        });
    }

    /**
     * Implemented by the caller to remove the item at the given position on success, or to react
     * to a failed delete.
     */
    public interface DelDynamicClickListener {
        void onDelDynamicSuccess(int position);

        void onDelDynamicFailed();
    }
}
