package com.mall.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * The one request queue of the app. Each request is handed to HttpResponseListener, which adds
 * the token, shows the wait dialog and turns HTTP failures into toasts.
 */
public class CallServer {

    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public synchronized static CallServer getRequestInstance() {
        if (callServer == null)
            callServer = new CallServer();
        return callServer;
    }

    /**
     * @param showDialog callers name it canCancel or isLoadMsg: the wait dialog shows, and backing
     *                   out of it cancels the request, only when it is true.
     */
    public <T> void add(Context context, Request<T> request, HttpListener<T> callback, boolean showDialog) {
        requestQueue.add(0, request, new HttpResponseListener<T>(context, request, callback, showDialog, showDialog));
    }
}
