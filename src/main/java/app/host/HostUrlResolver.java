/*
 * Maps a HOSTURL annotation to the base address a request should use. A null annotation yields an
 * empty string, and an empty domain falls back to the annotation's own uri. Otherwise a non-empty
 * HOST_PROPERTY system property wins for every domain. Failing that, the native and polling
 * domains pick a production or test address by testMode, and any other domain falls back to uri.
 */
package app.host;

import android.text.TextUtils;

import com.renrolin.briveren.annotation.HOSTURL;

import briveren.http.host.HostResolver;

public class HostUrlResolver implements HostResolver {
    public static final String NATIVE_DOMAIN = "native";
    public static final String POLLING_DOMAIN = "polling";

    public static final String API_URL = "https://api.app.example";
    public static final String TEST_API_URL = "http://test-api.app.example";
    //轮询接口地址
    public static final String POLLING_URL = "https://polling.app.example";
    public static final String TEST_POLLING_URL = "http://test-polling.app.example";
    /**
     * Setting (a system property) that points every domain at one server instead of the hosts
     * above, e.g. the local stand-in server: -Dapp.api.host=http://127.0.0.1:8080
     */
    public static final String HOST_PROPERTY = "app.api.host";

    public boolean testMode;

    public HostUrlResolver(boolean testMode) {
        this.testMode = testMode;
    }

    @Override
    public String resolve(HOSTURL hosturl) {
        if (null == hosturl)
            return "";
        String domain = hosturl.domain();
        if (TextUtils.isEmpty(domain))
            return hosturl.uri();
        // The property is read on every call, so setting it at runtime affects the next resolve;
        // annotations with no domain never reach this check and keep their uri.
        String host = System.getProperty(HOST_PROPERTY);
        if (!TextUtils.isEmpty(host))
            return host;
        if (TextUtils.equals(domain, NATIVE_DOMAIN))
            return testMode ? TEST_API_URL : API_URL;
        if (TextUtils.equals(domain, POLLING_DOMAIN))
            return testMode ? TEST_POLLING_URL : POLLING_URL;
        return hosturl.uri();
    }

}
