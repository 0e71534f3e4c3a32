/*
 * Stores app-supplied parameters in a thread-safe map; both user getters return null unless a
 * subclass overrides them.
 */
package ads.core.component.info;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the custom parameters in memory. The app subclasses it to name the signed-in user.
 */
public class DefaultCustomParams implements CustomParams {

    private final Map<String, String> params = new ConcurrentHashMap<>();

    public DefaultCustomParams() {
    }

    public DefaultCustomParams(Context context) {
    }

    @Override
    public void put(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so a null key is ignored and a null
        // value is turned into a removal of that key.
        if (key == null) return;
        if (value == null) params.remove(key);
        else params.put(key, value);
    }

    @Override
    public String get(String key) {
        return params.get(key);
    }

    @Override
    public String getAccid() {
        return null;
    }

    @Override
    public String getLoginToken() {
        return null;
    }
}
