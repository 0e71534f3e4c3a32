package prefs;

import android.content.Context;

/**
 * Reads the app's plain settings (SharedPreferences "prefs"); null when unset or without a context.
 */
public class PrefsHelper {
    private static final String NAME = "prefs";

    public static String getString(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
