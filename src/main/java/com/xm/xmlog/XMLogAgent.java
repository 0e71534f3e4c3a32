package com.xm.xmlog;

import com.xm.xmlog.logger.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Page time logs: a start (resume) is remembered per page id, and the end (pause) logs the page
 * with the time spent on it.
 */
public class XMLogAgent {

    private static final Map<String, Long> started = new HashMap<>();

    public static void onResume(String pageId) {
        start(pageId);
    }

    public static void onPause(String pageId) {
        end("xm_page_activity", pageId);
    }

    public static void onPageStart(String pageId) {
        start(pageId);
    }

    public static void onPageEnd(String pageId) {
        end("xm_page_view", pageId);
    }

    private static synchronized void start(String pageId) {
        started.put(pageId, System.currentTimeMillis());
    }

    private static synchronized void end(String type, String pageId) {
        Long begin = started.remove(pageId);
        if (begin == null) {
            return;
        }
        EventLogger.appEvent(type, pageId, String.valueOf(System.currentTimeMillis() - begin), null);
    }
}
