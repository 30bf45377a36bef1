/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/**
 * The outcome of one request: the result or the exception, with the response headers.
 */
public interface Response<T> {

    IParserRequest<T> request();

    /**
     * The HTTP status code, 0 when no response arrived.
     */
    int responseCode();

    boolean isFromCache();

    Headers getHeaders();

    T get();

    Exception getException();

    long getNetworkMillis();
}
