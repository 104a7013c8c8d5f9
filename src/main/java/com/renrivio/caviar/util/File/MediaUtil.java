/*
 * Reads video records from the device media store into VideoMediaEntity objects, and starts the
 * system photo picker and camera. The video lookups run on a caller-supplied ExecutorService or on
 * a new Thread and report through OnCompleteListener. In the paged scan, onComplete fires once per
 * accepted video and onEnd fires once at the end. The single-Uri lookup runs synchronously and
 * returns the entity or null. When the store has no readable thumbnail file, a frame is generated
 * through MagicFileChooser. Camera launches first create an empty file under the cache's imageClip
 * folder and return its path, so the caller can read the photo when the result arrives.
 */
package com.renrivio.caviar.util.File;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.VideoMediaEntity;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.tools.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class MediaUtil {

    /**
     * Request codes that callers may pass to openPhotoAlbum and openCamera and then match in
     * onActivityResult; nothing in this class reads them.
     */
    public static final int SELECT_PIC_CODE = 19;
    public static final int TAKE_PIC_CODE = 18;

    /**
     * Extracts a frame at ms milliseconds on the executor and hands back a two-element array of
     * the ImageView and the frame path, so the listener knows which view to fill. The listener
     * runs on the executor thread, not the UI thread, and onEnd is not called.
     */
    public void get(final Context context, ExecutorService executorService, final String videoName, final String videoPath, final ImageView iv, final int ms, final OnCompleteListener<Object> onCompleteListener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String path = MagicFileChooser.getVideoPicAsMs(context, videoName, videoPath, ms);
                onCompleteListener.onComplete(new Object[]{iv, path});
            }
        });
    }

    /**
     * Same frame extraction, but only the path is delivered; onComplete again runs on the executor
     * thread, and onEnd is not called.
     */
    public void get(final Context context, ExecutorService executorService, final String videoName, final String videoPath, final int ms, final OnCompleteListener<String> onCompleteListener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                onCompleteListener.onComplete(MagicFileChooser.getVideoPicAsMs(context, videoName, videoPath, ms));
            }
        });
    }

    /**
     * 获取本地视频
     */
    public void get(final Context mContext, final int pageSize, final int currentOffset, final OnCompleteListener<VideoMediaEntity> onCompleteListener) {
        // Scans the external video store on a fresh thread. It calls onComplete for each video
        // whose name passes isMedia and whose file exists, then calls onEnd once, including when
        // the cursor is null or empty.
        new Thread() {
            @Override
            public void run() {
                VideoMediaEntity entity;
                String whereStr = null;
                // Paging rides in the sort-order argument: pageSize 20 and offset 40 give "title
                // limit 20 offset 40", which sorts by title and returns rows 41 to 60. A pageSize
                // of 0 or less leaves the order null, so every row comes back.
                if (pageSize > 0) {
                    whereStr = MediaStore.Audio.AudioColumns.TITLE + " limit " + pageSize + " offset " + currentOffset;
                }
                Cursor cursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                        null, whereStr);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            entity = new VideoMediaEntity();

                            String disName = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                            // Skips rows whose display name is empty or lacks one of the accepted
                            // endings; the moveToNext before continue is required, otherwise the
                            // loop would stay on the same row.
                            if (!isMedia(disName)) {
                                cursor.moveToNext();
                                continue;
                            }
                            int id = cursor.getInt(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));

                            String title = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                            String album = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
                            String artist = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
                            String url = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                            int duration = cursor
                                    .getInt(cursor
                                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                            Long size = cursor.getLong(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                            String type = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                            // Thumbnail lookup: a second query takes the first thumbnail row whose
                            // VIDEO_ID equals this video's id, and thumb stays empty when none
                            // exists.
                            String thumb = "";
                            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                            String[] selectionArgs = {id + ""};
                            String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                                    MediaStore.Video.Thumbnails.VIDEO_ID};
                            Cursor thumbCursor = mContext.getContentResolver().query(
                                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                    selection, selectionArgs, null);
                            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                                thumb = thumbCursor.getString(thumbCursor
                                        .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            }
                            // Checked apart from the read above because a non-null cursor with no
                            // rows must still be closed.
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }

                            entity.setId(id);
                            entity.setTitle(title);
                            entity.setAlbum(album);
                            entity.setArtist(artist);
                            entity.setUrl(url);
                            entity.setDuration(duration);
                            entity.setSize(size);
                            entity.setDisName(disName);
                            entity.setType(type);
                            entity.setThumb(thumb);

                            // An empty thumb gives a File with an empty path, which does not
                            // exist, so the fallback below runs for it.
                            File videoFile = new File(entity.getUrl());
                            File picFile = new File(entity.getThumb());

                            // Rows whose data path no longer points to a real file are dropped
                            // without notice and never reach the listener.
                            if (videoFile.exists() && videoFile.isFile()) {

                                // Generates a thumbnail from the video when the store's file is
                                // missing; an empty result keeps the old thumb path.
                                if (!picFile.exists() || !picFile.isFile()) {
                                    String path = MagicFileChooser.crateVideoOriginalPic(mContext, disName, url);
                                    if (!TextUtils.isEmpty(path)) {
                                        entity.setThumb(path);
                                    }
                                }

                                onCompleteListener.onComplete(entity);
                            }
                            // Advances past both delivered and dropped rows.
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
                onCompleteListener.onEnd();
            }

        }.start();
    }

    /**
     * Loads the one video behind a Uri synchronously. A Uri with no row makes the column reads
     * throw. Returns null for clips under 3 seconds, clips of 3 hours or more, or clips whose file
     * is missing.
     */
    public VideoMediaEntity get(Context context, Uri selectVideoUri) throws Exception {
        VideoMediaEntity entity = new VideoMediaEntity();
        //一条视频记录
        Cursor cursor = context.getContentResolver().query(selectVideoUri, null, null, null, null);
        try {
        cursor.moveToFirst();
        String disName = cursor.getString(cursor
                .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
        int id = cursor.getInt(cursor
                .getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));

        String title = cursor.getString(cursor
                .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
        String album = cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
        String artist = cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
        String url = cursor
                .getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
        int duration = cursor
                .getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
        Long size = cursor.getLong(cursor
                .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
        String type = cursor.getString(cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

        String thumb = "";
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        String[] selectionArgs = {id + ""};
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        Cursor thumbCursor = context.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                selection, selectionArgs, null);
        if (thumbCursor != null && thumbCursor.moveToFirst()) {
            thumb = thumbCursor.getString(thumbCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
        }
        if (thumbCursor != null) {
            thumbCursor.close();
        }


        entity.setId(id);
        entity.setTitle(title);
        entity.setAlbum(album);
        entity.setArtist(artist);
        entity.setUrl(url);
        entity.setDuration(duration);
        entity.setSize(size);
        entity.setDisName(disName);
        entity.setType(type);
        entity.setThumb(thumb);

        File videoFile = new File(entity.getUrl());
        File picFile = new File(entity.getThumb());
        // Duration is in milliseconds: 3000 is 3 seconds and 3*60*60*1000 = 10,800,000 is 3 hours.
        // So 2,999 ms and 10,800,000 ms both return null, while 3,000 ms is kept.
        if (duration < 3000 || duration >= 3 * 60 * 60 * 1000 || !videoFile.exists() || !videoFile.isFile()) {
            entity = null;
        } else {

            // Unlike the paged scan, the generated path is stored here even when it is empty.
            if (!picFile.exists() || !picFile.isFile()) {
                String path = MagicFileChooser.crateVideoOriginalPic(context, disName, url);
                entity.setThumb(path);
            }
        }
        return entity;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tests only the end of the lowercased name, without the dot, so "clip.MP4" passes and so does
     * "foomp4". A null or empty name returns false.
     */
    private boolean isMedia(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.toLowerCase();
            // .mp4 .3gp .wmv .avi .mkv
            return (name.endsWith("mp4") || name.endsWith("3gp") || name.endsWith("wmv")
                    || name.endsWith("avi") || name.endsWith("mkv"));
        } else {
            return false;
        }
    }

    /**
     * Callback for the lookups above; only the paged scan calls onEnd.
     */
    public interface OnCompleteListener<T> {

        void onComplete(T object);

        void onEnd();
    }

    /**
     * 打开相册界面
     */
    public static void openPhotoAlbum(Fragment activity, int Actioncode) {
        try {
            if (Build.VERSION.SDK_INT >= 19) { // 适配4.4
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        Actioncode);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                activity.startActivityForResult(intent, Actioncode);
            }
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the pick intent.
            ShowUtils.showToast(activity.getResources().getString(R.string.opne_album_error));
        }
    }

    /**
     * Activity form of the picker launch above, with the same version split and toast.
     */
    public static void openPhotoAlbum(Activity mActivity, int Actioncode) {
        try {
            if (Build.VERSION.SDK_INT >= 19) { // 适配4.4
                mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        Actioncode);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                mActivity.startActivityForResult(intent, Actioncode);
            }
        } catch (ActivityNotFoundException e) {
            ShowUtils.showToast(mActivity.getResources().getString(R.string.opne_album_error));
        }
    }


    /**
     * 打开照相取景界面
     */
    public static String openCamera(Fragment mActivity, int actionCode) {
        // Checks for a camera through the application context. Without one, it shows a toast and
        // returns an empty string, so callers must treat "" as not started.
        Context context = Appli.getContext().getApplicationContext();
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return dispatchTakePictureIntent(mActivity, actionCode);
        } else {
            ShowUtils.showToast(context.getString(R.string.open_camera_fail));
            return "";
        }

    }

    /**
     * Activity counterpart with the same empty-string result when no camera is present.
     */
    public static String openCamera(Activity mActivity, int actionCode) {
        Context context = Appli.getContext().getApplicationContext();
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return dispatchTakePictureIntent(mActivity, actionCode);
        } else {
            ShowUtils.showToast(context.getString(R.string.open_camera_fail));
            return "";
        }

    }

    /**
     * Creates an empty file named from the current milliseconds plus "temp.jpg" and passes its
     * file Uri as EXTRA_OUTPUT so the camera writes there. Returns that path, or "" with a toast
     * on IOException.
     */
    private static String dispatchTakePictureIntent(Activity mContext, int actionCode) {
        String path = "";
        try {
            Intent takePictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(getCameraFilePath(), System.currentTimeMillis()
                    + "temp.jpg");
            // Creating the file before launch means an unwritable folder fails here, so the camera
            // never opens and path stays empty.
            f.createNewFile();
            path = f.getPath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            mContext.startActivityForResult(takePictureIntent, actionCode);
        } catch (IOException e) {
            e.printStackTrace();
            ShowUtils.showToast(mContext.getString(R.string.open_camera_fail));
        }
        return path;
    }

    /**
     * Fragment counterpart. On IOException it only prints the trace, with no toast, and returns
     * "".
     */
    private static String dispatchTakePictureIntent(Fragment mContext, int actionCode) {
        String path = "";
        try {
            Intent takePictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File f = new File(getCameraFilePath(), System.currentTimeMillis()
                    + "temp.jpg");
            f.createNewFile();
            path = f.getPath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            mContext.startActivityForResult(takePictureIntent, actionCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Returns the imageClip folder under StorageUtils' cache path and creates it if absent. mkdir
     * makes only the last level, so the cache path itself must already exist.
     */
    private static String getCameraFilePath() {
        File filePath = new File(StorageUtils.getCachePath() + "/imageClip");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        return filePath.getAbsolutePath();
    }
}
