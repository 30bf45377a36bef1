// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on worker threads and reports to the listener on the main thread. */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "NoHttp");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        executor.execute(() -> {
            if (request.canceled)
                return;
            post(request, () -> listener.onStart(what));
            Response<T> response = execute(request);
            post(request, () -> {
                if (response.getException() == null)
                    listener.onSucceed(what, response);
                else
                    listener.onFailed(what, response);
                if (!request.canceled)
                    listener.onFinish(what);
            });
        });
    }

    private static void post(Request<?> request, Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.canceled)
                delivery.run();
        });
    }

    /** Any HTTP status is a response; only a missing or unreadable one is an error. */
    private static <T> Response<T> execute(Request<T> request) {
        long start = System.currentTimeMillis();
        Headers headers = new Headers();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpURLConnection conn = null;
        try {
            conn = request.connect();
            headers.code = conn.getResponseCode();
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet())
                if (entry.getKey() != null)
                    headers.put(entry.getKey(), entry.getValue());
            InputStream in = headers.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    body.write(buffer, 0, n);
                in.close();
            }
        } catch (Exception e) {
            // The fromCache flag is always false in this stub, because no cache is kept; NoHttp
            // itself can answer a request from its cache, depending on the cache mode.
            return new Response<>(request, false, headers, null, System.currentTimeMillis() - start, translate(e));
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        try {
            T result = request.parseResponse(headers, body.toByteArray());
            return new Response<>(request, false, headers, result, System.currentTimeMillis() - start, null);
        } catch (Exception e) {
            Exception error = (Exception) new ParseError(String.valueOf(e.getMessage())).initCause(e);
            return new Response<>(request, false, headers, null, System.currentTimeMillis() - start, error);
        }
    }

    private static Exception translate(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        if (e instanceof SocketTimeoutException)
            return new TimeoutError(message, e);
        if (e instanceof UnknownHostException)
            return new UnKnownHostError(message, e);
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException)
            return new URLError(message, e);
        return new NetworkError(message, e);
    }
}
