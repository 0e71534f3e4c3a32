package com.xm.xmcommon.interfaces;

/**
 * Told when a device id (OAID, Shumei id, Google id) has been fetched and stored.
 */
public interface IOaidCallback {
    void onFetchSuccess();
}
