/*
 * Static helpers over one main-looper Handler and one cached thread pool. The runOnUi-style
 * methods run inline when already on the main thread. post and the delayed variants always queue,
 * so their runnable runs after the current main-thread work.
 */
package briveren.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread posting and a shared background pool.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool creates threads on demand and reuses idle ones, and nothing in this class
     * shuts it down.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static boolean isMainThread() {
        // On a background thread without a looper, myLooper() is null and the comparison is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Always posts to the main thread, even from it. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The three delayed methods do the same thing: the delay counts from now on the main looper's
     * clock.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Tasks submitted here may run concurrently and in any order.
     */
    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
