/*
 * Adds to ConfigBuilder an abstract initialize step that subclasses implement with a context and
 * an SdkConfig.
 */
package app.config;

import android.content.Context;

public abstract class SdkInitializer extends ConfigBuilder {
    public static final String TAG = "c";

    public SdkInitializer() {
    }

    public abstract SdkInitializer initialize(Context context, SdkConfig config);
}
