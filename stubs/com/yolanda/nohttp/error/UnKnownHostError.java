/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp.error;

/** The host name could not be resolved. */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
