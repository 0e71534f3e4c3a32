/*
 * Starts the task system by passing the context to TaskManager.init.
 */
package app.startup;

import android.content.Context;

import app.startup.task.TaskManager;

public final class Starter {
    public static void start(Context context) {
        TaskManager.init(context);
    }
}
