package ads.core.locator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad SDK's service registry. get throws RuntimeException for a type nothing registered, which
 * callers use to register a default.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            throw new RuntimeException("No service registered for " + type.getName());
        }
        return (T) service;
    }
}
