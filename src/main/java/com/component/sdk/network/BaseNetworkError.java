/*
 * Plugs SDK behaviour into the HTTP library's default network handler. Messages are shown as
 * toasts on the UI thread, HTTP errors are passed to the listener registered in SdkModule, and
 * numeric network codes become Chinese user-facing text.
 */
package com.component.sdk.network;

import android.content.Context;

import com.component.sdk.SdkModule;
import com.component.sdk.toast.ToastHelper;

import briveren.http.DefaultNetworkHandler;
import briveren.http.HttpRequest;
import briveren.http.error.HttpError;
import briveren.util.ThreadUtils;

public class BaseNetworkError extends DefaultNetworkHandler {
    @Override
    public void notifyMsg(final Context context, final String messageContent) {
        // Posting to the UI thread lets callers report messages from a background network thread,
        // because toasts must be shown from the main thread.
        ThreadUtils.runOnUiThread(() -> ToastHelper.show(context, messageContent));
    }

    @Override
    public void onHttpError(HttpRequest request, HttpError error) {
        // With no listener registered, the error is ignored here; the getter is read again for the
        // call itself.
        if (SdkModule.getNetWorkCodeListener() != null) {
            SdkModule.getNetWorkCodeListener().execute(error.getResponseStatus(), error.getResponseMsg());
        }
    }

    @Override
    public String stringOfNetorkError(int code) {
        // Each listed code returns a fixed message; the order of the cases does not matter because
        // every case returns.
        switch (code) {
            case 2: {
                return "请求失败，请检查网络";
            }
            case 1: {
                return "网络连接断开了...";
            }
            case 500: {
                return "连接失败，请检查手机是否联网";
            }
            case 3: {
                return "太多请求，请稍等";
            }
            case 403: {
                return "请求校验失败, Sign 值错误";
            }
            case 404: {
                return "接口不存在, 请检查接口地址";
            }
            case 406: {
                return "请先登录";
            }
            case 93: {
                return "短信发送未配置";
            }
            case 200: {
                return "请求成功";
            }
            case 422: {
                return "请求参数错误";
            }
            case -1:{
                return "请求中...";
            }
        }
        // Any unlisted code falls through to this line, so 999 yields "未知网路错误！[code: 999]".
        return "未知网路错误！[code: " + code + "]";
    }

}
