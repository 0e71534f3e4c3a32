package ads.core.params;

import org.json.JSONObject;

import java.util.Map;

/**
 * The common parameters every ad request and report carries.
 */
public interface CommonParams {
    Map<String, String> asMap();

    JSONObject toJson();
}
