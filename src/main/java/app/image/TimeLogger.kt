/*
 * Measures wall-clock time in shared state: startTiming sets the origin, each logInterval logs the
 * time since the previous tick, and printTotal logs the time since the origin.
 */
package app.image

import com.renrolin.logx.XlogHelper

object TimeLogger {
    var TAG: String = "TIME_EX"
    var totalStartTime: Long = 0
    var lastTickTime: Long = 0

    fun printTotal() {
        val totalEndTime = System.currentTimeMillis()
        val totalTime = totalEndTime - totalStartTime
        XlogHelper.error(TAG, "总时长 : " + totalTime + " : " + totalTime / 1000 + "s")
        XlogHelper.error(TAG, "结束统计")
    }

    fun logInterval(callFlag: String = "") {
        val currentTime = System.currentTimeMillis()
        // Zero means no tick yet, so the first interval after startTiming is measured from the
        // start time.
        if (lastTickTime == 0.toLong()) {
            lastTickTime = totalStartTime
        }

        // Seconds use integer division, so 2500 ms logs as 2s.
        val timeInterval = currentTime - lastTickTime
        XlogHelper.error(TAG, "执行间隔 " + callFlag + " : " + timeInterval + " : " + timeInterval / 1000 + "s")
        lastTickTime = currentTime
    }

    fun startTiming() {
        totalStartTime = System.currentTimeMillis()
        lastTickTime = 0
        XlogHelper.error(TAG, "开始统计")
    }
}
