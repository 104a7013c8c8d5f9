/*
 * Uploads a local image to the server as a multipart POST and reports the result through
 * ImagUpLoadModel.UpLoadImgListener. upLoadImgByPath only wraps the path in a File.
 * upLoadImgByFile checks the file, names it, adds the token, the type and the default headers, and
 * enqueues the call on OkHttp's own threads. Every outcome, including a missing file, is posted to
 * the main thread through mHandler, and each request calls the listener once.
 */
package com.renrivio.caviar.util.UpLoadImg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.NetConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传到应用服务器：multipart POST (token、type、file)，
 * 返回 {"ret":0,"info":"","msg":"图片地址"}，回调在主线程
 */
public class UpLoadImgImpl implements ImagUpLoadModel.UpLoadImg {

    private static final String TAG = "UpLoadImgImpl";
    /**
     * 图片上传地址
     */
    public static final String URL_UPLOAD_IMG = NetConfig.SERVER_URL_BASE + "/upload/img";
    public static final String KEY_TOKEN = "token";
    /**
     * 1 头像/个人图片，2 直播封面，3 动态图片
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_FILE = "file";

    /**
     * One client is used per instance. Its timeouts are 15 s to connect, 60 s to write the image
     * body and 30 s to read.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpLoadImgImpl() {
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    @Override
    public void upLoadImgByPath(int type, String imgPath, String imgName, Context ctx, ImagUpLoadModel.UpLoadImgListener listener) {
        upLoadImgByFile(type, new File(imgPath), imgName, ctx, listener);
    }

    @Override
    public void upLoadImgByFile(int type, File file, String imgName, Context ctx, final ImagUpLoadModel.UpLoadImgListener listener) {
        if (!file.isFile()) {
            Log.e(TAG, "no such file: " + file);
            // The failure is posted rather than called directly, so it arrives on the main thread
            // after this method returns, the same way the network results do.
            mHandler.post(listener::onFiale);
            return;
        }
        String ext = FileUtils.getFileExtension(file.getName());
        // The name sent is imgName plus the file's own extension; for example "avatar" with
        // "/x/p.PNG" gives "avatar.png". Without an extension, the bare name is sent.
        String fileName = ext.isEmpty() ? imgName : imgName + "." + ext;
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart(KEY_TOKEN, UserPreferences.getToken())
                .addFormDataPart(KEY_TYPE, String.valueOf(type))
                .addFormDataPart(KEY_FILE, fileName,
                        RequestBody.create(MediaType.parse("image/" + (ext.isEmpty() ? "jpeg" : ext)), file))
                .build();
        Request.Builder builder = new Request.Builder().url(URL_UPLOAD_IMG).post(body);
        // The default parameters from NetConfig are sent as request headers; header() replaces any
        // earlier value with the same name.
        for (Map.Entry<String, String> header : NetConfig.getDefaultParam(ctx).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, "upload failed", e);
                mHandler.post(listener::onFiale);
            }

            @Override
            public void onResponse(Response response) {
                String url = null;
                try {
                    // string() reads and closes the body. A non-JSON body throws and is logged,
                    // which leaves url null.
                    JSONObject json = new JSONObject(response.body().string());
                    // Success needs both a 2xx status and ret equal to 0; a missing ret defaults
                    // to -1 and counts as failure.
                    if (response.isSuccessful() && json.optInt("ret", -1) == 0) {
                        url = json.optString("msg", null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "bad upload response", e);
                }
                final String result = url;
                mHandler.post(() -> {
                    // A missing or empty address is treated as failure, so onSuccess only ever
                    // receives a non-empty URL.
                    if (result == null || result.isEmpty()) {
                        listener.onFiale();
                    } else {
                        listener.onSuccess(result);
                    }
                });
            }
        });
    }
}
