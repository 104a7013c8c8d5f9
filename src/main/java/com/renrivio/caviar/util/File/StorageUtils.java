/*
 * Builds the gift asset folders under the app's external files dir. ZipDownloadService unpacks
 * into exactly these paths, so a change here moves where the gifts are looked for.
 */
package com.renrivio.caviar.util.File;

import com.renrivio.caviar.Appli;

/**
 * 礼物动画资源的存放路径，都在 外部文件目录/cache/礼物id 下：
 * 帧动画图片直接放在该目录，cocos 礼物的预览帧在 preview 子目录，cocos 动画文件在 cocos 子目录
 */
public class StorageUtils {

    private static String getCacheGiftPath(String folder) {
        return Appli.getContext().getExternalFilesDir("") + "/cache/" + folder;
    }

    /**
     * 帧动画礼物目录 (与 BitmapAnimateUtils.getImageFromLocal 的路径一致)
     */
    public static String getCacheGiftPreviewPath(String folder) {
        // Frame gifts live directly in the gift folder, with no subfolder.
        return getCacheGiftPath(folder);
    }

    public static String getCacheCocosGiftPreviewPath(String folder) {
        return getCacheGiftPath(folder) + "/preview";
    }

    public static String getCacheCocosGiftPath(String folder) {
        return getCacheGiftPath(folder) + "/cocos";
    }
}
