// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** What to send; the body is the JSON if set, multipart with files, else url-encoded (GET: the query). */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<String[]> headers = new ArrayList<>();
    /** Name and value (a String or a Binary) pairs, in the order added. */
    private final List<Object[]> params = new ArrayList<>();
    private boolean multipart;
    private String json;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    public void add(String key, String value) {
        params.add(new Object[]{key, value != null ? value : ""});
    }

    public void add(String key, Binary binary) {
        params.add(new Object[]{key, binary});
        multipart = true;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setMultipartFormEnable(boolean enable) {
        multipart = enable;
    }

    public void setDefineRequestBodyForJson(String json) {
        this.json = json;
    }

    /** The listener hears nothing more about a cancelled request. */
    public void cancel() {
        canceled = true;
    }

    /** Sends the request on the queue's worker thread. */
    HttpURLConnection connect() throws IOException {
        boolean get = method == RequestMethod.GET;
        String target = get && !params.isEmpty() ? url + (url.contains("?") ? "&" : "?") + encoded() : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method.name());
        for (String[] header : headers)
            conn.addRequestProperty(header[0], header[1]);
        if (get)
            return conn;
        String type = "application/x-www-form-urlencoded; charset=utf-8";
        // The whole body, file parts included, is built in memory here before anything is sent;
        // NoHttp itself writes the parts to the connection and can report upload progress.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (json != null) {
            type = "application/json; charset=utf-8";
            body.write(json.getBytes("UTF-8"));
        } else if (multipart) {
            String boundary = "NoHttp" + System.nanoTime();
            type = "multipart/form-data; boundary=" + boundary;
            for (Object[] param : params) {
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
                if (param[1] instanceof Binary) {
                    String name = ((Binary) param[1]).getFileName(), mime = URLConnection.guessContentTypeFromName(name);
                    body.write((head + "; filename=\"" + name + "\"\r\nContent-Type: " + (mime != null ? mime : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                    ((Binary) param[1]).writeTo(body);
                } else {
                    body.write((head + "\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + param[1]).getBytes("UTF-8"));
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else {
            body.write(encoded().getBytes("UTF-8"));
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", type);
        conn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
        return conn;
    }

    private String encoded() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] param : params)
            if (param[1] instanceof String)
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode((String) param[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode((String) param[1], "UTF-8"));
        return sb.toString();
    }
}
