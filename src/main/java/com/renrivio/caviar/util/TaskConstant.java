/*
 * Collects integer codes for task types, payment channels and the payment request code. Codes only
 * have meaning within their own group: PUBLISVIDEO and WEIXIN are both 1.
 */
package com.renrivio.caviar.util;

/**
 * REQUEST_CODE_PAYMENT is both the code PayUtils passes to startActivityForResult and the one
 * payActivityResult checks, so one change updates both sides.
 */
public class TaskConstant {

    //首次发布视频
    public static final int PUBLISVIDEO = 1;
    //特殊活动
    public static final int SPECIALACTIVITY = 1001;
    //完善个人资料
    public static final int PERFECTPERSONALINFO = 2001;
    //关注50粉丝
    public static final int FANS50 = 2021;
    //关注100粉丝
    public static final int FANS100 = 2022;
    //关注200粉丝
    public static final int FANS200 = 2023;
    //关注黄v
    public static final int ATTENTIONYELLOWVIP = 21;
    //关注蓝v
    public static final int ATTENTIONBLUEVIP = 22;
    //关注绿v
    public static final int ATTENTIONGREENVIP = 23;
    //评论发布视频
    public static final int COMMENTVIDEO = 31;
    //好评发布视频
    public static final int PRAISEVIDEO = 32;
    //转发发布视频
    public static final int FOWARDVIDEO = 33;
    //参加活动
    public static final int JOINACTIVITY = 41;
    //签到
    public static final int SIGN = 51;
    //支付宝
    public static final int ALIPAY = 0;
    //微信
    public static final int WEIXIN = 1;
    //支付请求码
    public static final int REQUEST_CODE_PAYMENT = 1111;

}
