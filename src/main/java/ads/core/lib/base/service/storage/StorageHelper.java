package ads.core.lib.base.service.storage;

import android.content.Context;

/**
 * The ad SDK's key-value store, shared with its other processes through WSSMultiContentProvider.
 */
public class StorageHelper {

    private static final String PREFS = "ad_sdk_storage";

    public static String load(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
