package com.renrivio.caviar.widget.live.socket;

/**
 * 发送socket【登录，进入，退出直播】
 */
public interface SocketSendCmdConstant {
    /**
     * 登录
     */
    int LOGIN = 1;
    /**
     * 创建直播间
     **/
    int CREATE_LIVE_ROOM = 2;
    /**
     * 进入房间
     */
    int ENTER_LIVE_ROOM = 3;
    /**
     * 退出房间
     */
    int EXIT_LIVE_ROOM = 4;
    /**
     * 点赞
     */
    int PRAISE = 5;
    /**
     * 房间内聊天
     */
    int TALK_IN_ROOM = 6;
    /**
     * 结束直播间
     */
    int FINISH_LIVE_ROOM = 7;
    /**
     * 断网重新获取房间信息
     */
    int REGET_INFO_ROOM = 8;
    /**
     * 赠送礼物
     */
    int SEND_GIFT_ROOM = 9;

    /**
     * 技能挂座
     **/
    int SKILL_SIT = 11;

    /**
     * 其它命令发送类
     */
    int OTHER = 13;

    /**
     * 发送弹幕
     */
    int SEND_DANMA = 16;
}
