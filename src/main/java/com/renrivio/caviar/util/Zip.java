/*
 * Unpacks a zip archive into a target folder on a background AsyncTask, reporting start and finish
 * to a ZipDecomListener on the main thread. zipDecom creates a new task for each archive. The task
 * walks the entries in order, copies each file entry below the target folder one byte at a time,
 * skips entries whose resolved path would land outside that folder, and records the name of the
 * last folder entry it meets. The finish callback gets the success flag, a size of 0, the url as
 * the third argument and that folder name as the fourth, whatever the parameter names say.
 */
package com.renrivio.caviar.util;

import android.os.AsyncTask;
import android.util.Log;

import com.renrivio.caviar.crashhandle.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {
    private static final String tag = "Zip";
    private static Zip mZip;


    /**
     * Created on first use and then shared; the instance holds no state, since each call makes its
     * own task.
     */
    public static Zip getInstance() {
        if (mZip == null) {
            mZip = new Zip();
        }
        return mZip;
    }

    /**
     * 压缩包解压
     *
     * @param file
     * @param zipPath
     * @param listener
     */
    public void zipDecom(String url, File file, String zipPath, final ZipDecomListener listener) {

        // execute must be called from the main thread, which is where onPreExecute and
        // onPostExecute then run.
        DownAsyncTask downAsyncTask = new DownAsyncTask(url, file, zipPath, listener);
        downAsyncTask.execute();
    }

    private class DownAsyncTask extends AsyncTask<Void, Object, Boolean> {

        /**
         * Destination root; entry names are resolved against it.
         */
        String folderPath;

        /**
         * Stays null if the archive has no folder entries; otherwise the last folder entry wins.
         */
        String name ;
        File zipFile;
        String url;
        private ZipDecomListener listener;

        public DownAsyncTask(String url, File zipFile, String folderPath, ZipDecomListener listener) {
            this.zipFile = zipFile;
            this.folderPath = folderPath;
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.startDownLoad();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (listener != null) {
                listener.finishDownLoad(result,0, url, name);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Holds the byte just read; -1 marks the end of the current entry.
            int count = -1;
            ZipInputStream zipIn = null;
            BufferedInputStream bufIn =null;
            try {
                // Reads go through bufIn, which wraps zipIn, so each copy loop stops at the -1
                // that ZipInputStream returns at the end of the current entry.
                zipIn = new ZipInputStream(new FileInputStream(zipFile));
                bufIn = new BufferedInputStream(zipIn);

                String parent = folderPath;
                // 压缩包条目
                ZipEntry entry = null;
                // 读取文件下一个zip入口
                while ((entry = zipIn.getNextEntry()) != null) {
                    // 判断是否是一个文件夹
                    if (entry.isDirectory()) {
                        Log.d("glc","文件夹     " + entry.getName());
                        // Removes every slash, so "tpl/" becomes "tpl" and "a/b/" becomes "ab".
                        name = entry.getName().replace("/","");
                    } else {
                        String path = entry.getName();
                        // Entry names are relative paths such as "tpl/cover.png", placed under
                        // parent.
                        File outFile = new File(parent, path);
                        // 跳过会写到解压目录之外的条目
                        if (!outFile.getCanonicalPath().startsWith(
                                new File(parent).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Parent folders are created only for new files; an existing file is
                        // overwritten in place.
                        if (!outFile.exists()) {
                            // 创建文件所在的文件夹
                            new File(outFile.getParent()).mkdirs();

                        }
                        // 创建输出流
                        FileOutputStream out = new FileOutputStream(outFile);
                        BufferedOutputStream bufOut = new BufferedOutputStream(out);
                        // The finally closes the output even when a read fails; that IOException
                        // then reaches the outer catch, so the task returns false and leaves the
                        // partly written file behind.
                        try {
                            int b;
                            // 读取文件内容
                            while ((count = bufIn.read()) != -1) {
                                b = count;
                                bufOut.write(b);
                            }
                        } finally {
                            bufOut.close();
                            out.close();
                        }
                    }
                }

            } catch (FileNotFoundException e) {


                // Raised when the archive is missing or an output file cannot be opened; the
                // finally still runs before false is returned.
                Logger.e1(tag, Log.getStackTraceString(e));
                return false;


            } catch (IOException e) {
                Logger.e1(tag, Log.getStackTraceString(e));
                return false;

            } finally {
                try {
                    // If opening the archive failed, bufIn is still null here, and the resulting
                    // exception is caught and printed by the catch below.
                    bufIn.close();
                    zipIn.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * startDownLoad fires before extraction starts and finishDownLoad after it ends, both on the
     * main thread.
     */
    public interface ZipDecomListener {

        // 开始下载
        void startDownLoad();

        // 下载完成
        void finishDownLoad(boolean flag, int filesize, String filename, String path);

    }



    private static String getFilePath(String filePath) {
        String extractPath = null;
        try {
            // "a/b.zip" gives "a/b"; with no dot, lastIndexOf returns -1, substring throws, and
            // null is returned.
            extractPath = filePath.substring(0, filePath.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extractPath;
    }




}
