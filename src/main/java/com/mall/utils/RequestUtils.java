package com.mall.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Request bodies.
 */
public class RequestUtils {

    /**
     * The parameters as one JSON object, e.g. {"page":1,"rows":10}; the body of a JSON request.
     */
    public static String RequestParam(Map<String, ?> params) {
        return new Gson().toJson(params);
    }
}
