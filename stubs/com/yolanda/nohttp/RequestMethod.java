/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

/** GET sends its parameters in the query; POST sends a body. */
public enum RequestMethod {
    GET, POST
}
