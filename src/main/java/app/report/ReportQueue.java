/*
 * Collects report items and hands them to the TaskScheduler as BatchReportTasks, either one at a
 * time or in batches, depending on ConfigStore values read on each call. When batching is active,
 * each enqueue appends the item and restarts a delayed flush on a main-thread handler, so the
 * queue drains after a quiet period or when it grows past its thresholds.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads.core.AdManager;
import ads.core.config.ConfigStore;
import ads.core.locator.ServiceLocator;
import ads.core.task.TaskScheduler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReportQueue {
    public static final int MSG_FLUSH = 0;
    public static TaskScheduler scheduler = ServiceLocator.get(TaskScheduler.class);
    public LinkedList<ReportItem> pending = new LinkedList<>();
    public ConfigStore configStore = ServiceLocator.get(ConfigStore.class);
    /**
     * Runs on the main looper and re-reads the batch size when the message fires; a size of zero
     * or less leaves the items queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FLUSH) {
                int maxSize = configStore.getInt(AdManager.getInstance().getContext(),
                        "KEY_ADV_REPORT_MAX_SIZE", 0);
                flush(maxSize);
            }
        }
    };

    public static class Holder {
        public static ReportQueue INSTANCE = new ReportQueue();
    }

    public static ReportQueue getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Empties pending into consecutive batches of at most maxSize; e.g. 7 items with maxSize 3
     * give batches of 3, 3 and 1.
     */
    private synchronized void flush(int maxSize) {
        if (maxSize <= 0) {
            return;
        }
        while (pending.size() > 0) {
            List<ReportItem> items = new ArrayList<ReportItem>();
            for (int i = 0; i < maxSize; i++) {
                ReportItem poll = pending.poll();
                if (poll == null) {
                    break;
                }
                items.add(poll);
            }
            BatchReportTask task = new BatchReportTask(items);
            scheduler.schedule(task);
        }
    }

    public synchronized void enqueue(ReportItem event) {
        boolean immediate = configStore.getBoolean(AdManager.getInstance().getContext(),
                "KEY_ADV_REPORT_TYPE", true);
        int maxSize = configStore.getInt(AdManager.getInstance().getContext(),
                "KEY_ADV_REPORT_QUEUE_SIZE", 0);
        int minSize = configStore.getInt(AdManager.getInstance().getContext(),
                "KEY_ADV_REPORT_MAX_SIZE", 0);
        // The event is sent alone when the report type flag is true, which is its default, or when
        // either size is zero or unset.
        if (immediate || maxSize == 0 || minSize == 0) {
            BatchReportTask task = new BatchReportTask(event);
            scheduler.schedule(task);
            return;
        }
        long delayTime = configStore.getLong(AdManager.getInstance().getContext(),
                "KEY_ADV_REPORT_DELAYED", 0L);
        long delay = delayTime;
        // Example: queue size 10, max size 5 and 10 pending: flush(5) schedules two batches of 5
        // before this event is queued.
        if (pending.size() >= maxSize && pending.size() >= minSize) {
            flush(minSize);
        }
        pending.addLast(event);
        // Removing first keeps a single pending flush and pushes it back by delay on each enqueue.
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, delay);
    }
}
