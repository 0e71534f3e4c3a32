/*
 * Builds the common parameters afresh on each call by merging XMParam's two maps into a new map.
 */
package ads.core.component.info;

import com.xm.xmcommon.XMParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ads.core.params.CommonParams;

/**
 * The app's common parameters (XMParam: app, device and user ids, source).
 */
public class DefaultCommonParams implements CommonParams {

    @Override
    public Map<String, String> asMap() {
        Map<String, String> map = new HashMap<>(XMParam.getAppCommonParamMap());
        // Entries of the second map overwrite entries of the first that have equal keys.
        map.putAll(XMParam.getSecondAppCommonParamMap());
        return map;
    }

    @Override
    public JSONObject toJson() {
        // The JSON mirrors the merged map as it stands at the moment of the call.
        return new JSONObject(asMap());
    }
}
