/*
 * Receives an error text; XMServiceManager keeps one and returns it from getOaidInitListener.
 */
package com.xm.xmcommon.interfaces;

public interface IOaidInitListener {
    void onError(String errorMsg);
}
