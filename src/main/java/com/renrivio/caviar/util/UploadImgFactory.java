/*
 * Lazily builds one shared UpLoadImgImpl and hands it out as the ImagUpLoadModel.UpLoadImg
 * interface; the synchronized getter keeps concurrent first calls from creating two.
 */
package com.renrivio.caviar.util;

import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UpLoadImg.UpLoadImgImpl;

/**
 * 图片上传的单例入口
 */
public class UploadImgFactory {

    private static ImagUpLoadModel.UpLoadImg mUpLoadImg;

    public static synchronized ImagUpLoadModel.UpLoadImg getInstance() {
        if (mUpLoadImg == null) {
            mUpLoadImg = new UpLoadImgImpl();
        }
        return mUpLoadImg;
    }
}
