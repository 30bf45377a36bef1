// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/** A file part of a multipart body. */
public interface Binary {
    String getFileName();

    void writeTo(OutputStream out) throws IOException;
}
