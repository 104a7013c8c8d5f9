/*
 * Declares two static methods, one taking a Context and one also taking an image URL, whose bodies
 * are empty, so calls return at once.
 */
package com.renrivio.caviar.util;

import android.content.Context;

public class ProductUtils {

    public static void downloadMyPhoto(Context context){
    }

    public static void downloadUserPhoto(Context context,String imgUrl){
    }

}
