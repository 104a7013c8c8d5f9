package com.renrivio.caviar.util;

/**
 * 日志：与 com.renrivio.caviar.utils.LogUtils 相同 (v/d/i/w/e 静态方法由父类提供)
 */
public class LogUtils extends com.renrivio.caviar.utils.LogUtils {
}
