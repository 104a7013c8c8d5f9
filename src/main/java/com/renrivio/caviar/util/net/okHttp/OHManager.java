/*
 * Sends form-encoded POST requests through one shared OkHttp client, parses each JSON response
 * body with Gson into the caller's class, and passes the result to a callback. Every request
 * carries a caller tag. The tag is pushed on a stack when the request is sent and removed when the
 * call fails or responds, so cancelAll can cancel whatever is still pending. Both post variants
 * add the default headers from NetConfig. The second variant can also bypass the cache, and it
 * reports cache-served results separately from network results. Callbacks come from OkHttp's
 * enqueue, so they run on its background threads.
 */
package com.renrivio.caviar.util.net.okHttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp网络请求管理
 */
public class OHManager {

    //日志标签
    private static String TAG="OHManager";
    //请求超时时间
    private static int TIMEOUT=10000;

    private static OHManager mInstance;

    private final OkHttpClient mOkHttpClient;

    private Context mContext;

    private int cacheSize = 10 * 1024 * 1024;

    /**
     * Tags of requests sent but not yet answered. A tag posted twice appears twice, and each
     * completion removes only its first equal entry.
     */
    private Stack<Object> mTagStack = new Stack<Object>();

    /**
     * The connect and read timeouts are TIMEOUT, 10 000 ms each. The write timeout is three times
     * that, 30 000 ms.
     */
    private OHManager (Context context){
        mContext=context;
        mOkHttpClient=new OkHttpClient();
        mOkHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(TIMEOUT*3, TimeUnit.MILLISECONDS);
    }

    /**
     * The body is read as a character stream and deserialized by a new Gson instance. The reader
     * is closed in finally, so it is released even when parsing throws. A response body can be
     * consumed only once.
     */
    private <T> T parse(Response response, Class<T> clazz) throws IOException {
        Reader reader = response.body().charStream();
        try {
            return new Gson().fromJson(reader, clazz);
        } finally {
            reader.close();
        }
    }

    /**
     * 单例模式
     */
    public static OHManager getInstance(Context context){
        // Only the first call creates the instance and keeps that call's context for NetConfig.
        // Later calls return the same instance and ignore their argument.
        if(mInstance==null){
            synchronized (OHManager.class){
                if(mInstance==null){
                    mInstance=new OHManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * A null map gives an empty form body. Entries are added in the map's iteration order.
     */
    private RequestBody createBody(Map<String, String> requestMap){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (requestMap != null) {
            for (String key : requestMap.keySet()) {
                builder.add(key, requestMap.get(key));
            }
        }
        return builder.build();
    }

    /**
     * POST请求
     * @param tag 请求标识，主要是用于可以取消请求
     * @param url 地址
     * @param requestMap 请求参数
     * @param clazz 返回的实体类
     * @param iCallback 请求完成后的回调
     */
    public <T>void post(final Object tag,
                         String url,
                         Map<String,String> requestMap,
                         final Class<T> clazz,
                         final NetCallback<T> iCallback){

        mTagStack.push(tag);

        // The same tag is set on the Request, which is what lets mOkHttpClient.cancel(tag) find
        // this call.
        Request.Builder builder=new Request.Builder().url(url).post(createBody(requestMap)).tag(tag);
        Map<String, String> headMap = NetConfig.getDefaultParam(mContext);
        // addHeader appends rather than replaces, so a name repeated across sources is sent with
        // several values.
        for (String key:headMap.keySet()){
            builder.addHeader(key, headMap.get(key));
        }
        Request request=builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mTagStack.remove(tag);
                iCallback.onFailure(request,e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                mTagStack.remove(tag);
                // The body is parsed whatever the HTTP status, so error pages also reach Gson. A
                // parse or read exception here is passed to onFailure.
                T method;
                try {
                    method = parse(response, clazz);
                } catch (Exception e) {
                    // Gson reports malformed JSON with unchecked exceptions. These are wrapped in
                    // an IOException to fit the onFailure signature, and the return skips
                    // onNetSuccess.
                    iCallback.onFailure(response.request(), e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                iCallback.onNetSuccess(method,response);
            }
        });
    }

    /**
     * 可以设置忽略缓存的POST请求
     * @param isRefCache 是否忽略缓存，如果为是则每次强制刷网络数据
     * @param tag 请求标识，主要是用于可以取消请求
     * @param url 地址
     * @param requestMap 请求参数
     * @param clazz 返回的实体类
     * @param iCallback 请求完成后的回调
     */
    public <T> void post(boolean isRefCache,
                         final Object tag,
                         String url,
                         Map<String,String> requestMap,
                         final Class<T> clazz,
                         final CacheCallback<T> iCallback){
        mTagStack.push(tag);

        Request.Builder builder = new Request.Builder().url(url).post(createBody(requestMap)).tag(tag);
        // This header is added before the NetConfig defaults, so a default User-Agent would be
        // sent as a second value.
        builder.addHeader("User-Agent", "andorid exampleuser example");
        Map<String, String> headMap = NetConfig.getDefaultParam(mContext);
        for (String key:headMap.keySet()){
            builder.addHeader(key, headMap.get(key));
        }
        if(isRefCache){
            // FORCE_NETWORK skips the cache, so the response then has no cacheResponse and is
            // delivered through onNetSuccess.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Request request=builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mTagStack.remove(tag);
                iCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Response response) {
                mTagStack.remove(tag);
                try{
                    T method=null;
                    // A response with a cacheResponse counts as a cache hit. In OkHttp this
                    // includes one revalidated with the server, which has both responses set. Only
                    // a plain network response reaches onNetSuccess. If both are null, no success
                    // callback runs.
                    if((response.cacheResponse()!=null)){
                        //从缓存加载
                        method = parse(response, clazz);
                        iCallback.onCacheSuccess(method, response);
                    }else if(response.networkResponse()!=null){
                        method = parse(response, clazz);
                        iCallback.onNetSuccess(method, response);
                    }
                    if(method!=null && (method instanceof BaseEntity)){
                        BaseEntity entity = (BaseEntity) method;
                    }
                }catch (IOException | JsonParseException e){
                    // A logged read or parse error is also passed to onFailure.
                    Log.e(TAG, "网络请求异常："+e.getMessage());
                    iCallback.onFailure(response.request(), e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
    }

    /**
     * 取消其中一个请求
     * @param tag 请求标识
     */
    public void cancel(Object tag){
        // Any exception from cancelling is printed and swallowed. The tag stays on the stack until
        // that call's own callback removes it.
        try{
            mOkHttpClient.cancel(tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAll(){
        // Walks the tag of every request still in flight, in push order.
        for(Object str:mTagStack.toArray()){
            // toArray copies the stack first, so tags removed by callbacks during the loop do not
            // disturb the iteration. Each cancel is guarded separately, so one failure does not
            // stop the rest.
            try{
                mOkHttpClient.cancel(str);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
