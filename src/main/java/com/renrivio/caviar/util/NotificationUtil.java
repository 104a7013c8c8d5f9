/*
 * Builds and posts a notification whose custom view and click intent come from an OnViewListener.
 * Callers set the listener first, then call setData, which builds the Notification, then call
 * openNotify to post it. Ids come from a static counter shared by all instances. That counter
 * advances on each post unless isOnlyId is set, in which case the same id is reused so a later
 * post replaces the earlier notification.
 */
package com.renrivio.caviar.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.renrivio.caviar.R;

public class NotificationUtil {

    private NotificationManager manager;

    /**
     * 自增数
     */
    public static int NOTIFICATION_ID = 33169;

    /**
     * 通知标题
     */
    private String titleName;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 标题图标
     */
    private int titleIcoRes;

    /**
     * 通知对象
     */
    private Notification notification = null;

    private OnViewListener onViewListener;

    /**
     * 常量id
     */
    private boolean isOnlyId = false;

    private boolean isVibrate = false;

    public NotificationUtil(Context context, NotificationManager manager) {
        this.context = context;
        this.manager = manager;
        this.isOnlyId = false;
    }

    /**
     * 该构造方法用于点击一些独立(没关系)通知
     *
     * @param context
     * @param manager
     * @param titleName
     */
    public NotificationUtil(Context context, NotificationManager manager, String titleName) {
        this.context = context;
        this.manager = manager;
        this.titleName = titleName;
    }

    /**
     * 该构造方法用于点击任务列表
     *
     * @param context
     * @param manager
     * @param titleName
     * @param isOnlyId 第二次用同一个id更新
     * @param isVibrate
     */
    public NotificationUtil(Context context, NotificationManager manager, String titleName, boolean isOnlyId, boolean isVibrate) {
        this.titleName = titleName;
        this.isOnlyId = isOnlyId;
        this.isVibrate = isVibrate;
        this.context = context;
        this.manager = manager;
    }

    public NotificationUtil(Context context, NotificationManager manager, boolean isOnlyId, boolean isVibrate) {
        this.isOnlyId = isOnlyId;
        this.isVibrate = isVibrate;
        this.context = context;
        this.manager = manager;
    }

    /**
     * 此设置包括结束点击等设置
     *
     * @param listener
     */
    public void setOnViewListener(OnViewListener listener) {
        onViewListener = listener;
    }


    /**
     * 设置通知
     */
    @SuppressWarnings("deprecation")
    private void setnotify(Context context, NotificationManager manager) {
        // Uses the deprecated constructor: the launcher icon, titleName as ticker text and the
        // current time as the timestamp.
        notification = new Notification(R.mipmap.ic_launcher, titleName, System.currentTimeMillis());
        // onViewListener is dereferenced here, so it must be set before setData is called.
        notification.contentView = onViewListener.getView();
        notification.contentIntent = onViewListener.getActivity();
        //点击后自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //闪灯颜色
        notification.ledARGB = 0xffff0000;
        notification.ledARGB = 0xAABBCCDD;

        //闪灯间隔
        notification.ledOffMS = 0;
        //闪光持续时间
        notification.ledOnMS = 1;
        //显示闪灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (isVibrate) {
            //应用默认振动
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // Android reads this array as alternating wait and vibrate times in milliseconds: wait
            // 0, vibrate 100, wait 200, vibrate 300.
            notification.vibrate = new long[]{0, 100, 200, 300};
        }
    }

    public void setProgress(int size) {

    }

    public void openNotify() {
        if (isOnlyId) {
            manager.notify(NOTIFICATION_ID, notification);
        } else {
            // Post-increment: the current id is used, and then the shared counter moves on by one.
            manager.notify(NOTIFICATION_ID++, notification);
        }
    }

    /**
     * Posts under the caller's id and leaves the shared counter unchanged.
     */
    public void openNotify(int notifyId) {
        manager.notify(notifyId, notification);
    }

    /**
     * 设置通知标题
     *
     * @param title
     */
    public void setData(String title) {
        // Each call builds a fresh Notification, so the title and listener values at call time are
        // what get posted.
        titleName = title;
        setnotify(context, manager);
    }

    /**
     * 返回真假 是否创建过OnViewListener
     *
     * @return
     */
    public boolean isCreateOnViewListener() {
        return onViewListener != null;

    }

    /**
     * 设置View
     */
    public interface OnViewListener {
        /**
         * Supplies the notification's contentView.
         */
        RemoteViews getView();

        /**
         * Supplies the PendingIntent fired when the notification is tapped.
         */
        PendingIntent getActivity();
    }

}
