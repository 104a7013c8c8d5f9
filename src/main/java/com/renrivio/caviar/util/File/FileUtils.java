/*
 * Static file helpers: timestamped random names, recursive deletion, extension parsing, turning
 * picker Uris into filesystem paths through the media content provider, and saving bitmaps into
 * the public Pictures folder. getRandomFileName supplies the names for saveImageToAlbum. getPath
 * hands every provider lookup to getDataColumn, which reads the DATA column of the first row.
 */
package com.renrivio.caviar.util.File;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renrivio.caviar.Appli;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 相册中保存图片的文件夹名
     */
    private static final String ALBUM_DIR = "caviar";

    /**
     * 时间戳加 4 位随机数，如 "20170301120000_0427"
     */
    public static String getRandomFileName() {
        // Locale.CHINA fixes the digit format whatever the device locale is. The time only has
        // second resolution, so the random suffix is what separates names made in the same second.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // nextInt(10000) gives 0 to 9999, padded to four digits; for example 427 becomes "0427".
        return time + "_" + String.format(Locale.CHINA, "%04d", new Random().nextInt(10000));
    }

    /**
     * 删除文件或文件夹 (含其中内容)
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so files skip the loop and are deleted
        // directly. Directories are emptied first because File.delete cannot remove a folder that
        // still has contents.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored; only the final delete of this entry decides
                // the return value.
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(String path) {
        // A null or empty path returns false without touching the disk.
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    /**
     * 小写扩展名，不含点；没有扩展名或 path 为 null 时返回 ""
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot that comes before the last separator belongs to a folder name, so "/a.b/c" gives
        // "" while "/a/photo.JPG" gives "jpg".
        if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
            return "";
        }
        // Lowercasing uses Locale.US so locale-specific case rules cannot change the result; a
        // trailing dot, as in "name.", yields "".
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * 相册/文件选择返回的 Uri 转本地文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 形如 "image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any document type other than "video" is looked up in the images table, and the part
            // after the colon is parsed as that table's row id.
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        // Any other content Uri is queried directly for its DATA column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the cursor is closed in every case.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 把图片存为 JPEG 到 Pictures/caviar 并通知媒体库
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToAlbum(Bitmap bitmap) {
        // mkdirs also creates Pictures if it is missing. Its result is ignored, so a folder that
        // cannot be made shows up as the IOException below.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
        dir.mkdirs();
        File file = new File(dir, getRandomFileName() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 asks for the highest JPEG quality. The boolean returned by compress is
            // not checked, so only a stream exception reports failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scan makes the new file visible to gallery apps. It runs asynchronously, and its
        // outcome does not change the return value.
        MediaScannerConnection.scanFile(Appli.getContext(), new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        return true;
    }
}
