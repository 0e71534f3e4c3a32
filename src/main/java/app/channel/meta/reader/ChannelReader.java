/*
 * Reads values from this app's own manifest meta-data. get asks PackageManager for the package's
 * ApplicationInfo with meta-data included, and getChannel reads the CHANNEL key, falling back to
 * the given default when the value is absent or empty.
 */
package app.channel.meta.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单 meta-data 中的渠道信息
 */
public class ChannelReader {
    public static final String KEY_CHANNEL = "CHANNEL";

    public static String getChannel(Context context, String defaultChannel) {
        String channel = get(context, KEY_CHANNEL);
        // An empty string counts as missing, so a blank channel also yields defaultChannel.
        return channel == null || channel.isEmpty() ? defaultChannel : channel;
    }

    public static String get(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // String.valueOf keeps non-string values usable: an integer value 12 comes back as
            // "12".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is reported as null, the same as an absent key.
            return null;
        }
    }
}
