/*
 * Contract for a report's target URL, parameters and task name.
 */
package app.report;

import java.util.Map;

public interface ReportRequest {
    void putParam(String key, String value);
    String getUrl();
    Map<String, String> params();
    String name();
}
