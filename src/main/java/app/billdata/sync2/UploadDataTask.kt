/*
 * Runs five bill-data sync requests, gathers each one's success flag and reports the combined
 * result, blocking the calling thread until all have answered or 15 seconds pass. run resets the
 * finished flag and starts uploadAll. Each request's callback stores its status under its own key
 * and calls checkAndNotify. Once all five keys are present, the caller's callback is posted
 * through ThreadUtils with whether every request succeeded and the map of results, and the waiting
 * run thread is woken.
 */
package app.billdata.sync2

import briveren.http.BriveRen
import briveren.util.ThreadUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class UploadDataTask(
    private var params: Map<String, String>? = null,
    private var callback: ((Boolean, Map<String, Boolean>) -> Unit)? = null
) : Runnable {
    private val TAG = "UploadDataToRemoteTask"
    /**
     * Must equal the number of distinct keys written in uploadAll, because checkAndNotify acts
     * only when the map holds exactly this many entries.
     */
    private val TASK_COUNT = 5
    private val clickResults = ConcurrentHashMap<String, Boolean>()
    private val finished = AtomicBoolean()

    /**
     * Synchronized so that request callbacks arriving on different threads count and notify one at
     * a time. Example: four true and one false give count 4, so the callback receives false along
     * with the full map.
     */
    @Synchronized
    private fun checkAndNotify(callback: ((Boolean, Map<String, Boolean>) -> Unit)?) {
        if (clickResults.size == TASK_COUNT) {
            var count = 0
            clickResults.entries.forEach {
                if (it.value) count++
            }
            if (callback != null) {
                ThreadUtils.post {
                    notifyResult(callback, count)
                }
            }
            synchronized(this.finished) {
                finished.set(true)
                (this.finished as java.lang.Object).notifyAll()
            }
        }
    }

    private fun notifyResult(callback: ((Boolean, Map<String, Boolean>) -> Unit), count: Int) {
        callback(count == TASK_COUNT, clickResults)
    }

    private fun uploadAll(callback: ((Boolean, Map<String, Boolean>) -> Unit)?) {
        // Cleared first so that results left from an earlier run cannot make the size check pass
        // early.
        clickResults.clear()

        BillDataSync.fetchBillDetails { status, _ ->
            clickResults["uploadBillAddDataToRemote"] = status
            if (BriveRen.logTiming) {
                println("$TAG  uploadBillAddDataToRemote   status  $status")
            }
            checkAndNotify(callback)
        }
        BillDataSync.fetchBillDetailList { status, _ ->

            clickResults["uploadBillUpdateDataToRemote"] = status
            if (BriveRen.logTiming) {
                println("$TAG  uploadBillUpdateDataToRemote   status  $status")
            }
            checkAndNotify(callback)
        }
        BillDataSync.fetchBillCategories { status, _ ->
            clickResults["uploadBillCategoryDataToRemote"] = status
            if (BriveRen.logTiming) {
                println("$TAG  uploadBillCategoryDataToRemote   status  $status")
            }
            checkAndNotify(callback)
        }
        BillDataSync.fetchAccountData(params) { status, _ ->
            clickResults["uploadAccountDataToRemote"] = status
            if (BriveRen.logTiming) {
                println("$TAG  uploadAccountDataToRemote   status  $status")
            }
            checkAndNotify(callback)
        }
        BillDataSync.fetchAccountBooks { status, _ ->
            clickResults["uploadBookDataToRemote"] = status
            if (BriveRen.logTiming) {
                println("$TAG  uploadBookDataToRemote   status  $status")
            }
            checkAndNotify(callback)
        }
    }

    override fun run() {
        finished.set(false)
        uploadAll(callback)
        //wait at most 15s
        synchronized(finished) {
            if (!finished.get()) {
                (finished as java.lang.Object).wait(15000)
            }
        }
    }

}
