/*
 * Shows a seven-day sign-in panel: it fetches the day list for the cached user's token, fills the
 * child day views and reports show, click and close events through day7ReportCallBack. loadData
 * starts the request, and the listener moves back to the UI thread to show the days or set the
 * loading view's error or content state. The notRefresh flag records whether the latest load was a
 * visible one and is passed as the third argument of every report. While attached, the view
 * listens for TaskRefreshEvent and reloads without a loading state.
 */
package task.day7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.image.TextFormatter
import app.mine.binding.TaskDay7Binding
import app.ui.task.TaskApi
import com.component.sdk.EventBusHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.work.mine.R
import com.work.user.task.TaskDay7
import app.config3.event.TaskRefreshEvent
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.cache.UserCache

class Day7TaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = TaskDay7Binding.bind(View.inflate(context,R.layout.view_task_day7, this))
    /**
     * Each loadData call sets this to its showLoading value, so a silent refresh makes it false
     * and a plain loadData() makes it true; setNotRefresh can override it.
     */
    private var notRefresh = false
    /**
     * Defaults to a no-op, so reports are dropped until an owner assigns one; the third argument
     * is always filled from isNotRefresh().
     */
    var day7ReportCallBack: (operation: Int, show: Boolean, isClickReward: Boolean) -> Unit = { _: Int, _: Boolean, _: Boolean -> }
    /**
     * 检测是否存在已完成（status == 2）的任务
     */
    private fun ArrayList<TaskDay7>.checkHasCompleted() = this.let { array ->
        val completedDays = mutableListOf<TaskDay7>()
        // Returns true when at least one entry has status 2; statuses [1, 2, 0] give true, and an
        // empty list gives false.
        array.forEach { if (it.status == 2) completedDays += it }
        completedDays.isNotEmpty()
    }

    fun refresh(){
        loadData(false)
    }
    fun loadData(showLoading: Boolean = true) {
        notRefresh = showLoading
        val user = UserCache.getUser()
        val token = user?.token
        // TextUtils.isEmpty also catches a null user or token, which lets the later token!! hold;
        // with no token nothing is requested and no loading state appears.
        if (!TextUtils.isEmpty(token)) {
            if (showLoading) {
                binding.vLoading.visibility = View.VISIBLE
                binding.vLoading.showLoading()
            }
            // The listener keeps this call's showLoading value, so each response is handled in the
            // mode of the request that made it.
            BriveRen.createService(TaskApi::class.java).missionSevenSign(token!!, Day7DataListener(showLoading, this))
                    .execute()
        }
    }


    private class Day7DataListener(val showLoading: Boolean, val view: Day7TaskView) : HttpRequest.HttpCallback {
        override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
            ThreadUtils.runOnUiThread { showError(showLoading, view, errorInfo) }
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            val response = request.response as TaskApi.Day7ListResponse?
            ThreadUtils.runOnUiThread { handleResponse(response, view, showLoading) }
        }

        /**
         * 仅在显示加载状态时展示错误状态
         */
        private fun showError(showLoading: Boolean, view: Day7TaskView, error:HttpRequest.ErrorInfo?) {
            if (showLoading) {
                view.binding.vLoading.visibility = View.VISIBLE
                view.binding.vLoading.setErrorState(error)
            }
        }

        /**
         * 有数据时展示并上报；无数据且显示加载状态时展示空状态
         */
        private fun handleResponse(response: TaskApi.Day7ListResponse?, view: Day7TaskView, showLoading: Boolean) {
            response?.responseData?.let { data ->
                view.binding.vLoading.visibility = View.GONE
                // checkHasCompleted is a private extension member of the view, so with(view)
                // supplies the receiver it needs; the show report passes true only when some day
                // has status 2.
                view.showDays(data)
                //进入页面任务列表展示，如果有一天任务完成，才算展示成功
                view.day7ReportCallBack(XMReportUtils.TYPE_SHOW,with(view) { data.checkHasCompleted() },view.isNotRefresh())
            } ?: run {
                // Missing data after a silent refresh changes nothing on screen, so the previous
                // days stay shown.
                if (showLoading) {
                    view.binding.vLoading.visibility = View.VISIBLE
                    view.binding.vLoading.showContent()
                }
            }
        }
    }

    fun isNotRefresh(): Boolean {
        return notRefresh
    }

    fun showDays(datas: ArrayList<TaskDay7>) {
        val desColor = ContextCompat.getColor(context, R.color.textColor_10)
        val enableColor = ContextCompat.getColor(context, R.color.textColor_13)
        val spreeColor = ContextCompat.getColor(context, R.color.themeColor)
        binding.tvSpreeTips.text = TextFormatter.format("连续签满一周，可获\n得神秘大礼包喵！", desColor, spreeColor, "得神秘大礼包")


        val dataSize = datas.size
        val receiveReplenishClick: () -> Unit = {
            day7ReportCallBack(XMReportUtils.TYPE_CLICK,false,isNotRefresh())
        }
        val receiveReplenish: () -> Unit = {
            day7ReportCallBack(XMReportUtils.TYPE_CLOSE,false,isNotRefresh())
        }
        // At least eight entries are needed because indexes 0 to 7 are read; with seven or fewer,
        // the whole day area is hidden rather than partly filled.
        if (dataSize > 7) {
            binding.layItemContent.visibility = View.VISIBLE
            binding.vTask1.bindData(datas[0])
            binding.vTask2.bindData(datas[1])
            binding.vTask3.bindData(datas[2])
            binding.vTask4.bindData(datas[3])
            binding.vTask5.bindData(datas[4])
            binding.vTask6.bindData(datas[5])
            binding.vTask7.bindData(datas[6])
            binding.vTask8.bindData(datas[7])
            // The same two lambdas go to the first seven day views, so every click callback
            // reports TYPE_CLICK and every receive callback reports TYPE_CLOSE, both with show
            // false.
            binding.vTask1.receiveReplenishClick = receiveReplenishClick
            binding.vTask1.receiveReplenishReceive = receiveReplenish
            binding.vTask2.receiveReplenishClick = receiveReplenishClick
            binding.vTask2.receiveReplenishReceive = receiveReplenish
            binding.vTask3.receiveReplenishClick = receiveReplenishClick
            binding.vTask3.receiveReplenishReceive = receiveReplenish
            binding.vTask4.receiveReplenishClick = receiveReplenishClick
            binding.vTask4.receiveReplenishReceive = receiveReplenish
            binding.vTask5.receiveReplenishClick = receiveReplenishClick
            binding.vTask5.receiveReplenishReceive = receiveReplenish
            binding.vTask6.receiveReplenishClick = receiveReplenishClick
            binding.vTask6.receiveReplenishReceive = receiveReplenish
            binding.vTask7.receiveReplenishClick = receiveReplenishClick
            binding.vTask7.receiveReplenishReceive = receiveReplenish
            // The eighth entry's desc feeds the gift description, with a fixed suffix appended.
            val des = datas[7].desc + "等奖励"
            binding.tvSpreeDes.text = TextFormatter.format(des, spreeColor, enableColor, "、", "等奖励")
        } else {
            binding.layItemContent.visibility = View.GONE
        }
    }

    fun setNotRefresh(value: Boolean) {
        notRefresh = value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the unregister in onDetachedFromWindow, so only an attached view
        // receives TaskRefreshEvent.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadTaskEvent(event: TaskRefreshEvent) {
        // The event is delivered on the main thread and reloads with showLoading false, so the
        // panel updates without a loading view and notRefresh becomes false.
        refresh()
    }
}
