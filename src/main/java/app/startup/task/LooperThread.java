package app.startup.task;

import android.os.Looper;

import com.my.sdk.core_framework.utils.LooperHandler;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
  * LooperThread  一个持有 LooperHandler 和 Looper 的线程。
  **/
public class LooperThread extends Thread {
    public volatile LooperHandler handler;
    /**
     * Holds runnables posted before run() has created the handler.
     */
    public Queue<Runnable> pendingTasks = new LinkedBlockingQueue<>();
    public LooperThread() {
    }

    /**
     * The quit is posted rather than called directly, so tasks already queued run first; the
     * handler must exist, which means run() has started.
     */
    public void quitLooper() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
    }

    public void post(Runnable runnable) {
        synchronized (pendingTasks) {
            if (handler == null) {
                pendingTasks.offer(runnable);
            } else {
                handler.post(runnable);
            }
        }
    }


    /**
     * Prepares and runs the Looper of this thread.
     * Tasks queued before the handler existed are posted to it first.
      */
    @Override
    public void run() {
        Looper.prepare();
        synchronized (pendingTasks) {
            handler = new LooperHandler();
            for(Runnable r : pendingTasks) {
                handler.post(r);
            }
        }
        // Blocks this thread until the quit posted by quitLooper runs.
        Looper.loop();
    }
}
