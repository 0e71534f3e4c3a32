/*
 * Draws one score milestone of a daily task progress track as a gift box, and all drawing goes
 * through bindScore. bindScore compares the current progress with the milestone score and picks
 * one of three states. Below the score, it shows a plain icon. At or above the score and
 * unclaimed, it shows a Lottie animation whose click opens the reward dialog. At or above the
 * score and claimed, it shows a dimmed icon with the use badge. The click listeners read the three
 * callback properties only when a click happens, so callers may assign them before or after
 * binding.
 */
package com.work.mine.task.today

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.util.ContextUtils
import app.common.anim.loader.LottieLoader
import app.mine.binding.TaskTodayBoxGiftTopBinding
import app.task.today.ui.TaskRewardDialog
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.mine.R
import com.work.user.task.TaskDailyScheduleScore
import kotlin.jvm.JvmOverloads

class TaskTodayBoxGiftTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout straight into this view and binds to the views it adds.
     */
    private var binding: TaskTodayBoxGiftTopBinding =
        TaskTodayBoxGiftTopBinding.bind(
            View.inflate(context, R.layout.view_task_today_box_gift_top, this)
        )

    /**
     * All three callbacks default to doing nothing, so a click before any assignment is harmless.
     */
    var tipsCallBack: (View, TaskDailyScheduleScore) -> Unit = { view, scoreData -> }
    var receiveCallBack: () -> Unit = {}
    var clickCallBack: () -> Unit = {}

    /**
     * For example, progress 30 with score 50 selects the point and shows the plain icon, while
     * progress 50 reaches the milestone.
     */
    fun bindScore(progress: Int, data: TaskDailyScheduleScore?) {
        // With null data, the box shows a score of 0 without a mask.
        if (data == null) {
            binding.ivTaskBoxGift.visibility = View.VISIBLE
            binding.ivTaskBoxGift.loadImage(R.mipmap.ic_task_box_gift_0)
            binding.ivTaskBoxGift.clearMask()
            binding.tvTaskBoxGift.text = "0"
            binding.ivTaskBoxGiftPoint.isSelected = false
        } else {
            val score = data.score
            binding.tvTaskBoxGift.text = score.toString()
            binding.ivTaskBoxGiftPoint.isSelected = (progress < score)

            val giftView: View = binding.ivTaskBoxGift
            giftView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within 800 ms
                if (currentTimeMillis - giftView.lastClickTime > 800L || giftView is Checkable) {
                    ClickAudioPlayer.play()
                    giftView.lastClickTime = currentTimeMillis
                    clickCallBack.invoke()
                    // Receives the clicked view together with the bound milestone data.
                    tipsCallBack.invoke(giftView, data)
                }
            }
            if (progress >= score) {
                // Only the value 1 counts as claimed; any other value is treated as unclaimed.
                if (data.is_receive == 1) {
                    binding.ivTaskBoxGift.visibility = View.VISIBLE
                    binding.ivTaskBoxGift.loadImage(data.getIconRes())
                    binding.lottieBoxgift.visibility = View.GONE
                    binding.ivTaskBoxGift.setMaskColor(resources.getColor(R.color.cat_mask_home_color))
                    binding.ivUse.visibility = View.VISIBLE
                } else {
                    // INVISIBLE, unlike GONE, keeps the icon's space in the layout while the
                    // animation shows.
                    binding.ivTaskBoxGift.visibility = View.INVISIBLE
                    binding.lottieBoxgift.visibility = View.VISIBLE
                    // Loading is asynchronous, and the animation is set and played only if the
                    // result is true and the composition is non-null.
                    LottieLoader.load(ContextUtils.getApplicationContext(), data.getLottie(), 1) { result, imageComposition ->
                        if (result && imageComposition != null) {
                            binding.lottieBoxgift.setComposition(imageComposition)
                            binding.lottieBoxgift.playAnimation()
                        }
                    }
                    val lottieView: View = binding.lottieBoxgift
                    lottieView.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignore repeated clicks within 800 ms
                        if (currentTimeMillis - lottieView.lastClickTime > 800L || lottieView is Checkable) {
                            ClickAudioPlayer.play()
                            lottieView.lastClickTime = currentTimeMillis
                            clickCallBack.invoke()
                            // clickCallBack runs first, and receiveCallBack runs only through the
                            // dialog's own callback.
                            TaskRewardDialog.create(lottieView.context, data) { receiveCallBack.invoke() }.show()
                        }
                    }
                    binding.ivUse.visibility = View.GONE
                }
            } else {
                // Clears any mask left from an earlier claimed binding of this reused view.
                binding.ivTaskBoxGift.clearMask()
                binding.ivTaskBoxGift.visibility = View.VISIBLE
                binding.ivTaskBoxGift.loadImage(data.getIconRes())
                binding.lottieBoxgift.visibility = View.GONE
                binding.ivUse.visibility = View.GONE
            }
        }
    }
}
