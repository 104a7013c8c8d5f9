/*
 * Defines integer codes for socket results and events: -1 for failure, 0 for success, and positive
 * codes from 1 to 28, each naming one reply or broadcast kind. Every value occurs once, so a
 * received code matches at most one name when compared with ==.
 */
package com.renrivio.caviar.widget.live.socket;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants
 * inlined into callers, and changing a value means recompiling every class that uses it.
 */
public interface SocketConstant {
    /**
     * 失败
     */
    int SOCKET_FAILED = -1;
    /**
     * 成功
     */
    int SOCKET_OK = 0;

    /**
     * 未登录
     */
    int UNLONGIN = 1;

    /**
     * 登录失败
     */
    int LOGINFAILED = 2;

    /**
     * 登录进来的初始信息
     */
    int LOGIN_INITINFO = 3;

    /**
     * 主播端进入直播间返回
     */
    int ROOM_INIT_INFO = 4;

    /**
     * 进入直播间返回
     */
    int INTO_LIVE_ROOM = 5;

    /**
     * 退出直播间返回
     */
    int EXIT_LIVE_ROOM = 6;

    /**
     * 点赞返回
     */
    int PRAISE = 7;

    /**
     * 发送文本消息返回
     */
    int TALK_TEXT = 8;

    /**
     * 结束直播返回
     */
    int END_LIVE = 9;

    /**
     * 封禁直播返回
     */
    int LIVE_CLOSURE = 10;

    /**
     * 赠送礼物返回
     */
    int SEND_GIFT = 11;

    /**
     * 发送弹幕返回
     */
    int SEND_DANMA = 12;

    /**
     * 禁言返回
     */
    int STOP_SPEAK = 13;

    /**
     * 有新用户开播或停播返回
     */
    int OPEN_USER = 14;

    /**
     * 广播消息返回
     */
    int MESSAGE_NOTIFY = 15;

    /**
     * 通知有人第一次点赞
     */
    int FIRST_PRAISE = 16;

    /**
     * 广播消息 ，用户暂停或继续返回
     */
    int USER_STOP = 17;

    /**
     * 广播消息 ， 你已经被禁言返回
     */
    int YOU_STOP_SPEAK = 18;

    /**
     * 消费提升等级返回
     */
    int CHANGE_LEVEL_EXPENSE = 19;

    /**
     * 主播提升等级返回
     */
    int CHANGE_LEVEL_EMCEE = 20;

    /**
     * 主播对首次点赞人点赞返回
     */
    int FIRST_PRAISE_ANCHOR = 21;

    /**
     * 把用户踢出房间返回
     */
    int USER_KICKOUT_ROOM = 22;

    /**
     * 技能挂座
     */
    int USER_SKILL_SIT = 23;


    /**
     * 通知用户退出房间或被踢出房间
     */
    int NOTIFY_EXIT_KICKOUT = 24;
    /**
     * 分享得硬币
     */
    int GET_COIN_FOR_SHARE = 25;

    /**
     * 其它评论
     */
    int OTHER_COMMANT = 26;

    /**
     * 报错提示
     */
    int ERROR_TIPS = 27;

    /**
     * 贡献榜主播有变动
     */
    int CONTRIBUTION_AUTHRO_CHANNGE = 28;

}
