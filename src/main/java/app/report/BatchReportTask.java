/*
 * Sends a group of report items to one endpoint as a single gzip-declared request. run takes the
 * URL from the first item, checks it with EcpmChecker, wraps the common parameters and each item's
 * JSON into one object, lets ParamProcessor turn it into the body, and adds the request to the
 * shared RequestQueue. Responses are ignored, and an exception while building drops the whole
 * batch.
 */
package app.report;

import ads.core.AdManager;
import ads.core.check.EcpmChecker;
import ads.core.locator.ServiceLocator;
import ads.core.net.NetRequest;
import ads.core.net.RequestQueue;
import ads.core.net.Response;
import ads.core.net.request.GzipRequest;
import ads.core.params.CommonParams;
import ads.core.process.ParamProcessor;
import ads.core.task.Task;
import ads.core.task.TaskPriority;
import ads.core.task.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchReportTask implements Task {
    public TaskScheduler scheduler = ServiceLocator.get(TaskScheduler.class);
    public ParamProcessor paramProcessor = ServiceLocator.get(ParamProcessor.class);
    public List<ReportItem> items;
    public boolean enabled = true;
    public CommonParams commonParams = ServiceLocator.get(CommonParams.class);

    /**
     * A one-item batch, as ReportQueue uses for immediate sends.
     */
    public BatchReportTask(ReportItem report) {
        items = new ArrayList<>(1);
        items.add(report);
    }

    public BatchReportTask(List<ReportItem> items) {
        // The list is kept as given, not copied.
        this.items = items;
    }

    @Override
    public String name() {
        if (items == null || items.isEmpty()) {
            return "";
        }
        // The task is named after its first item.
        return items.get(0).name();
    }

    @Override
    public TaskPriority priority() {
        return TaskPriority.NORMAL;
    }

    @Override
    public void run() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Every item goes to the first item's URL, so a batch must hold items for a single
        // endpoint.
        String url = items.get(0).getUrl();
        if (!ServiceLocator.get(EcpmChecker.class).isAllowed(url)) {
            return;
        }
        try {
            JSONObject batchOfJsons = new JSONObject();
            // param carries the common parameters as a JSON string, not a nested object; content
            // holds one element per item, in list order.
            batchOfJsons.put("param", commonParams.toJson().toString());
            JSONArray contents;
            contents = new JSONArray();
            for (ReportItem item : items) {
                contents.put(item.toJson());
            }
            batchOfJsons.put("content", contents);
            // Checked after the JSON is built; a null processor means nothing is sent.
            if (paramProcessor == null) {
                return;
            }
            Map<String, ?> body = paramProcessor.buildBody(batchOfJsons.toString());
            NetRequest reportRequest = new GzipRequest(1, url, body,
                    new Response.Listener<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onFailure(Response<String> response) {

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> header = new HashMap<>();
                    // Declares the body as gzip-encoded.
                    header.put("Content-Encoding", "gzip");
                    return header;
                }
            };
            // Keeps the request out of the response cache.
            reportRequest.setShouldCache(false);
            RequestQueue.getInstance(AdManager.getInstance().getContext()).add(reportRequest);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
