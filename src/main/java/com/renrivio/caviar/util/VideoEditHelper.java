/*
 * Works out where video templates are stored and measures bundled asset sizes. The template root
 * is the app's external files directory plus "template/" when external storage is mounted, and a
 * relative "MyVideo/template/" path otherwise; each call creates the root if it is missing. Per-id
 * folders and one shared "resources" folder are built on top of that root. getSizeFromAssets walks
 * an assets folder recursively and uses isFileByName to decide, from the name alone, whether an
 * entry is a file or a folder.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renrivio.caviar.Appli;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VideoEditHelper {

    /**
     * 模板根目录，不存在时创建
     */
    public static String getVideoTemplateDir() {
        String dir = "";
        // Storage state is read on every call, so the root can move between the two locations if
        // the mount state changes.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = Appli.getContext().getExternalFilesDir("")
                    + File.separator + "template" + File.separator;
        } else {
            // A relative path like this resolves against the process working directory, not
            // against any app folder.
            dir = "MyVideo" + File.separator + "template"
                    + File.separator;
        }

        // mkdirs also builds any missing parent folders, so the first call creates the whole
        // chain.
        if (!Utils.isDirExist(dir)) {
            File file = new File(dir);
            file.mkdirs();
        }
        // The path always ends with a separator, so callers can append a name straight onto it.
        return dir;
    }

    // md5值模板地址拼接
    public static String getVideoTemplateZipDir(String id) {

        // For id "abc" this gives "<root>template/abc/"; the log call below runs
        // getVideoTemplateDir again, so the existence check happens twice.
        String path = getVideoTemplateDir() + id
                + File.separator;
            Log.d("glc", "path:" + path + "   getVideoTemplateDir():" + getVideoTemplateDir() + "   id:" + id + "     separator:" + File.separator);
        return path;
    }

    // 资源目录地址拼接
    public static String getVideoPhoneMovieZipDir() {

        // Unlike the per-id folders, this one folder is shared by every caller.
        String path = getVideoTemplateDir() + "resources"
                + File.separator;

        return path;
    }

    public static void copyAllTemplate(final Context context) throws IOException {

        // list throws IOException before any subscription starts, and that exception goes to the
        // caller.
        String[] fileNames = context.getAssets().list("edit_sdk");        // 获取assets目录下的所有文件及目录名

        // With subscribeOn(io) the names are emitted on a background thread, so this method
        // returns without waiting for them.
        Observable.from(fileNames)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String fileName) {

                    }
                });

        String[] fileNames2 = {"Rising_Girl", "Whatever_Lola_Wants"};
        Observable.from(fileNames2)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String fileName) {

                    }
        });
    }

    /**
     * 返回Assets文件夹及其子目录下的所有文件大小
     *
     * @param rootDirFullPath assets读取文件名称，带目录层级，"/"分隔，没有头尾的"/"，如：edit or edit_zip 等。<br>
     * @return
     */
    public static long getSizeFromAssets(Context ctx, String rootDirFullPath) {
        // The running total is kept outside the try, so an IOException part way through still
        // returns the sum counted so far.
        long result = 0;

        try {
            String[] fileAndDirNameList = ctx.getAssets().list(rootDirFullPath);
            for (String fileName : fileAndDirNameList) {
                if (isFileByName(fileName)) {
                    InputStream in = ctx.getAssets().open(rootDirFullPath + "/" + fileName);
                    try {
                        // available() is taken as the byte count of each asset file.
                        int i = in.available();
                        result += i;
                    } finally {
                        in.close();
                    }
                } else {
                    // Asset paths always use "/", whatever the platform separator is. For example,
                    // "edit" with "a.zip" (10) and a folder "sub" holding "b.txt" (5) gives 10 + 5
                    // = 15.
                    String childRootDirFullPath = rootDirFullPath + "/" + fileName;
                    result += getSizeFromAssets(ctx, childRootDirFullPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据文件名称判断是为文件或文件夹
     *
     * @param fileOrDirName assets读取文件名称，带目录层级，"/"分隔，没有头尾的"/"，如：edit or edit.zip 等。<br>
     * @return
     */
    public static boolean isFileByName(String fileOrDirName) {
        // The dot must come after the first character: "edit.zip" gives 4 > 0, so it is a file;
        // "edit" gives -1 and ".cfg" gives 0, so both count as folders.
        return fileOrDirName.indexOf('.') > 0;
    }


}
