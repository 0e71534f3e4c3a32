/*
 * Reads and writes typed values in one private SharedPreferences file, opened through the context
 * passed on each call. Getters return the supplied default when a key is absent. Puts use apply,
 * so the new value is visible in memory at once while the disk write happens asynchronously.
 */
package ads.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad backend's switches and sizes (report mode, queue size, delay ...), kept across starts.
 */
public class ConfigStore {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_sdk_config", Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int def) {
        // SharedPreferences throws ClassCastException if the key was stored under a different
        // type.
        return prefs(context).getInt(key, def);
    }

    public long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
