/*
 * Shared dialog base. The full constructor inflates the subclass layout from layoutID(), sizes and
 * positions the window, clears its background, sets a default animation and allows cancelling by
 * back or outside touch, then calls setView() so subclasses can bind their views. Both hooks run
 * inside the superclass constructor, before subclass field initializers and constructor bodies. So
 * they must not rely on subclass fields assigned there.
 */
package com.renrivio.caviar.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renrivio.caviar.R;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Dialog {
    /**
     * 创建dialog，前三个参数为Dialog的自定义参数，后两个为布局params的参数;
     *
     * @param context
     * @param width   宽度大小，使用WindowManager.LayoutParams中的常量，如FILL_PARENT
     * @param height  高度大小，使用WindowManager.LayoutParams中的常量，如WRAP_CONTENT
     * @param gravity dialog的位置
     */
    public BaseDialog(Context context, int width, int height, int gravity) {
        this(context, R.style.Dialog_Standard, width, height, gravity);
    }

    public BaseDialog(Context context) {
        this(context, R.style.Dialog_Standard, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    public BaseDialog(Context context, int theme, int width, int height, int gravity) {
        super(context, theme);

        // The layout must be inflated before setView, or subclass findViewById calls would return
        // null.
        setContentView(layoutID());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Subclasses may replace this animation in setView, because setView runs after this line.
        window.setWindowAnimations(R.style.defualt_dilaog_animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setView();
    }

    /**
     * 获取布局
     */
    public abstract int layoutID();

    /**
     * 初始化View
     */
    public abstract void setView();
}
