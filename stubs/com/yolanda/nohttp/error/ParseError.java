// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.error;

/** The response could not be read, or the server answered with an error code. */
public class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
