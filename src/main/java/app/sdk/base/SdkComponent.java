/*
 * Abstract startup task; getInstance obtains one through StartupTask.create.
 */
package app.sdk.base;

import app.startup.task.StartupTask;

public abstract class SdkComponent extends StartupTask {

    public static SdkComponent getInstance() {
       return StartupTask.create(SdkComponent.class);
    }

}
