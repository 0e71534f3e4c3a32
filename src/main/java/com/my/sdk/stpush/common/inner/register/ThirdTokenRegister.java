/*
 * Holds the latest third-party push token and reports it once ConfigRegister delivers a config.
 * registerThirdToken stores the token and registers a ThirdTokenConfigListener, whose onConfig
 * calls refreshToken to send it with requestPushSwitch. TokenListeners added before an outcome
 * wait in the list, and later ones get the outcome at once. An empty token or a missing context
 * clears the stored tokens instead.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 第三方推送 token 上报注册器。
 * <p>
 * 负责缓存 token、等待推送配置就绪并在需要时提交到服务端。
 */
public class ThirdTokenRegister {
    public static final String logTag = "STLOG_StPushThirdTokenRegister ";

    public static volatile ThirdTokenRegister instance;
    /**
     * Only listeners added before an outcome are kept. The notify loops do not remove them, so
     * they hear every later report too.
     */
    public CopyOnWriteArrayList<TokenListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * pushToken is the token last reported to listeners. thirdToken is the one to send, which
     * RefreshTokenCallback captures when the request is built.
     */
    public String pushToken = "";
    public String thirdToken = "";
    /**
     * In addListener, registered is checked before failed, so with both flags set a new listener
     * gets only onToken.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);

    // 供同包回调类读取第三方 token
    public static String accessThirdToken(ThirdTokenRegister register) {
        return register.thirdToken;
    }

    /**
     * 获取单例。
     *
     * @return the push token register
     */
    public static ThirdTokenRegister getInstance() {
        if (instance == null) {
            synchronized (ThirdTokenRegister.class) {
                if (instance == null) {
                    instance = new ThirdTokenRegister();
                }
            }
        }
        return instance;
    }

    /**
     * 添加 token 监听器。
     * <p>
     * 若已完成上报会立即回调，否则等待后续上报结果。
     *
     * @param listener 监听器
     */
    public synchronized void addListener(final TokenListener listener) {
        if (ObjectUtils.isEmpty(listener)) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (registered.get()) {
            listener.onToken(pushToken);
            return;
        }
        if (failed.get()) {
            listener.onFailed();
            return;
        }
        listeners.add(listener);
    }

    /**
     * 标记失败，通知监听者。
     */
    public void markFailed() {
        // Not synchronized itself; notifyFailed takes the lock.
        failed.set(true);
        notifyFailed();
    }

    /**
     * 缓存第三方 token，并在推送配置就绪后上报。
     *
     * @param context the context
     * @param type    推送类型码
     * @param token   the token
     */
    public void registerThirdToken(final Context context, final int type, final String token) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(token)) {
            clearToken(context);
            return;
        }
        thirdToken = token;
        LogUtils.e(logTag + "ThirdToken" + thirdToken);

        // A listener is added on every call, so registering twice before a config arrives reports
        // twice. If a config is already cached, onConfig runs inside this call.
        ConfigRegister.getInstance().addListener(new ThirdTokenConfigListener(this, context, type));
    }

    /**
     * 在配置就绪后提交第三方 token。
     *
     * @param context 上下文
     * @param type    推送类型码
     */
    public void refreshToken(Context context, int type) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(thirdToken)) {
            clearToken(context);
            return;
        }
        String clientId = PushContext.getInstance().getCid(context);
        // Without app keys it returns quietly: neither flag is set, so waiting listeners stay
        // queued.
        if (StpushUtils.lacksAppKeys(context)) {
            return;
        }
        String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String pkName = context.getPackageName();
        String pushSwitch = StpushUtils.areNotificationsEnabled2(context) ? "1" : "0";
        /**
         * 将第三方的token上报到app后台
         */
        PushApi.getInstance().requestPushSwitch(pushSwitch, type, thirdToken, pkName, clientId, appKey, new RefreshTokenCallback(this, context));
        // registered and pushToken change as soon as the request is handed to PushApi, not on the
        // server's answer. The answer only decides, in RefreshTokenCallback, whether the token is
        // persisted.
        registered.set(true);
        pushToken = thirdToken;
        notifyToken();
    }

    private void clearToken(Context context) {
        pushToken = "";
        thirdToken = "";
        // Without a context only the flags are reset. With a context the flags stay, and the empty
        // token is written to PushSettings.
        if (ObjectUtils.isEmpty(context)) {
            registered.set(false);
            failed.set(false);
            return;
        }
        PushSettings.setPushThirdToken(context, pushToken);
    }

    private synchronized void notifyToken() {
        for (TokenListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onToken(pushToken);
        }
    }

    private synchronized void notifyFailed() {
        for (TokenListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onFailed();
        }
    }

    /**
     * 移除 token 监听器。
     *
     * @param listener 监听器
     */
    public synchronized void removeListener(TokenListener listener) {
        if (ObjectUtils.isEmpty(listeners) || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 清理监听器。
     */
    public synchronized void clearListeners() {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }
        listeners.clear();
    }

    /**
     * The type Pushtoken listener.
     */
    public static abstract class TokenListener {
        /**
         * On push token.
         *
         * @param token the token
         */
        public abstract void onToken(final String token);

        /**
         * On failed.
         */
        public void onFailed() {
        }
    }
}
