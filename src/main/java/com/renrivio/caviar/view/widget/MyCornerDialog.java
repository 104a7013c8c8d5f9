/*
 * Dialog that shows a view supplied by the caller, in the given theme, with no title bar, and sets
 * the window to the given pixel size when both values are above zero.
 */
package com.renrivio.caviar.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示自定义内容的圆角对话框；width、height 为 0 时使用内容的大小
 */
public class MyCornerDialog extends Dialog {

    private int width;
    private int height;
    private View content;

    public MyCornerDialog(Context context, int width, int height, View content, int style) {
        super(context, style);
        this.width = width;
        this.height = height;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        // Both sizes must be positive. Width 600 with height 0 leaves the window at the size given
        // by the theme and content.
        if (width > 0 && height > 0) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }
}
