/*
 * Formats millisecond durations and second-based timestamps as text, using the Chinese locale for
 * both.
 */
package com.renrivio.caviar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 毫秒时长转为 时:分:秒，如 3723000 为 "01:02:03"
     */
    public static String getHour(long time) {
        long seconds = time / 1000;
        // Hours do not wrap at 24: 90000000 ms gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒级时间戳转为日期字符串，format 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Seconds are multiplied by 1000 for Date; non-numeric input makes Long.valueOf throw
        // NumberFormatException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.valueOf(seconds) * 1000));
    }
}
