/*
 * Treats null, zero-length text, empty collections and maps, and zero-length arrays as empty,
 * testing them in that order with one check per kind.
 */
package com.renrivio.caviar.util.tools;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class CheckUtil {

    /**
     * null、空字符串、空集合、空 Map 和长度为 0 的数组为空；其他对象不为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Whitespace is not trimmed, so " " counts as non-empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Array.getLength covers primitive arrays such as int[] as well as object arrays.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
