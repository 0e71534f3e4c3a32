/*
 * Module hook whose onCreate copies the WX_ID parameter into a static field and turns debugMode on
 * only when the DEBUG parameter equals "DEBUG". Every other lifecycle call just forwards to the
 * base class.
 */
package app.pay2;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.base2.AppModule;

public class PayModule extends AppModule {

    public static String wxId;
    public static boolean debugMode;

    @Override
    public boolean isCreated() {
        return super.isCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> config = getParameter();
        wxId = config != null ? config.get("WX_ID") : "";
        // TextUtils.equals accepts null, so a missing map or key leaves debugMode false.
        debugMode = config != null && TextUtils.equals(config.get("DEBUG"), "DEBUG");
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initModule() {
        super.initModule();
    }

}
