/*
 * Runs the recent-use upload at most once per calendar day. It compares the local date of the last
 * successful collection with today's before asking NewUserReporter for the data and the upload.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.content.Context;

import com.my.sdk.stpush.business.statistics.storage.SharedPrefsHelper;

import java.util.Calendar;

public class RecentUseCollectTask implements Runnable {

    public final NewUserReporter collector;
    public final Context appContext;

    public RecentUseCollectTask(NewUserReporter collector, Context appContext) {
        this.collector = collector;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        Calendar lastCal = Calendar.getInstance();
        // Defaults to 0 when never stored, which falls in an earlier year and so lets the first
        // run through. The value is written only by RecentUseResponseHandler on a success status.
        long lastTime = SharedPrefsHelper.getLong(appContext, "last_collect_recent_use_time", 0L);
        lastCal.setTimeInMillis(lastTime);
        int lastYear = lastCal.get(Calendar.YEAR);
        int lastDayOfYear = lastCal.get(Calendar.DAY_OF_YEAR);

        Calendar current = Calendar.getInstance();
        int currentYear = current.get(Calendar.YEAR);
        int currentDayOfYear = current.get(Calendar.DAY_OF_YEAR);

        // Collect at most once per calendar day
        if (currentYear < lastYear) return;
        // Example: last day-of-year 120 and today 120 in the same year returns; today 121
        // proceeds. A date earlier than the stored one also returns.
        if (currentYear == lastYear && currentDayOfYear <= lastDayOfYear) return;

        String recentUseData = NewUserReporter.getRecentUseData(collector, appContext);
        collector.uploadRecentUse(appContext, recentUseData);
    }
}
