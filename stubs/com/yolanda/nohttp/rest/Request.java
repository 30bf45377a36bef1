/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What to send: URL, method, headers, parameters (text or files) or a JSON body. The body is
 * JSON when setDefineRequestBodyForJson was called, multipart/form-data when multipart is on or
 * a file was added, and url-encoded otherwise (GET puts the parameters in the query instead).
 */
public abstract class Request<T> implements IParserRequest<T> {

    private static final int TIMEOUT_MILLIS = 10 * 1000;

    private final String url;
    private final RequestMethod method;
    private final List<String[]> headers = new ArrayList<>();
    /**
     * Pairs of name and value, in the order added; a value is a String or a Binary.
     */
    private final List<Object[]> params = new ArrayList<>();
    private boolean multipartEnable;
    private String jsonBody;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method != null ? method : RequestMethod.GET;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value != null ? value : ""});
    }

    public void add(String key, Binary binary) {
        params.add(new Object[]{key, binary});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value != null ? value : ""});
    }

    public void setMultipartFormEnable(boolean enable) {
        multipartEnable = enable;
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * Once cancelled, the listener hears nothing more about this request.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Opens the connection, sends the headers and the body. Called on the queue's worker thread.
     */
    HttpURLConnection connect() throws IOException {
        String target = url;
        boolean hasBody = method != RequestMethod.GET;
        if (!hasBody && !params.isEmpty())
            target += (target.contains("?") ? "&" : "?") + new String(urlEncodedParams(), "UTF-8");
        URLConnection opened = new URL(target).openConnection();
        if (!(opened instanceof HttpURLConnection))
            throw new MalformedURLException("Not an http(s) URL: " + target);
        HttpURLConnection conn = (HttpURLConnection) opened;
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod(method.name());
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        for (String[] header : headers)
            conn.addRequestProperty(header[0], header[1]);
        if (!hasBody) {
            conn.connect();
            return conn;
        }
        conn.setDoOutput(true);
        if (jsonBody != null) {
            writeBody(conn, "application/json; charset=utf-8", jsonBody.getBytes("UTF-8"));
        } else if (isMultipart()) {
            writeMultipart(conn);
        } else {
            writeBody(conn, "application/x-www-form-urlencoded; charset=utf-8", urlEncodedParams());
        }
        return conn;
    }

    private boolean isMultipart() {
        if (multipartEnable)
            return true;
        for (Object[] param : params)
            if (param[1] instanceof Binary)
                return true;
        return false;
    }

    private byte[] urlEncodedParams() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Object[] param : params) {
            if (param[1] instanceof Binary)
                continue;
            if (sb.length() > 0)
                sb.append('&');
            sb.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) param[1], "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    private static void writeBody(HttpURLConnection conn, String contentType, byte[] body) throws IOException {
        conn.setRequestProperty("Content-Type", contentType);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    /**
     * Each text parameter is a plain part, each Binary a file part with its file name and type.
     * The length is known in advance, so the body streams without buffering the files.
     */
    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
        List<Object> pieces = new ArrayList<>();
        long length = 0;
        for (Object[] param : params) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param[0]).append('"');
            if (param[1] instanceof Binary) {
                Binary binary = (Binary) param[1];
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                byte[] headBytes = head.toString().getBytes("UTF-8");
                pieces.add(headBytes);
                pieces.add(binary);
                pieces.add("\r\n".getBytes("UTF-8"));
                length += headBytes.length + binary.getLength() + 2;
            } else {
                head.append("\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").append(param[1]).append("\r\n");
                byte[] partBytes = head.toString().getBytes("UTF-8");
                pieces.add(partBytes);
                length += partBytes.length;
            }
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        pieces.add(end);
        length += end.length;

        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(length);
        OutputStream out = conn.getOutputStream();
        try {
            for (Object piece : pieces) {
                if (piece instanceof Binary)
                    ((Binary) piece).writeTo(out);
                else
                    out.write((byte[]) piece);
            }
        } finally {
            out.close();
        }
    }
}
