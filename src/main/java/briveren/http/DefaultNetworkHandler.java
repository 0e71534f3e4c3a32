/*
 * Default NetworkHandler that decides which result codes count as success or connection errors and
 * maps codes to user-facing messages. Its error and message callbacks do nothing.
 */
package briveren.http;

import android.content.Context;

import briveren.http.error.HttpError;

public class DefaultNetworkHandler implements NetworkHandler {
    public static final int SUCCESS = 200;
    /**
     * Marks a request still in progress; stringOfNetorkError maps it to a pending message.
     */
    public static final int NOT_FINISHED = -1;

    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_403 = 403;
    public static final int HTTP_CODE_404 = 404;
    public static final int HTTP_CODE_422 = 422;
    public static final int HTTP_CODE_500 = 500;

    /**
     * Codes 1 to 3 are local, not HTTP. When a fetch yields no result, the loaders pick 1 or 2
     * depending on whether a network was available.
     */
    public static final int ERROR_NO_NETWORK_CONNECTION = 1; // 手机无网络
    public static final int ERROR_SERVER_NOT_AVAILABLE = 2; // 服务器无法连接
    public static final int ERROR_TOO_MANY_REQUEST = 3; // 太多请求

    // [SUCCESS, SUCCESS_MAX] 区间内表示 http 接口返回成功, 此外 401, 403, 422 这几种内部错误 HTTP 还认为是成功的
    public static final int SUCCESS_MAX = 299;

    @Override
    public boolean isHttpSuccess(int code) {
        // For example, 204 passes the range test and 401 passes by exact match, while 404 and 500
        // fail. So the loaders notify and may cache a 401 response like a success.
        return (code <= SUCCESS_MAX && code >= SUCCESS) || code == HTTP_CODE_401 || code == HTTP_CODE_403 || code == HTTP_CODE_422;
    }

    @Override
    public boolean isConnectionError(int code) {
        // 自定义的错误码在 1-3 之间
        return code >= ERROR_NO_NETWORK_CONNECTION && code <= ERROR_TOO_MANY_REQUEST;
    }

    @Override
    public String stringOfNetorkError(int code) {
        // Codes 1 and 2 share one message. Any code not listed, such as 302, falls through to the
        // generic text that includes the code.
        switch (code) {
            case NOT_FINISHED:
                return "请求中...";
            case SUCCESS:
                return "请求成功";
            case HTTP_CODE_401:
                return "请先登录";
            case HTTP_CODE_403:
                return "请求校验失败, Sign 值错误";
            case HTTP_CODE_422:
                return "请求参数错误";
            case HTTP_CODE_500:
                return "连接失败，请检查手机是否联网";
            case ERROR_NO_NETWORK_CONNECTION:
                return "网络迷路了...";
            case ERROR_SERVER_NOT_AVAILABLE:
                return "网络迷路了...";
            case ERROR_TOO_MANY_REQUEST:
                return "太多请求，请稍等";
            case HTTP_CODE_404:
                return "接口不存在, 请检查接口地址";
        }
        return "未知网路错误！[code: " + code + "]";
    }

    @Override
    public void onHttpError(HttpRequest request, HttpError error) {
    }

    @Override
    public void notifyMsg(Context context, String msg) {
    }
}
