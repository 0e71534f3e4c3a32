/*
 * Runs submitted tasks one at a time, in order, on a single background thread.
 */
package app.billdata.sync2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskExecutor {
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    fun execute(runnable: Runnable) {
        executor.submit(runnable)
    }
}
