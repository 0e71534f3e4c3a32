/*
 * Both methods route JSON work through the JsonParser2 on BriveRen's current MinerConfig: fromJson
 * parses a string into the given class and toJson2 serializes an object. Any failure, including a
 * missing config or parser, ends in a null result rather than a thrown exception.
 */
package briveren.http;

import com.renrolin.logx.XlogHelper;

public class JsonUtils {

    public static <T> T fromJson(String createString, Class<T> _class) {
        try {
            MinerConfig c = BriveRen.getConfig();
            if (c == null || c.getJsonParser() == null) {
                // Thrown only to land in the catch below, so a missing parser also yields null.
                throw new HttpRequest.ConfigException("\u5fc5\u987b\u5b8c\u6210\u4e00\u4e2a JsonParser \u914d\u7f6e");
            }
            return c.getJsonParser().parse(createString, _class);
        } catch (Exception e) {
            // Errors are logged only when BriveRen.logTiming is on; otherwise null is returned
            // without any trace.
            if (BriveRen.logTiming) {
                XlogHelper.errorWithThrowable("JSON", "\u65E0\u6CD5\u89E3\u6790json", e);
            }
        }
        return null;
    }

    public static String toJson2(Object obj) {
        try {
            MinerConfig c = BriveRen.getConfig();
            if (c == null || null == c.getJsonParser()) {
                throw new HttpRequest.ConfigException("\u5fc5\u987b\u5b8c\u6210\u4e00\u4e2a JsonParser \u914d\u7f6e");
            } else {
                return c.getJsonParser().toJson(obj);
            }
        } catch (Exception e) {
            if (BriveRen.logTiming) {
                XlogHelper.errorWithThrowable("JSON", "\u65E0\u6CD5\u89E3\u6790json", e);
            }
        }
        return null;
    }

}
