package briveren.http.cache;

/**
 * A cached response body and when it was stored.
 */
public class CacheEntry {
    public String data;
    public long time;
    public int maxAge;
    public int staleMaxAge;

    public CacheEntry(String data, long time, int maxAge, int staleMaxAge) {
        this.data = data;
        this.time = time;
        this.maxAge = maxAge;
        this.staleMaxAge = staleMaxAge;
    }

    /**
     * True while the entry is younger than the given number of seconds.
     */
    public boolean isFresh(int seconds) {
        return System.currentTimeMillis() - time <= seconds * 1000L;
    }
}
