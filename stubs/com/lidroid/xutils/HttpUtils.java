// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils, a small working replacement over java.net.HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the request on a background thread (form fields url-encoded: in the body for POST, in the
 * query for GET) and reports the text answer to the callback on the main looper.
 */
public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Starts a new thread per request with no pool, queue limit or cancel handle, unlike
        // xUtils, whose send runs on a shared executor and returns an HttpHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String form = params == null ? "" : encode(params.getBodyParams());
                    boolean post = method == HttpRequest.HttpMethod.POST;
                    String target = post || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form;
                    conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setRequestMethod(method.name());
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.getHeaders().entrySet()) {
                            conn.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            body.write(buf, 0, n);
                        }
                        in.close();
                    }
                    final String text = body.toString("UTF-8");
                    if (code < 400) {
                        deliver(() -> callBack.onSuccess(new ResponseInfo<>(code, (T) text)));
                    } else {
                        deliver(() -> callBack.onFailure(new HttpException(code, text, null), text));
                    }
                } catch (final Exception e) {
                    deliver(() -> callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void deliver(Runnable r) {
        mainHandler.post(r);
    }

    private static String encode(Map<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
