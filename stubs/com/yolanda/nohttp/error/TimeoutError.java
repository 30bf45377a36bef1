// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.error;

/** Connecting or reading timed out. */
public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
