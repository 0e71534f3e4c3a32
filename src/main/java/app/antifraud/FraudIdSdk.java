/*
 * Device id SDK abstraction: init with a FraudConfig, then read the id or register for fetch
 * completion.
 */
package app.antifraud;

import android.content.Context;

/**
 * 反欺诈SDK的封装
 */
public interface FraudIdSdk {

    /**
     * Values returned by getSdkType; SmDeviceIdSdk reports SDK_TYPE_SMANTIFRAUD.
     */
    int SDK_TYPE_DEFAULT = 0;
    int SDK_TYPE_SMANTIFRAUD = 1;

    int getSdkType();

    String getDeviceId();

    void init(Context ctx, FraudConfig config, boolean useDevicematch);

    void registerFetchCallback(FetchCallback callback);
}
