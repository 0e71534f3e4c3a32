package ads.core.api.debug;

/**
 * Whether the ad SDK runs in debug mode (extra logs, e.g. the strategy table dump).
 */
public interface DebugConfig {
    boolean isEnabled();

    boolean isUseCacheFirst();
}
