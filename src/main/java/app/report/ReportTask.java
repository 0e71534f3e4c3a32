/*
 * Sends a single ReportRequest as a form-parameter request. run checks the URL with EcpmChecker,
 * merges the common parameters with the report's own, passes the result through ParamProcessor
 * when one is available, and queues a ParamsRequest whose getParams returns that map. Responses
 * and exceptions are ignored.
 */
package app.report;

import ads.core.AdManager;
import ads.core.check.EcpmChecker;
import ads.core.locator.ServiceLocator;
import ads.core.net.RequestQueue;
import ads.core.net.Response;
import ads.core.net.request.ParamsRequest;
import ads.core.params.CommonParams;
import ads.core.process.ParamProcessor;
import ads.core.task.Task;
import ads.core.task.TaskPriority;
import ads.core.task.TaskScheduler;

import java.util.HashMap;
import java.util.Map;

public class ReportTask implements Task {

    public ReportRequest report;
    public TaskScheduler scheduler = ServiceLocator.get(TaskScheduler.class);
    public ParamProcessor paramProcessor = ServiceLocator.get(ParamProcessor.class);
    public CommonParams commonParams = ServiceLocator.get(CommonParams.class);

    public ReportTask(ReportRequest report) {
        this.report = report;
    }

    @Override
    public String name() {
        return report.name();
    }

    @Override
    public TaskPriority priority() {
        return TaskPriority.NORMAL;
    }

    @Override
    public void run() {
        String url = report.getUrl();
        if (!ServiceLocator.get(EcpmChecker.class).isAllowed(url)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.putAll(commonParams.asMap());
            // Added after the common parameters, so on a shared key the report's value wins.
            map.putAll(report.params());
            // Without a processor, the merged map is sent as it is.
            Map<String, String> encoded = paramProcessor != null ? paramProcessor.process(map) : map;
            ParamsRequest reportRequest = new ParamsRequest(1, url
                    , new Response.Listener<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onFailure(Response<String> response) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // Returns the map prepared in run.
                    return encoded;
                }
            };
            RequestQueue.getInstance(AdManager.getInstance().getContext()).add(reportRequest);
        } catch (Exception e) {
            // Ignore
        }
    }
}
