/*
 * Holds two debug switches that are set through plain setters and read back through DebugConfig;
 * both start false until a setter runs.
 */
package ads.core.component.config;

import ads.core.api.debug.DebugConfig;

public class DefaultDebugConfig implements DebugConfig {

    private boolean debug;
    private boolean useCacheFirst;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUseCacheFirst(boolean useCacheFirst) {
        this.useCacheFirst = useCacheFirst;
    }

    @Override
    public boolean isEnabled() {
        return debug;
    }

    @Override
    public boolean isUseCacheFirst() {
        return useCacheFirst;
    }
}
