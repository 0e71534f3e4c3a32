/*
 * Dispatches a SetTagsCmdMessage for a set-tags request, with code 0 on success and the error code
 * on failure. The response data and the error text are not forwarded.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import org.json.JSONObject;

public class SetTagsCallback implements PushCommandHandler.ResultCallback<JSONObject,String> {

    public final PushCommandHandler handler;

    public final Context context;

    public SetTagsCallback(PushCommandHandler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject success, String responseId) {
        PushCommandHandler.sendMessage(handler,context, responseId, 0, SetTagsCmdMessage.class);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String responseId) {
        // Codes up to 100000 arrive in the message as 100001.
        PushCommandHandler.sendMessage(handler,context, responseId, errorCode, SetTagsCmdMessage.class);
    }
}
