/*
 * Base for an application module with a one-time create step: create records the Application and
 * then calls onCreate, while the other lifecycle hooks do nothing by default and a string map
 * carries module parameters.
 */
package app.base2;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

public abstract class AppModule {

    public boolean created;
    public Application app;

    public ArrayMap<String, String> parameter = new ArrayMap<>();

    public void create(Application app) {

        // Repeat calls return here, so a later call with a different Application neither replaces
        // app nor runs onCreate again.
        if(created) return;

        this.created = true;
        this.app = app;
        onCreate();
    }

    public void onCreate() {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}

    public void initModule() {}

    public void attachBaseContext(Context base) {}

    public Application getApp() {
        return app;
    }

    public ArrayMap<String, String> getParameter() {
        return parameter;
    }

    public boolean isCreated() {
        return created;
    }

    public void setParameter(ArrayMap<String, String> parameter) {
        this.parameter = parameter;
    }
}
