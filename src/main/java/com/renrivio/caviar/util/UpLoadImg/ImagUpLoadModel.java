/*
 * Declares the callback contracts for uploading an image given as a File or a path; the listener
 * gets an md5 string on success or a failure signal.
 */
package com.renrivio.caviar.util.UpLoadImg;

import android.content.Context;

import java.io.File;

public class ImagUpLoadModel {
    public interface UpLoadImg{
        public void upLoadImgByFile(int type, File file, String imgName, Context ctx, UpLoadImgListener listener);
        public void upLoadImgByPath(int type, String imgPath, String imgName, Context ctx, UpLoadImgListener listener);
    }

    public interface UpLoadImgListener {
        public void onSuccess(String md5);

        public void onFiale();
    }
}
