/*
 * Routes every request through one shared OkHttpClient with 30-second connect and read timeouts.
 * Before enqueuing, it can rewrite the target server from a system property.
 */
package com.renrivio.caviar.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

/**
 * 所有网络请求共用一个 OkHttpClient，异步发出，回调在子线程
 */
public class OkHttpUtil {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    static {
        // The static block runs once when the class loads, before any enqueue can use the client.
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * 系统属性 caviar.server 设置时，请求改发到该服务器（保留路径和参数），原主机名放在 X-Original-Host 头里
     */
    public static void enqueue(Request request, Callback responseCallback) {
        String server = System.getProperty("caviar.server");
        if (server != null) {
            HttpUrl url = request.httpUrl();
            String query = url.encodedQuery();
            // The property value is prefixed to the path as given, so it must include the scheme
            // and no trailing slash. For example, with path /a/b and query x=1, the new URL is the
            // value plus "/a/b?x=1".
            request = request.newBuilder()
                    .url(server + url.encodedPath() + (query == null ? "" : "?" + query))
                    .header("X-Original-Host", url.host())
                    .build();
        }
        // OkHttp runs the call on its dispatcher threads and invokes the callback there, not on
        // the main thread.
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }
}
