/*
 * Formats millisecond timestamps for display: relative labels for recent feed items, fixed
 * patterns for dates, and clock style for durations given in seconds. Every date pattern goes
 * through one private helper that builds a new SimpleDateFormat in the default locale on each
 * call.
 */
package com.renrivio.caviar.util.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（时间戳单位毫秒）
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 动态列表时间：1分钟内 "刚刚"，1小时内 "x分钟前"，24小时内 "x小时前"，
     * 昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String formatDynamicListTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A timestamp in the future gives a negative diff and also lands here as "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division truncates: a diff of 150 seconds shows 2 minutes.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        int thisYear = today.get(Calendar.YEAR);
        // Moving today back one day gives yesterday's calendar date; comparing both year and
        // day-of-year handles the change of year on 1 January.
        today.add(Calendar.DAY_OF_YEAR, -1);
        // Only items more than 24 hours old reach this point, so "昨天" appears only for the earlier
        // part of yesterday. For example, at 09:00 an item from 08:00 yesterday (25 hours ago)
        // shows here.
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", time);
        }
        if (thisYear == then.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 秒数转时长："mm:ss"，满一小时 "HH:mm:ss"
     */
    public static String secToTime(int seconds) {
        // 3725 seconds gives hour 1, minute 2, second 5, so "01:02:05"; 125 seconds gives "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * 毫秒时间戳字符串转 "yyyy-MM-dd HH:mm"，空值返回 ""
     */
    public static String stampToDate(String stamp) {
        if (stamp == null || stamp.length() == 0) {
            return "";
        }
        // Non-numeric text makes Long.parseLong throw NumberFormatException.
        return formatDate(Long.parseLong(stamp));
    }

    private static String format(String pattern, long time) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
