/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp, 1.1 API shape): this project's own small
 * replacement, holding only what the app calls.
 */
package com.yolanda.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * A file on disk sent under the given file name.
 */
public class FileBinary implements Binary {

    private final File file;
    private final String fileName;

    public FileBinary(File file, String fileName) {
        if (file == null)
            throw new IllegalArgumentException("file == null");
        this.file = file;
        this.fileName = fileName != null ? fileName : file.getName();
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        String mime = URLConnection.guessContentTypeFromName(fileName);
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
    }
}
