/*
 * Public entry point of the push SDK, kept as one lazily created singleton. init and
 * registerPushIntentService only validate input and queue a callback with PushInitManager. The
 * real work runs later in _init and _registerPushIntentService, which obey a PushControl switch.
 * Tag, alias, wake-up and report calls become bundles that StpushUtils.startPushService delivers.
 * Tag and alias calls return 0 when accepted or a numeric error code, and each operation is
 * throttled using timestamps kept on this instance.
 */
package com.my.sdk.stpush;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.app.PushInitManager;
import com.my.sdk.stpush.business.utils.PushCheckHelper;
import com.my.sdk.stpush.business.push.PushInitializer;
import com.my.sdk.stpush.common.base.StPushInfoBase;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.helper.ServiceUtils;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.AppDelegate;
import com.my.sdk.stpush.open.IPushManager;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.support.AdPlusInitializer;
import com.my.sdk.stpush.support.GTKeepAliveObserver;

public class STPushManager implements IPushManager {
    /**
     * Throttle window in milliseconds for queryTag, queryAlias, bindAlias and unBindAlias.
     */
    public static final long DURING = 5 * 1000;
    public static final long DURING_TAG = 1000;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile STPushManager instance;
    /**
     * Set only when the class given to registerPushIntentService is found registered as a service.
     * It stays null until then and is sent in both the register bundle and the init bundle.
     */
    public String pushIntentServiceName;
    public long lastSetTagTime;
    public long lastDeleteTagTime;
    public long lastQueryTagTime;
    /**
     * Shared by bindAlias and unBindAlias, so an unbind within DURING of a bind is rejected with
     * 100005.
     */
    public long lastOperateAliasTime;
    public long lastQueryAliasTime;

    public static STPushManager getInstance() {
        if (null == instance) {
            synchronized (STPushManager.class) {
                if (null == instance) {
                    instance = new STPushManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getVersion(Context context) {
        return SdkBuildInfo.VERSION_NAME;
    }

    /**
     * Checks the context and the enabled switch, then defers to PushInitManager. InitCallback
     * later calls _init with the fetched PushControl, or with null on failure.
     */
    @Override
    public void init(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        if (!PushCheckHelper.isEnabled(context)) {
            return;
        }
        PushInitManager.getInstance().register(context.getApplicationContext(), new InitCallback(this, context));
    }

    final void _init(Context context, PushControl control) {
        // A non-null control whose getCloseStInit is true cancels initialization.
        if (!ObjectUtils.isEmpty(control) && control.getCloseStInit()) {
            return;
        }
        //设置日志
        StPushConfig.getInstance();
        // Reads the static flag set through StPushConfig.enablePushLog, so that flag has to be set
        // before this runs to have any effect.
        enablePushLog(context, StPushConfig.getPushLogEnable());
        PushContext.getInstance().setAppContext(context.getApplicationContext());
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        if (!PushCheckHelper.isEnabled(context)) {
            return;
        }
        // parseConfig resolves the app type id once, and later calls return at once.
        StPushConfig.getInstance().parseConfig(context);
        PushInitializer.getInstance().start(context, control);
    }

    @Override
    public <T extends STIntentService> void registerPushIntentService(Context context, Class<T> s) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        if (ObjectUtils.isEmpty(s)) {
            return;
        }
        if (!PushCheckHelper.isEnabled(context)) {
            return;
        }
        PushInitManager.getInstance().register(context.getApplicationContext(), new RegisterCallback(this, context, s));
    }

    /**
     * Same PushControl gate as _init. If the class is not found registered, the name stored
     * earlier (possibly null) is still sent. Any Throwable is only logged.
     */
    final <T extends STIntentService> void _registerPushIntentService(Context context, Class<T> s, PushControl control) {
        if (!ObjectUtils.isEmpty(control) && control.getCloseStInit()) {
            return;
        }
        try {
            if (ServiceUtils.isServiceRegistered(context, s.getName())) {
                pushIntentServiceName = s.getName();
            }
            StpushUtils.startPushService(context, SdkBundles.registerPushBundle(context, pushIntentServiceName));
        } catch (Throwable e) {
            Log.e("STLOG", "ST_LOG STPushManager registerPushIntentService|" + e);
        }
    }

    /**
     * Builds a default subscribe id from a prefix and the elapsed-realtime clock, e.g. setTag_
     * followed by 12345678.
     */
    private String getSn(String prefix) {
        return new StringBuilder().append(prefix).append(getCurrentTime()).toString();
    }

    @Override
    public int setTag(Context context, Tag... tags) {
        return setTag(context, getSn("setTag_"), tags);
    }

    /**
     * The checks run in a fixed order and the first failure wins: context 100003, empty array
     * 200002, blank subscribe 200003, more than 30 entries 200001 (null and blank entries count
     * toward the 30), throttled 100005, illegal characters 200004, no usable names 200002.
     */
    @Override
    public int setTag(Context context, String subscribe, Tag... tags) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }

        if (ObjectUtils.isEmpty(tags)) {
            return 200002;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 200003;
        }
        if (tags.length > 30) {
            return 200001;
        }
        long current = getCurrentTime();
        // Example: the last accepted call was at 10000 ms and now is 10800 ms. Since 800 < 1000,
        // the result is 100005 and nothing is sent.
        if (current - lastSetTagTime < DURING_TAG) {
            return 100005;
        }
        StringBuilder tagNames = new StringBuilder();
        for (int i = 0; i < tags.length; i++) {
            Tag item = tags[i];
            // Null tags and blank names are skipped rather than rejected.
            if (ObjectUtils.isEmpty(item) || ObjectUtils.trimToEmptyNull(item.getName())) {
                continue;
            }
            if (StringUtils.containsAny(item.getName(), Tag.TAG_ILLEGAL)) {
                return 200004;
            }
            tagNames.append(",");
            tagNames.append(item.getName());
        }
        if (tagNames.length() <= 0) {
            return 200002;
        }
        // Each name was prefixed with a comma, so cutting everything up to the first comma leaves
        // the list. For tags a, null, b the builder holds ",a,b" and this yields "a,b".
        String tagNameString = StringUtils.substringAfter(tagNames.toString(), ",");
        // The timestamp moves only after every check passes, so a rejected call does not restart
        // the throttle window.
        lastSetTagTime = current;
        StpushUtils.startPushService(context, SdkBundles.tagSetBundle(tagNameString, subscribe));
        return 0;
    }

    @Override
    public int deleteTag(Context context, Tag... tags) {
        return deleteTag(context, getSn("deleteTag_"), tags);
    }

    /**
     * Same validation order, codes and comma joining as setTag, but throttled on lastDeleteTagTime
     * and sent as a delete bundle.
     */
    @Override
    public int deleteTag(Context context, String subscribe, Tag... tags) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }

        if (ObjectUtils.isEmpty(tags)) {
            return 200002;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 200003;
        }
        if (tags.length > 30) {
            return 200001;
        }
        long current = getCurrentTime();
        if (current - lastDeleteTagTime < DURING_TAG) {
            return 100005;
        }
        StringBuilder tagNames = new StringBuilder();
        for (int i = 0; i < tags.length; i++) {
            Tag item = tags[i];
            if (ObjectUtils.isEmpty(item) || ObjectUtils.trimToEmptyNull(item.getName())) {
                continue;
            }
            if (StringUtils.containsAny(item.getName(), Tag.TAG_ILLEGAL)) {
                return 200004;
            }
            tagNames.append(",");
            tagNames.append(item.getName());
        }
        if (tagNames.length() <= 0) {
            return 200002;
        }
        String tagNameString = StringUtils.substringAfter(tagNames.toString(), ",");
        lastDeleteTagTime = current;
        StpushUtils.startPushService(context, SdkBundles.tagDeleteBundle(tagNameString, subscribe));
        return 0;
    }

    @Override
    public int queryTag(Context context) {
        return queryTag(context, getSn("queryTag_"));
    }

    /**
     * Only the context and subscribe are validated, and accepted calls are limited to one per
     * DURING.
     */
    @Override
    public int queryTag(Context context, String subscribe) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 200003;
        }
        long current = getCurrentTime();
        if (current - lastQueryTagTime < DURING) {
            return 100005;
        }
        lastQueryTagTime = current;
        StpushUtils.startPushService(context, SdkBundles.tagQueryBundle(subscribe));
        return 0;
    }

    @Override
    public int bindAlias(Context context, String alias) {
        return bindAlias(context, alias, getSn("bindAlias_"));
    }

    /**
     * Alias errors use their own codes: a blank subscribe gives 300002 and an alias containing a
     * Tag.TAG_ILLEGAL character gives 300001.
     */
    @Override
    public int bindAlias(Context context, String alias, String subscribe) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 300002;
        }
        if (StringUtils.containsAny(alias, Tag.TAG_ILLEGAL)) {
            return 300001;
        }
        long current = getCurrentTime();
        if (current - lastOperateAliasTime < DURING) {
            return 100005;
        }
        lastOperateAliasTime = current;
        StpushUtils.startPushService(context, SdkBundles.aliasBindBundle(alias, subscribe));
        return 0;
    }

    @Override
    public int unBindAlias(Context context) {
        return unBindAlias(context, getSn("unBindAlias_"));
    }

    @Override
    public int unBindAlias(Context context, String subscribe) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 300002;
        }
        long current = getCurrentTime();
        if (current - lastOperateAliasTime < DURING) {
            return 100005;
        }
        lastOperateAliasTime = current;
        // Unbinding passes an empty alias string to the bundle builder, not a stored alias.
        StpushUtils.startPushService(context, SdkBundles.aliasUnbindBundle("", true, subscribe));
        return 0;
    }

    @Override
    public int queryAlias(Context context) {
        return queryAlias(context, getSn("queryAlias_"));
    }

    @Override
    public int queryAlias(Context context, String subscribe) {
        if (ObjectUtils.isEmpty(context)) {
            return 100003;
        }
        if (ObjectUtils.trimToEmptyNull(subscribe)) {
            return 300002;
        }
        long current = getCurrentTime();
        if (current - lastQueryAliasTime < DURING) {
            return 100005;
        }
        // queryAlias keeps its own timestamp, so it is throttled apart from bind and unbind.
        lastQueryAliasTime = current;
        StpushUtils.startPushService(context, SdkBundles.aliasQueryBundle(true, subscribe));
        return 0;
    }

    private long getCurrentTime() {
        // elapsedRealtime counts from boot and does not move with wall-clock changes, so changing
        // the clock cannot shorten or stretch a throttle window.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 设置是否启动APP的开关
     */
    @Override
    public void isNeedWakeUpApp(Context context, boolean open) {
        StpushUtils.startPushService(context, SdkBundles.wakeUpAppNeededBundle(open));
    }

    /**
     * 已废弃，空实现
     */
    @Deprecated
    public void enableGetMac(boolean open) {
    }

    /**
     * 设置日志
     *
     * @param enable true为打开/false为关闭
     */
    private void enablePushLog(Context context, boolean enable) {
        try {

            // Without app keys, neither the ad component is initialized nor the init bundle sent.
            // The bundle carries pushIntentServiceName as it stands at this moment.
            boolean lacksAppKeys = StpushUtils.lacksAppKeys(context.getApplicationContext());
            if (lacksAppKeys) {
                return;
            }
            AdPlusInitializer.getInstance().initialize(context);
            StpushUtils.startPushService(context, SdkBundles.initBundle(pushIntentServiceName, enable));
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * 已废弃，空实现
     */
    @Override
    @Deprecated
    public void turnOffPush(Context context) {
    }

    /**
     * 已废弃，空实现
     */
    @Override
    @Deprecated
    public void turnOnPush(Context context) {
    }

    @Override
    public void setAppDelegate(Context context, AppDelegate delegate) {
        // An empty delegate is ignored, so StPushInfoBase is not called.
        if (ObjectUtils.isEmpty(delegate)) {
            return;
        }
        StPushInfoBase.setAppDelegate(context, delegate);
    }

    @Override
    public void reportPenetrateMsg(Context context, int type, BaseMessage message) {
        // The BaseMessage overload builds a message bundle, while the String overload below builds
        // a stats bundle.
        StpushUtils.startPushService(context, SdkBundles.penetrateMsgBundle(type, message));
    }

    @Override
    public void reportPenetrateMsg(Context context, int type, String message) {
        StpushUtils.startPushService(context, SdkBundles.penetrateStatsBundle(type, message));
    }

    @Override
    public boolean isGtWakeUp() {
        // The wake state lives in GTKeepAliveObserver, and resetGtWakeState clears it to false.
        return GTKeepAliveObserver.getInstance().isWakeupBy();
    }

    @Override
    public void resetGtWakeState() {
        GTKeepAliveObserver.getInstance().setWakeupBy(false);
    }
}
