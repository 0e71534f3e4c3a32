/*
 * Ad policy exposing request parameters, candidates, a cache time and JSON extras; setExtras
 * replaces the extras.
 */
package ads.api;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.mobile.core.ads.manager.AdCandidate;

public interface AdPolicy {
    Map<String, String> getParams();
    List<AdCandidate> getCandidates();
    long getCacheTime();
    JSONObject getExtras();
    void setExtras(JSONObject object);
}
