/*
 * Hashes a string to a 32-character lowercase hex digest. Checked errors are rethrown as
 * unchecked, since MD5 and UTF-8 are required on every Java platform.
 */
package com.renrivio.caviar.util;

import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class MD5 {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String getStringMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x prints exactly two digits;
                // for example -1 prints as "ff", not "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
