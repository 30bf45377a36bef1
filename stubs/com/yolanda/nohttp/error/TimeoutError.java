/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.error;

/** Connecting or reading timed out. */
public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
