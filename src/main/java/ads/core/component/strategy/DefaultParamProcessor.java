/*
 * Copies parameters into a new map, leaving the caller's map untouched, and wraps a JSON string in
 * a body map with one entry.
 */
package ads.core.component.strategy;

import java.util.HashMap;
import java.util.Map;

import ads.core.process.ParamProcessor;

/**
 * Drops null values; a JSON batch goes as the "data" field.
 */
public class DefaultParamProcessor implements ParamProcessor {

    @Override
    public Map<String, String> process(Map<String, String> params) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or a null value are skipped; an empty input yields an empty
            // map.
            if (e.getKey() != null && e.getValue() != null) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    @Override
    public Map<String, ?> buildBody(String json) {
        Map<String, String> body = new HashMap<>();
        body.put("data", json);
        return body;
    }
}
