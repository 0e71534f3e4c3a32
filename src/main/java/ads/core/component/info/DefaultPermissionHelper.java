/*
 * Checks runtime permissions against the context stored by init, preferring the application
 * context; before init, every permission reads as not granted.
 */
package ads.core.component.info;

import android.content.Context;
import android.content.pm.PackageManager;

public class DefaultPermissionHelper implements PermissionHelper {

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isGranted(String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
