// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class RestResponse<T> extends Response<T> {
    public RestResponse(Request<T> request, boolean isFromCache, Headers headers, T result, long networkMillis, Exception exception) {
        super(request, isFromCache, headers, result, networkMillis, exception);
    }
}
