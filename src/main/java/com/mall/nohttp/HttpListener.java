package com.mall.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * What a request reports back once HttpResponseListener has checked the HTTP code.
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
