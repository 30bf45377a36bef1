// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.error;

/** The host name could not be resolved. */
public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
