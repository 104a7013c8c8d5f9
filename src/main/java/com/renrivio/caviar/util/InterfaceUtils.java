/*
 * Groups callback interfaces; holds the popup-window dismissal listener.
 */
package com.renrivio.caviar.util;

public class InterfaceUtils {
    //关闭弹出布局监听
    public interface PopwindowDismissListener {
        void popWindowDismiss();
    }
}
