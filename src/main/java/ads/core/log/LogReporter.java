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

    /**
     * Everything set so far, for one report: params, then extras, then the tag.
     */
    public static synchronized Map<String, String> collect() {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(extras);
        all.put("tag", tag);
        return all;
    }
}
