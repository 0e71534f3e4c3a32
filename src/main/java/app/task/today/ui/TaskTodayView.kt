/*
 * Shows today's task panel: a countdown, a score progress bar with five gift slots, and a task
 * list, all filled from one daily-task request. loadTaskData sends the request with the user's
 * token. TaskLoadCallback switches back to the UI thread and passes the TaskDaily to
 * bindTaskDaily, which binds the countdown, progress, gift slots and list in turn. The notRefresh
 * flag is set on each load; it decides whether loading and error states are shown and is passed
 * out on every todayReportCallBack report. Attaching registers the view for UpdateCatHome and
 * TaskRefreshEvent, which trigger a quiet reload, and detaching unregisters it and cancels the
 * timer.
 */
package app.task.today.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.component.sdk.EventBusHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.work.mine.R
import com.work.user.event.UpdateCatHome
import com.work.user.task.TaskDaily
import com.work.user.task.TaskDailyListItem
import com.work.user.task.TaskDailyScheduleScore
import app.mine.binding.TaskTodayBinding
import app.common.widget.timer.CountdownTimer
import app.popup.PopupPosition as PopupAnchor
import app.popup.PopupBuilder
import app.popup.PopupShower
import app.common.util.DensityUtils
import briveren.util.ThreadUtils
import app.config3.event.TaskRefreshEvent
import user.cache.UserCache
import app.ui.task.TaskApi
import briveren.http.BriveRen
import briveren.http.HttpRequest
import ui.recycler.decoration.AdapterHelper
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 今日任务
 */
class TaskTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Inflates view_task_today into this layout and binds it, so binding is ready before any other
     * member uses it.
     */
    private val binding = TaskTodayBinding.bind(View.inflate(context, R.layout.view_task_today, this))

    /**
     * Created on first bind and then reused, so later loads only replace its data.
     */
    private var listAdapter: TaskDailyListAdapter? = null

    /**
     * 倒计时
     */
    private var countDownTimer: CountdownTimer? = null

    /**
     * 不刷新
     */
    var notRefresh: Boolean = false

    /**
     * Receives the report type, whether any gift can be claimed right now, and the current
     * notRefresh flag; by default it does nothing.
     */
    var todayReportCallBack: (Int, Boolean, Boolean) -> Unit = { _: Int, _: Boolean, _: Boolean -> }

    fun refresh() {
        // A quiet reload: passing false keeps the loading and error overlay hidden.
        loadTaskData(false)
    }

    private fun startCountDown(countdown: Long) {
        // The timer holds a reference to this view until it is cancelled in stopCountDown.
        countDownTimer = TodayCountDownTimer(countdown, this)
        countDownTimer?.start()
    }

    /**
     * Ticks once per second and writes the time left into the view; when it finishes it shows
     * 00:00:00.
     */
    class TodayCountDownTimer(millisInFuture: Long, val taskView: TaskTodayView) : CountdownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            taskView.showCountDownText(millisUntilFinished)
        }

        override fun onFinish() {
            taskView.showCountDownText(0)
        }
    }

    fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private var tipsPopup: PopupWindow? = null

    /**
     * True when at least one node is unclaimed (is_receive == 0) and its score has been reached.
     * With curScore 50 and unclaimed nodes at 30 and 60, the 30 node makes it true.
     */
    private fun hasReceivable(curScore: Int, list: ArrayList<TaskDailyScheduleScore>): Boolean {
        val nodeList = ArrayList<TaskDailyScheduleScore>()
        for (item in list) {
            if (item.is_receive == 0 && curScore >= item.score) {
                nodeList.add(item)
            }
        }

        return nodeList.isNotEmpty()
    }

    private var tipsCallback =
        { view: View, node: TaskDailyScheduleScore -> showTipsPopup(view, node) }

    /**
     * Claiming a gift reports TYPE_CLOSE and always passes false for the receivable flag.
     */
    private var receiveCallback = { todayReportCallBack(XMReportUtils.TYPE_CLOSE, false, notRefresh) }

    private var clickCallback = { todayReportCallBack(XMReportUtils.TYPE_CLICK, false, notRefresh) }

    /**
     * Fills the five fixed gift slots from the first five nodes; any list entries past the fifth
     * are ignored. Slots with no node are bound with null. A null or empty list clears all five
     * slots and sends no TYPE_SHOW report.
     */
    private fun bindScoreList(curScore: Int, list: ArrayList<TaskDailyScheduleScore>?) {
        if (list != null && list.size > 0) {
            val exist = hasReceivable(curScore, list)
            todayReportCallBack(XMReportUtils.TYPE_SHOW, exist, notRefresh)

            val count = list.size
            if (count > 0) {
                // Callbacks are assigned only to slots that receive a node.
                binding.gift0.bindScore(curScore, list[0])
                binding.gift0.tipsCallBack = tipsCallback
                binding.gift0.receiveCallBack = receiveCallback
                binding.gift0.clickCallBack = clickCallback
            }
            if (count > 1) {
                binding.gift1.bindScore(curScore, list[1])
                binding.gift1.tipsCallBack = tipsCallback
                binding.gift1.receiveCallBack = receiveCallback
                binding.gift1.clickCallBack = clickCallback
            } else {
                binding.gift1.bindScore(curScore, null)
            }
            if (count > 2) {
                binding.gift2.bindScore(curScore, list[2])
                binding.gift2.tipsCallBack = tipsCallback
                binding.gift2.receiveCallBack = receiveCallback
                binding.gift2.clickCallBack = clickCallback
            } else {
                binding.gift2.bindScore(curScore, null)
            }
            if (count > 3) {
                binding.gift3.bindScore(curScore, list[3])
                binding.gift3.tipsCallBack = tipsCallback
                binding.gift3.receiveCallBack = receiveCallback
                binding.gift3.clickCallBack = clickCallback
            } else {
                binding.gift3.bindScore(curScore, null)
            }
            if (count > 4) {
                binding.gift4.bindScore(curScore, list[4])
                binding.gift4.tipsCallBack = tipsCallback
                binding.gift4.receiveCallBack = receiveCallback
                binding.gift4.clickCallBack = clickCallback
            } else {
                binding.gift4.bindScore(curScore, null)
            }
        } else {
            binding.gift0.bindScore(curScore, null)
            binding.gift1.bindScore(curScore, null)
            binding.gift2.bindScore(curScore, null)
            binding.gift3.bindScore(curScore, null)
            binding.gift4.bindScore(curScore, null)
        }
    }

    private fun bindProgress(taskDaily: TaskDaily) {
        val curScore = taskDaily.schedule?.current_score ?: 0
        // The label is capped at 200, but the progress below is not; a score of 300 gives about
        // 142.9 percent.
        binding.lightningCount.text = 200.coerceAtMost(curScore).toString()
        // 进度按 210 计算，非零时最少为 7
        var curProgress = (curScore * 100.0) / (200 + 10)
        if (curProgress > 0)
            curProgress = 7.0.coerceAtLeast(curProgress)
        binding.taskProgress.setProgressPercentage(curProgress)
    }

    private fun bindTaskList(listData: ArrayList<TaskDailyListItem>?) {
        if (listAdapter == null) {
            listAdapter = TaskDailyListAdapter()
            binding.list.adapter = listAdapter
            // Runs only when the adapter is created, so the layout manager is set just once.
            AdapterHelper.setLayoutManager(binding.list, 0)
        }

        listAdapter?.replaceData(listData)
    }

    private fun bindCountDown(taskDaily: TaskDaily) {
        // count_down is in seconds and is turned into milliseconds for the timer.
        val countDown = (taskDaily.schedule?.count_down ?: 0) * 1000
        if (countDown > 0) {
            // Any running timer is cancelled first, so two timers never write to the same text.
            stopCountDown()
            startCountDown(countDown)
        } else {
            stopCountDown()
            // With no time left, the text is reset to 00:00:00 instead of keeping the last value.
            showCountDownText(0)
        }
    }

    /**
     * Called on the UI thread after a successful load, with the already unwrapped response data.
     */
    fun bindTaskDaily(taskDaily: TaskDaily) {
        // 倒计时
        bindCountDown(taskDaily)
        // 闪电进度
        bindProgress(taskDaily)
        // 分值礼盒
        bindScoreList(taskDaily.schedule?.current_score ?: 0, taskDaily.schedule?.score_list)
        // 任务列表
        bindTaskList(taskDaily.list)
    }

    fun loadTaskData(notRefresh: Boolean = true) {
        // 为 true 时显示加载状态，并随上报回调传出
        this.notRefresh = notRefresh

        val token = UserCache.getUser()?.token
        // With no token, nothing is requested and no loading state appears.
        if (!TextUtils.isEmpty(token)) {
            if (notRefresh) {
                binding.loadingView.visibility = View.VISIBLE
                binding.loadingView.showLoading()
            }

            BriveRen.createService(TaskApi::class.java)
                .missionDaily(token!!, TaskLoadCallback(notRefresh, this))
                .execute()
        }
    }

    /**
     * 加载任务列表
     */
    class TaskLoadCallback(
        private val notRefresh: Boolean,
        private val view: TaskTodayView
    ): HttpRequest.HttpCallback{

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            // 切换到主线程
            ThreadUtils.runOnUiThread {
                showLoadError(notRefresh, view, error)
            }
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            // The response is read here, before the switch to the UI thread, and a null response
            // is handled in showLoadResult.
            val response = request.response as TaskApi.DailyTaskResponse?
            // 切换到主线程
            ThreadUtils.runOnUiThread {
                showLoadResult(response, view, notRefresh)
            }
        }

        private fun showLoadError(notRefresh:Boolean, taskView: TaskTodayView, error: HttpRequest.ErrorInfo?) {
            // A quiet refresh fails silently and leaves the current content on screen.
            if (notRefresh) {
                taskView.binding.loadingView.visibility = View.VISIBLE
                taskView.binding.loadingView.setErrorState(error)
            }
        }

        private fun showLoadResult(response: TaskApi.DailyTaskResponse?, taskView: TaskTodayView, notRefresh: Boolean) {
            val dailyData = response?.data
            if (dailyData != null) {
                taskView.binding.loadingView.visibility = View.GONE
                taskView.bindTaskDaily(dailyData)
            } else if (notRefresh){
                taskView.binding.loadingView.visibility = View.VISIBLE
                taskView.binding.loadingView.showContent()
            }

        }
    }


    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example, 3725000 ms
     * gives 3725 s, 62 min and 1 h, leaving 2 min and 5 s, so the text is "01:02:05". Hours are
     * not wrapped, so 100 hours shows as "100".
     */
    private fun showCountDownText(countDown: Long) {
        val second = countDown / 1000
        val minute = second / 60
        val hour = minute / 60
        val minuteMod = minute - hour * 60
        val secondMod = second - hour * 60 * 60 - minuteMod * 60
        val decimalFormat = DecimalFormat("00")
        val formatTime = "${decimalFormat.format(hour)}:${decimalFormat.format(minuteMod)}:${decimalFormat.format(secondMod)}"
        binding.taskTime.text = formatTime
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
        // Cancelling here keeps the timer from updating a view that is no longer on screen.
        stopCountDown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatHomeEvent(event: UpdateCatHome) {
       refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadTaskEvent(event: TaskRefreshEvent) {
      refresh()
    }

    private fun showTipsPopup(view: View, node: TaskDailyScheduleScore) {
        val popupBuild = PopupBuilder(context)

        val tipHeight = DensityUtils.dpToPx(context, 58f)
        val offsetY = DensityUtils.dpToPx(context, 5f)

        val tipsView = TaskBoxGiftTipsView(context).apply {
            accept(node)
            setBackgroundResource(R.mipmap.bg_task_boxgfit_tips)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                tipHeight
            )
        }
        popupBuild.addView(tipsView)

        popupBuild.setAlignment(PopupAnchor.BOTTOM)
        popupBuild.offsetX = 0f
        popupBuild.offsetY = 0f
        popupBuild.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        val viewHeight = view.height
        tipsPopup = PopupShower.show(context, popupBuild)?.apply {
            // showAsDropDown places the popup under the anchor's bottom edge. Shifting it up by
            // the tip height plus the anchor height plus 5dp leaves the tip's bottom 5dp above the
            // anchor's top.
            showAsDropDown(view, 0, -(tipHeight + viewHeight + offsetY))
        }
    }
}
