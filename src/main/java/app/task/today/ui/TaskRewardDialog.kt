/*
 * Builds a dialog for claiming a daily task reward, either directly or after watching a rewarded
 * ad, and sends the claim request. create fills the dialog from the score data and wires two
 * buttons. The left button dismisses the dialog and calls requestReward with is_ad 0 and a loading
 * indicator. The right button dismisses it and calls showRewardAd, whose ad callback runs
 * onRewardVerified and then requestReward with is_ad 1. A successful claim posts a
 * TaskRefreshEvent and toasts the received rewards on the UI thread.
 */
package app.task.today.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import app.ad.RewardAdHelper
import com.renrolin.uix.BaseDialog
import app.config3.event.TaskRefreshEvent
import app.mine.binding.BoxGiftReceiveBinding
import briveren.util.ThreadUtils
import app.ui.task.TaskApi
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.work.mine.R
import com.work.user.task.TaskDailyScheduleScore
import briveren.http.BriveRen
import briveren.http.HttpRequest
import user.cache.UserCache

/**
 * 日任务礼物盒领取
 */
class TaskRewardDialog(context: Context, themeResId: Int, view: View): BaseDialog(context, themeResId, view) {
    companion object {
        fun create(
            cxt: Context,
            scoreData: TaskDailyScheduleScore,
            onRewardVerified: () -> Unit
        ): TaskRewardDialog {
            // The binding is inflated without a parent, and its root becomes the view handed to
            // BaseDialog.
            val binding = BoxGiftReceiveBinding.inflate(LayoutInflater.from(cxt))

            val dialog = TaskRewardDialog(cxt, R.style.DialogThemeDefalut, binding.root)

            binding.ivIcon.setImageResource(scoreData.getIconRes())
            binding.tvTitle.setText(scoreData.name)
            val reward = scoreData.reward
            if (reward != null && reward.size > 0) {
                var stringBuilder = StringBuilder()
                reward.forEachIndexed { index, task ->
                    if (index != 0) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(task.name).append(task.value).append("枚")
                }
                // This uses the same "name value 枚" joining as TaskBoxGiftTipsView. With a null or
                // empty reward list, tvTitleDes keeps its layout text.
                binding.tvTitleDes.text = "打开可获得${stringBuilder}"
            }

            binding.run {
                tvLeftBt.setOnClickListener {
                    // ignore repeated clicks within 800 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 800 ms have passed since this view's last
                    // accepted click, or if the view is Checkable. For example, a second tap 500
                    // ms after the first is ignored.
                    if (MiscUtils.elapsedSinceLastClick(it, currentTimeMillis) > 800 || it is Checkable) {
                        ClickAudioPlayer.play()
                        // The time is recorded only for accepted clicks, so the next check
                        // measures from this one.
                        it.lastClickTime = currentTimeMillis
                        // The dialog closes before the request is sent, so it stays closed
                        // whatever the network result is.
                        dialog.dismiss()
                        requestReward(it.context, scoreData.mission_code, 0, true)
                    }
                }

                layRightBt.setOnClickListener {
                    // ignore repeated clicks within 800 ms
                    val currentTimeMillis = System.currentTimeMillis()
                    if (MiscUtils.elapsedSinceLastClick(it, currentTimeMillis) > 800 || it is Checkable) {
                        ClickAudioPlayer.play()
                        it.lastClickTime = currentTimeMillis
                        dialog.dismiss()
                        // The ad path shows no loading indicator, because requestReward is called
                        // there with isLoading left false.
                        showRewardAd(it.context, scoreData.mission_code, onRewardVerified)
                    }
                }
            }

            // This is called while the dialog is being built. create returns the dialog without
            // showing it.
            RewardAdHelper.hideDailyTask()

            dialog.setAnimation(R.style.CenterFadeAnim)
            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }


        fun showRewardAd(context: Context, _mission_code: String, onRewardVerified: () -> Unit) {
            // onRewardVerified runs before the claim request is sent, so the caller's callback
            // does not depend on the claim succeeding.
            RewardAdHelper.showDailyTask(context) {
                onRewardVerified.invoke()
                requestReward(context, _mission_code, 1)
            }
        }

        fun requestReward(context: Context, _mission_code: String, is_ad: Int = 0, isLoading: Boolean = false) {
            val user = UserCache.getUser()
            // Without a cached user the token is empty, and the request is still sent.
            val token = user?.token ?: ""

            // is_ad is sent as the string "0" or "1" next to two fixed "1" arguments.
            val request = BriveRen.createService(TaskApi::class.java)
                .missionReceiveDaily(
                    token,
                    _mission_code,
                    "1",
                    is_ad.toString(),
                    "1",
                    object : HttpRequest.HttpCallback {
                        override fun onSuccess(request: HttpRequest) {
                            // The refresh event is posted from the callback before the toast is
                            // scheduled.
                            EventBusHelper.post(TaskRefreshEvent())

                            ThreadUtils.runOnUiThread {
                                showRewardToast(request, context)
                            }
                        }

                        override fun onError(request: HttpRequest?, result: HttpRequest.ErrorInfo?): Boolean {
                            return false
                        }

                        private fun showRewardToast(request: HttpRequest, context: Context) {
                            val data = request.cast<TaskApi.RewardListResponse>()
                            val sb = StringBuilder("恭喜获得")
                            // The order here is value then name, the reverse of the dialog text.
                            // An item with value 10 and name A gives "恭喜获得10A".
                            data.responseData.forEachIndexed { index, item ->
                                if (index != 0) {
                                    sb.append(",")
                                }
                                sb.append(item.value).append(item.name)
                            }
                            ToastHelper.show(context, sb.toString())
                        }
                    })

            // The loading indicator is attached before execute, and only on the direct-claim path,
            // where isLoading is true.
            if (isLoading) {
                request.showLoading(context)
            }
            request.execute()
        }
    }

}
