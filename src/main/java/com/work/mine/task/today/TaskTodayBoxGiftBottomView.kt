/*
 * Shows one daily-task score milestone as a gift box, with its score label, a point marker, and
 * either a static icon or a Lottie animation. Which one shows depends on whether the caller's
 * total has reached the milestone and whether its reward was received. Callers assign the three
 * callback properties and call bindScore whenever totals change; each callback defaults to a no-op
 * object. Clicks on the static icon pass the milestone to tipsCallBack, while clicks on the
 * unreceived animation open TaskRewardDialog with an action that calls receiveCallBack.
 */
package com.work.mine.task.today

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.mine.R
import com.work.user.task.TaskDailyScheduleScore
import app.mine.binding.TaskTodayBoxGiftBottomBinding
import app.task.today.ui.TaskRewardDialog
import app.common.anim.loader.LottieLoader
import app.base.util.ContextUtils
import app.click.view.ext.ClickIntervals

class TaskTodayBoxGiftBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: TaskTodayBoxGiftBottomBinding

    /**
     * Listeners read these properties when a click happens, not at bind time, so reassigning them
     * after bindScore still takes effect.
     */
    var tipsCallBack: (View, TaskDailyScheduleScore) -> Unit = DefaultTipsAction
    var receiveCallBack: () -> Unit = DefaultReceiveAction
    var clickCallBack: () -> Unit = DefaultClickAction

    init {
        val rootView = View.inflate(context, R.layout.view_task_today_box_gift_bottom, this)
        binding = TaskTodayBoxGiftBottomBinding.bind(rootView)
    }

    /**
     * totalScore is compared against data.score; a null milestone shows the first placeholder icon
     * with the label "0".
     */
    fun bindScore(totalScore: Int, data: TaskDailyScheduleScore?) {
        if (data == null) {
            binding.boxGiftImage.isVisible = true
            binding.boxGiftImage.loadImage(R.mipmap.ic_task_box_gift_0)
            binding.boxGiftImage.clearMask()
            binding.boxGiftText.text = "0"
            binding.boxGiftPoint.isSelected = false
        } else {
            val score = data.score
            binding.boxGiftText.text = "$score"
            // Selected while the milestone is still out of reach, e.g. total 40 against score 60
            // gives true, while total 60 gives false.
            binding.boxGiftPoint.isSelected = totalScore < score
            val giftImage = binding.boxGiftImage
            // Each non-null bind replaces the previous listener, so clicks always report the most
            // recently bound milestone.
            giftImage.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within 800 ms
                if (ClickIntervals.sinceLastClick(giftImage, currentTimeMillis) > 800L || giftImage is Checkable) {
                    ClickAudioPlayer.play()
                    // Recording the time makes a second click inside the interval fail the check
                    // above.
                    giftImage.lastClickTime = currentTimeMillis
                    clickCallBack()
                    tipsCallBack(giftImage, data)
                }
            }

            // There are three states: reached and received (dimmed icon plus useImage), reached
            // but not received (animation), and not reached (plain icon).
            if (totalScore >= score) {
                if (data.is_receive == 1) {
                    // 已领取
                    binding.boxGiftImage.isVisible = true
                    binding.boxGiftImage.loadImage(data.getIconRes())
                    binding.boxGiftAnimation.isVisible = false
                    binding.boxGiftImage.setMaskColor(resources.getColor(R.color.cat_mask_home_color))
                    binding.useImage.isVisible = true
                } else {
                    // INVISIBLE keeps the icon's layout space while the animation view is shown in
                    // its place.
                    binding.boxGiftImage.visibility = View.INVISIBLE
                    binding.boxGiftAnimation.isVisible = true

                    // The composition is applied only on success with a non-null result; on
                    // failure the animation view stays visible but empty.
                    LottieLoader.load(ContextUtils.getApplicationContext(), data.getLottie(), 1) { success, composition ->
                        if (success && composition != null) {
                            binding.boxGiftAnimation.setComposition(composition)
                            binding.boxGiftAnimation.playAnimation()
                        }
                    }

                    val animationView = binding.boxGiftAnimation
                    animationView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignore repeated clicks within 800 ms
                        if (ClickIntervals.sinceLastClick(animationView, currentTimeMillis) > 800L || animationView is Checkable) {
                            ClickAudioPlayer.play()
                            animationView.lastClickTime = currentTimeMillis
                            clickCallBack()
                            TaskRewardDialog.create(
                                animationView.context,
                                data,
                                ReceiveCallBackAction(this@TaskTodayBoxGiftBottomView)
                            ).show()
                        }
                    }
                    binding.useImage.isVisible = false
                }
            } else {
                binding.boxGiftImage.clearMask()
                binding.boxGiftImage.isVisible = true
                binding.boxGiftImage.loadImage(data.getIconRes())
                binding.boxGiftAnimation.isVisible = false
                binding.useImage.isVisible = false
            }
        }
    }

    private class ReceiveCallBackAction(private val view: TaskTodayBoxGiftBottomView) : () -> Unit {
        override fun invoke() {
            view.receiveCallBack()
        }
    }

    /**
     * These singleton no-ops let the callback properties be non-null without any listener being
     * set.
     */
    private object DefaultReceiveAction : () -> Unit {
        override fun invoke() {
        }
    }

    private object DefaultTipsAction : (View, TaskDailyScheduleScore) -> Unit {
        override fun invoke(view: View, bean: TaskDailyScheduleScore) {
        }
    }

    private object DefaultClickAction : () -> Unit {
        override fun invoke() {
        }
    }

}
