package briveren.http;

import briveren.http.error.HttpError;

/**
 * What a callback does with a body that is not a success unless it decides otherwise: the
 * configured network handler sees the error first (its code may log the user out), then the
 * callback's onError gets the server's status and message as a TYPE_SERVER error.
 */
public class HttpCallbackDefaults {

    public static boolean handleHttpError(HttpRequest.HttpCallback callback, HttpRequest request, HttpError error) {
        MinerConfig config = BriveRen.getConfig();
        NetworkHandler handler = config == null ? null : config.getMessageProvider();
        if (handler != null) {
            handler.onHttpError(request, error);
        }
        if (callback == null || error == null) {
            return false;
        }
        return callback.onError(request, new HttpRequest.ErrorInfo(HttpRequest.ErrorInfo.TYPE_SERVER,
                error.getResponseStatus(), error.getResponseMsg()));
    }

    public static boolean onHttpError(HttpRequest.HttpCallback callback, HttpRequest request, HttpError error) {
        return handleHttpError(callback, request, error);
    }
}
