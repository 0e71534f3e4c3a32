/*
 * Draws an analog clock whose minute and hour hands show a supplied elapsed time, and keeps it
 * moving between updates. setElapsedMillis stores the value and the wall-clock moment it came in.
 * A 30-second java.util.Timer then redraws the hands with the time that has passed since.
 * Attaching the view to a window starts that timer, and detaching cancels it.
 */
package com.work.home.scenes.escort

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.binding.EscortClockBinding
import com.work.home.R
import briveren.util.ThreadUtils
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class EscortClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: EscortClockBinding =
        EscortClockBinding.bind(inflate(getContext(), R.layout.view_escort_clock, this))

    /**
     * Hook called with the millis behind every redraw, whether set directly or extrapolated by the
     * timer; by default it does nothing.
     */
    var updateCall: (Long) -> Unit = object : (Long) -> Unit {
        override fun invoke(p1: Long) {
            onTick(p1)
        }

        fun onTick(aLong: Long) {}
    }

    fun setElapsedMillis(elapsedMillis: Long) {
        this.elapsedMillis = elapsedMillis
        lastUpdateMillis = System.currentTimeMillis()
        updateHands(this.elapsedMillis)
    }

    private var elapsedMillis = 0L
    private var lastUpdateMillis = 0L

    /**
     * Only the minute and hour-of-day fields of a Calendar built from the value are used. For
     * example, minutes 30 and hours 2 give a minute rotation of 180 and an hour rotation of 60 +
     * 30*180/360 = 75 degrees.
     */
    private fun updateHands(elapsedMillis: Long) {
        updateCall(elapsedMillis)
        Calendar.getInstance().apply {
            timeInMillis = elapsedMillis
            val minutes = get(Calendar.MINUTE)
            val hours = get(Calendar.HOUR_OF_DAY)
            val angle = 360 * minutes / 60.0f
            binding.ivEscortClockMinute.rotation = angle
            binding.ivEscortClockHour.rotation = 360 * hours / 12.0f + 30 * angle / 360
        }
    }

    /**
     * These are declared before init, so their null initializers run first and do not erase the
     * Timer that init creates.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    init {
        startTimer()
    }

    private fun startTimer() {
        timer = null
        timer = Timer()
        val task = object : TimerTask() {
            // java.util.Timer runs this on its own thread, so the view work goes through
            // ThreadUtils.runOnUi. Nothing is drawn until a positive value has been set; for
            // example, a set of 60000 followed 30 s later by a tick draws 90000.
            override fun run() {
                ThreadUtils.runOnUi {
                    val delta = System.currentTimeMillis() - lastUpdateMillis
                    if (elapsedMillis > 0) {
                        updateHands(elapsedMillis + delta)
                    }
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 30_000, 30_000)
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timer is restarted only after a detach has cancelled it and set it to null, so the
        // first attach does not add a second timer to the one started in init.
        if (timer == null) startTimer()
    }

    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }
}
