/*
 * Adapts the SmAntiFraud library to FraudIdSdk through a lazily created process-wide instance.
 * init copies the FraudConfig fields into an SmOption and, when asked, points it at the configured
 * host. It then calls SmAntiFraud.create and sets the initialized flag. getDeviceId returns null
 * until that flag is set, so init must run first. registerFetchCallback forwards only the
 * library's success notification to a FetchCallback.
 */
package app.antifraud;

import android.content.Context;
import android.text.TextUtils;


import com.ishumei.smantifraud.SmAntiFraud;

import java.util.Set;

/**
 * 反欺诈SDK的封装
 */
public class SmDeviceIdSdk implements FraudIdSdk {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile SmDeviceIdSdk instance;

    /**
     * Becomes true only at the end of init, after SmAntiFraud.create returns; if create throws, it
     * stays false.
     */
    public boolean initialized;

    public SmDeviceIdSdk() {
        initialized = false;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SmDeviceIdSdk getInstance() {
        if (instance == null) {
            synchronized (SmDeviceIdSdk.class) {
                if (instance == null)
                    instance = new SmDeviceIdSdk();
            }
        }
        return instance;
    }

    @Override
    public String getDeviceId() {
        // Before init this returns null without touching SmAntiFraud.
        if (initialized) {
            String deviceId = SmAntiFraud.getDeviceId();
            return deviceId;
        }
        return null;
    }

    @Override
    public void init(Context ctx, FraudConfig config, boolean useDevicematch) {
        // 创建反欺诈的管理器，初始化SDK
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
        // When false, the library keeps its own endpoints and the host is never read.
        if (useDevicematch) {
            // 配置URL，将默认地址替换为配置的host
            String host = config.getHost();
            // Both URLs share the same host prefix, e.g. host H gives H/v3/profile/android here
            // and H/v3/cloudconf below.
            String url = host + "/v3/profile/android";
            smOption.setUrl(url);
            // 配置云端配置地址
            String confUrl = host + "/v3/cloudconf";
            smOption.setConfUrl(confUrl);
        }
        // 配置组织信息
        smOption.setOrganization(config.getOrganization());
        // 配置应用标识
        smOption.setAppId(config.getAppId());
        // 配置公钥
        String publicKey = config.getPublicKey();
        // Uses isNullOrEmpty, so a key stored as the text "null" is treated like a missing key.
        if (!isNullOrEmpty(publicKey)) {
            smOption.setPublicKey(publicKey);
        }

        String ainfoKey = config.getAinfoKey();
        if (!isNullOrEmpty(ainfoKey)) {
            smOption.setAinfoKey(ainfoKey);
        }

        // 配置不采集的项
        Set<String> notCollect = config.getNotCollect();
        // A null or empty set leaves the option untouched.
        if (notCollect != null && notCollect.size() > 0) {
            smOption.setNotCollect(notCollect);
        }

        // 渠道数据
        smOption.setChannel(config.getChannel());

        // Hands the fully assembled options to the library, so every setter call must come before
        // this line.
        SmAntiFraud.create(ctx, smOption);

        initialized = true;
    }

    @Override
    public void registerFetchCallback(final FetchCallback callback) {
        // Each call registers a new listener. b notifies the given callback and skips a null one.
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void b(String s) {
                // 获取smid的异步回调
                if (callback != null)
                    callback.onFetchSuccess();
            }

            // The error code is ignored, so a registered FetchCallback receives nothing on
            // failure.
            @Override
            public void a(int i) {
                // 获取smid的异步回调，错误回调
            }
        });
    }

    @Override
    public int getSdkType() {
        return SDK_TYPE_SMANTIFRAUD;
    }

    /**
     * Besides null and "", the literal string "null" also counts as empty; any other text,
     * including whitespace, does not.
     */
    private boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

}
