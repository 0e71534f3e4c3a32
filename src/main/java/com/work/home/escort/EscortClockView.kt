package com.work.home.escort

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.work.home.R

import briveren.util.ThreadUtils
import app.work.home.databinding.ViewEscortClockBinding

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * 钟表样式的时间计数器
 */
class EscortClockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var updateCall: (elapsedTimeMillis: Long) -> Unit = { }
    private val binding = ViewEscortClockBinding.bind(inflate(context, R.layout.view_escort_clock, this))

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * The displayed time is baseTime + (now - lastTickTime).
     */
    private var baseTime = 0L
    private var lastTickTime = 0L

    init {
        // Ticking starts at construction, and the first tick comes 30 s later.
        startTimer()
    }

    private fun startTimer() {
        timer = null
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's thread, so views are only touched on the main
                // thread.
                ThreadUtils.runOnMain {
                    val elapsedTimeMillis = System.currentTimeMillis() - lastTickTime
                    // The hands stay still until resetTime sets a positive baseTime.
                    if (baseTime > 0) {
                        (baseTime + elapsedTimeMillis).updateHands()
                    }
                }
            }
        }
        timerTask = task
        // Refresh the hands every 30 seconds
        timer?.schedule(task, 30000L, 30000L)
    }

    private fun Long.updateHands() {
        updateCall.invoke(this)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        val minute = calendar[Calendar.MINUTE]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minDegree = minute * 360 / 60f
        binding.ivMinuteHand.rotation = minDegree
        // At 21:30 this gives minute 180° and hour 630 + 15 = 645°, which is 285° after a full
        // turn.
        val hourDegree = (hour * 360 / 12f) + (minDegree * 30 / 360)
        binding.ivHourHand.rotation = hourDegree
    }

    fun stopTimer() {
        // A task already running may still post one update after cancel.
        timer?.cancel()
        timer = null
    }

    fun resetTime(baseTime: Long) {
        this.baseTime = baseTime
        this.lastTickTime = System.currentTimeMillis()
        this.baseTime.updateHands()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timer == null) startTimer()
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }
}
