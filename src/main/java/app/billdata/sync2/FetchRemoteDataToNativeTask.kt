/*
 * Pulls remote bill, category, account and book data into local storage and blocks the calling
 * thread until all four fetches report or 15 seconds pass. run() resets the done flag and calls
 * startFetch, which clears the shared result map and starts four asynchronous syncs. Each sync
 * callback records its status under its own key and calls checkAllDone. When the map holds four
 * entries, the outcome is posted to the main thread and the waiting thread is woken.
 */
package app.billdata.sync2

import briveren.http.BriveRen
import app.common.util.DateTimeUtils
import briveren.util.ThreadUtils
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class FetchRemoteDataToNativeTask(var callBack: FetchRemoteDataToNativeCallback? = null) : Runnable {

    /**
     * Maps each fetch name to its success flag; four distinct keys mean every fetch has answered.
     */
    private val taskResults = ConcurrentHashMap<String, Boolean>()

    private val done: AtomicBoolean = AtomicBoolean()

    private val tag = "FetchRemoteDataToNativeTask"

    private val maxTasks = 4

    // Once all fetches have reported, notify the callback on the main thread and wake up run()
    @Synchronized
    private fun checkAllDone(callback: FetchRemoteDataToNativeCallback? = null) {
        // Example: statuses true, true, false, true give three successes, so the callback gets
        // false along with the full map.
        if (taskResults.size == maxTasks) {
            var successCount = 0
            for (e in taskResults.entries) {
                if (e.value)
                    successCount++
            }
            if (callback != null) {
                ThreadUtils.runOnMainThread { reportResult(callback, successCount, this) }
            }
            synchronized(done) {
                // Notifying wakes run() early; without it, run() would sleep for the full timeout.
                done.set(true)
                (done as Object).notifyAll()
            }
        }
    }

    private fun reportResult(callback: FetchRemoteDataToNativeCallback, successCount: Int, task: FetchRemoteDataToNativeTask) {
        callback.invoke(successCount == task.maxTasks, task.taskResults)
    }

    private fun startFetch(callback: FetchRemoteDataToNativeCallback? = null) {

        // Clears results from any earlier run so that stale entries cannot count toward the four.
        taskResults.clear()

        if (BriveRen.logTiming) {
            println("$tag    call  ")
        }

        var start = DateTimeUtils.format(Date(), DateTimeUtils.FORMAT_SHORT)

        BillDataSync.syncBillDetails(start, BillDataSync.dayFormat) { success, _ ->
            taskResults["getBillDataToNativeByAsync"] = success
            if (BriveRen.logTiming) {
                println("$tag  getBillDataToNativeByAsync   status  $success")
            }
            checkAllDone(callback)
        }

        BillDataSync.syncBillCategories { success, books ->
            taskResults["getBillCategoryDataToNative"] = success
            if (BriveRen.logTiming) {
                println("$tag  getBillCategoryDataToNative   status  $success")
            }
            checkAllDone(callback)
        }

        BillDataSync.syncAccountData { success, books ->
            taskResults["getAccountDataToNative"] = success
            if (BriveRen.logTiming) {
                println("$tag  getAccountDataToNative   status  $success")
            }
            checkAllDone(callback)
        }

        BillDataSync.syncAccountBooks { success, data ->
            taskResults["getBookDataToNative"] = success
            if (BriveRen.logTiming) {
                println("$tag  getBookDataToNative   status  $success")
            }
            checkAllDone(callback)
        }

    }

    override fun run() {
        done.set(false)

        startFetch(callBack)

        synchronized(done) {
            // Skips the wait when every fetch finished before this point, because the notify has
            // then already happened.
            if (!done.get()) {
                (done as java.lang.Object).wait(15000L)
            }
        }
    }
}

/** Result of the pull of remote data: true when every fetch succeeded, and each fetch's status. */
typealias FetchRemoteDataToNativeCallback = (Boolean, Map<String, Boolean>) -> Unit
