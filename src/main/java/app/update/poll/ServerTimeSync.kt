/*
 * Keeps an estimate of server time: requestServerTime fetches the server date, syncServerTime
 * records it in milliseconds along with the elapsed-realtime clock at that moment, and correctTime
 * adds the time elapsed since then to that value.
 */
package app.update.poll

import android.os.SystemClock
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import app.update.poll.PollingApi.ServerDateEntity

/**
 * 获取服务器时间并校准本地时间。
 */
object ServerTimeSync {
    /**
     * Server time in milliseconds at the last sync; 0 means no sync has happened.
     */
    var timeOffset: Long = 0
    /**
     * SystemClock.elapsedRealtime() captured at that sync.
     */
    var elapsedBase = 0L

    /**
     * 校准时间，未同步过服务器时间时原样返回
     * @param time 需要校准的时间
     */
    fun correctTime(time: Long = System.currentTimeMillis()): Long {
        if (timeOffset <= 0) {
            return time
        }
        // Example: a sync at 1,000 s stores 1,000,000 ms, and 5,000 ms of elapsed realtime later
        // the result is 1,005,000. Elapsed realtime keeps counting regardless of changes to the
        // device wall clock.
        val past = SystemClock.elapsedRealtime()
        return past - elapsedBase + timeOffset
    }

    /**
     * 同步服务器时间用于计算时差，时差用于校准本地时间
     * @param time 秒
     */
    fun syncServerTime(time: Long?) {
        if (time == null) return
        timeOffset = time * 1000
        elapsedBase = SystemClock.elapsedRealtime()
    }

    fun requestServerTime(vb: (() -> Unit)? = null) {
        BriveRen.createService(PollingApi::class.java)
            .fetchServerDate(ServerTimeCallback(vb))
            .execute()
    }

    class ServerTimeCallback(private val callback: (() -> Unit)?) : HttpCallback {
        override fun onSuccess(briveRen: HttpRequest) {
            val entity = briveRen.result() as ServerDateEntity?
            try {
                // A null entity or non-numeric data throws here and is caught, so the callback
                // runs only after a successful sync.
                syncServerTime(entity!!.data.toLong())
                callback?.let { it() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(briveRen: HttpRequest?, briveRenError: ErrorInfo?): Boolean {
            return true
        }
    }
}
