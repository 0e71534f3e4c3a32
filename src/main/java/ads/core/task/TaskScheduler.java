/*
 * Runs Task objects one at a time on a single pooled thread. Each task is wrapped in Queued, which
 * takes a number from the shared counter as it is wrapped, and the priority queue orders the
 * wrappers by priority, then by that number.
 */
package ads.core.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the ad SDK's background tasks on one worker thread, higher priority first, in order of
 * scheduling within a priority.
 */
public class TaskScheduler {

    private final AtomicLong seq = new AtomicLong();
    /**
     * One core and one maximum thread over an unbounded queue, so tasks never run in parallel and
     * are queued rather than rejected while the thread is busy.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public TaskScheduler() {
        // Lets the only thread exit after 30 idle seconds; the next schedule call starts a new
        // one.
        executor.allowCoreThreadTimeOut(true);
    }

    private final class Queued implements Runnable, Comparable<Queued> {
        final Task task;
        /**
         * Taken when the task is wrapped, so within one priority, tasks scheduled earlier sort
         * first.
         */
        final long order = seq.incrementAndGet();

        Queued(Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Queued o) {
            // Enum compareTo follows declaration order, so IMMEDIATE (0) sorts before NORMAL (1).
            int byPriority = task.priority().compareTo(o.task.priority());
            return byPriority != 0 ? byPriority : Long.compare(order, o.order);
        }
    }

    public void schedule(Task task) {
        executor.execute(new Queued(task));
    }
}
