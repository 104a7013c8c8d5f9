/*
 * Sends HTTP requests through one shared Volley queue that uses an OkHttp transport, parses JSON
 * responses into typed objects, and passes each outcome to an ICallBackListener method. Callers
 * chain getInstance, then optionally setPriority or setRquestTag, then get or post. Every get and
 * post ends in one of two private request builders. Each builder checks connectivity, adds default
 * headers from NetConfig, sets a 10-second policy with no retries, tags the request and enqueues
 * it. Tags and priority live in shared fields, so the order of the chained calls matters. File
 * uploads take a separate xUtils HttpUtils path.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.net.okHttp.OkHttpStack;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Http请求管理类，负责进行所有的http请求
 *
 */

@SuppressWarnings({"rawtypes","unchecked"})
public class HttpManager {

    private static String TAG = HttpManager.class.getSimpleName();
    // The single instance, created lazily by getInstance and returned by every setter so calls can
    // be chained.
    private static HttpManager mInstance;
    /**
     * 设置整体超时事件，单位为毫秒
     */
    public static int TIMEOUT = 10  * 1000;// 超时时间 10s

    /* HttpResult返回值状态码 */
    public static int SUCCESS = 0x00000100;
    /* 无网络连接 */
    public static int ERROR_NO_NET = 0x00000200;
    /* 用户登录失效 */
    public static int ERROR_LOGIN_FAIL = 0x00000300;
    /* 服务器数据错误 */
    public static int ERROR_PASE_JSON = 0x00000400;
    /* 超时 */
    public static int ERROR_TIME_OUT = 0x00000500;
    /* 未知异常 */
    public static int ERROR = 0x00000600;

    private static final String ERROR_JSON_STR = "json转换失败";
    private static final String ERROR_NET_STR = "无网络连接！";
    private static final String ERROR_LOGIN_STR = "登录失效，请重新登录。";
    private static final String ERROR_ENTITY_STR = "您的entity请继承baseEntity";


    // One queue shared by all requests, built once in the constructor.
    private static RequestQueue mRequestQueue;

    // The static tags are set by setRquestTag and cleared by every getInstance call. A request is
    // tagged with mClazz first, then mTag, then mContext.
    private static Class<?> mClazz;
    private static String mTag;
    private Map<String, String> mHeaderMap;
    /* 请求优先级别，默认normal */
    private Priority mPriority;

    // Holds the context from the first getInstance call only, because later calls reuse the
    // existing instance. It is also the fallback request tag.
    private Context mContext;

    /**
     * 初始化HttpManager《默认优先级别为Priority.NORMAL》
     *
     * @param context
     * @return
     */
    public static HttpManager getInstance(Context context) {
        // Double-checked locking, so that concurrent first calls still create only one instance.
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null)
                    mInstance = new HttpManager(context);
            }
        }
        // Clearing the tags here makes a tag apply only within one chain. For example,
        // getInstance(ctx).setRquestTag("list").get(...) is tagged "list", but a later
        // getInstance(ctx).get(...) falls back to the context tag. Priority is not reset.
        mClazz = null;
        mTag = null;
        return mInstance;
    }

    /**
     * 初始化HttpManager《默认优先级别为Priority.NORMAL》
     *
     */
    private HttpManager(Context context) {
        if (mContext == null)
            this.mContext = context;

        if (mRequestQueue == null){
            // The queue is static and is created only if none exists yet.
            // OkHttpStack.getInstance() supplies the HTTP transport.
            mRequestQueue = Volley.newRequestQueue(context,OkHttpStack.getInstance());
        }

        if (mHeaderMap == null)
            this.mHeaderMap = NetConfig.getDefaultParam(context);

        if (mPriority == null)
            this.mPriority = Priority.NORMAL;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 设置请求的优先级别
     *
     * @param priority
     * @return
     */
    public HttpManager setPriority(Priority priority) {
        // The priority stays for all later requests until it is changed again. Each request reads
        // mPriority when the queue calls getPriority, not when the request is built.
        mPriority = priority;
        return mInstance;
    }

    /**
     * 设置请求的标签
     *
     * @param tag 用来批量cancel参数
     * @return
     */
    public HttpManager setRquestTag(Class<?> tag) {
        mClazz = tag;
        return mInstance;
    }

    /**
     * 设置请求的标签
     *
     * @param tag
     * @return
     */
    public HttpManager setRquestTag(String tag) {
        mTag = tag;
        return mInstance;
    }

    /**
     * 通过get方式请求，并返回 json数据.<br>
     * 参数会拼接在URL后面<br>
     *
     * @param getUrl      请求的URL
     * @param paramsMap   请求的参数集合{key=value,key1=value1...}
     * @param resultClazz 待转换为的对象
     */
    public <T> void get(String getUrl, Map<String, String> paramsMap, Class<T> resultClazz, ICallBackListener listener) {
        // request encodes the parameters onto the URL for GET.
        request(Method.GET, getUrl, paramsMap, resultClazz, listener);
    }

    /**
     * 通过post方式请求，并返回 json数据.<br>
     * 参数作为请求参数进行请求<br>
     *
     * @param postUrl     请求地址的URL
     * @param paramsMap   请求的参数集合{key=value,key1=value1...}
     * @param resultClazz 待转换为的对象
     */
    public <T> void post(String postUrl, Map<String, String> paramsMap, Class<T> resultClazz, ICallBackListener listener) {
        // With POST, the map is returned from getParams instead of being appended to the URL.
        request(Method.POST, postUrl, paramsMap, resultClazz, listener);
    }

    /**
     * 通过post方式请求，并返回 json数据.<br>
     * 参数作为body-content，发送请求 <br>
     *
     * @param postUrl
     * @param paramsJson  请求的参数json
     * @param resultClazz
     * @return
     */
    public <T> void post(String postUrl, String paramsJson, Class<T> resultClazz, ICallBackListener listener) {
        // Uses the String overload of request, which sends the JSON text unchanged as the request
        // body.
        request(Method.POST, postUrl, paramsJson, resultClazz, listener);
    }

    /**
     * 发送请求，并返回 json数据. GET时参数拼接在URL上，其他方式作为请求参数
     *
     * @param method 请求方式
     *               {@link Method}
     * @param url    请求地址的URL
     * @param resultClazz
     */
    private <T> void request(int method, String url, Map<String, String> paramsMap, Class<T> resultClazz,
                             ICallBackListener listener) {
        // When there is no connection, noNet gets a fixed message and nothing is enqueued.
        if (!Utils.checkNetWork(mContext)) {
            listener.noNet(ERROR_NET_STR);
            return;
        }
        if (method == Method.GET && null != paramsMap) {
            // Null and "null" values must be removed first, because URLEncoder.encode throws
            // NullPointerException on a null value.
            checkNull(paramsMap);
            // The appended text always starts with '?', so the URL is expected to have no query
            // part of its own.
            url += encodeParameters(paramsMap);
        }
        LogUtils.v(resultClazz.getClass().getName(), "url==" + url);
        GsonRequest<T> GsonRequest = new GsonRequest<T>(method, url, resultClazz,
                response -> {
                    // The cast requires resultClazz to produce a BaseEntity subclass. When isOk
                    // reports success, the entity goes straight to success.
                    if (((BaseEntity) response).isOk()) {// 请求成功
                        listener.success(response);
                    } else {
                        Utils.log(getClass().getName()," ((BaseEntity) response).code="+((BaseEntity) response).getRet());
                        if (listener != null){
                            // When isOk fails, a non-empty ret other than "0" still goes to
                            // success so the caller can inspect it. For example, ret "1001"
                            // reaches success, while ret "0" or an empty ret reaches error with a
                            // fixed message.
                            if(!CheckUtil.isEmpty(((BaseEntity) response).getRet()) && !((BaseEntity) response).getRet().equals("0")){//通知上层代码
                                listener.success(response);
                            }else{
                                listener.error("网络连接异常");
                            }
                        }
                    }
                }, error -> {
            // Volley failures are sorted by type: ParseError goes to jsonError, TimeoutError goes
            // to timeOut, and anything else goes to error with the exception message.
            Log.d(getClass().getName(), "error===" + error);
            if (error instanceof ParseError) {
                if (listener != null)
                    listener.jsonError(error.getMessage());
            }else if (error instanceof TimeoutError) {
                if (listener != null)
                    listener.timeOut(error.getMessage());
            }else {
                if (listener != null)
                    listener.error(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // GET returns null because its parameters are already in the URL. Other methods
                // get the caller's map with null values stripped, and checkNull changes that map
                // in place.
                return (method == Method.GET ? null : checkNull(paramsMap));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are fetched fresh from NetConfig for each request, and null or "null"
                // values are removed. If NetConfig returns null, an empty map is sent.
                Map<String, String> header = NetConfig.getDefaultParam(mContext);
                if (header != null) {
                    header = checkNull(header);
                } else {
                    header = Collections.emptyMap();
                }
                return header;
            }
            @Override
            public Priority getPriority() {
                // Each of the four Volley priorities maps to itself, so only a null mPriority
                // falls back to NORMAL.
                return (mPriority == Priority.LOW ? Priority.LOW
                        : mPriority == Priority.NORMAL ? Priority.NORMAL
                        : mPriority == Priority.IMMEDIATE ? Priority.IMMEDIATE
                        : mPriority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL);
            }
        };
        // Each attempt waits 10000 ms, and the retry count of 0 means there is exactly one
        // attempt, so the backoff multiplier has no effect.
        GsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, 1.0f));// 设置超时时间。
        // The tag decides which stop method can cancel this request: a class name, then a string
        // tag, then the stored context.
        if (mClazz != null)
            GsonRequest.setTag(mClazz.getName());
        else if (!TextUtils.isEmpty(mTag))
            GsonRequest.setTag(mTag);
        else
            GsonRequest.setTag(mContext);
        // Enqueuing returns at once. Volley delivers the response or error callbacks later through
        // its delivery thread.
        mRequestQueue.add(GsonRequest);
    }

    /**
     * 发送请求，并返回 json数据 <br>
     * 将参数json作为body-content，发送请求   <br>
     *
     * @param method
     * @param url
     * @param paramsJson
     * @param resultClazz
     */
    private <T> void request(int method, String url, String paramsJson,
                             Class<T> resultClazz, ICallBackListener listener) {
        // Same connectivity check as the map-based request: when offline, noNet is called and
        // nothing is sent.
        if (!Utils.checkNetWork(mContext)) {
            listener.noNet(ERROR_NET_STR);
            return;
        }
        LogUtils.v(resultClazz.getClass().getName(), "url==" + url);
        // Response and error handling match the map-based request exactly.
        GsonRequest<T> GsonRequest = new GsonRequest<T>(method, url, resultClazz,
                response -> {
                    if (((BaseEntity) response).isOk()) {// 请求成功
                        listener.success(response);
                    } else {
                        Utils.log(getClass().getName()," ((BaseEntity) response).code="+((BaseEntity) response).getRet());
                        if (listener != null){
                            if(!CheckUtil.isEmpty(((BaseEntity) response).getRet()) && !((BaseEntity) response).getRet().equals("0")){//通知上层代码
                                listener.success(response);
                            }else{
                                listener.error("网络连接异常");
                            }
                        }
                    }
                }, error -> {
            Log.d(getClass().getName(), "error===" + error);
            if (error instanceof ParseError) {
                if (listener != null)
                    listener.jsonError(error.getMessage());
            }else if (error instanceof TimeoutError) {
                if (listener != null)
                    listener.timeOut(error.getMessage());
            }else {
                if (listener != null)
                    listener.error(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returning null means no form parameters are built, so the request content comes
                // only from getBody.
                return null;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = NetConfig.getDefaultParam(mContext);
                if (header != null) {
                    header = checkNull(header);
                } else {
                    header = Collections.emptyMap();
                }
                return header;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                return paramsJson.getBytes();
            }

            @Override
            public Priority getPriority() {
                return (mPriority == Priority.LOW ? Priority.LOW
                        : mPriority == Priority.NORMAL ? Priority.NORMAL
                        : mPriority == Priority.IMMEDIATE ? Priority.IMMEDIATE
                        : mPriority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL);
            }
        };
        // Same single 10-second attempt as the map-based request.
        GsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, 1.0f));//设置超时时间。
        if (mClazz != null)
            GsonRequest.setTag(mClazz.getName());
        else if (!TextUtils.isEmpty(mTag))
            GsonRequest.setTag(mTag);
        else
            GsonRequest.setTag(mContext);
        mRequestQueue.add(GsonRequest);
    }


    /**
     * 终止tag为mClazz或mTag的请求
     */
    public void stopAllRequest() {
        // Both the class-name tag and the context tag are cancelled, but only when a class tag is
        // set. Since getInstance clears the tags, setRquestTag must be chained before
        // stopAllRequest, or nothing is cancelled.
        if (mClazz != null) {
            mRequestQueue.cancelAll(mClazz.getName());
            mRequestQueue.cancelAll(mContext);
        }
        if (!TextUtils.isEmpty(mTag)) {
            mRequestQueue.cancelAll(mTag);
        }
    }

    /**
     * 终止tag为context的请求
     */
    public void stopRequest(Context context) {
        // This only matches requests that fell back to the context tag, which is the context
        // stored by the first getInstance call.
        mRequestQueue.cancelAll(context);
    }

    /**
     * 终止tag为clazz的请求
     */
    public void stopRequest(Class clazz) {
        // Uses getName() so it matches the tag set from setRquestTag(Class).
        mRequestQueue.cancelAll(clazz.getName());
    }

    /**
     * 终止tag为tag的请求
     */
    public void stopRequest(String tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * 去除为空的参数  不能传null值给服务器
     */
    private static Map<String, String> checkNull(Map<String, String> map) {
        // A null map is returned unchanged.
        if (null == map || map.size() < 0) {
            return map;
        }
        Set<String> set = map.keySet();
        // Keys are collected first and removed afterwards, because removing while iterating the
        // key set would throw ConcurrentModificationException. For example, {a=1, b=null,
        // c="null"} becomes {a=1}.
        LinkedList<String> list = new LinkedList<String>();
        Iterator<String> i = set.iterator();
        while (i.hasNext()) {
            String key = i.next();
            String value = map.get(key);
            if (null == value || value.equals("null")) {
                list.add(key);
            }
        }
        for (String key : list) {
            map.remove(key);
        }
        return map;
    }

    /**
     * 文件上传
     *
     * @param url        上传文件请求地址URL
     * @param params     请求参数,主要是文件上传的参数
     * @param headerPara 请求参数，放在header里面
     * @param bodyPara   请求参数，不放在header里面
     * @param callBack   请求结果返回呼叫
     */
    public static void upload(String url, com.lidroid.xutils.http.RequestParams params,
                              Map<String, String> headerPara, Map<String, String> bodyPara,
                              com.lidroid.xutils.http.callback.RequestCallBack<String> callBack) {
        //header参数  与 body参数
        if (null != headerPara && headerPara.size() >= 0) {
            // Header entries whose value is null or the text "null" are skipped. The rest are
            // added to the caller's RequestParams.
            Set<String> set = headerPara.keySet();
            Iterator<String> i = set.iterator();
            while (i.hasNext()) {
                String key = i.next();
                String value = headerPara.get(key);
                if (null == value || value.equals("null")) {

                } else {
                    params.addHeader(key, value);
                }
            }
        }

        // Body entries are filtered the same way and appended to the same params object, which the
        // caller owns.
        if (null != bodyPara && bodyPara.size() >= 0) {
            Set<String> set = bodyPara.keySet();
            Iterator<String> i = set.iterator();
            while (i.hasNext()) {
                String key = i.next();
                String value = bodyPara.get(key);
                if (null == value || value.equals("null")) {

                } else {
                    params.addBodyParameter(key, value);
                }
            }
        }
        // A new HttpUtils is made for each upload. This path skips the Volley queue, the
        // connectivity check, the tags and TIMEOUT, and the result goes only to callBack.
        HttpUtils http = new HttpUtils();
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                url, params, callBack);
    }

    /**
     * 将参数转为 ？后面的  字符听 拼接在url上面
     *
     * @param params
     * @return
     */
    private String encodeParameters(Map<String, String> params) {
        // Builds "?key=value&" for each entry, with a trailing '&'. For example, {q="a b"} becomes
        // "?q=a+b&", because URLEncoder encodes a space as '+'.
        StringBuilder encodedParams = new StringBuilder("?");

        try {

            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }

            return encodedParams.toString();

        } catch (UnsupportedEncodingException uee) {

            // UTF-8 is always supported by the platform, so this wrapper only turns the checked
            // exception into an unchecked one.
            throw new RuntimeException("Encoding not supported: UTF-8", uee);

        }

    }

    // Returns the same static queue as getRequestQueue.
    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

}
