/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/**
 * A request that turns the response bytes into its result type.
 */
public interface IParserRequest<T> {

    T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
