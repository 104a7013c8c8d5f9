package com.renrivio.caviar.util;

/**
 * 时长格式化：与 TimeFormatUtils 相同 (conVertTimeFormat 由父类提供)
 */
public class TimeUtil extends TimeFormatUtils {
}
