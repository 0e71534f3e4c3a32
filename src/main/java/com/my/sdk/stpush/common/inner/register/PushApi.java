/*
 * Builds each push backend request from the shared httpRequester parameter set. Each method clears
 * that set, checks its required arguments, fills the parameters and executes a tagged HTTP request
 * with a retry policy. A callback wrapper from this package receives the response. When a required
 * argument is empty, the caller's callback gets onError with empty strings and nulls at once, and
 * nothing is sent. The static access methods let those wrappers reach the private notify helpers.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.connect.retry.RetryPolicy;
import com.my.sdk.core.http.request.GetRequest;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.PostRequest;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.DeviceInfo;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.base.StPushInfoBase;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.common.inner.ThirdPushLoader;
import com.my.sdk.stpush.config.ApiUrls;
import com.my.sdk.stpush.config.CommonParams;
import com.my.sdk.stpush.helper.SignUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;
import app.startup.task.StartupTask;

/**
 * Push 相关接口统一实现层。
 */
public class PushApi extends StPushInfoBase {

    public static PushApi getInstance() {
        return StartupTask.create(PushApi.class);
    }

    // 供同包回调类访问私有通知方法
    public static void accessNotifyResult(PushApi api, HttpCallback callback, Object value, Object rawString, HttpResponse response) {
        api.notifyResult(callback, value, rawString, response);
    }

    public static void accessNotifyMessage(PushApi api, HttpCallback callback, String payload, HttpResponse response, String secret) {
        api.notifyMessage(callback, payload, response, secret);
    }

    public static void accessNotifyFailure(PushApi api, HttpCallback callback, String msg, String body, HttpResponse response, Exception exception) {
        api.notifyFailure(callback, msg, body, response, exception);
    }

    /**
     * 拉取推送通道配置。
     *
     * @param pkName    包名
     * @param clientId  客户端 ID
     * @param appKey    应用 ID
     * @param callback  结果回调
     */
    public void requestConfig(String pkName, final String clientId, final String appKey, final HttpCallback<String, Type> callback) {
        LogUtils.e("requestConfig");

        // The parameter set is instance state, so it is cleared first to keep the previous
        // request's parameters out of this one.
        httpRequester.clear();

        // Only the package name and the app key are required. An empty clientId, as after
        // ConfigRegister blanks the cid, is left out by putParam.
        if (!ObjectUtils.trimToEmptyNull(pkName) && !ObjectUtils.trimToEmptyNull(appKey)) {
            CommonParams.fillRequestParams(httpRequester);
            putParam(httpRequester, "clientId", clientId);
            putParam(httpRequester, "customerAppKey", appKey);
            httpRequester.put("os", "0", new boolean[0]);
            httpRequester.put("brand", Build.BRAND, new boolean[0]);
            putParam(httpRequester, "pkName", pkName);
            // ts carries getDeviceSessionId(), not a clock reading.
            httpRequester.put("ts", getDeviceSessionId(), new boolean[0]);
            ((GetRequest.Builder) HttpClient.get(ApiUrls.REGISTER_URL).tag(Integer.valueOf(hashCode())).params(this.httpRequester.build(), new boolean[0]).retryPolicy(new RetryInterceptor(2))).execute(new ConfigCallback(this,callback));
            return;
        }
        // The rejection runs on the caller's thread, so for ConfigRegister, ConfigCallback2 runs
        // inside startCidRequest.
        if (!ObjectUtils.isEmpty(callback)) {
            callback.onError("", "", null, null);
        }
    }


    /**
     * 拉取推送类型配置。
     *
     * @param pkName    包名
     * @param clientId  客户端 ID
     * @param appKey    应用 ID
     * @param callback  结果回调
     */
    public void requestPushConfig(String pkName, final String clientId, final String appKey, final HttpCallback<String, PushConfig> callback) {
        httpRequester.clear();
        // All three identifiers are required here, and unlike the other requests no common
        // parameters are filled.
        if (ObjectUtils.trimToEmptyNull(pkName) || ObjectUtils.trimToEmptyNull(clientId) || ObjectUtils.trimToEmptyNull(appKey)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onError("", "", null, null);
                return;
            }
            return;
        }
        Context context = PushContext.getInstance().getContextOrFallback();
        putParam(httpRequester, "appver",ManifestUtils.getVersionName(context));
        putParam(httpRequester, "os","Android");
        httpRequester.put("appver", ManifestUtils.getVersionName(context), new boolean[0]);
        httpRequester.put("os", "Android", new boolean[0]);
        httpRequester.put("device", Build.MODEL, new boolean[0]);
        httpRequester.put("sdktypeid", "pushsdk", new boolean[0]);
        httpRequester.put("v", "1.2.6", new boolean[0]);
        httpRequester.put("osversion", DeviceInfo.getOsVersion(), new boolean[0]);
        httpRequester.put("devicebrand", Build.BRAND, new boolean[0]);
        // The host package and the STPUSH_APP_KEY metadata come from the fallback context, while
        // pkName and appKey come from the arguments, so both pairs are sent.
        httpRequester.put("hostpackage", context.getPackageName(), new boolean[0]);
        httpRequester.put("hostappkey", ManifestUtils.getMetaData(context,"STPUSH_APP_KEY"), new boolean[0]);
        putParam(httpRequester, "appkey",appKey);
        putParam(httpRequester, "clientId", clientId);
        httpRequester.put("os", "0", new boolean[0]);
        httpRequester.put("brand", Build.BRAND, new boolean[0]);
        putParam(httpRequester, "pkName", pkName);
        httpRequester.put("ts", getDeviceSessionId(), new boolean[0]);
        ((PostRequest.Builder) HttpClient.post(ApiUrls.FETCH_SERVER_URL).tag(Integer.valueOf(hashCode())).params(this.httpRequester.build(), new boolean[0]).retryPolicy(new RetryPolicy(2))).execute(new PushTypeCallback(this,callback));
    }


    /**
     * 上报第三方推送 token 开关和设备 token。
     *
     * @param pushSwitch   开关状态
     * @param type         推送类型码
     * @param thirdToken   设备 token
     * @param pkName       包名
     * @param clientId     客户端 ID
     * @param appKey       应用 ID
     * @param callback     结果回调
     */
    public void requestPushSwitch(String pushSwitch, int type, String thirdToken, String pkName, final String clientId, final String appKey, final HttpCallback<String, Boolean> callback) {
        httpRequester.clear();
        // The brand name is derived from the push type code before validation, because an empty
        // name also rejects the request.
        String clientType = getBrandName(type);
        // The request is rejected when ThirdPushLoader calls the type a normal code, or when the
        // brand name, token, clientId or appKey is empty. pkName is not checked, and putParam
        // drops it when empty.
        if (ThirdPushLoader.isNormalCode(type) || ObjectUtils.trimToEmptyNull(clientType) || ObjectUtils.trimToEmptyNull(thirdToken) || ObjectUtils.trimToEmptyNull(clientId) || ObjectUtils.trimToEmptyNull(appKey)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onError("", "", null, null);
                return;
            }
            return;
        }
        CommonParams.fillRequestParams(httpRequester);
        putParam(httpRequester, "customerAppKey", appKey);
        putParam(httpRequester, "clientId", clientId);
        // pushSwitch is 1 or 0, according to the notification setting passed by
        // ThirdTokenRegister.
        putParam(httpRequester, "pushSwitch", pushSwitch);
        putParam(httpRequester, "clientType", clientType);
        putParam(httpRequester, "deviceToken", thirdToken);
        putParam(httpRequester, "pkName", pkName);
        httpRequester.put("ts", getDeviceSessionId(), new boolean[0]);
        ((GetRequest.Builder) HttpClient.get(ApiUrls.REFRESH_DEVICE_TOKEN_URL).tag(Integer.valueOf(hashCode())).params(this.httpRequester.build(), new boolean[0]).retryPolicy(new RetryInterceptor(2))).execute(new ThirdTokenCallback(this,callback));
    }

    /**
     * 拉取服务器时间戳。
     *
     * @param callback the callback
     */
    public void requestUnbind(final HttpCallback<String, String> callback) {
        // Sends a GET to TIMESTAMP_URL with only the common parameters. There is nothing to
        // validate, so it never fails early, and ServerTsCallback wraps the caller's callback.
        this.httpRequester.clear();
        CommonParams.fillRequestParams(this.httpRequester);
        ((GetRequest.Builder) HttpClient.get(ApiUrls.TIMESTAMP_URL).tag(Integer.valueOf(hashCode())).params(this.httpRequester.build(), new boolean[0]).retryPolicy(new RetryInterceptor(2, false))).execute(new ServerTsCallback(this,callback));
    }

    /**
     * 推送配置。
     *
     * @param customerAppKey the customer app key
     * @param callback       the callback
     */
    public void requestPushControl(final String customerAppKey, final HttpCallback<String, PushControl> callback) {
        // The brand is resolved before validation. The parameter set is cleared only after the key
        // passes, so a rejected call leaves it as the previous request left it.
        String clientType = resolveBrand(Build.BRAND);
        if (ObjectUtils.trimToEmptyNull(customerAppKey)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onError("", "", null, null);
                return;
            }
            return;
        }
        this.httpRequester.clear();
        CommonParams.fillRequestParams(this.httpRequester);
        putParam(this.httpRequester, "customerAppKey", customerAppKey);
        // clientType comes from Build.BRAND through resolveBrand, and putParam drops it if the
        // result is empty.
        putParam(this.httpRequester, "clientType", clientType);
        ((GetRequest.Builder) HttpClient.get(ApiUrls.INIT_PUSH_CONFIG_URL).tag(Integer.valueOf(hashCode())).params(this.httpRequester.build(), new boolean[0]).retryPolicy(new RetryInterceptor(2))).execute(new PushControlCallback(this,callback));
    }

    private void putParam(HttpManager.Params params, String key, String value) {
        // Rule for optional fields: a null set, an empty key or an empty value adds nothing, so a
        // clientId of "" is never sent blank.
        if (ObjectUtils.isEmpty(params) || ObjectUtils.trimToEmptyNull(key) || ObjectUtils.trimToEmptyNull(value)) {
            return;
        }
        params.put(key, value, new boolean[0]);
    }
    /**
     * The three helpers share one rule: with a null callback the outcome is silently dropped.
     */
    private <K, V> void notifyResult(HttpCallback<K, V> callback, V value, K rawString, HttpResponse<K, Exception> response) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        callback.onSuccess(value, rawString, response);
    }

    private <K, V> void notifyMessage(HttpCallback<K, V> callback, String payload, HttpResponse<K, Exception> response, String secret) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        // SignUtils decodes the payload with the given secret before onMessage sees it.
        callback.onMessage(response, SignUtils.decodePayload(payload, secret));
    }

    private <K, V> void notifyFailure(HttpCallback<K, V> callback, String msg, String body, HttpResponse<K, Exception> response, Exception exception) {
        if (ObjectUtils.isEmpty(callback)) {
            return;
        }
        callback.onError(msg, body, response, exception);
    }
}
