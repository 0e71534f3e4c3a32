/*
 * Receives a request's result: the body on HTTP 200, otherwise a failure text.
 */
package com.xm.xmcommon.business.http;

public interface XMRequestCallback {
    void onSuccess(String data);

    void onFailure(String msg);
}
