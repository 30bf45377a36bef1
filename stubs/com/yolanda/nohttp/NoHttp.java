// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.nio.charset.Charset;

public class NoHttp {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        // Returns null here if initialize has not run; NoHttp itself throws an error asking for
        // initialize instead.
        return sContext;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /** The body as text, in the charset the server names (else UTF-8). */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            public String parseResponse(Headers headers, byte[] body) throws Exception {
                String type = headers.containsKey("Content-Type") ? headers.get("Content-Type").get(0) : "";
                int at = type.toLowerCase().indexOf("charset=");
                String name = at < 0 ? "" : type.substring(at + 8).split(";")[0].replace("\"", "").trim();
                return new String(body, name.isEmpty() || !Charset.isSupported(name) ? "UTF-8" : name);
            }
        };
    }
}
