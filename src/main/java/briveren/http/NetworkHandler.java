/*
 * Classifies result codes and maps them to messages; the loaders call isHttpSuccess on the
 * configured instance.
 */
package briveren.http;

import android.content.Context;

import briveren.http.error.HttpError;

public interface NetworkHandler {

    boolean isHttpSuccess(int code);
    boolean isConnectionError(int code);
    String stringOfNetorkError(int code);

    void onHttpError(HttpRequest request, HttpError error);

    void notifyMsg(Context context, String msg);
}
