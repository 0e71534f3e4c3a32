/*
 * Runs the network-first flow without cache fallback, so failures report error codes.
 */
package briveren.http;

public class NetworkOnlyLoader extends NetworkFirstLoader {

    public NetworkOnlyLoader(HttpRequest req) {
        super(req);
        this.useCache = false;
    }
}
