/*
 * Enum singleton holding global mutable state. It contains server address strings that start
 * empty, UI visibility flags, a database version number and dialog and video navigation flags. All
 * fields are public and unsynchronized and are read and written directly through INSTANCE.
 */
package com.renrivio.caviar.util;

/**
 * Description : 存储服务器地址及全局状态
 */
public enum ListHolder {
    /**
     * The only constant; the enum makes it the single holder.
     */
    INSTANCE;

    public String VOICE_URL = "";
    public String IMAGE_URL = "";
    public String UPLOAD_VIDEO_UIL = "";
    public String CDN_URL = "";
    public String INTERFACE_URL = "";
    public String RTMP_PLAY_URL = "";//  RTMP 拉流地址
    public String RTMP_PUSH_URL = "";//  RTMP 推流地址
    public String CHAT_URL = "";//聊天服务器
    public String LOGIN_TOKEN = "";
    /**
     * 是否显示底部栏
     */
    public boolean mIsBottomMenuVisable = true;

    public boolean mIsTopLayoutVisable = false;
    /**
     * 数据库版本号
     */
    public int dbVersion = 2;
    /**
     * 设备配置信息
     */
    public String DEVICECFG_URL = "";
    /**
     * 是否有对话框显示
     */
    public boolean isCenterDialogShow = false;
    /**是否已经删除视频*/
    public boolean isVideoDel = false;
    /**是否跳转到了视频详情*/
    public boolean isJumpVideoDetail = false;
    public String topActivity = "";
}
