/*
 * Text helpers for display: abbreviating large numbers with the 万 unit, converting full-width
 * characters to half-width, and two substring helpers that tolerate null.
 */
package com.renrivio.caviar.util.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 金额/数量显示：一万及以上用 "万" 作单位并保留一位小数（12345 → "1.2万"），
     * 其余原样返回；空值显示 "0"
     */
    public static String formatMoneyNumber(String number) {
        if (number == null || number.length() == 0) {
            return "0";
        }
        BigDecimal value;
        try {
            // Surrounding spaces are trimmed before parsing; text that is not a number comes back
            // as given.
            value = new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return number;
        }
        // Division keeps one decimal, rounded down, then strips zeros: 12345 gives "1.2", 20000
        // gives 2.0 and then "2", and 100000 gives "10" because toPlainString avoids the 1E+1
        // form.
        return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 全角字符转半角（全角空格转普通空格），null 返回 null
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Characters strictly between the two bounds shift down by the fixed offset; every
            // other character is copied unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * separator 第一次出现之后的部分；没有出现时返回 ""
     */
    public static String substringAfter(String str, String separator) {
        // Null or empty input is returned as is, so null stays null.
        if (str == null || str.length() == 0) {
            return str;
        }
        if (separator == null) {
            return "";
        }
        int pos = str.indexOf(separator);
        // For "a=b=c" and "=", the result is "b=c"; an empty separator matches at index 0 and
        // returns the whole string.
        return pos == -1 ? "" : str.substring(pos + separator.length());
    }

    /**
     * 超过 length 个字符时只保留前 length 个
     */
    public static String substringBeforeToLength(String str, int length) {
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(0, length);
    }
}
