/*
 * Wraps and unwraps request parameters. encryptMap turns a string map into JSON with toJson,
 * passes it to Beinasong.ep and returns a one-entry map under MAP_KEY. decodeJsonParam takes the
 * JSON_KEY field of a JSON string and returns it through Beinasong.dr. Errors are printed and
 * swallowed.
 */
package util.params;

import android.text.TextUtils;

import com.beinasong.Beinasong;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 参数编码
 */
public class ParamCodec {


    public static final String JSON_KEY = "RQXGIr";
    public static final String MAP_KEY = "rOSwHu";


    public static String decodeJsonParam(String param) {
        try {
            // The substring test skips JSON parsing for input that cannot hold the key; a match
            // found only inside a value or a nested object still stops at the has check below.
            if (TextUtils.isEmpty(param) || !param.contains(JSON_KEY)) {
                return param;
            }
            JSONObject obj = new JSONObject(param);
            if (!obj.has(JSON_KEY)) {
                return param;
            }
            param = obj.optString(JSON_KEY);
            return Beinasong.dr(param != null ? param : "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If Beinasong.dr throws, param already holds the extracted field, so that field is
        // returned rather than the whole input.
        return param;
    }

    public static Map<String, String> toEncryptedMap(String paramString) {
        Map<String, String> m = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(paramString)) {
                paramString = Beinasong.ep(paramString);
            }
            // Empty input is stored unchanged and null as an empty string; if Beinasong.ep throws,
            // nothing is put and the map comes back empty.
            m.put(MAP_KEY, paramString != null ? paramString : "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return m;
    }

    public static Map<String, String> encryptMap(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            return toEncryptedMap(toJson(map));
        }
        // Null or empty maps are returned unchanged instead of being wrapped.
        return map;
    }

    public static String encrypt(String s) {
        return Beinasong.ep(s);
    }

    /**
     * 将参数转成json字符串
     */
    public static String toJson(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        if (params == null || params.isEmpty()) {
            return jsonObject.toString();
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Null values become empty strings and null keys are skipped, so {a=null} gives
                // {"a":""}.
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key != null) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
