/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class RestResponse<T> implements Response<T> {

    private final IParserRequest<T> request;
    private final boolean fromCache;
    private final Headers headers;
    private final T result;
    private final long networkMillis;
    private final Exception exception;

    public RestResponse(IParserRequest<T> request, boolean isFromCache, Headers headers, T result, long networkMillis, Exception exception) {
        this.request = request;
        this.fromCache = isFromCache;
        this.headers = headers != null ? headers : new Headers();
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    @Override
    public IParserRequest<T> request() {
        return request;
    }

    @Override
    public int responseCode() {
        return headers.getResponseCode();
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public long getNetworkMillis() {
        return networkMillis;
    }
}
