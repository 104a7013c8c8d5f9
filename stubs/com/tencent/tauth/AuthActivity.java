// Stand-in for the QQ Open SDK (com.tencent.tauth): the SDK's screen that a share opens when no QQ app is installed.
// No QQ is reachable, so it closes at once with the error as its result, which Tencent.onActivityResultData reports.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("key_error_code", Tencent.ERROR_QQ_UNAVAILABLE));
        finish();
    }
}
