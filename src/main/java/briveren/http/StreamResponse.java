/*
 * Bundles a response status code, message and raw body stream.
 */
package briveren.http;

import java.io.InputStream;

public class StreamResponse {
    public int code;
    public String message;
    public InputStream stream;

    public StreamResponse(int code, String message, InputStream stream) {
        this.code = code;
        this.message = message;
        this.stream = stream;
    }
}
