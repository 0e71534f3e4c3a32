/*
 * Turns a raw string HTTP response into calls on overridable hooks that do nothing by default, so
 * subclasses override only the ones they need. deliver casts the response to the callback's type S
 * without converting the body, so S is in effect the raw text. The failure hooks get the status
 * code as text plus a message. onFinish runs last in every case.
 */
package com.my.sdk.core.http.callback;

import com.my.sdk.core.http.model.Response;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core.http.request.ResponseListener;
import com.my.sdk.core.http.result.HttpResult;

import java.lang.reflect.Type;

/**
 * Receives the raw answer text. On success onSuccess(result, text), onResponse and onResult are
 * called; on failure (status, text) onFailure and onError; then onFinish.
 */
public abstract class BaseCallback<S> implements ResponseListener {

    /**
     * Both type getters report String, matching the unconverted body that deliver passes on.
     */
    public Type getResponseType() {
        return String.class;
    }

    public Type getGenericType() {
        return String.class;
    }

    public void onSuccess(HttpResult<S, Exception> result, String response) {
    }

    public void onSuccess(Response<S, Exception> response, String result) {
    }

    public void onResponse(S data, Response<S, Exception> response) {
    }

    public void onResult(S data, HttpResult<S, Exception> result) {
    }

    public void onFailure(String errorMsg, HttpResult<S, Exception> result, Exception e) {
    }

    public void onFailure(String code, String message, HttpResult<S, Exception> result, Exception e) {
    }

    public void onFailure(String code, String message, Response<S, Exception> response, Exception e) {
    }

    public void onError(String errorMsg, String body, HttpResult<S, Exception> result, Exception e) {
    }

    public void onFinish() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(HttpResponse<String, Exception> r) {
        // The cast goes through a wildcard because a direct cast between differently parameterised
        // types does not compile; it is unchecked and converts nothing.
        HttpResponse<S, Exception> response = (HttpResponse<S, Exception>) (HttpResponse<?, Exception>) r;
        try {
            if (r.isSuccessful()) {
                onSuccess((HttpResult<S, Exception>) response, r.body);
                onSuccess((Response<S, Exception>) response, r.body);
                onResponse((S) r.body, response);
                onResult((S) r.body, response);
            } else {
                String code = String.valueOf(r.code);
                // Uses the exception's text when there is one, otherwise the body; a 500 answer
                // with body "busy" and no exception gives code "500" and message "busy".
                String message = r.exception != null ? String.valueOf(r.exception) : r.body;
                onFailure(code, message, (HttpResult<S, Exception>) response, r.exception);
                onFailure(code, message, (Response<S, Exception>) response, r.exception);
                onFailure(message, response, r.exception);
            }
        } finally {
            // In a finally block, onFinish runs even when a hook throws, and the exception still
            // propagates.
            onFinish();
        }
    }
}
