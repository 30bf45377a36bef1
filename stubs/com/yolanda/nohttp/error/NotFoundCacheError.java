// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp.error;

/** No cached response was found (no cache is kept here, so it is never raised). */
public class NotFoundCacheError extends Exception {
}
