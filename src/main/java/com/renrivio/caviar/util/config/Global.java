/*
 * Shared constants for the app: URI prefixes, intent extra keys, a camera request code, scene and
 * activity-state values, share-type codes, image style suffixes and gift values. Groups are
 * separated by banner comments, and some groups reuse the same numbers, so a value only has
 * meaning together with the group it came from.
 */
package com.renrivio.caviar.util.config;

public interface Global {
    /**
     * assets 下文件
     */
    String PREFIX_ASSETS = "asset:/";
    /**
     * 资源文件
     */
    String PREFIX_RES = "res://";
    /**
     * Together with PREFIX_ASSETS and PREFIX_RES these are URI scheme prefixes, and
     * PREFIX_URL_HEAD below builds on PREFIX_RES by appending the app package name.
     */
    String PREFIX_FILE = "file://";
    String PREFIX_CONTENT = "content://";
    /**
     * res资源文件需添加此前缀
     */
    String PREFIX_URL_HEAD = PREFIX_RES+"com.renrivio.caviar/";
    /**
     * 版本号
     */
    String RELEASE_DATE = "20170112";

/*************************键值*******************************/
    String SYSTEM_ADMIN = "admin";
    String KEY_PHOTO_URL = "image";
    String KEY_ACTID = "actId";
    String KEY_INPUT_TIPIC = "type_pic";
    String KEY_INPUT_TIPIC_ID = "type_pictop_id";
/*******************************REQUEST_CODE***************************************/
    /**
     * 调用拍照Intent
     */
    int PHTOT_REQUEST_CODE = 256;
/************************直播类场景***************************************/

    int SCENCE_SELECT_ROLE = 1;
    /**
     * Live scene values are 1 and 2, the same numbers as SCENCE_ACTIVITY_WAIT and
     * SCENCE_ACTIVITY_PROCESS, so the two sets must not share one field.
     */
    int SCENCE_LIVE = 2;
    /**
     * 活动场景
     */
    int SCENCE_ACTIVITY_END = 0;
    /**
     * An ended activity is 0, so a default int field reads as ended unless it is set.
     */
    int SCENCE_ACTIVITY_WAIT = 1;
    int SCENCE_ACTIVITY_PROCESS= 2;
    /*************************分享******************************************/
    int TYPE_SHARE_CHECK_SINA = 0;
    /**
     * These are indices 0 to 4 in the order Sina, WeChat, WeChat circle, QQ, QZone.
     */
    int TYPE_SHARE_CHECK_WECHAT = 1;
    int TYPE_SHARE_CHECK_WCHAT_CIRCLE = 2;
    int TYPE_SHARE_CHECK_QQ = 3;
    int TYPE_SHARE_CHECK_QZONE = 4;
    /**
     * The string codes use a different order from the indices above: QQ is "2" while its index is
     * 3, and WeChat is "3" while its index is 1, so neither set can be used for the other.
     */
    String SHARE_TYPE_SINA = "1";
    String SHARE_TYPE_QQ = "2";
    String SHARE_TYPE_WECHAT = "3";
    /*************************文件******************************************/
    String FILE_SLOGO = "@style@slogo";
    String FILE_MLOGO = "@style@mlogo";
    String FILE_BLOGO = "@style@blogo";
    String FILE_LIVE_SLIVE = "@style@slive";
    String FILE_LIVE_MLIVE = "@style@mlive";
    String FILE_LIVE_BLIVE = "@style@blive";
    String FILE_DYNAMIC_SMOMENT = "@style@smoment";
    String FILE_DYNAMIC_BMOMENT = "@style@bmoment";




    /*********************************送礼物***********************************/
    int RESULT_OK = -1;
    /**
     * -1 matches Android's Activity.RESULT_OK.
     */
    int TYP_GIFT_COCOS = 2;
}
