// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/** The outcome of one request: the result or the exception, with the response headers. */
public class Response<T> {
    private final Request<T> request;
    private final boolean fromCache;
    private final Headers headers;
    private final T result;
    private final long millis;
    private final Exception exception;

    Response(Request<T> request, boolean fromCache, Headers headers, T result, long millis, Exception exception) {
        this.request = request;
        this.fromCache = fromCache;
        this.headers = headers;
        this.result = result;
        this.millis = millis;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    /** The HTTP status code, 0 when no response arrived. */
    public int responseCode() {
        return headers.code;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Headers getHeaders() {
        return headers;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public long getNetworkMillis() {
        return millis;
    }
}
