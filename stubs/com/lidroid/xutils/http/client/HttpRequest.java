// Stand-in for xUtils 2 (com.lidroid.xutils): HttpRequest, of which only the HttpMethod names are used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
