/*
 * Holds a process-wide tag, parameter map and extras map. Each setter replaces the whole previous
 * content, and null clears it; a null tag becomes an empty string.
 */
package ads.core.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tag, parameters and extras added to the ad SDK's log reports.
 */
public class LogReporter {

    private static String tag = "";
    private static final Map<String, String> params = new HashMap<>();
    private static final Map<String, String> extras = new HashMap<>();

    public static synchronized void setParams(Map<String, String> p) {
        // Clearing before copying means keys that are absent from the new map do not survive.
        params.clear();
        if (p != null) params.putAll(p);
    }

    public static synchronized void setTag(String t) {
        tag = t == null ? "" : t;
    }

    public static synchronized void setExtras(Map<String, String> e) {
        extras.clear();
        if (e != null) extras.putAll(e);
    }
}
