/*
 * Reports an unbind-alias outcome as an UnBindAliasCmdMessage keyed by the request's sn: code 0 on
 * success, and otherwise the error code after sendMessage normalizes it. The response data and the
 * error text are not forwarded.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;

import org.json.JSONObject;

public class UnBindAliasCallback implements PushCommandHandler.ResultCallback<JSONObject,String> {

    public final PushCommandHandler handler;

    public final Context context;

    public UnBindAliasCallback(PushCommandHandler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject success, String responseId) {
        // Nothing from the success payload is used.
        PushCommandHandler.sendMessage(handler,context, responseId, 0, UnBindAliasCmdMessage.class);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String responseId) {
        PushCommandHandler.sendMessage(handler,context, responseId, errorCode, UnBindAliasCmdMessage.class);
    }
}
