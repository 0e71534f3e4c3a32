package ads.core.process;

import java.util.Map;

/**
 * Prepares report parameters: process for form posts, buildBody for a JSON batch.
 */
public interface ParamProcessor {
    Map<String, String> process(Map<String, String> params);

    Map<String, ?> buildBody(String json);
}
