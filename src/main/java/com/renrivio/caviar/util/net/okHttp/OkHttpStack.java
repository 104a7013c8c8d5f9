/*
 * Adapts Volley's HttpStack to OkHttp. Each Volley request is copied onto a cloned OkHttp client
 * with that request's timeout, its headers, method and body. The call is then executed
 * synchronously, and the OkHttp response is wrapped as an Apache BasicHttpResponse, which Volley
 * reads. setMethodAndBody and createBody choose the HTTP verb and body, and parseProtocol maps
 * OkHttp's protocol onto the status line's ProtocolVersion. The body stream is passed on unread,
 * so Volley is responsible for consuming and closing it.
 */
package com.renrivio.caviar.util.net.okHttp;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley 的 HttpStack，用 OkHttp 发送请求
 */
public class OkHttpStack implements HttpStack {

    private static OkHttpStack mInstance;
    /**
     * A shared base client. It is only ever cloned, so its own settings stay unchanged.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized OkHttpStack getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpStack();
        }
        return mInstance;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // 超时取 Volley 请求自己的设置
        OkHttpClient client = mClient.clone();
        // The same millisecond value is used for connect, read and write. For example, 2500 ms
        // allows up to 2.5 s for each phase.
        int timeoutMs = request.getTimeoutMs();
        client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // Request headers go first and additionalHeaders after. addHeader appends rather than
        // replaces, so a name present in both is sent twice.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        // Blocks Volley's network dispatcher thread until the response headers arrive. I/O errors
        // propagate to Volley as IOException.
        Response okResponse = client.newCall(builder.build()).execute();

        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                parseProtocol(okResponse.protocol()), okResponse.code(), okResponse.message()));
        ResponseBody body = okResponse.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        // The entity wraps the live stream, and contentLength may be -1 when the length is
        // unknown.
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(okResponse.header("Content-Encoding"));
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        response.setEntity(entity);

        Headers headers = okResponse.headers();
        for (int i = 0; i < headers.size(); i++) {
            // Copies every header, including repeated names, onto the Apache response.
            response.addHeader(headers.name(i), headers.value(i));
        }
        return response;
    }

    private static void setMethodAndBody(com.squareup.okhttp.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // 有 body 时用 POST
                byte[] postBody = request.getPostBody();
                // With no post body no method is set, and the builder keeps its default of GET.
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                // POST, PUT and PATCH always get a body, because createBody substitutes an empty
                // array for null.
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // The body is null because these verbs are sent without one.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request));
                break;
            default:
                // Any other method constant from Volley stops the request.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // The content type comes from the request's getBodyContentType.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }

    private static ProtocolVersion parseProtocol(Protocol protocol) {
        // SPDY_3 maps to "SPDY" 3.1, and HTTP_1_1 or any other protocol falls through to HTTP/1.1.
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}
