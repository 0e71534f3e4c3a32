package com.my.sdk.stpush.common.inner.register;

import android.content.Context;

import com.my.sdk.core.http.request.callback.HttpCallback;
import com.my.sdk.core.http.request.HttpResponse;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.helper.PushSettings;

public class RefreshTokenCallback extends HttpCallback<String, Boolean> {
    public final ThirdTokenRegister owner;
    public final Context context;
    private final String sentToken;

    public RefreshTokenCallback(ThirdTokenRegister owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.sentToken = ThirdTokenRegister.accessThirdToken(owner);
    }

    @Override
    public void onSuccess(Boolean aBoolean, String rawString, HttpResponse<String, Exception> response) {
        LogUtils.e(ThirdTokenRegister.logTag + "refreshTokenResult>>" + aBoolean);
        // Only a true result persists the token. The owner's thirdToken is captured when
        // this callback is created for the request, so the token that was sent is stored.
        if (aBoolean) {
            PushSettings.setPushThirdToken(context, sentToken);
        }
    }
}
