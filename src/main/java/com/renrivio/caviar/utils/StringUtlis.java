/*
 * Passes str and length straight to Utils.subString, so both helpers truncate the same way.
 */
package com.renrivio.caviar.utils;

import com.renrivio.caviar.util.Utils;

public class StringUtlis {

    /**
     * 超过 length 个字符的截断并加 "..."
     */
    public static String subString(String str, int length) {
        return Utils.subString(str, length);
    }
}
