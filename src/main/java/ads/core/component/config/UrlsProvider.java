package ads.core.component.config;

import android.content.Context;

/**
 * The ad backend endpoints (ad control, reports, logs, user portrait, config), for the test or
 * the production hosts.
 */
public interface UrlsProvider {
    String getAdvDataUrl(Context context);

    String getSdkReportUrl(Context context);

    String getSdkBatchUrl(Context context);

    String getExtraReportUrl(Context context);

    String getSdkTimeUrl(Context context);

    String getExterLogUrl(Context context);

    String getExtraLogUrl(Context context);

    String getUserSphereUrl(Context context);

    String getAdvFixUrl(Context context);

    String getUserDataUrl(Context context);

    String getExtraUserDataUrl(Context context);

    String getAdvConfigUrl(Context context);

    String getExtraConfigUrl(Context context);

    String getAreaCodeUrl(Context context);

}
