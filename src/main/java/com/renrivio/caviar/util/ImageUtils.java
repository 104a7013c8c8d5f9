/*
 * Wraps a bitmap in a drawable built with the application's resources, so density scaling follows
 * the app's display metrics.
 */
package com.renrivio.caviar.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renrivio.caviar.Appli;

/**
 * 图片转换
 */
public class ImageUtils {

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Appli.getContext().getResources(), bitmap);
    }
}
