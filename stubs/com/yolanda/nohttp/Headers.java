/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Response headers, names compared without case, plus the HTTP status code of the response.
 */
public class Headers extends TreeMap<String, List<String>> {

    private int responseCode;

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public void add(String name, String value) {
        List<String> values = get(name);
        if (values == null) {
            values = new ArrayList<>();
            put(name, values);
        }
        values.add(value);
    }

    /** The first value of the header, or null. */
    public String getValue(String name) {
        List<String> values = get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
