/*
 * Adapts a caller-supplied SdkSettings to RuntimeSettings. Every getter passes straight through
 * except getReportUrl, which falls back to the ReportUrlProvider in ServiceLocator when the
 * settings give no report URL. The Context is stored only for that fallback. AdRuntimeConfig
 * creates the wrapper, and SdkBootstrap hands it to ConfigReporter and registers it as
 * RuntimeSettings if none is registered yet.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;

import ads.core.locator.ServiceLocator;
import ads.core.util.ReportUrlProvider;

public class ConfigWrapper implements RuntimeSettings {

    /**
     * Never reassigned after construction. A null value would make every getter throw a
     * NullPointerException, and AdRuntimeConfig avoids this by not wrapping null settings.
     */
    private SdkSettings settings;
    private Context context;

    public ConfigWrapper(Context context, SdkSettings settings) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public long getTimeout() {
        return settings.getTimeout();
    }

    @Override
    public float getWidthScale() {
        return settings.getWidthScale();
    }

    @Override
    public float getHeightScale() {
        return settings.getHeightScale();
    }

    @Override
    public String getAppId() {
        return settings.getAppId();
    }

    /**
     * Passes the URL through unchanged, so any per-URL expiry rule lives in the wrapped settings.
     */
    @Override
    public long getExpireTime(String url) {
        return settings.getExpireTime(url);
    }

    @Override
    public boolean isTestMode() {
        return settings.isTestMode();
    }

    @Override
    public String getAppName() {
        return settings.getAppName();
    }

    @Override
    public boolean isAllowed(String url, String protocol) {
        return settings.isAllowed(url, protocol);
    }

    @Override
    public String getChannel() {
        return settings.getChannel();
    }

    @Override
    public String getUserId() {
        return settings.getUserId();
    }

    @Override
    public boolean isDebuggable() {
        return settings.isDebuggable();
    }

    @Override
    public String getPackageName() {
        return settings.getPackageName();
    }

    @Override
    public boolean isReportEnabled() {
        return settings.isReportEnabled();
    }

    @Override
    public String getAppVersion() {
        return settings.getAppVersion();
    }

    @Override
    public String getBaseUrl() {
        return settings.getBaseUrl();
    }

    @Override
    public String getConfigUrl() {
        return settings.getConfigUrl();
    }

    @Override
    public String getStatUrl() {
        return settings.getStatUrl();
    }

    @Override
    public String getLogUrl() {
        return settings.getLogUrl();
    }

    @Override
    public String getDownloadUrl() {
        return settings.getDownloadUrl();
    }

    /**
     * TextUtils.isEmpty treats both null and empty as missing, so either one triggers the locator
     * lookup. Any other value is returned as is without consulting the provider, and the fallback
     * result is returned without a further check.
     */
    @Override
    public String getReportUrl() {
        String reportUrl = settings.getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            reportUrl = ServiceLocator.get(ReportUrlProvider.class).getReportUrl(context);
        }
        return reportUrl;
    }

    @Override
    public String getExtra() {
        return settings.getExtra();
    }

    @Override
    public String getCustomData() {
        return settings.getCustomData();
    }
}
