// Stand-in for Huawei AGConnect's services config (obfuscated name as called; not served):
// a(context).g(key) reads the value from the app's meta-data, "" when absent.
package h.n.a.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class a {
    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public String g(String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }
}
