/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.nio.charset.Charset;

/**
 * Entry point: keeps the application context and builds queues and requests.
 */
public class NoHttp {

    private static Context sContext;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        if (sContext == null)
            throw new IllegalStateException("NoHttp.initialize(Context) has not been called");
        return sContext;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    /**
     * A request whose result is the body as text, in the charset the server names (else UTF-8).
     */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            public String parseResponse(Headers headers, byte[] body) {
                Charset charset = Charset.forName("UTF-8");
                String contentType = headers.getValue("Content-Type");
                if (contentType != null) {
                    for (String part : contentType.split(";")) {
                        String name = part.trim();
                        if (name.regionMatches(true, 0, "charset=", 0, 8) && Charset.isSupported(name = name.substring(8).replace("\"", "")))
                            charset = Charset.forName(name);
                    }
                }
                return new String(body, charset);
            }
        };
    }
}
