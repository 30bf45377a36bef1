// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

/** GET sends its parameters in the query; POST sends a body. */
public enum RequestMethod {
    GET, POST
}
