/*
 * Bridges the common SDK to the event log. Its static listener objects turn app foreground and
 * background changes, device-id fetches, attribution, moke logs and share-install data into
 * EventLogger events, and uploadLogs sends what is buffered. Each EventLogger or ActivityLogger
 * insert calls uploadLogs, which queues one run on a single uploader thread. A run reads up to
 * BATCH activity rows and then up to BATCH event rows, posts each batch as JSON with XMParam's
 * common parameters, and deletes that many rows only after an HTTP 200. A reply may also carry the
 * install's attribution, which post saves and announces.
 */
package com.xm.xmlog.util;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMLogUtil;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.bean.XMEventBean;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.db.AppEventLogDao;
import com.xm.xmlog.logger.EventLogger;
import com.xm.xmlog.logger.OpenLogger;

import app.antifraud.FetchCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log module's listeners on the common SDK, and the uploader that posts buffered logs to the
 * configured log URL and drops them from the store once the server took them.
 */
public class XMAppLogUtil {

    /**
     * Cap per table for one run: with 120 events buffered, a run sends 50 and leaves 70 for later
     * runs, which later inserts trigger.
     */
    private static final int BATCH = 50;
    /**
     * A single thread keeps runs from overlapping, so one run's query and delete never interleave
     * with another run's.
     */
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();

    public static final XMActivityLifecycleMonitor.AppLifeCallback appLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            // Open type "1" with event2 "foreground"; the activity is not used.
            OpenLogger.uploadOpenLog("1", false);
        }

        @Override
        public void onAppBackground(Activity activity) {
            EventLogger.appEvent("xm_background", null, null, null);
        }

        @Override
        public void tryTriggerAppForeground() {
            // Logs the open only if an activity is already started, passing null because
            // onAppForeground ignores the activity.
            if (XMActivityLifecycleMonitor.isAppOnForeground()) {
                onAppForeground(null);
            }
        }
    };

    public static final IOaidCallback oaidCallback = new IOaidCallback() {
        @Override
        public void onFetchSuccess() {
            // Reads the values back from the store, so the event carries what was stored: the OAID
            // in value1 and the AAID in value2.
            EventLogger.appEvent("xm_oaid", null, XMParam.getOAID(), XMParam.getAAID());
        }
    };

    public static final FetchCallback smDeviceIdCallback = new FetchCallback() {
        @Override
        public void onFetchSuccess() {
            EventLogger.appEvent("xm_smdeviceid", null, null, null);
        }
    };

    public static final IOaidCallback googleIdCallback = new IOaidCallback() {
        @Override
        public void onFetchSuccess() {
            EventLogger.appEvent("xm_googleid", null, null, null);
        }
    };

    public static final XMServiceManager.AttributionInfoCallback attributionInfoCallback = new XMServiceManager.AttributionInfoCallback() {
        @Override
        public void onAttributionInfo(String accid, String srcPlat, String srcQid) {
            // The account id goes in event2, and the source platform and qid go in value1 and
            // value2.
            EventLogger.appEvent("xm_attribution", accid, srcPlat, srcQid);
        }
    };

    public static final XMServiceManager.MokeCallBack mokeCallBack = new XMServiceManager.MokeCallBack() {
        @Override
        public void onMoke(String logType, String logData, String logDetail) {
            // The log type goes in event2, and the data and detail go in value1 and value2.
            EventLogger.appEvent("xm_moke", logType, logData, logDetail);
        }
    };

    public static final XMShareInstallUtil.UploadProxy shareInstallLogUploadProxy = new XMShareInstallUtil.UploadProxy() {
        @Override
        public void upload(String shareData) {
            EventLogger.appEvent("xm_share_install", null, shareData, null);
        }
    };

    /**
     * Posts the oldest buffered activity and event logs on the uploader thread. With no log URL
     * configured the logs stay in the store.
     */
    public static void uploadLogs() {
        final String url = XMGlobal.getConfig().getLogUrl();
        // Nothing is queued without a log URL or a context. The rows stay stored and go with a
        // later call once both exist.
        if (TextUtils.isEmpty(url) || XMGlobal.getContext() == null) {
            return;
        }
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppActivityLogDao actDao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                    // An exception in the activity part ends the run in the catch below, before
                    // event rows are read; those rows go with a later run.
                    List<XMActivityBean> acts = actDao.queryLog(BATCH);
                    if (!acts.isEmpty()) {
                        JSONArray arr = new JSONArray();
                        for (XMActivityBean b : acts) {
                            // org.json leaves out a key whose value is null, so unset fields are
                            // omitted from the row object rather than sent as null.
                            arr.put(new JSONObject().put("actentryid", b.getActentryid()).put("entrytype", b.getEntrytype())
                                    .put("actid", b.getActid()).put("subactid", b.getSubactid())
                                    .put("materialid", b.getMaterialid()).put("type", b.getType()).put("ts", b.getActTime()));
                        }
                        // With log URL L, activity rows go to L + "/appact". The rows are deleted
                        // only when post returns true; otherwise a later run sends them again.
                        if (post(url + "/appact", arr)) actDao.deleteLog(acts.size());
                    }
                    AppEventLogDao eventDao = AppEventLogDao.getInstance(XMGlobal.getContext());
                    List<XMEventBean> events = eventDao.queryLog(BATCH);
                    if (!events.isEmpty()) {
                        JSONArray arr = new JSONArray();
                        for (XMEventBean b : events) {
                            arr.put(new JSONObject().put("event1", b.getEvent1()).put("event2", b.getEvent2())
                                    .put("event3", b.getEvent3()).put("event4", b.getEvent4())
                                    .put("value1", b.getValue1()).put("value2", b.getValue2())
                                    .put("value3", b.getValue3()).put("value4", b.getValue4()).put("ts", b.getEventTime()));
                        }
                        // Events go to L + "/appevent" under the same rule.
                        if (post(url + "/appevent", arr)) eventDao.deleteLog(events.size());
                    }
                } catch (Exception e) {
                    // Failures are only logged. Nothing was deleted, so the rows wait for the next
                    // run.
                    XMLogUtil.d("log upload failed: " + e);
                }
            }
        });
    }

    /**
     * Sends the common parameters and the logs; a reply carrying srcplat/srcqid is the install's
     * attribution.
     */
    private static boolean post(String url, JSONArray logs) throws Exception {
        JSONObject body = new JSONObject();
        // The two common maps share no key, so merging them loses nothing, and every value is a
        // non-null string.
        for (Map.Entry<String, String> e : XMParam.getAppCommonParamMap().entrySet()) body.put(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : XMParam.getSecondAppCommonParamMap().entrySet()) body.put(e.getKey(), e.getValue());
        // The batch sits under "logs" beside the common parameters.
        body.put("logs", logs);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 returns false without reading the body, so the caller
            // keeps its rows.
            if (conn.getResponseCode() != 200) {
                conn.disconnect();
                return false;
            }
            InputStream in = conn.getInputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            in.close();
        } finally {
            conn.disconnect();
        }
        String reply = buf.toString("UTF-8");
        // Only a reply that starts with "{" is parsed. An empty or other body still counts as
        // accepted.
        if (reply.startsWith("{")) {
            JSONObject json = new JSONObject(reply);
            // optString gives "" for a missing key.
            String srcPlat = json.optString("srcplat");
            String srcQid = json.optString("srcqid");
            // Attribution is saved and announced only when srcplat is non-empty and differs from
            // the stored value. With stored null and reply "a", it is saved; a later reply "a" is
            // skipped, even if srcqid differs.
            if (!TextUtils.isEmpty(srcPlat) && !srcPlat.equals(XMParam.getSrcplat())) {
                XMParam.saveAttribution(srcPlat, srcQid);
                // This runs on the uploader thread. A listener that logs an event, such as
                // attributionInfoCallback, queues another run that starts after this one ends.
                XMServiceManager.getInstance().notifyAttributionInfo(XMParam.getAccid(), srcPlat, srcQid);
            }
        }
        return true;
    }
}
