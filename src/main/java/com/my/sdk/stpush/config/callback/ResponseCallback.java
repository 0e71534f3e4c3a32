/*
 * Asks for the raw response as a String and reports the subclass's type argument as the generic
 * type. It checks every successful reply for code 1007 and, when it appears, asks ConfigRegister
 * to fetch a new cid.
 */
package com.my.sdk.stpush.config.callback;

import com.my.sdk.core.http.callback.BaseCallback;
import com.my.sdk.core.http.result.HttpResult;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback<S> extends BaseCallback<S> {

    /** 需要重新获取 cid 的返回码 */
    public static final String SESSION_EXPIRED_CODE = "1007";

    @Override
    public Type getResponseType() {
        return String.class;
    }

    @Override
    public Type getGenericType() {
        // Reads the type argument from the direct superclass declaration. A class extending
        // ResponseCallback<Foo> directly works; a deeper subclass may have a superclass that is
        // not a ParameterizedType, and this cast then throws.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        return parameterizedType.getActualTypeArguments()[0];
    }

    @Override
    public void onFailure(String errorMsg, HttpResult<S, Exception> results, Exception e) {
        // A failure carries no server code, so an empty code string is passed on.
        onError(errorMsg, "", results, e);
    }

    @Override
    public void onFinish() {
    }

    /**
     * 解析返回结果，返回 code 为 1007 时重新获取 cid。
     */
    @Override
    public void onSuccess(HttpResult<S, Exception> results, String response) {
        super.onSuccess(results, response);
        if (ObjectUtils.trimToEmptyNull(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" when the code is absent, so such replies never trigger a
            // refetch.
            String code = jsonObject.optString("code");
            if (StringUtils.equals(code, SESSION_EXPIRED_CODE)) {
                ConfigRegister.getInstance().fetchCid(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
