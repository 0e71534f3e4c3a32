package ads.core.util;

import android.content.Context;

/**
 * The install channel reported with ad requests, kept across starts.
 */
public class ChannelStore {

    private static final String PREFS = "ad_sdk_channel";

    public static void setChannel(Context context, String channel) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("channel", channel).apply();
    }
}
