/*
 * Renders one day of a seven-day sign-in task and handles taps on it. bindData stores the TaskDay7
 * and sets each view's visibility, icon transform, background and text colour by the day's status,
 * loading a Lottie animation for statuses 1 and 2. A debounced click listener reads the stored
 * data: status 1 requests the reward directly, while status 2 first calls receiveReplenishClick
 * and then goes through a reward ad before requesting it. A successful request posts a
 * TaskRefreshEvent and toasts the granted rewards on the UI thread. Taps do nothing until bindData
 * has run.
 */
package com.work.mine.task.day7

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.component.sdk.EventBusHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.mine.R
import com.work.user.task.TaskDay7
import com.work.user.task.TaskReward
import app.ad.RewardAdHelper
import app.ui.widget.image.IconTransform
import app.browser.BrowserLauncher
import app.config3.event.TaskRefreshEvent
import app.mine.binding.TaskDay7ItemBinding
import app.ui.task.TaskApi
import app.click.view.ext.ClickIntervals as MiscUtils
import com.airbnb.lottie.LottieComposition
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils
import user.cache.UserCache

class TaskDay7ItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so it is set before bindData or any click can use it.
     */
    private lateinit var binding: TaskDay7ItemBinding
    /**
     * Last bound item; it stays null until bindData runs, and while it is null the click listener
     * does nothing.
     */
    private var taskData: TaskDay7? = null
    /**
     * Invoked on a tap of a status-2 item, before the reward ad is shown.
     */
    var receiveReplenishClick: () -> Unit = NoopReceiveClick
    /**
     * Invoked inside the reward-ad callback, just before the reward request for a replenished day.
     */
    var receiveReplenishReceive: () -> Unit = NoopReceiveAction


    init {
        // Inflates the layout with this view as parent and binds its children.
        binding = TaskDay7ItemBinding.bind(inflate(context, R.layout.view_task_day7_item, this))
        // The view listens to its own clicks, filtered to one per 800 ms and with a click sound.
        setOnClickListener(DebounceClickListener(this, 800, true, this))
    }

    /**
     * Sends the day as a string along with the cached user's token, or an empty token when no user
     * is cached; isToast only decides whether a loading indicator is shown.
     */
    private fun requestReward(day: Int, isToast: Boolean = false) {
        val uid = UserCache.getUser()?.token ?: ""
        val req= BriveRen.createService(TaskApi::class.java).missionReceiveSevenSign(uid,day.toString(),object : HttpRequest.HttpCallback {
            override fun onSuccess(httpRequest: HttpRequest) {
                // Posted from the callback before the hop to the UI thread, so it goes out before
                // the toast is built.
                EventBusHelper.post(TaskRefreshEvent())
                ThreadUtils.runOnUiThread {
                    val taskResponse = httpRequest.getResponse() as TaskApi.RewardListResponse
                    // The cast assumes a list of TaskReward; an empty list toasts just the prefix.
                    val responseData = taskResponse.responseData as ArrayList<TaskReward>
                    val msg = StringBuilder()
                    msg.append("恭喜获得")
                    // Joins each reward as value followed by name, separated by commas; rewards
                    // (10, coins) and (2, cards) give the prefix then 10coins,2cards.
                    for ((i, data) in responseData.withIndex()) {
                        if (i != 0) msg.append(",")
                        msg.append(data.value).append(data.name)
                    }
                    ToastHelper.show(context, msg.toString())
                }
            }

            override fun onError(httpRequest: HttpRequest?, failure: HttpRequest.ErrorInfo?): Boolean {
                // Errors are not handled here: no state changes, and the method returns false.
                return false
            }
        })
        if (isToast){
            req.showLoading(context)
        }
        // The request is only sent here, after the optional loading indicator is attached.
        req.execute()
    }

    /**
     * The ad callback runs receiveReplenishReceive first, then requests the reward for the same
     * day.
     */
    private fun receiveReplenish(day: Int) {
        RewardAdHelper.showCheckInReward(context) {
            receiveReplenishReceive()
            requestReward(day)
        }
    }

    /**
     * Every status branch sets all seven layered views explicitly, so rebinding the item with a
     * different status leaves no visibility from the earlier state.
     */
    fun bindData(data: TaskDay7) {
        taskData = data
        val reward = data.reward
        val icon: String
        // Only the first reward is shown; with no rewards, the icon load gets an empty string.
        if (reward.isNullOrEmpty()) {
            icon = ""
        } else {
            icon = reward[0].icon ?: ""
            val dataName = reward[0].name ?: ""
            val value = reward[0].value
            // Shown as name*value; name Gold with value 5 gives Gold*5.
            binding.tvValue.text = "$dataName*$value"
        }
        // Days 1 to 7 map to Monday through Sunday, and any other value shows as Monday.
        binding.tvTitle.text = getWeekdayText(data.day)
        // Status 1 shows the claimable Lottie background, 2 the replenish Lottie title, and 3 the
        // masks and ivGet; any other status gets the plain tile.
        when (data.status) {
            1 -> {// 可领取
                binding.vMaskTitle.visibility = View.GONE
                binding.vMaskContent.visibility = View.GONE
                binding.ivGet.visibility = View.GONE
                binding.vLottieTitle.visibility = View.INVISIBLE
                binding.layContentBg.visibility = View.INVISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.vLottieBg.visibility = View.VISIBLE
                val appContext = BriveRen.getContext()
                // The animation plays only when loading succeeds with a non-null composition;
                // otherwise vLottieBg stays visible but empty.
                BrowserLauncher.open(appContext, "task/dailingqu.zip", 1) { success: Boolean, composition: LottieComposition? ->
                    if (success && null != composition) {
                        binding.vLottieBg.setComposition(composition)
                        binding.vLottieBg.playAnimation()
                    }
                }
                binding.ivIcon.transform(null).load(icon)
                binding.tvValue.setTextColor(ContextCompat.getColor(context,R.color.textColor_white))
            }
            2 -> { // 补签
                binding.vMaskTitle.visibility = View.GONE
                binding.vMaskContent.visibility = View.GONE
                binding.ivGet.visibility = View.GONE
                binding.tvTitle.visibility = View.INVISIBLE
                binding.vLottieBg.visibility = View.INVISIBLE
                binding.vLottieTitle.visibility = View.VISIBLE
                binding.layContentBg.visibility = View.VISIBLE
                val appContext = BriveRen.getContext()
                BrowserLauncher.open(appContext, "task/buqian.zip", 1) { success: Boolean, composition: LottieComposition? ->
                    if (success && null != composition) {
                        binding.vLottieTitle.setComposition(composition)
                        binding.vLottieTitle.playAnimation()
                    }
                }
                // Only status 2 applies IconTransform and the bg_task_day7_not background;
                // statuses 3 and others use bg_task_day7_nor without a transform.
                binding.ivIcon.transform(IconTransform()).load(icon)
                binding.layContentBg.setBackgroundResource(R.mipmap.bg_task_day7_not)
                binding.tvValue.setTextColor(ContextCompat.getColor(context,R.color.textColor_theme))
            }
            3 ->{
                binding.vLottieBg.visibility = View.INVISIBLE
                binding.vLottieTitle.visibility = View.INVISIBLE
                binding.vMaskTitle.visibility = View.VISIBLE
                binding.vMaskContent.visibility = View.VISIBLE
                binding.ivGet.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.layContentBg.visibility = View.VISIBLE
                binding.ivIcon.transform(null).load(icon)
                binding.layContentBg.setBackgroundResource(R.mipmap.bg_task_day7_nor)
                binding.tvValue.setTextColor(ContextCompat.getColor(context,R.color.textColor_theme))
            }
            else -> {
                // Same layout as status 3, but with the masks and ivGet hidden.
                binding.vLottieBg.visibility = View.INVISIBLE
                binding.vLottieTitle.visibility = View.INVISIBLE
                binding.vMaskTitle.visibility = View.GONE
                binding.vMaskContent.visibility = View.GONE
                binding.ivGet.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.layContentBg.visibility = View.VISIBLE
                binding.ivIcon.transform(null).load(icon)
                binding.layContentBg.setBackgroundResource(R.mipmap.bg_task_day7_nor)
                binding.tvValue.setTextColor(ContextCompat.getColor(context,R.color.textColor_theme))
            }
        }

    }

    private fun getWeekdayText(day: Int): String {
        return when (day) {
            1 -> "周一"
            2 -> "周二"
            3 -> "周三"
            4 -> "周四"
            5 -> "周五"
            6 -> "周六"
            7 -> "周日"
            else -> "周一"
        }
    }

    // Debounced click: status 2 starts a replenish, status 1 receives the reward
    private class DebounceClickListener(private val target: View, private val interval: Long, private val playSound: Boolean,private val itemView: TaskDay7ItemView): View.OnClickListener {

        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // A click passes when more than interval ms have gone by since the last recorded
            // click, or always for a Checkable target; clicks at 1000 and 1500 ms are 500 apart,
            // so the second is dropped. The time is recorded only for a click that passes.
            if (MiscUtils.elapsedSinceLastClick(target, currentTimeMillis) > interval || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(currentTimeMillis)
                val taskDay7ItemView = target as TaskDay7ItemView
                // Taps before bindData are ignored.
                if (itemView.taskData!=null){
                    val day = itemView.taskData!!
                    // Status 2 fires receiveReplenishClick and then starts the ad flow, status 1
                    // requests the reward at once, and any other status does nothing.
                    if (day.status == 2){
                        itemView.receiveReplenishClick()
                        itemView.receiveReplenish(itemView.taskData!!.day)
                    } else if (itemView.taskData!!.status == 1){
                        itemView.requestReward(itemView.taskData!!.day)
                    }
                }

            }
        }

    }

}
