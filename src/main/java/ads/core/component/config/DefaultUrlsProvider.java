/*
 * Forwards each of the fourteen endpoint lookups to the UrlsProvider handed to init, passing the
 * caller's context through unchanged. The delegate is checked on every call, so a later init call
 * takes effect for the next lookup. Callers get an empty string, not an exception, when no
 * delegate is set.
 */
package ads.core.component.config;

import android.content.Context;

/**
 * The endpoints the app gave (init); without one every endpoint is empty, which switches the
 * matching request off.
 */
public class DefaultUrlsProvider implements UrlsProvider {

    /**
     * Null until init stores the app's provider, and null again if init is given null.
     */
    private UrlsProvider delegate;

    /**
     * Replaces any earlier delegate. The context argument is not used; each getter receives its
     * own context instead.
     */
    public void init(Context context, UrlsProvider urlsProvider) {
        delegate = urlsProvider;
    }

    @Override
    public String getAdvDataUrl(Context context) {
        // Every getter below follows this pattern: a null delegate gives an empty string,
        // otherwise the delegate's answer is returned as is, including any null it gives.
        return delegate == null ? "" : delegate.getAdvDataUrl(context);
    }

    @Override
    public String getSdkReportUrl(Context context) {
        return delegate == null ? "" : delegate.getSdkReportUrl(context);
    }

    @Override
    public String getSdkBatchUrl(Context context) {
        return delegate == null ? "" : delegate.getSdkBatchUrl(context);
    }

    @Override
    public String getExtraReportUrl(Context context) {
        return delegate == null ? "" : delegate.getExtraReportUrl(context);
    }

    @Override
    public String getSdkTimeUrl(Context context) {
        return delegate == null ? "" : delegate.getSdkTimeUrl(context);
    }

    @Override
    public String getExterLogUrl(Context context) {
        return delegate == null ? "" : delegate.getExterLogUrl(context);
    }

    @Override
    public String getExtraLogUrl(Context context) {
        return delegate == null ? "" : delegate.getExtraLogUrl(context);
    }

    @Override
    public String getUserSphereUrl(Context context) {
        return delegate == null ? "" : delegate.getUserSphereUrl(context);
    }

    @Override
    public String getAdvFixUrl(Context context) {
        return delegate == null ? "" : delegate.getAdvFixUrl(context);
    }

    @Override
    public String getUserDataUrl(Context context) {
        return delegate == null ? "" : delegate.getUserDataUrl(context);
    }

    @Override
    public String getExtraUserDataUrl(Context context) {
        return delegate == null ? "" : delegate.getExtraUserDataUrl(context);
    }

    @Override
    public String getAdvConfigUrl(Context context) {
        return delegate == null ? "" : delegate.getAdvConfigUrl(context);
    }

    @Override
    public String getExtraConfigUrl(Context context) {
        return delegate == null ? "" : delegate.getExtraConfigUrl(context);
    }

    @Override
    public String getAreaCodeUrl(Context context) {
        return delegate == null ? "" : delegate.getAreaCodeUrl(context);
    }

}
