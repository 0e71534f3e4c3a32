/*
 * Reads the "tags" array from the response data, turns it into a string list and dispatches it
 * with code 0 as a QueryTagsCmdMessage. Failures send only the code.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryTagsCallback implements PushCommandHandler.ResultCallback<JSONObject,String> {

    public final PushCommandHandler handler;

    public final Context context;

    public QueryTagsCallback(PushCommandHandler handler,Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject success, String responseId) {
        ArrayList<String> tags = null;
        if (!ObjectUtils.isEmpty(success)) {
            JSONArray tagsArr = success.optJSONArray("tags");
            tags = StpushUtils.toStringList(tagsArr);
        }
        PushCommandHandler.sendMessage(handler,context, responseId, 0, QueryTagsCmdMessage.class, tags);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String responseId) {
        // A failure carries no list extra, so extras is empty, whereas on success it holds the
        // list or null.
        PushCommandHandler.sendMessage(handler,context, responseId, errorCode, QueryTagsCmdMessage.class);
    }
}
