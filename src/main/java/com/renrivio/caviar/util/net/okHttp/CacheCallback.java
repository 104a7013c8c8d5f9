/*
 * Extends the network callback with a hook for results served from the HTTP cache.
 */
package com.renrivio.caviar.util.net.okHttp;

import com.squareup.okhttp.Response;

public interface CacheCallback<T> extends NetCallback<T>{
    public void onCacheSuccess(T t, Response response);
}
