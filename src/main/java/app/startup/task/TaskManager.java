/*
 * Hands out one shared instance per StartupTask class, created on first obtain, and attaches each
 * one to the application context. Tasks obtained before init are attached when init runs; later
 * ones are attached at once. post runs work on one background thread, one runnable at a time, in
 * the order posted.
 */
package app.startup.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one instance of each StartupTask (attached to the app context once init has run) and a
 * background thread for the work they post.
 */
public final class TaskManager {
    private static final Map<Class<?>, StartupTask> TASKS = new HashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static Context appContext;

    public static synchronized void init(Context context) {
        // Only the first call with a non-null context counts; later calls leave the stored context
        // and tasks untouched.
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        for (StartupTask task : TASKS.values()) {
            task.onAttach(appContext);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends StartupTask> T obtain(Class<T> clazz) {
        StartupTask task = TASKS.get(clazz);
        if (task == null) {
            try {
                // The class needs a no-argument constructor that can be reached; any creation
                // failure becomes an IllegalStateException naming the class.
                task = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            TASKS.put(clazz, task);
            if (appContext != null) {
                task.onAttach(appContext);
            }
        }
        return (T) task;
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
