/*
 * Runs one background download thread per message id. Each thread writes to messageId.apk in the
 * push download dir, or in the cache dir, and refreshes the download notification whenever the
 * whole percentage changes. Two shared maps coordinate the threads: RUNNING marks ids that should
 * keep downloading, and THREADS holds the latest thread for each id. Pausing only clears RUNNING.
 * The loop sees this through isCurrent and stops, leaving the partial file, so a later start
 * resumes it with an HTTP Range request. install opens the finished file with the package
 * installer.
 */
package com.my.sdk.stpush.business.notice.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.notification.NotificationCleaner;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.helper.StpushUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The actions of a download notification (message type 7, its target is the file's URL): start
 * or resume the download with progress in the notification, pause it, install the finished APK.
 */
public class DownloadNotificationHandler {
    /**
     * pauseDownload removes an entry to stop a download; a thread's cleanup removes its entry only
     * while that thread is still the registered one.
     */
    private static final Map<String, Boolean> RUNNING = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Thread> THREADS = new ConcurrentHashMap<>();

    /**
     * A thread keeps writing only while it is the registered thread for the id and the id is still
     * marked running, so a paused or replaced thread leaves its loop.
     */
    private static boolean isCurrent(Msg msg) {
        return THREADS.get(msg.getMessageId()) == Thread.currentThread()
                && Boolean.TRUE.equals(RUNNING.get(msg.getMessageId()));
    }

    private static File fileOf(Context context, Msg msg) {
        String dir = StpushUtils.getDownloadDir(context);
        // A blank download dir falls back to the app's cache dir.
        if (ObjectUtils.trimToEmptyNull(dir)) {
            dir = context.getCacheDir().getAbsolutePath();
        }
        return new File(dir, msg.getMessageId() + ".apk");
    }

    public static void startDownload(final Context context, final Msg msg) {
        final String url = msg.getTarget();
        // A second start for an id that is still running is ignored.
        if (ObjectUtils.trimToEmptyNull(url) || Boolean.TRUE.equals(RUNNING.get(msg.getMessageId()))) {
            return;
        }
        RUNNING.put(msg.getMessageId(), true);
        // A paused thread may still be in its last read, so the new thread joins it first and the
        // two never write the same file at once.
        final Thread previous = THREADS.get(msg.getMessageId());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fileOf(context, msg);
                try {
                    if (previous != null) {
                        previous.join();
                    }
                    file.getParentFile().mkdirs();
                    // The bytes already on disk set the resume offset.
                    long done = file.exists() ? file.length() : 0;
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (done > 0) {
                        c.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    // Any answer other than 206 Partial Content means the server is sending the
                    // whole file, so the count restarts and the file is overwritten instead of
                    // appended to.
                    if (c.getResponseCode() != 206) {
                        done = 0;
                    }
                    // For a 206 the content length covers only the remaining part, so total adds
                    // the bytes already on disk; an unknown length (-1) counts as 0. Example:
                    // 400000 on disk plus 600000 remaining gives a total of 1000000, so the first
                    // update shows about 40 percent.
                    long total = done + Math.max(0, c.getContentLength());
                    try (InputStream in = c.getInputStream();
                         OutputStream out = new FileOutputStream(file, done > 0 && c.getResponseCode() == 206)) {
                        byte[] buf = new byte[8192];
                        int n;
                        int shown = -1;
                        while (isCurrent(msg) && (n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            // The multiplication is done in long to avoid overflow; with an
                            // unknown total, progress stays at 0.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // The notification is redrawn only when the whole percentage changes,
                            // not for every 8 KB chunk.
                            if (progress != shown) {
                                shown = progress;
                                NotificationCleaner.showDownloadNotice(context, msg, progress, false);
                            }
                        }
                    }
                    // A thread that was paused or replaced skips the final 100 percent notice.
                    if (isCurrent(msg)) {
                        NotificationCleaner.showDownloadNotice(context, msg, 100, false);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                } finally {
                    // The two-argument remove succeeds only while this thread is still registered,
                    // so an old thread that finishes late cannot clear the running flag of a newer
                    // one.
                    if (THREADS.remove(msg.getMessageId(), Thread.currentThread())) {
                        RUNNING.remove(msg.getMessageId());
                    }
                }
            }
        });
        // The thread is registered before it starts, so isCurrent inside it sees itself from the
        // first read.
        THREADS.put(msg.getMessageId(), thread);
        thread.start();
    }

    public static void pauseDownload(Context context, Msg msg) {
        // Only a download that was running is paused; its notice is redrawn with progress -1 and
        // the paused flag set.
        if (RUNNING.remove(msg.getMessageId()) != null) {
            NotificationCleaner.showDownloadNotice(context, msg, -1, true);
        }
    }

    public static void install(Context context, Msg msg) {
        File file = fileOf(context, msg);
        // Nothing happens while no file exists at the expected path.
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Android 7+ refuses a plain file URI in an intent; the file goes out through the FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        // The APK MIME type sends the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a context that is not an activity, and the read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
