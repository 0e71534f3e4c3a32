package ads.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the placement id, whether to show as soon as loaded, and extra parameters
 * reported with it.
 */
public class AdRequest2 {

    private String adId;
    private boolean showAfterLoad;
    private final Map<String, String> extras = new HashMap<>();

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setShowAfterLoad(boolean showAfterLoad) {
        this.showAfterLoad = showAfterLoad;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
