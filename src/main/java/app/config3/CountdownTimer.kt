/*
 * Keeps one shared countdown, 48 hours by default, that ticks once a second on a Timer thread and
 * notifies listeners on the UI thread. Each addListener rebuilds the remaining time from the count
 * and server-corrected timestamp stored by saveState, and starts the timer if none is running.
 * Removing the last listener stops the timer. needsReset returns the opposite of the same check on
 * the stored state.
 */
package app.config3

import app.update.poll.ServerTimeSync
import com.component.sdk.CacheUtil
import briveren.util.ThreadUtils
import java.util.Timer
import java.util.TimerTask

object CountdownTimer {
    val LAST_COUNT_KEY = "KEY_LAST_COUNT"
    val LAST_TIMEMILLIS_KEY = "KEY_LAST_TIMEMILLIS"
    
    val INTERVAL = 1000
    val DEFAULT_DURATION = 48 * 60 * 60 * 1000L

    var timer: Timer? = null
    var remainingTime = DEFAULT_DURATION // 默认48小时（毫秒）
    var listeners = ArrayList<CountdownListener>()

    fun needsReset(): Boolean {
        val lastKickCountTimemillis = CacheUtil.getLong(LAST_TIMEMILLIS_KEY)
        val lastKickCount = CacheUtil.getLong(LAST_COUNT_KEY)
        val timemillis: Long = ServerTimeSync.correctTime()
        val timemillisDiff = timemillis - lastKickCountTimemillis
        
        // Stored state counts as valid when the count is over 1000 and the elapsed time is from 1
        // to count minus 1001. With 10,000 stored, 3,000 elapsed is valid and 9,500 is not.
        val b = timemillisDiff in 1 ..((lastKickCount - INTERVAL) - 1)
                && lastKickCount > INTERVAL 
        return !b
    }

    fun saveState(time: Long) {
        CacheUtil.put(LAST_COUNT_KEY, time)
        CacheUtil.put(LAST_TIMEMILLIS_KEY, ServerTimeSync.correctTime())
    }

    fun addListener(listener: CountdownListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        
        val lastKickCountTimemillis = CacheUtil.getLong(LAST_TIMEMILLIS_KEY)
        val lastKickCount = CacheUtil.getLong(LAST_COUNT_KEY)
        val timemillis: Long = ServerTimeSync.correctTime()
        val timemillisDiff = timemillis - lastKickCountTimemillis
        
        val b = timemillisDiff in 1 ..((lastKickCount - INTERVAL) - 1)
                && lastKickCount > INTERVAL
        
        if (b) {
            // Continues from where the stored count now stands: with 10,000 stored and 3,000
            // elapsed, 7,000 remains.
            remainingTime = lastKickCount - timemillisDiff
        } else {
            remainingTime = DEFAULT_DURATION  // 使用默认48小时（毫秒）
        }

        // A timer that is already running keeps going with the newly computed remainingTime.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // When less than one second is left, the time is set to zero and the timer
                    // stops, but listeners still get a last onTick(0).
                    if (remainingTime < INTERVAL) {
                        timer?.cancel()
                        timer = null
                        remainingTime = 0  // 设置为0毫秒
                    } else {
                        remainingTime -= INTERVAL
                    }
                    
                    // Listeners are read on the UI thread, while remainingTime changes on the
                    // timer thread.
                    ThreadUtils.runOnUiThread {
                        for (listener in listeners) {
                            listener.onTick(remainingTime)
                        }
                    }
                }
            }, 0, INTERVAL.toLong())
        }
    }

    fun removeListener(listener: CountdownListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
        // Stopping the timer leaves remainingTime unchanged, and the next addListener computes it
        // again.
        if (listeners.size == 0) {
            timer?.cancel()
            timer = null
        }
    }

    interface CountdownListener {
        fun onTick(remainingTime: Long)
    }
}
