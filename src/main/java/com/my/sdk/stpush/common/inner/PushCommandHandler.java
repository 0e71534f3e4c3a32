/*
 * Executes push commands carried by an intent: handleAction picks a handler by action string, and
 * that handler reads fields from the JSON in the extras to update local state or build request
 * parameters. Network commands go through sendNetRequest, which registers a PushConfigCallback
 * with ConfigRegister; once a config arrives, that callback calls postConfig, which adds the
 * common parameters and sends the request with an HttpResponseCallback. The parsed result reaches
 * a per-command ResultCallback, which calls sendMessage to dispatch a Msg holding the sn and the
 * code. Instance methods are synchronized on the singleton, and the static wrappers let other
 * classes in the package reach the private ones.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.business.notification.MessageRouter;
import com.my.sdk.stpush.business.report.MsgCache;
import com.my.sdk.stpush.common.base.StPushInfoBase;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.action.ActionConfigRequest;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;
import com.my.sdk.stpush.config.ApiUrls;
import com.my.sdk.stpush.config.CommonParams;
import com.my.sdk.stpush.helper.PushSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushCommandHandler {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile PushCommandHandler instance;

    /**
     * 配置请求的返回码0表示请求成功
     */
    public static final String SUCCESS_CODE = "0";

    /**
     * 参数出错
     */
    public static final int PARAM_ERROR_CODE = 100001;

    /**
     * 网络异常
     */
    public static final int NET_ERROR_CODE = 100002;

    /**
     * The first call creates the instance under the class lock, and later calls return it without
     * locking.
     */
    public static PushCommandHandler getInstance() {
        if (instance == null) {
            synchronized (PushCommandHandler.class) {
                if (instance == null) {
                    instance = new PushCommandHandler();
                }
            }
        }
        return instance;
    }

    /**
     * T is the success payload and Q the response id; both methods receive the id so that a result
     * can be matched to its command.
     */
    public interface ResultCallback<T,Q> {

        void onSuccess(T success, Q responseId);

        void onFailure(int errorCode, String errorMsg, Q responseId);

    }

    /**
     * Returns without any callback when the context or extras are empty, the action is blank, or
     * the data is missing or not a JSON object, so the caller gets no message for such intents.
     */
    public synchronized void handleAction(Context context, Intent intent, Bundle extras, String action) {
        if (isInvalidBundle(context, extras) || ObjectUtils.trimToEmptyNull(action)) {
            return;
        }

        // All command parameters arrive as one JSON string under this extras key.
        String actionData = extras.getString("com_my_sdk_stpush_stp_action_data");
        if(ObjectUtils.trimToEmptyNull(actionData)){
            return;
        }

        JSONObject jasonData = null;
        try {
            jasonData = new JSONObject(actionData);
        } catch (JSONException ignored) {
        }
        // A parse error leaves jasonData null, and this check turns it into a silent return.
        if(ObjectUtils.isEmpty(jasonData)){
            return;
        }

        // Unknown actions fall through to default and do nothing.
        switch (action) {
            case "com.my.sdk.stpush.action.push_alias_bind":
                bindAlias(context, jasonData);
                break;
            case "com.my.sdk.stpush.action.push_alias_unbind":
                unbindAlias(context, jasonData);
                break;
            case "com.my.sdk.stpush.action.push_alias_query":
                queryAliases(context,jasonData);
                break;
            case "com.my.sdk.stpush.action.push_tag_set":
                setTags(context, jasonData);
                break;
            case "com.my.sdk.stpush.action.push_tag_query":
                queryTags(context,jasonData);
                break;
            case "com.my.sdk.stpush.action.push_tag_delete":
                deleteTags(context, jasonData);
                break;
            case "com.my.sdk.stpush.action.stop":
                stopService(context);
                break;
            case "com.my.sdk.stpush.action.push_switch":
                handlePushSwitch(context,jasonData);
                break;
            case "com.my.sdk.stpush.action.push_silent_time":
                setSilentTime(context,jasonData);
                break;
            case "com.my.sdk.stpush.action.need_wake_up_app":
                setWakeUpApp(context,jasonData);
                break;
            case "com.my.sdk.stpush.action.report_penetrate_msg":
                reportPenetrateMsg(context,jasonData);
                break;
            default:
                break;
        }
    }


    private synchronized void bindAlias(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String alias = jsonObject.optString(CommandKeys.JSON_KEY_ALIAS);
        // The sn is optional: optString yields "" when it is absent, and that value is echoed back
        // as the message's sn.
        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);

        LogUtils.e("alias>>" + alias + "\nsn>>" + responseId);

        Map<String,Object> map = new HashMap<>();
        map.put("alias", alias);

        sendNetRequest(context, ApiUrls.SET_ALIAS_URL, map, responseId, new BindAliasCallback(this,context));
    }

    private synchronized void unbindAlias(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String alias = jsonObject.optString(CommandKeys.JSON_KEY_ALIAS);
        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);
        boolean wantSelf = !StringUtils.equals(jsonObject.optString(CommandKeys.JSON_KEY_SELF),"0");

        LogUtils.e("alias>>" + alias + "\nsn>>" + responseId+"\nself>>"+wantSelf);

        Map<String,Object> map = new HashMap<>();
        map.put("alias", alias);

        sendNetRequest(context, ApiUrls.UNSET_ALIAS_URL, map, responseId, new UnBindAliasCallback(this,context));
    }

    private synchronized void queryAliases(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);
        boolean wantSelf = !StringUtils.equals(jsonObject.optString(CommandKeys.JSON_KEY_SELF),"0");

        LogUtils.e("sn>>" + responseId+"\nself>>"+wantSelf);

        Map<String,Object> map = new HashMap<>();

        // The query sends no command-specific parameters, only the common ones that postConfig
        // adds.
        sendNetRequest(context, ApiUrls.GET_ALIAS_URL, map, responseId, new QueryAliasCallback(this,context));
    }

    private synchronized void setTags(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);
        String tag = jsonObject.optString(CommandKeys.JSON_KEY_TAG);

        LogUtils.e("sn>>" + responseId+"\ntag>>"+tag);

        Map<String,Object> map = new HashMap<>();
        // The tag string is sent as-is under "tags"; it is not split here.
        map.put("tags", tag);

        sendNetRequest(context, ApiUrls.SET_TAGS_URL, map, responseId, new SetTagsCallback(this,context));
    }

    private synchronized void queryTags(Context context, JSONObject jsonObject){
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);

        LogUtils.e("sn>>" + responseId);

        Map<String,Object> map = new HashMap<>();

        sendNetRequest(context, ApiUrls.GET_TAGS_URL, map, responseId, new QueryTagsCallback(this,context));
    }

    private synchronized void deleteTags(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String responseId = jsonObject.optString(CommandKeys.JSON_KEY_SN);
        String tag = jsonObject.optString(CommandKeys.JSON_KEY_TAG);

        LogUtils.e("sn>>" + responseId+"\ntag>>"+tag);

        Map<String,Object> map = new HashMap<>();
        map.put("tags", tag);

        // Deleting uses the same "tags" parameter as setting; only the URL and the callback type
        // differ.
        sendNetRequest(context, ApiUrls.UNSET_TAGS_URL, map, responseId, new UnBindTagsCallback(this,context));
    }

    private synchronized void handlePushSwitch(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String pushSwitch = jsonObject.optString(CommandKeys.JSON_KEY_PUSH_SWITCH);
        if(ObjectUtils.trimToEmptyNull(pushSwitch)){
            return;
        }

        // "0" turns the switch off, and any other non-blank value turns it on.
        boolean switchOn = !StringUtils.equals(pushSwitch, "0");

        LogUtils.e("pushSwitch>>" + pushSwitch);

        Map<String,Object> map = new HashMap<>();
        // The server flag is inverted: on sends operate "0" and off sends "1". For example,
        // pushSwitch "1" gives switchOn true and therefore operate "0".
        map.put("operate", switchOn ? "0" : "1");

        // No sn is passed here, and ReportCallback receives the raw switch value.
        sendNetRequest(context, ApiUrls.SET_SILENT_URL, map, "", new ReportCallback(this,context,pushSwitch));
    }

    private synchronized void setSilentTime(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }
        // optInt returns 0 when a key is absent or not numeric.
        int beginHour = jsonObject.optInt(CommandKeys.JSON_KEY_SILENT_TIME_HOUR_BEGIN);
        int duration = jsonObject.optInt(CommandKeys.JSON_KEY_SILENT_TIME_DURATION);

        LogUtils.e("beginHour>>" + beginHour + "\nduration>>" + duration);

    }

    private synchronized void setWakeUpApp(Context context, JSONObject jsonObject) {
        LogUtils.e("setWakeUpApp");

        if (isInvalidParams(context, jsonObject)) {
            return;
        }

        String needWakeApp = jsonObject.optString(CommandKeys.JSON_KEY_WAKE_UP_APP);
        if(ObjectUtils.trimToEmptyNull(needWakeApp)){
            return;
        }

        // This follows the push switch rule: only "0" means false. A blank value has already
        // returned above, so the stored setting stays unchanged.
        boolean needWakeUpApp = !StringUtils.equals(needWakeApp, "0");

        LogUtils.e("needWakeUpApp>>" + needWakeApp);

        // The setting is stored locally through PushSettings with no network request, so no sn or
        // message is produced.
        PushSettings.setNeedWakeUpApp(context,needWakeUpApp);
    }

    /**
     * Unlike its siblings, this method is not synchronized itself; it runs under the lock only
     * because handleAction holds it.
     */
    private void reportPenetrateMsg(Context context, JSONObject jsonObject) {
        if (isInvalidParams(context, jsonObject)) {
            return;
        }
        String penetrateMsgStaticsType = jsonObject.optString(CommandKeys.JSON_KEY_PENETRATE_MSG_STATICS_TYPE);
        String symbolId = jsonObject.optString(CommandKeys.JSON_KEY_PENETRATE_MSG_STATICS_ROW_ID);

        LogUtils.e("penetrateMsgStaticsType>>" + penetrateMsgStaticsType+"\nsymbolId>>"+symbolId);

        // MsgCache does the reporting, using the type and row id exactly as read, which may be "".
        MsgCache.getInstance().reportMsg(context,penetrateMsgStaticsType,symbolId);
    }

    private synchronized void stopService(Context context) {
        if(ObjectUtils.isEmpty(context)){
            return;
        }

        LogUtils.e("stopService");

    }

    private synchronized boolean isInvalidBundle(Context context, Bundle extras) {
        return ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(extras);
    }

    /**
     * Every command handler calls this first, and a failed check returns without a callback.
     */
    private synchronized boolean isInvalidParams(Context context, JSONObject jsonObject) {
        return ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(jsonObject);
    }

    /**
     * Checks the context, URL and connectivity before waiting for a config. Each early exit
     * reports to the callback with PARAM_ERROR_CODE or NET_ERROR_CODE and the original responseId,
     * so the caller still receives a message.
     */
    private synchronized void sendNetRequest(Context context, String appServerUrl, Map<String, Object> params, String responseId, final ResultCallback<JSONObject,String> callback) {

        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(appServerUrl)) {
            PushCommandHandler.reportFailure(this,callback, PARAM_ERROR_CODE, "context or url maybe null!!!", responseId);
            return;
        }

        if (!ObjectUtils.isNetConnected(context)) {
            PushCommandHandler.reportFailure(this,callback, NET_ERROR_CODE, "net not connected", responseId);
            return;
        }
        // The request is not sent here: PushConfigCallback calls postConfig when ConfigRegister
        // delivers a config, and otherwise reports an error code.
        ConfigRegister.getInstance().addListener(new PushConfigCallback(
                this,callback,responseId,context,appServerUrl,params));
    }

    /**
     * Repeats the context, URL and app id checks because the static wrapper lets other classes
     * call this method directly.
     */
    private synchronized void postConfig(Context context, PushConfig pushConfig, String appServerUrl, Map<String, Object> params, String responseId, final ResultCallback<JSONObject,String> callback) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(appServerUrl)) {
            PushCommandHandler.reportFailure(this,callback, PARAM_ERROR_CODE, "context or url maybe null!!!", responseId);
            return;
        }

        if (PushConfig.isAppIdMissing(pushConfig)) {
            PushCommandHandler.reportFailure(this,callback, PARAM_ERROR_CODE, "pushConfig Illegal", responseId);
            return;
        }


        // A null map is replaced, so callers may pass no parameters at all.
        if (params == null) {
            params = new HashMap<>();
        }
        //帮助类中的参数
        CommonParams.fillMap(params);
        // These fixed keys are put after fillMap, so they overwrite any common entries with the
        // same names.
        params.put("clientId", pushConfig.getAppId());
        params.put("customerAppKey",pushConfig.getServerUrl());
        // HttpResponseCallback reads this value back from the response's data.callback and uses it
        // as the response id.
        params.put("callback",responseId);
        params.put("ts", StPushInfoBase.getDeviceSessionId());
        //请求服务器
        ActionConfigRequest.getInstance().doRequest(appServerUrl, params, new HttpResponseCallback(this,callback));
    }


    /**
     * When the callback is empty, the result is dropped silently.
     */
    private synchronized <T,Q> void reportFailure(ResultCallback<T,Q> callback, int errorCode, String errorMsg, Q responseId) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        callback.onFailure(errorCode, errorMsg, responseId);
    }

    private synchronized <T,Q> void reportSuccess(ResultCallback<T,Q> callback, T success, Q responseId) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        callback.onSuccess(success, responseId);
    }


    /**
     * The static wrappers use raw types, so the callback's generic types are not checked, and
     * handler must not be null.
     */
    public static void reportFailure(PushCommandHandler handler, PushCommandHandler.ResultCallback callback, int errorCode, String errorMsg, Object responseId) {

        handler.reportFailure(callback, errorCode, errorMsg, responseId);
    }

    public static void postConfig(PushCommandHandler handler,Context context, PushConfig pushConfig, String appServerUrl, Map<String, Object> params, String responseId, final PushCommandHandler.ResultCallback callback) {
        handler.postConfig(context,pushConfig,appServerUrl,params,responseId,callback);
    }

    public static void reportSuccess(PushCommandHandler handler, PushCommandHandler.ResultCallback callback, Object success, Object responseId) {

        handler.reportSuccess(callback,success,responseId);
    }

    /**
     * Error codes from 1 to 100000, and negative codes, are folded into PARAM_ERROR_CODE before
     * dispatch, while 0 and codes above 100000 pass through. For example, 500 becomes 100001 and
     * 100004 stays 100004.
     */
    private synchronized void sendMessage(Context context, String responseId, int errorCode, Class handlerClass, Object... extras) {
        if(errorCode != 0){
            if (errorCode <= 100000) {
                //非0且不大于100000的错误码统一按参数出错处理
                errorCode = PARAM_ERROR_CODE;
            }
        }

        LogUtils.e("sn>>" + responseId + "\ncode>>" + errorCode+"\nextra>>"+ Arrays.toString(extras));
        Msg msg = new Msg();
        msg.setSn(responseId);
        // The code travels as a string, for example "0" for success.
        msg.setCode(errorCode + "");
        // handlerClass and the extras are passed to MessageRouter unchanged.
        MessageRouter.dispatch(context, msg, handlerClass, extras);
    }

    public static void sendMessage(PushCommandHandler handler,Context context, String responseId, int errorCode, Class handlerClass, Object... extras) {
        handler.sendMessage(context,responseId,errorCode,handlerClass,extras);
    }

}
