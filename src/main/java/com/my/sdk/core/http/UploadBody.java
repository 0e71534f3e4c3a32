/*
 * Copies the bytes of the file at path into an output stream in 8 KB chunks. A path that is empty
 * or not a regular file writes nothing.
 */
package com.my.sdk.core.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A request body holding a file's bytes ("" path: empty body).
 */
public class UploadBody {
    public final String path;

    public UploadBody(String path) {
        this.path = path;
    }

    public void writeTo(OutputStream out) throws IOException {
        File f = new File(path);
        if (path.isEmpty() || !f.isFile()) {
            return;
        }
        // Only the input stream is closed here; the caller keeps ownership of out.
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
