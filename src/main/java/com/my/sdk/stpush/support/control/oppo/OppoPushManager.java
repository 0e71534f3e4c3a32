/*
 * Adapts the mcssdk PushManager singleton to the IThirdPushManager contract and also serves as its
 * PushAdapter callback. init reads the app key and secret from manifest meta-data, and register
 * passes them to the SDK together with this object. The SDK later reports the registration id
 * through onRegister, which forwards it to ThirdMsgManager. The ctx field is shared between
 * register and onRegister, so a token is forwarded only after register has stored a context. Most
 * SDK calls are wrapped so that a Throwable is logged or swallowed rather than thrown to the
 * caller.
 */
package com.my.sdk.stpush.support.control.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.ArrayList;

public class OppoPushManager extends PushAdapter implements IThirdPushManager {

    /**
     * Set by init from manifest meta-data with "OPPO_" replaced by an empty string. register needs
     * both this and pushAppSecret before it contacts the SDK.
     */
    public String pushAppKey;
    public String pushAppSecret;
    /**
     * Stored by register just before it calls the SDK. onRegister checks it with
     * ObjectUtils.isEmpty before forwarding a token.
     */
    public Context ctx;


    @Override
    public String getToken(Context ctx) {
        String token = null;
        try {
            LogUtils.e("STLOG_THIRD_PUSH_OPPO getToken ");
            // Returns whatever id the SDK currently holds. If the call throws, the method returns
            // null.
            token = PushManager.getInstance().getRegisterID();
        } catch (Throwable throwable) {
            LogUtils.e("STLOG_THIRD_PUSH_OPPO getToken throwable " + throwable);
        }
        return token;
    }


    @Override
    public void init(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_OPPO init");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        // For a meta-data value "OPPO_abc", the stored key becomes "abc".
        pushAppKey = ManifestUtils.getMetaData(ctx, "OPPO_PUSH_APP_KEY");
        pushAppKey = StringUtils.replace(pushAppKey, "OPPO_", "");
        pushAppSecret = ManifestUtils.getMetaData(ctx, "OPPO_PUSH_APP_SECRET");
        pushAppSecret = StringUtils.replace(pushAppSecret, "OPPO_", "");
        // the secret itself is not written to the log
        LogUtils.e("STLOG_THIRD_PUSH_OPPO" + " init  pak>>" + pushAppKey + "pas>>" + (pushAppSecret == null ? null : "***"));
    }


    @Override
    public boolean isSupportDevice(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) return false;
        boolean isSupport;
        try {
            // Any Throwable from the SDK check is reported as an unsupported device.
            isSupport = PushManager.isSupportPush(ctx);
        } catch (Throwable e) {
            isSupport = false;
        }
        return isSupport;
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

        LogUtils.e("STLOG_THIRD_PUSH_OPPO responseCode " + responseCode + "status " + status);
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        LogUtils.e("STLOG_THIRD_PUSH_OPPO onRegister ");
        // An id is forwarded only when responseCode is 0 and register has saved a context. Any
        // other code is only logged.
        if (responseCode == 0 && !ObjectUtils.isEmpty(ctx)) {
            LogUtils.e("STLOG_THIRD_PUSH_OPPO onRegister setToken registerId =" + registerId);
            // Hands the id to ThirdMsgManager with the code 102, using the application context of
            // the saved context.
            ThirdMsgManager.getInstance().setToken(ctx.getApplicationContext(), 102, registerId);
        }
    }


    @Override
    public void register(Context ctx) {
        LogUtils.e("STLOG_THIRD_PUSH_OPPO register");
        if (ObjectUtils.isEmpty(ctx)) return;
        // Registration goes ahead only when ObjectUtils.trimToEmpty returns false for both the key
        // and the secret. Otherwise nothing is stored and the SDK is not called.
        if (!ObjectUtils.trimToEmpty(pushAppKey) && !ObjectUtils.trimToEmpty(pushAppSecret)) {
            this.ctx = ctx;

            LogUtils.e("STLOG_THIRD_PUSH_OPPO register enter");
            // Passes this object as the callback, so the SDK's result comes back through
            // onRegister.
            PushManager.getInstance().register(ctx, pushAppKey, pushAppSecret, this);
        }
    }

    /**
     * @param ctx
     * @param startH 起始小时 24小时制
     * @param endH   时长
     */
    @Override
    public void setSilentTime(Context ctx, int startH, int endH) {
        if (endH == 0) {
            //重置静默推送,相当于turnOnPush
            turnOnPush(ctx);
            return;
        }
        // endH arrives as a length in hours and is turned into an end hour capped at 24. For
        // example, startH 22 with 5 gives min(27, 24) = 24, and startH 8 with 4 gives 12.
        endH = Math.min(endH + startH, 24);
        // Minutes stay 0 at both ends, so the window always covers whole hours.
        int startM = 0;
        int endM = 0;
        //将一周设置成一样
        ArrayList<Integer> dayList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dayList.add(Integer.valueOf(i));
        }
        PushManager.getInstance().setPushTime(dayList, startH, startM, endH, endM);
    }

    @Override
    public void turnOffPush(Context ctx) {
        try {
            // Errors from pausing are discarded without logging.
            PushManager.getInstance().pausePush();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void turnOnPush(Context ctx) {
        try {
            LogUtils.e("STLOG_THIRD_PUSH_OPPO turnOnPush ");
            PushManager.getInstance().resumePush();
        } catch (Throwable throwable) {
            LogUtils.e("STLOG_THIRD_PUSH_OPPO turnOnPush  throwable " + throwable);
        }
    }

    @Override
    public void unRegister(Context ctx) {
        try {
            // Errors from unregistering are discarded without logging.
            PushManager.getInstance().unRegister();
        } catch (Throwable throwable) {
        }
    }
}
