/*
 * Starts a payment screen for a charge string and handles the result that comes back. gotoAly
 * launches the app's own WXPayEntryActivity with startActivityForResult under
 * REQUEST_CODE_PAYMENT. The caller's activity must forward its onActivityResult arguments to
 * payActivityResult, which reads the outcome and may finish that activity. Both methods cast the
 * Context to Activity, so they need an Activity context.
 */
package com.renrivio.caviar.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PayUtils {

    public static void gotoAly(Context context, String caviarPay) {
        try {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // The class name is built from the app's own package, so it resolves only if a class
            // exists at that package plus .wxapi.WXPayEntryActivity.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            // The charge travels under this extra key. A failed launch or a non-Activity context
            // is caught here and only printed.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", caviarPay);
            ((Activity) context).startActivityForResult(intent, TaskConstant.REQUEST_CODE_PAYMENT);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ignores any request code other than REQUEST_CODE_PAYMENT. RESULT_CANCELED finishes the
     * activity. On RESULT_OK only a pay_result of cancel finishes it, while success and fail leave
     * it open.
     */
    public static void payActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        if (requestCode == TaskConstant.REQUEST_CODE_PAYMENT) {
            Intent intent = new Intent();
            boolean needJump = false;
            Class clazz = null;
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK this expects data with extras, since getExtras is used without a
                // check.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if (result != null && result.equals("success")) {//支付成功
                } else if (result != null && result.equals("fail")) {//支付失败
                } else if (result != null && result.equals("cancel")) {//取消支付
                    ((Activity) context).finish();
                }
                if (needJump) {
                    intent.setClass(((Activity) context), clazz);
                    ((Activity) context).startActivity(intent);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ((Activity) context).finish();
            }
        }
    }

}
