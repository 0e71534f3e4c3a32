/*
 * Converts a query-alias result into a QueryAliasCmdMessage. On success, the "alias" array from
 * the response data becomes a string list passed as the message's single extra; on failure, only
 * the code is sent.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAliasCallback implements PushCommandHandler.ResultCallback<JSONObject,String> {

    public final PushCommandHandler handler;

    public final Context context;

    public QueryAliasCallback(PushCommandHandler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject success, String responseId) {
        // When success is empty the list stays null and is still passed, so extras holds one null
        // element rather than none.
        ArrayList<String> alias = null;
        if (!ObjectUtils.isEmpty(success)) {
            JSONArray aliasArr = success.optJSONArray("alias");
            alias = StpushUtils.toStringList(aliasArr);
        }
        PushCommandHandler.sendMessage(handler,context, responseId, 0, QueryAliasCmdMessage.class, alias);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String responseId) {
        PushCommandHandler.sendMessage(handler,context, responseId, errorCode, QueryAliasCmdMessage.class);
    }
}
