package com.my.sdk.stpush.business.statistics.storage;

/**
 * Holds the InfoProvider the statistics module reads from.
 */
public class InfoProviderRegistry {
    private static final InfoProviderRegistry INSTANCE = new InfoProviderRegistry();
    private volatile InfoProvider provider;

    public static InfoProviderRegistry getInstance() {
        return INSTANCE;
    }

    public void register(InfoProvider provider) {
        this.provider = provider;
    }

    public InfoProvider get() {
        return provider;
    }
}
