/*
 * Pulls one frame from a local video with MediaMetadataRetriever and caches it as a JPEG in the
 * image folder from ConfigManager. Both public methods only choose the file name and the time,
 * then share saveFrame. A non-empty file already at that name is reused without decoding the video
 * again, so each name must stay unique per video and time.
 */
package com.renrivio.caviar.util.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 视频截图，保存为 JPEG 到图片缓存目录
 */
public class MagicFileChooser {

    /**
     * 视频第一帧作为封面
     *
     * @return 图片路径，失败时返回 ""
     */
    public static String crateVideoOriginalPic(Context context, String videoName, String videoPath) {
        return saveFrame(context, videoName + ".jpg", videoPath, 0);
    }

    /**
     * 视频第 ms 毫秒处的画面
     *
     * @return 图片路径，失败时返回 ""
     */
    public static String getVideoPicAsMs(Context context, String videoName, String videoPath, int ms) {
        // For example, name "v1" at 1500 ms is cached as "v1_1500.jpg".
        return saveFrame(context, videoName + "_" + ms + ".jpg", videoPath, ms);
    }

    private static String saveFrame(Context context, String picName, String videoPath, int ms) {
        File file = new File(ConfigManager.getCachePath(context, ConfigManager.CACHE_TYPE_PIC), picName);
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // ms is in milliseconds but the retriever takes microseconds, so 1500 becomes 1500000.
            // CLOSEST_SYNC returns the nearest key frame, which can differ from the exact time
            // asked for.
            Bitmap bitmap = retriever.getFrameAtTime(ms * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return "";
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                // release is always attempted, and its own errors are swallowed so they cannot
                // replace the value already being returned.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
