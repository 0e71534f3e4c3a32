/*
 * A report request that can also serialize itself for BatchReportTask.
 */
package app.report;

import org.json.JSONObject;

public interface ReportItem extends ReportRequest {
    JSONObject toJson();
}
