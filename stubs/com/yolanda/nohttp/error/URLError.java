// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.error;

/** The URL is malformed. */
public class URLError extends Exception {
    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
