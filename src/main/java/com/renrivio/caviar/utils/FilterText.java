/*
 * Returns the array from KeysToSD.file2Array, or null after printing the stack trace if that call
 * throws IOException.
 */
package com.renrivio.caviar.utils;

import android.content.Context;

import java.io.IOException;

public class FilterText {
    private static Context mContext;

    public static String[]  getStr(){
        String[] str = null;
        try {
            str = KeysToSD.file2Array();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
