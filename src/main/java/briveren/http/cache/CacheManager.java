/*
 * Each entry is keyed by a request's cache key and stamped with the time it was stored. A save on
 * an existing key overwrites that entry.
 */
package briveren.http.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The response cache of the loaders, kept in memory for the life of the process.
 */
public class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    public final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public CacheEntry getCache(String key) {
        return key == null ? null : entries.get(key);
    }

    public void save(String key, String data, int maxAge, int staleMaxAge) {
        // A null key or null body stores nothing, and a null key always reads back as null.
        if (key != null && data != null) {
            entries.put(key, new CacheEntry(data, System.currentTimeMillis(), maxAge, staleMaxAge));
        }
    }

    /**
     * Re-stores the existing body with the current time and the new ages, which restarts its
     * freshness. An absent key is left absent.
     */
    public void updateTime(String key, int maxAge, int staleMaxAge) {
        CacheEntry entry = getCache(key);
        if (entry != null) {
            save(key, entry.data, maxAge, staleMaxAge);
        }
    }
}
