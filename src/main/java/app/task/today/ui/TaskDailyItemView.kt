/*
 * Binds one daily-task row in a list: `accept` takes a `TaskDailyListItem`, finds its first
 * unclaimed stage and shows one of three states. The states are finished, ready to claim, or still
 * in progress. The ready state plays a Lottie button whose click sends a claim request through
 * `requestClaim`. The in-progress state shows a go button that `handleItemClick` routes by task
 * type to another screen or a reward ad. A successful claim posts `TaskRefreshEvent` and toasts a
 * summary of the rewards. `binding`, the two title colors and the reward `margin` are set once per
 * view and reused on every rebind.
 */
package app.task.today.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import app.browser.BrowserLauncher
import app.image.TextFormatter
import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.loadmore.DataConsumer
import app.common.util.ActivityUtils
import app.common.util.DensityUtils
import briveren.util.ThreadUtils
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.velnofen.xmlog.report.XMReportUtils
import app.config3.ShopCategories
import app.ad.RewardAdHelper
import app.ui.task.TaskApi
import user.cache.UserCache
import app.config3.event.TaskRefreshEvent
import com.work.mine.R
import app.mine.binding.TaskTodayItemBinding
import app.mine.binding.TaskTodayRewardItemBinding
import com.work.user.task.TaskDailyListItem
import com.work.user.task.TaskReward
import com.work.user.task.TaskStage

class TaskDailyItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<TaskDailyListItem> {

    /**
     * Set in `init` before any other method runs; `accept`, `showRewards` and the click paths all
     * read it.
     */
    private lateinit var binding: TaskTodayItemBinding

    /**
     * Outer and inner colors are passed to `TextFormatter.format` to style the task title and the
     * highlighted parts inside it.
     */
    val outerColor = ContextCompat.getColor(context, R.color.textColor_theme)
    val innerColor = ContextCompat.getColor(context, R.color.themeColor)
    /**
     * Pixel gap placed before every reward chip except the first, computed once at construction.
     */
    val margin = DensityUtils.dp2px(context, 20F)

    init {
        // `inflate` with `this` as root attaches the layout to this view and returns it, so the
        // binding wraps this view itself.
        binding = TaskTodayItemBinding.bind(inflate(context, R.layout.view_task_today_item, this))
    }

    /**
     * 找到当前未领取的阶段（第一个 is_receive == 0 的阶段）
     */
    private fun findPendingStage(item: TaskDailyListItem): TaskStage? {
        // A missing stage list gives null, which `accept` handles exactly like all stages being
        // claimed.
        val stages = item.stage ?: return null
        for (stage in stages) {
            // List order decides the result: for stages with `is_receive` 1, 0, 0, the second
            // stage is returned.
            if (stage.is_receive == 0) {
                return stage
            }
        }
        return null // 全部已领取或无阶段数据
    }

    private fun handleItemClick(item: TaskDailyListItem) {
        // Types not matched below fall through the `when` and the click does nothing.
        val type = item.type
        when (type) {
            TaskDailyListItem.TASK_TYPE_DRIED_FISH_RECHARGE -> {
                ARouter.getInstance().build("/home/MiteRixActivity").navigation()
            }

            TaskDailyListItem.TASK_TYPE_GET_CLOTHING -> {
                ARouter.getInstance().build("/home/ShopActivity")
                        .withInt("shopType", ShopCategories.CATEGORY_0).navigation()
            }

            TaskDailyListItem.TASK_TYPE_LUCKY_CAT_VIDEO -> {
                XMReportUtils.actionReport("", "", XMReportUtils.TYPE_SHOW)
                val cat = UserCache.getCatHome()
                // A missing cat home counts as 0 remaining, which leads to the limit toast.
                val total = cat?.money_residue_total ?: 0
                if (total > 0) {
                    // With no cached ZhaoCai cat the click ends here silently, with no toast.
                    val zhaoCaiCat = UserCache.getZhaoCaiCat() ?: return
                    if (zhaoCaiCat.isIntervaling()) {
                        ToastHelper.show(context, "招财喵正在准备中，请稍后")
                    } else {
                        // The first callback is empty; only the second one reports the close
                        // action.
                        RewardAdHelper.showCatReward(context, {
                        }, {
                            XMReportUtils.actionReport("", "", XMReportUtils.TYPE_CLOSE)
                        })
                    }
                } else {

                    ToastHelper.show(context, "今日领取次数已达上限")
                }
            }

            TaskDailyListItem.TASK_TYPE_FISH_VIDEO -> {
                XMReportUtils.actionReport("", "", XMReportUtils.TYPE_SHOW)
                val cat = UserCache.getCatHome()
                // Same remaining-count gate as the branch above, but it reads
                // `point_residue_total`.
                val total = cat?.point_residue_total ?: 0
                if (total > 0) {
                    RewardAdHelper.showFishReward(context, {
                        XMReportUtils.actionReport("", "", XMReportUtils.TYPE_CLOSE)
                    })
                } else {

                    ToastHelper.show(context, "今日领取次数已达上限")
                }
            }

            TaskDailyListItem.TASK_TYPE_CAT_FOOD_FEEDING -> {
                // Feeding is allowed only when `hasAvailableCat` finds a cat that is neither
                // intervaling nor ZhaoCai.
                if (hasAvailableCat()) {
                    ARouter.getInstance().build("/app/MainActivity")
                            .withInt(TaskDailyListItem.TASK_TYPE_KEY, TaskDailyListItem.TASK_TYPE_CAT_FOOD_FEEDING)
                            .navigation()
                    // After navigating, the activity resolved from this view's context, if any, is
                    // finished.
                    ActivityUtils.getActivity(context)?.finish()
                } else {
                    ToastHelper.show(context, "")
                }
            }

            TaskDailyListItem.TASK_TYPE_CAT_DRUG_FEEDING -> {
                if (hasAvailableCat()) {
                    ARouter.getInstance().build("/app/MainActivity")
                            .withInt(TaskDailyListItem.TASK_TYPE_KEY, TaskDailyListItem.TASK_TYPE_CAT_DRUG_FEEDING)
                            .navigation()
                    ActivityUtils.getActivity(context)?.finish()
                } else {
                    ToastHelper.show(context, "")
                }
            }

            // Sharing navigates with no availability check.
            TaskDailyListItem.TASK_TYPE_SHARE -> {
                ARouter.getInstance().build("/app/MainActivity")
                        .withInt(TaskDailyListItem.TASK_TYPE_KEY, TaskDailyListItem.TASK_TYPE_SHARE)
                        .navigation()
                ActivityUtils.getActivity(context)?.finish()
            }

            // Unlock and buy both open the shop on `CATEGORY_1`.
            TaskDailyListItem.TASK_TYPE_CAT_UNLOCK -> {
                ARouter.getInstance().build("/home/ShopActivity")
                        .withInt("shopType", ShopCategories.CATEGORY_1).navigation()
            }

            TaskDailyListItem.TASK_TYPE_CAT_BUY -> {
                ARouter.getInstance().build("/home/ShopActivity")
                        .withInt("shopType", ShopCategories.CATEGORY_1).navigation()
            }

            TaskDailyListItem.TASK_TYPE_BILL -> {//记账
                // Uses `navigation(context)` with an enter animation instead of the plain
                // `navigation()` used by the other branches.
                ARouter.getInstance().build("/bill/AddBillActivity")
                        .withTransition(R.anim.anim_come_in, 0)
                        .navigation(context)
            }
        }
    }

    /**
     * 检查是否有可用的猫（isIntervaling == false && isZhaoCai == false）
     */
    private fun hasAvailableCat(): Boolean {
        // Returns true at the first cat that is neither intervaling nor ZhaoCai; a null or empty
        // list gives false.
        val cat = UserCache.getCatHome()
        val cats = cat?.cat
        if (cats != null && cats.isNotEmpty()) {
            for (c in cats) {
                if (!c.isIntervaling() && !c.isZhaoCai) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sends the daily-claim request for the given stage; a loading indicator is shown only when
     * `isNeedLoading` is true.
     */
    private fun requestClaim(stage: TaskStage, item: TaskDailyListItem, isNeedLoading: Boolean = false) {
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        val type = item.mission_code
        // The stage index is one-based: a stage at position 1 sends "2". If the stage is not
        // found, `indexOf` gives -1 and the index becomes 0; a null list gives 1.
        val stageIndex = (item.stage?.indexOf(stage) ?: 0) + 1
        val request = BriveRen.createService(TaskApi::class.java).missionReceiveDaily(token, type, stageIndex.toString(), 0.toString(), 2.toString()
                , object : HttpRequest.HttpCallback {
            override fun onSuccess(request: HttpRequest) {
                // The refresh event is posted from the callback, before the toast is scheduled on
                // the UI thread.
                EventBusHelper.post(TaskRefreshEvent())
                ThreadUtils.runOnUiThread {
                    // The response is cast to `RewardListResponse` and its data to a list of
                    // `TaskReward` before building the toast text.
                    val response = request.response as TaskApi.RewardListResponse
                    val responseData = response.responseData as ArrayList<TaskReward>
                    val sb = StringBuilder()
                    sb.append("")
                    // Joins the rewards as value then name, with a comma between entries: value 10
                    // name A and value 5 name B give "10A,5B".
                    for (i in responseData.indices) {
                        val item = responseData[i]
                        if (i != 0) {
                            sb.append(",")
                        }
                        sb.append(item.value)
                        sb.append(item.name)
                    }
                    ToastHelper.show(context, "" + sb)
                }
            }

            // Returns false for every error; no toast or retry is done here.
            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                return false
            }
        })
        // Loading is attached to the request before `send`, so it is in place when the request
        // starts.
        if (isNeedLoading) {
            request.showLoading(context)
        }
        request.send()
    }

    private fun showRewards(responseData: ArrayList<TaskReward>?) {
        // Clearing first keeps a recycled row from stacking chips left over from an earlier bind;
        // null or empty data leaves the row empty.
        binding.layReward.removeAllViews()

        if (responseData == null || responseData.size <= 0) {
            return
        }

        for (j in responseData.indices) {
            val reward = responseData[j]
            val bindingReward = TaskTodayRewardItemBinding.inflate(LayoutInflater.from(context))
            // Each chip shows the value with a leading plus sign next to the reward icon.
            bindingReward.tvRewardName.text = "+${reward.value}"
            bindingReward.icIcon.load(reward.icon)
            val view = bindingReward.root
            view.orientation = LinearLayout.HORIZONTAL
            view.gravity = Gravity.CENTER
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the first chip has no left margin, so three rewards give two gaps of `margin`.
            if (j == 0) {
                layoutParams.leftMargin = 0
            } else {
                layoutParams.leftMargin = margin
            }
            binding.layReward.addView(view, layoutParams)
        }
    }

    override fun accept(item: TaskDailyListItem?) {
        // A null item returns early and leaves whatever the view showed before.
        if (item == null) return

        binding.ivTaskIc.load(item.icon)
        val stage = findPendingStage(item)

        // No unclaimed stage: the go button is shown with the not-available background, the Lottie
        // button and rewards are hidden, and the title is the bare description.
        if (stage == null) {
            // 没有未领取的阶段
            binding.tvBtGo.visibility = View.VISIBLE
            binding.vLottieBt.visibility = View.GONE
            binding.tvBtGo.text = ""
            binding.tvBtGo.setBackgroundResource(R.mipmap.bg_common_yellow_bt_not)
            binding.tvTaskTitle.text = "${item.description}"
            binding.layReward.visibility = View.GONE
       } else {
            binding.layReward.visibility = View.VISIBLE
            val tarCount = stage.total_count
            // Progress text is built as finished count over target, for example "3/5" followed by
            // the literal characters in the template.
            val numberStr = "${item.finish_count}/${tarCount})"
            // The title is description, target count, unit and progress joined with no separators.
            val titleContent = "${item.description}${tarCount}${item.unit}${numberStr}"

            // Reaching or passing the stage target switches the row to the claim state.
            if (item.finish_count >= tarCount) {
                binding.vLottieBt.visibility = View.VISIBLE
                binding.tvBtGo.visibility = View.INVISIBLE
                // In the claim state, both the target count and the progress string are
                // highlighted in the title.
                binding.tvTaskTitle.text = TextFormatter.format(titleContent, outerColor, innerColor, false, "${tarCount}", numberStr)
                // The animation is loaded from the zip asynchronously and plays only if the load
                // succeeds and returns a composition.
                BrowserLauncher.open(BriveRen.getContext(), "task/renwulingqu.zip",
                        1) { isSuccess, composition ->
                    if (isSuccess && composition != null) {
                        binding.vLottieBt.setComposition(composition)
                        binding.vLottieBt.playAnimation()
                    }
                }
                binding.vLottieBt.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click within 800 ms of the view's last accepted click is ignored, unless
                    // the view is `Checkable`.
                    if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                        ClickAudioPlayer.play()
                        it.lastClickTime = currentTimeMillis
                        it as LottieAnimationView
                        // The claim is sent with loading shown; the stage and item are captured
                        // from this bind.
                        requestClaim(stage, item, true)
                    }
                }
            } else {
                binding.tvBtGo.visibility = View.VISIBLE
                binding.vLottieBt.visibility = View.GONE
                binding.tvBtGo.text = ""
                binding.tvBtGo.setBackgroundResource(R.drawable.selector_common_yellow_bt)

                // In progress, only the target count is highlighted in the title.
                binding.tvTaskTitle.text = TextFormatter.format(titleContent, outerColor, innerColor, false, "${tarCount}")
                binding.tvBtGo.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                        ClickAudioPlayer.play()
                        it.lastClickTime = currentTimeMillis
                        it as TextView
                        // The go button sends its click to the type-based routing in
                        // `handleItemClick`.
                        handleItemClick(item)
                    }
                }
            }
            // Reached in both stage branches, so the pending stage's rewards show whether it is
            // claimable or still in progress.
            showRewards(stage.reward)
        }
    }
}
