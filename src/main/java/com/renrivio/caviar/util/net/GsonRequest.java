/*
 * Defines a Volley request that decodes the response body as UTF-8 JSON into an instance of a
 * given class using Gson. Volley calls parseNetworkResponse off the main thread to build the
 * result and its cache entry, then deliverResponse hands the parsed object to the listener.
 * Encoding failures and JSON syntax failures both become a ParseError, which Volley routes to the
 * error listener instead.
 */
package com.renrivio.caviar.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renrivio.caviar.util.Utils;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {
	public static final String LOG_AG = GsonRequest.class.getSimpleName();
	private String mRequestUrl;
	private final Gson mGson;
	private final Class<T> mClass;
	private final Response.Listener<T> mListener;


	public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mRequestUrl = url;
		this.mClass = clazz;
		this.mListener = listener;
		// One Gson instance per request, used only in parseNetworkResponse.
		this.mGson = new Gson();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			// Logs the full body twice, through Utils.logLocal tagged with the URL and through the
			// imported Log helper.
			Utils.logLocal("request", "url:"+mRequestUrl+"   json:"+json);
			Log.d(LOG_AG, "json: "+json);
			// The cache entry is parsed from the response headers so Volley can store and reuse
			// the response.
			return Response.success(mGson.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Volley calls this on its delivery thread, by default the main thread, only after parsing
		// succeeded.
		mListener.onResponse(response);
	}
}
