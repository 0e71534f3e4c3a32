package ads.oaid.lib.base;

import android.content.Context;

/**
 * One OAID SDK build the app can use.
 */
public interface SdkFlavor {
    void init(Context context, OaidCallback callback);

    int getSdkType();
}
