/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part of a multipart body.
 */
public interface Binary {

    String getFileName();

    String getMimeType();

    /**
     * Number of bytes writeTo will write.
     */
    long getLength();

    void writeTo(OutputStream out) throws IOException;
}
