package ads.core.util;

import android.content.Context;

/**
 * Where the ad SDK posts its reports; ads.core.module.AdModule registers one from the app's
 * UrlsProvider.
 */
public interface ReportUrlProvider {
    String getReportUrl(Context context);
}
