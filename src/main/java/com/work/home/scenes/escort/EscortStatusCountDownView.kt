/*
 * Shows a countdown in whole seconds and hides itself when the countdown ends. startCountDown
 * writes the starting seconds and replaces any running timer with a nested CountdownTimer
 * subclass, which reports each tick to both the label and the caller's callback. When it finishes,
 * it shows 0s, reports 0, hides the view and asks CatHomeManager to reload the cat home with
 * callbacks that do nothing.
 */
package com.work.home.scenes.escort

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.config3.CatHomeManager
import app.home.binding.ViewEscortStatusCountdownBinding
import app.common.widget.timer.CountdownTimer
import com.work.home.R
import com.work.user.escort.CatHome
import briveren.util.ThreadUtils

class EscortStatusCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewEscortStatusCountdownBinding =
        ViewEscortStatusCountdownBinding.bind(inflate(getContext(), R.layout.view_escort_status_countdown, this))

    init {
        setOrientation(VERTICAL)
        setGravity(Gravity.CENTER_VERTICAL)
        setBackgroundResource(R.mipmap.ic_cat_feed_time)
    }

    var downTimer: CountdownTimer? = null

    /**
     * A remaining time of zero or less changes nothing and leaves any running timer in place. The
     * label is truncated to whole seconds, so 65500 shows 65s.
     */
    fun startCountDown(escortTimeRemaining: Long, onTick: (Long) -> Unit) {
        // 倒计时时间大于0，启动倒计时
        if (escortTimeRemaining > 0) {
            // 显示倒计时
            binding.feedTime.text = escortTimeRemaining.div(1000).toString() + "s"
            // Cancelling first means only one timer at a time drives the label and the callback.
            cancelCountDown()
            downTimer = EscortCountDownTimer(escortTimeRemaining, onTick, this)
            downTimer?.start()
        }
    }

    private class EscortCountDownTimer(
        private val millisInFuture: Long,
        private val tickCallback: (Long) -> Unit,
        private val view: EscortStatusCountDownView
    ) : CountdownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            ThreadUtils.runOnUi {
                // 隐藏倒计时
                view.binding.feedTime.text = "0s"
                tickCallback(0)
                view.visibility = View.GONE
            }
            // 重新拉取猫房间信息
            CatHomeManager.loadCatHome(
                object : (CatHome?) -> Unit {
                    override fun invoke(p1: CatHome?) {
                        onHomeChanged(p1)
                    }

                    fun onHomeChanged(catHome: CatHome?) {

                    }
                },
                object : () -> Unit {
                    override fun invoke() {
                        onDone()
                    }

                    fun onDone() {

                    }
                }
            )
        }

        /**
         * Seconds are truncated, so 4999 ms remaining reports 4 to both the callback and the
         * label.
         */
        override fun onTick(millisUntilFinished: Long) {
            ThreadUtils.runOnUi {
                val seconds = millisUntilFinished.div(1000)
                tickCallback(seconds)
                view.binding.feedTime.text = seconds.toString() + "s"
            }
        }
    }

    /**
     * Does nothing to a timer when none is set; clearing the field makes the next startCountDown
     * build a fresh one.
     */
    fun cancelCountDown() {
        downTimer?.cancel()
        downTimer = null
    }
}
