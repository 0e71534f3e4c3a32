/*
 * Keeps a cache, keyed by ad id, of each ad's URLs plus an error tag, and fires those URLs as
 * requests when an ad is reported as timed out. The cache is persisted to preferences as Map and
 * List toString text. cacheTimeoutUrls records entries, the un-show callback rewrites the tag of
 * matching entries to the closed type, and reportTimeout sends one entry with a timeout tag and
 * drops it. At startup, init schedules restoreAndStart, which moves every persisted entry into
 * processedUrls and, two minutes later, sends them all tagged as process-over. Each entry has the
 * form "url#url@!tag", and a task fills the timestamp and cause placeholders into every URL before
 * sending.
 */
package app.timeout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ads.core.AdManager;
import ads.core.task.Task;
import ads.core.task.TaskPriority;
import ads.core.task.TaskScheduler;
import ads.core.util.AdReporter;
import ads.core.util.Reporter;
import ads.core.api.listener.UnShowListener;
import ads.core.api.debug.DebugConfig;
import ads.core.api.device.DeviceInfo;
import ads.core.service.ServiceLocator;
import ads.core.net.base.RequestQueue;
import ads.core.net.base.Response;
import ads.core.net.request.StringRequest;
import app.ad.AdError;
import app.ad.storage.PrefsStore;
import app.ad.core.AdData;
import app.ad.core.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TimeoutReportHelper {

    /**
     * 120000 ms, two minutes, between restoring persisted entries and resending them.
     */
    public static final long CHECK_DELAY_MILLIS = 120000L;

    public static final String URL_SEPARATOR = "#";
    /**
     * Separates the URL list from the tag in a cache value. String.split treats it as a regex, but
     * neither character is special there, so it matches literally.
     */
    public static final String FIELD_SEPARATOR = "@!";
    public static final String TAG_SEPARATOR = "-";

    public static final String TYPE_TIMEOUT = "1001";
    public static final String TYPE_PROCESS_OVER = "1002";
    public static final String TYPE_TIMEOUT_ALT = "1003";
    public static final String TYPE_DETAIL = "1004";
    public static final String TYPE_SILENT = "1005";
    public static final String TYPE_CLOSED = "1006";

    /**
     * Entries waiting for the delayed resend, persisted under their own preference key.
     */
    public static ArrayList<String> processedUrls = new ArrayList<>();
    /**
     * Maps ad id to a cache value of the form "urls@!tag"; each change is written back to
     * preferences.
     */
    public static HashMap<String, String> timeoutUrls = new HashMap<>();

    /**
     * Both services are resolved once, when the class initialises, not on each call.
     */
    public static TaskScheduler taskQueue = ServiceLocator.get(TaskScheduler.class);
    public static Reporter reporter = ServiceLocator.get(Reporter.class);

    /**
     * Overwrites any earlier entry for the same ad id and skips ads with no URLs. Preferences are
     * saved once, even when nothing was added.
     */
    public static void cacheTimeoutUrls(List<AdData> ads) {
        for (AdData ad : ads) {
            String cacheValue = buildCacheValue(ad);
            if (!TextUtils.isEmpty(cacheValue)) {
                String adId = ad.getId();
                timeoutUrls.put(adId, cacheValue);
            }
        }
        saveTimeoutUrls();
    }

    /**
     * Example: URLs "a?w=__WIDTH__" and "b?s=__SILPKGEXIST__", with the silent package present and
     * a silent error, give "a?w=0#b?s=1@!1005". Returns an empty string for a null or empty URL
     * list, which cacheTimeoutUrls treats as nothing to cache.
     */
    public static String buildCacheValue(AdData ad) {
        boolean sil = ad.isSilPkgExist();
        List<String> urls = ad.getUrls();
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        String cacheValue = "";
        for (String i : urls) {
            String url = i.replace("__WIDTH__", "0")
                    .replace("__HEIGHT__", "0")
                    .replace("__DOWNSILE__", "0");

            url = url.replace("__SILPKGEXIST__", sil ? "1" : "0");

            cacheValue = cacheValue + url + URL_SEPARATOR;
        }
        // drop the trailing separator
        String urlStr = cacheValue.substring(0, cacheValue.length() - 1);
        // At least one URL was appended by this point, so the substring above has a trailing
        // separator to drop.
        StringBuilder sb = new StringBuilder(urlStr);
        sb.append(FIELD_SEPARATOR);
        String reportTag = buildErrorTag(ad);
        sb.append(reportTag);
        return sb.toString();
    }

    /**
     * The tag is "null" when there is no error info, 1005 for a silent error, and otherwise
     * "1004@!detail". The detail form adds a second field separator, so later splits give items[1]
     * as 1004 and the detail as a third part that the reporters do not read.
     */
    public static String buildErrorTag(AdData ad) {
        AdError errorInfo = ad.getErrorInfo();
        if (errorInfo == null) {
            return "null";
        }
        if (errorInfo.isSilent()) {
            return TYPE_SILENT;
        }
        StringBuilder sb = new StringBuilder(TYPE_DETAIL);
        sb.append(FIELD_SEPARATOR);
        sb.append(errorInfo.getDetail());
        return sb.toString();
    }

    /**
     * Matches by substring, so any entry whose URLs or tag contain foundUrl is hit. The tag of a
     * hit entry is replaced with 1006, so "a#b@!1004@!x" becomes "a#b@!1006".
     */
    public static void markTimeoutUrls(String foundUrl) {
        Set<String> cacheIds = timeoutUrls.keySet();
        if (cacheIds == null || cacheIds.isEmpty()) {
            return;
        }
        boolean dirty = false;
        for (String cacheId : cacheIds) {
            String cacheValue = timeoutUrls.get(cacheId);
            if (TextUtils.isEmpty(cacheValue)) {
                continue;
            }
            if (cacheValue.contains(foundUrl)) {
                dirty = true;
                int pos = cacheValue.indexOf(FIELD_SEPARATOR);
                int offset = pos;
                String urlsDes = cacheValue.substring(0, offset);
                String temp = urlsDes + FIELD_SEPARATOR;
                temp = temp + TYPE_CLOSED;
                timeoutUrls.put(cacheId, temp);
            }
        }
        // Saves only when at least one entry changed.
        if (dirty) {
            saveTimeoutUrls();
        }

    }


    /**
     * Registers the un-show callback that feeds markTimeoutUrls and queues the restore-and-resend
     * pass on the scheduler. Each call schedules one more pass.
     */
    public static void init() {
        ServiceLocator.register(UnShowListener.class, new UnShowListener() {
            @Override
            public void onUnShow(String url) {
                markTimeoutUrls(url);
            }
        });
        taskQueue.schedule(new Task() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public void run() {
                startReporting();
            }

            @Override
            public String name() {
                return "XmUnShowHelper";
            }
        });
    }

    public static void startReporting() {
        restoreAndStart();
    }

    /**
     * Entries left over from the previous run are treated as never resolved: their values move
     * into processedUrls and timeoutUrls is emptied, which drops their ad ids.
     */
    public static void restoreAndStart() {
        loadTimeoutUrls();
        loadProcessedUrls();
        if (!timeoutUrls.isEmpty()) {
            for (String value : timeoutUrls.values()) {
                processedUrls.add(value);
            }
            timeoutUrls.clear();
        }

        // This return is reached only when timeoutUrls was empty as well, so there is nothing new
        // to save.
        if (processedUrls.isEmpty()) return;

        // Both lists are persisted before the delay, so the moved entries survive if the process
        // ends before the resend.
        saveTimeoutUrls();
        saveProcessedUrls();

        AdReporter reporter = ServiceLocator.get(AdReporter.class);
        Handler handler = reporter.getHandler();
        // The resend runs on the reporter handler's thread after CHECK_DELAY_MILLIS.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryProcessedUrls();
            }
        }, CHECK_DELAY_MILLIS);
    }

    public static void retryProcessedUrls() {
        resendProcessedUrls();
    }

    /**
     * sendUrls only queues a task, so clearing and saving the list here does not wait for any
     * request to finish.
     */
    public static void resendProcessedUrls() {
        for (String str : processedUrls) {
            reportProcessedUrl(str);
        }
        processedUrls.clear();
        saveProcessedUrls();
    }

    /**
     * Example: "a#b@!1005" sends a and b with the cause "1002-1005". An entry without the field
     * separator is ignored.
     */
    public static void reportProcessedUrl(String item) {
        String[] items = item.split(FIELD_SEPARATOR);
        if (items.length < 2) {
            return;
        }
        String urls = items[0];
        String temp = null;
        if (urls != null) {
            temp = urls;
        }
        String[] urlArray = null;
        if (temp != null) {
            urlArray = temp.split(URL_SEPARATOR);
        }
        if (urlArray == null) {
            return;
        }
        List<String> urlList = Arrays.asList(urlArray);
        String expTag = items[1];
        String reportTag = TYPE_PROCESS_OVER + TAG_SEPARATOR;
        String tag = reportTag + expTag;
        sendUrls(urlList, tag);
    }

    public static void discardTimeoutUrl(String adId) {
        removeTimeoutUrl(adId);
    }

    /**
     * times is passed on as the timeout type: 2 selects 1003, and any other value selects 1001.
     */
    public static void reportTimeout(String idStr, int times) {
        reportTimeoutByType(idStr, times);
    }

    /**
     * Example: the entry "a@!1005" with type 2 sends a with the cause "1003-1005" and then removes
     * the entry. An unknown ad id, or an entry without the separator, returns before anything is
     * sent or removed.
     */
    public static void reportTimeoutByType(String adId, int timeoutType) {
        String type = timeoutUrls.get(adId);
        if (type == null) {
            return;
        }
        String[] items = type.split(FIELD_SEPARATOR);
        if (items.length < 2) {
            return;
        }
        String urls = items[0];
        List<String> urlList = null;
        if (urls != null) {
            urlList = Arrays.asList(urls.split(URL_SEPARATOR));
        }
        if (urlList == null) {
            return;
        }
        String expTag = items[1];
        String reportTag = expTag;
        if (timeoutType == 2) {
            reportTag = TYPE_TIMEOUT_ALT + TAG_SEPARATOR;
            reportTag = reportTag + expTag;
        }else {
            reportTag = TYPE_TIMEOUT + TAG_SEPARATOR;
            reportTag = reportTag + expTag;
        }
        sendUrls(urlList, reportTag);
        removeTimeoutUrl(adId);
    }



    /**
     * The work runs as a task on TaskManager, not on the caller's thread. Each URL has its
     * timestamp and cause placeholders filled, then is queued with the device user agent header
     * and an empty parameter map.
     */
    public static void sendUrls(final List<String> urls, final String cause) {
        Task task = new Task() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public void run() {
                if (urls == null || urls.isEmpty()) {
                    return;
                }
                // Read once, so every URL in this batch carries the same timestamp.
                long ts = System.currentTimeMillis();

                HashMap<String, String> headers = new HashMap<>();
                String ua = ServiceLocator.get(DeviceInfo.class).getUserAgent();
                headers.put("User-Agent", ua);
                for (String item : urls) {
                    item = item.replace("__TS__", ts + "");
                    item = item.replace("__UNEXPOSED_CAUSE__", cause);
                    StringRequest stringRequest = new StringRequest(
                            0,
                            item,
                            Collections.emptyMap(),
                            headers,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(Response<String> response) {
                                    // Responses and errors are only logged, and only in debug
                                    // mode; a failed request is neither retried nor cached again.
                                    if (ServiceLocator.get(DebugConfig.class).isDebug()) {
                                        Reporter reporter = getReporter();
                                        reporter.log("HeZanTimeOutReportTask", "" + response.result);
                                    }
                                }

                                @Override
                                public void onErrorResponse(Response<String> response) {
                                    if (ServiceLocator.get(DebugConfig.class).isDebug()) {
                                        Reporter reporter = getReporter();
                                        reporter.log("HeZanTimeOutReportTask", "" + response.result);
                                    }
                                }
                            }
                    );
                    RequestQueue requestQueue = null;
                    Context context = AdManager.getInstance().getContext();
                    requestQueue = RequestQueue.get(context);
                    requestQueue.add(stringRequest);
                }
            }

            @Override
            public String name() {
                return "HeZanTimeOutReportTask";
            }
        };
        TaskManager.getInstance().post(task);
    }

    public static Reporter getReporter() {
        return reporter;
    }

    /**
     * Saves after every removal, even when the id was not present.
     */
    public static void removeTimeoutUrl(String adId) {
        timeoutUrls.remove(adId);
        saveTimeoutUrls();

    }

    /**
     * Stored as HashMap.toString text, for example "{7=a#b@!1005, 8=c@!1006}", which
     * loadTimeoutUrls parses back.
     */
    public static void saveTimeoutUrls() {
        String value = timeoutUrls.toString();
        Context context = AdManager.getInstance().getContext();
        PrefsStore.put(context, "dsp_time_out_urls", value);
    }

    /**
     * Stored as ArrayList.toString text, for example "[a#b@!1005, c@!1006]".
     */
    public static void saveProcessedUrls() {
        String value = processedUrls.toString();
        Context context = AdManager.getInstance().getContext();
        PrefsStore.put(context, "dsp_porcess_over_urls", value);
    }

    /**
     * Reverses saveTimeoutUrls by stripping every brace, splitting on commas and splitting each
     * pair at its first "=". For example, "{7=a@!1005}" maps 7 to "a@!1005". Loaded pairs are
     * added to whatever the map already holds.
     */
    public static void loadTimeoutUrls() {
        Context context = AdManager.getInstance().getContext();
        String str = PrefsStore.get(context, "dsp_time_out_urls", "");
        if (!TextUtils.isEmpty(str)
                && !TextUtils.isEmpty(str)
                && str.startsWith("{")
                && str.endsWith("}")) {
            str = str.replace("{", "").replace("}", "");
            String[] items = str.split(",");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    String itemTrim = item.trim();
                    int index = itemTrim.indexOf("=");
                    // Requiring index > 0 skips pairs whose key would be empty.
                    if (index > 0 && index < itemTrim.length()) {
                        String key = itemTrim.substring(0, index);
                        String value = itemTrim.substring(index + 1);
                        timeoutUrls.put(key, value);
                    }
                }
            }
        }
    }

    /**
     * Reverses saveProcessedUrls, trimming the space that List.toString puts after each comma and
     * appending to the existing list. For example, "[a@!1005, b@!1006]" adds two entries.
     */
    public static void loadProcessedUrls() {
        Context context = AdManager.getInstance().getContext();
        String urlsStr = PrefsStore.get(context, "dsp_porcess_over_urls", "");
        if (!TextUtils.isEmpty(urlsStr)
                && urlsStr.startsWith("[")
                && urlsStr.endsWith("]")) {
            urlsStr = urlsStr.replace("[", "").replace("]", "");
            String[] strArray = urlsStr.split(",");
            for (String urlItem : strArray) {
                if (!TextUtils.isEmpty(urlItem)) {
                    processedUrls.add(urlItem.trim());
                }
            }
        }
    }

}
