// Stand-in for NoHttp (com.yolanda.nohttp): this project's own small replacement.
package com.yolanda.nohttp;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A file on disk, sent under the given file name. */
public class FileBinary implements Binary {
    private final File file;
    private final String fileName;

    public FileBinary(File file, String fileName) {
        this.file = file;
        this.fileName = fileName != null ? fileName : file.getName();
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        out.write(bytes);
    }
}
