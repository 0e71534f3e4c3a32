/*
 * Closes a Closeable, ignoring null and any IOException, so it can sit in a finally block without
 * hiding the first error.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do on close
        }
    }
}
