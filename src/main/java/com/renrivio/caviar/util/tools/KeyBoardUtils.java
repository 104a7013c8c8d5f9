/*
 * Hides the soft keyboard by passing the given view's window token to the input method service.
 */
package com.renrivio.caviar.util.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {

    /**
     * 关闭 view 所在窗口的软键盘
     */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the view is not attached to a window, its token is null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
