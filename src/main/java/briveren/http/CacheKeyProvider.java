/*
 * Maps an HttpRequest to the string key used for caching it.
 */
package briveren.http;

public interface CacheKeyProvider {
    String cacheKey(HttpRequest request);
}
