/*
 * Receives the outcome of an asynchronous request: either the IOException that ended it, or the
 * parsed result with its response.
 */
package com.renrivio.caviar.util.net.okHttp;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface NetCallback<T> {
    public void onFailure(Request request, IOException e);
    public void onNetSuccess(T t, Response response);
}
