/*
 * One eager instance where modules register listeners for each other. Listener lists are
 * copy-on-write, so adds may happen on any thread while a notification iterates. The add methods
 * never check for duplicates, so a listener added twice is called twice.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.IOaidInitListener;

import app.antifraud.FetchCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners the modules register with each other: device-id fetches, attribution
 * results and moke (ad diagnostics) logs.
 */
public class XMServiceManager {

    /**
     * Told the install's attribution: the account id and the source platform and qid.
     */
    public interface AttributionInfoCallback {
        void onAttributionInfo(String accid, String srcPlat, String srcQid);
    }

    /**
     * Told each moke log (type, data, detail) the SDK writes.
     */
    public interface MokeCallBack {
        void onMoke(String logType, String logData, String logDetail);
    }

    private static final XMServiceManager instance = new XMServiceManager();

    public static XMServiceManager getInstance() {
        return instance;
    }

    /**
     * getOaidCallbackList returns this list itself, not a copy, so changes made through it reach
     * the registered set.
     */
    private final List<IOaidCallback> oaidCallbackList = new CopyOnWriteArrayList<>();
    private final List<IOaidCallback> googleIdCallbackList = new CopyOnWriteArrayList<>();
    private final List<FetchCallback> smDeviceIdCallbackList = new CopyOnWriteArrayList<>();
    private final List<AttributionInfoCallback> attributionInfoCallbackList = new CopyOnWriteArrayList<>();
    private IOaidInitListener oaidInitListener;
    private MokeCallBack mokeCallBack;

    public void addOaidCallback(IOaidCallback callback) {
        oaidCallbackList.add(callback);
    }

    public List<IOaidCallback> getOaidCallbackList() {
        return oaidCallbackList;
    }

    public void addGoogleIdCallback(IOaidCallback callback) {
        googleIdCallbackList.add(callback);
    }

    public void addSmDeviceIdCallback(FetchCallback callback) {
        smDeviceIdCallbackList.add(callback);
    }

    public List<FetchCallback> getSmDeviceIdCallbackList() {
        return smDeviceIdCallbackList;
    }

    public void addAttributionInfoCallback(AttributionInfoCallback callback) {
        attributionInfoCallbackList.add(callback);
    }

    /**
     * Calls each listener on the caller's thread. From XMAppLogUtil.post that is the log uploader
     * thread, after the new attribution has been saved.
     */
    public void notifyAttributionInfo(String accid, String srcPlat, String srcQid) {
        for (AttributionInfoCallback c : attributionInfoCallbackList) {
            c.onAttributionInfo(accid, srcPlat, srcQid);
        }
    }

    public IOaidInitListener getOaidInitListener() {
        return oaidInitListener;
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void setXmMokeCallBack(MokeCallBack callBack) {
        mokeCallBack = callBack;
    }
}
