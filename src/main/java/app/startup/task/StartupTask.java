/*
 * Base type for startup tasks with empty attach and detach hooks. create and post delegate to
 * TaskManager.obtain and TaskManager.post.
 */
package app.startup.task;

import android.content.Context;

public abstract class StartupTask {
    public StartupTask() {
    }

    public void onAttach(Context context) {
    }

    public void onDetach(Context context) {
    }

    public static final <T extends StartupTask> T create(Class<T> clazz) {
        return TaskManager.obtain(clazz);
    }

    public final void post(Runnable task) {
        TaskManager.post(task);
    }
}
