// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

import java.util.List;
import java.util.TreeMap;

/** Response headers (names without case) and the HTTP status code. */
public class Headers extends TreeMap<String, List<String>> {
    public int code;

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
