/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

/**
 * Runs requests on its worker threads and reports to the listener on the main thread.
 */
public class RequestQueue {

    private final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-worker-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled())
                    return;
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = execute(request);
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null)
                            listener.onSucceed(what, response);
                        else
                            listener.onFailed(what, response);
                        // onFinish follows unless the request was cancelled from the callback.
                        if (!request.isCanceled())
                            listener.onFinish(what);
                    }
                });
            }
        });
    }

    private static void post(final Request<?> request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled())
                    delivery.run();
            }
        });
    }

    /**
     * Any HTTP status counts as a response; only a missing or unreadable response is an error.
     */
    private static <T> Response<T> execute(Request<T> request) {
        long start = System.nanoTime();
        Headers headers = new Headers();
        HttpURLConnection conn = null;
        byte[] body;
        try {
            conn = request.connect();
            int code = conn.getResponseCode();
            headers.setResponseCode(code);
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                if (entry.getKey() == null)
                    continue;
                for (String value : entry.getValue())
                    headers.add(entry.getKey(), value);
            }
            body = readBody(conn, code, request.getRequestMethod().name());
        } catch (Exception e) {
            return new RestResponse<>(request, false, headers, null, millisSince(start), translate(e));
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        try {
            T result = request.parseResponse(headers, body);
            return new RestResponse<>(request, false, headers, result, millisSince(start), null);
        } catch (Exception e) {
            return new RestResponse<>(request, false, headers, null, millisSince(start), new ParseError(messageOf(e), e));
        }
    }

    private static byte[] readBody(HttpURLConnection conn, int code, String method) throws IOException {
        if ("HEAD".equals(method) || code == 204 || code == 304 || (code >= 100 && code < 200))
            return new byte[0];
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null)
            return new byte[0];
        try {
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
                in = new GZIPInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Exception translate(Exception e) {
        String message = messageOf(e);
        if (e instanceof SocketTimeoutException)
            return new TimeoutError(message, e);
        if (e instanceof UnknownHostException)
            return new UnKnownHostError(message, e);
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException)
            return new URLError(message, e);
        return new NetworkError(message, e);
    }

    private static String messageOf(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static long millisSince(long startNanos) {
        return (System.nanoTime() - startNanos) / 1000000L;
    }
}
