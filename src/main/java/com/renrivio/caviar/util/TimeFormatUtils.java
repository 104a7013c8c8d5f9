/*
 * Turns a duration in seconds, given as a string, into hours, minutes and seconds text with
 * Chinese units, leaving out parts that are zero.
 */
package com.renrivio.caviar.util;

import com.renrivio.caviar.util.tools.CheckUtil;

/**
 * 视频时间格式处理
 */

public class TimeFormatUtils {


    public static String conVertTimeFormat(String duration){

        // An empty duration counts as 0 and gives 0秒. A non-numeric string makes parseInt throw
        // NumberFormatException.
        int times = CheckUtil.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        String longTime = "";
        if (times < 60){
            longTime = String.valueOf(times) + "秒";
        } else if (times < 3600){
            // Under an hour, 125 gives 2分5秒 and 120 gives 2分钟.
            int minutes = times / 60;
            int sec = times % 60;
            if (sec > 0){
                longTime = minutes + "分" + sec + "秒";
            } else {
                longTime = minutes + "分钟";
            }
        } else {
            // For example, 3725 gives hour 1, min 2 and sec 5, so 1小时2分5秒, while 3600 gives just
            // 1小时.
            int hour = times / 3600;
            int min = (times % 3600) / 60;
            int sec = times % 60;
            if (min > 0){
                if (sec > 0){
                    longTime = hour + "小时" + min + "分" + sec + "秒";
                } else {
                    longTime = hour + "小时" + min + "分钟";
                }
            } else {
                if (sec > 0){
                    longTime = hour + "小时" + sec + "秒";
                } else {
                    longTime = hour + "小时";
                }
            }
        }

        return longTime;
    }
}
