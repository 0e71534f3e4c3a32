/*
 * Shows login-reward tasks fetched from TaskApi, with one button that claims the general reward
 * directly and one that claims the luxury reward after a reward ad. loadTasks fetches the list
 * with the cached user token, and on the UI thread bindTasks fills the adapter, recomputes two
 * availability flags and shows each button only when a finished item still has that reward at
 * status 0. A successful claim posts TaskRefreshEvent, which this view receives while attached and
 * answers with a silent refresh, so the buttons change after a claim. accLoginReportCallBack hears
 * about luxury-button shows, clicks and ad closes.
 */
package daldarel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import briveren.http.BriveRen
import briveren.http.HttpRequest
import ui.recycler.decoration.AdapterHelper
import app.common.util.DensityUtils
import briveren.util.ThreadUtils
import app.click.view.ext.ClickIntervals as ClickThrottle
import app.popup.PopupPosition as ArrowDirection
import app.popup.PopupBuilder
import app.popup.PopupShower
import app.ad.RewardAdHelper
import app.ui.task.TaskApi
import app.ui.task.TaskApi.AccLoginListResponse
import app.ui.task.TaskApi.RewardListResponse
import app.config3.event.TaskRefreshEvent
import user.cache.UserCache
import app.mine.binding.TaskAccTipsBinding
import app.mine.binding.TaskDaldaRelBinding
import com.component.sdk.EventBusHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.work.mine.R
import com.work.user.task.TaskAccLogin
import com.work.user.task.TaskReward
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DaldaRelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var binding: TaskDaldaRelBinding
    private var taskAdapter: AccLoginTaskAdapter? = null
    private var tipsPopup: PopupWindow? = null
    /**
     * Arguments are the report type, a flag that is true only for the show report sent from
     * bindTasks (click and close send false), and the current notRefresh value. The default does
     * nothing, so callers replace it to record events.
     */
    var accLoginReportCallBack: (Int, Boolean, Boolean) -> Unit = DefaultReportCallback()
    /**
     * These two flags are written only by updateTaskStatus and read by bindTasks to choose which
     * buttons are visible.
     */
    private var generalAvailable = false
    private var luxuryAvailable = false
    /**
     * Holds the showLoading argument of the latest loadTasks call. It is true for a visible load
     * and false after refresh(), and is passed along with every report.
     */
    var notRefresh = false

    init {
        binding = TaskDaldaRelBinding.bind(
            View.inflate(
                context, R.layout.view_task_daldarel,
                this
            )
        )

        // clicks within 800 ms of the previous one are ignored
        binding.ivTips.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (ClickThrottle.elapsedSinceLastClick(v, now) > 800 || v is Checkable) {
                    ClickAudioPlayer.play()
                    v.setLastClickTime(now)
                    showTipsPopup(v)
                }
            }
        })
        binding.tvLeftBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (ClickThrottle.elapsedSinceLastClick(v, now) > 800 || v is Checkable) {
                    ClickAudioPlayer.play()
                    v.setLastClickTime(now)
                    // animate=true makes requestReward show a loading indicator while the general
                    // claim is in flight.
                    requestReward(TaskAccLogin.TYPE_GENERAL, true)
                }
            }
        })
        binding.layRightBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (ClickThrottle.elapsedSinceLastClick(v, now) > 800 || v is Checkable) {
                    ClickAudioPlayer.play()
                    v.setLastClickTime(now)
                    accLoginReportCallBack(XMReportUtils.TYPE_CLICK, false, notRefresh)
                    ensureLogin()
                }
            }
        })
    }

    private fun ensureLogin() {
        // The luxury claim is requested only from the ad helper's callback, so it runs after the
        // ad flow ends. The close report is sent before the claim.
        RewardAdHelper.showLoginReward(context) {
            accLoginReportCallBack(XMReportUtils.TYPE_CLOSE, false, notRefresh)
            requestReward(TaskAccLogin.TYPE_LUXURY)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadTaskEvent(event: TaskRefreshEvent) {
        // The reload passes showLoading=false, so an event-driven reload never shows the loading
        // view or an error state.
        refresh()
    }

    fun refresh() {
        loadTasks(false)
    }

    fun loadTasks(showLoading: Boolean = true) {
        // The flag is recorded before the token check, so it reflects this call even when no
        // request is made.
        notRefresh = showLoading
        val token: String? = UserCache.getUser()?.token
        // With an empty or missing token nothing is requested, and the loading view keeps whatever
        // state it had.
        if (!TextUtils.isEmpty(token)) {
            if (showLoading) {
                binding.vLoading.visibility = VISIBLE
                binding.vLoading.showLoading()
            }
            BriveRen.createService(TaskApi::class.java).missionDaldaRel(
                token!!,
                object : HttpRequest.HttpCallback {
                    override fun onSuccess(httpRequest: HttpRequest) {
                        // The HTTP callback thread is not assumed to be the UI thread, so every
                        // view update goes through runOnUiThread.
                        val resp = httpRequest.result() as AccLoginListResponse?
                        ThreadUtils.runOnUiThread(Runnable { this.showTasks(resp, showLoading) })
                    }

                    override fun onError(
                        httpRequest: HttpRequest?,
                        errorInfo: HttpRequest.ErrorInfo?
                    ): Boolean {
                        ThreadUtils.runOnUiThread(Runnable { this.showError(showLoading, errorInfo) })
                        return true
                    }

                    private fun showTasks(
                        taskListResponse: AccLoginListResponse?,
                        refreshLoading: Boolean
                    ) {
                        // A null response or null data counts as no data. A visible load then
                        // switches the loader to its content state, while a silent refresh changes
                        // nothing. An empty list still counts as data, so it hides the loader.
                        val data: ArrayList<TaskAccLogin>? =
                            (if (taskListResponse == null) null else taskListResponse.data) as ArrayList<TaskAccLogin>?
                        if (data != null) {
                            binding.vLoading.visibility = GONE
                            bindTasks(data)
                        } else if (refreshLoading) {
                            binding.vLoading.visibility = VISIBLE
                            binding.vLoading.showContent()
                        }
                    }

                    private fun showError(
                        refreshLoading: Boolean,
                        errorInfo: HttpRequest.ErrorInfo?
                    ) {
                        // Silent refreshes ignore errors, so a background reload never replaces
                        // the list with an error state.
                        if (refreshLoading) {
                            binding.vLoading.visibility = VISIBLE
                            binding.vLoading.setErrorState(errorInfo)
                        }
                    }
                }).execute()
        }
    }

    fun bindTasks(data: ArrayList<TaskAccLogin>?) {
        initAdapter(data)
        // This must run before the visibility lines, because they read the flags it sets.
        updateTaskStatus(data)
        // The show report fires on every bind where the luxury reward is claimable, including
        // silent refreshes.
        if(luxuryAvailable){
            accLoginReportCallBack(XMReportUtils.TYPE_SHOW, true, notRefresh)
        }
        binding.tvLeftBt.setVisibility(if (generalAvailable) VISIBLE else GONE)
        binding.layRightBt.setVisibility(if (luxuryAvailable) VISIBLE else GONE)
    }

    /**
     * Both flags are reset first, so a list with no qualifying item hides both buttons. For
     * example, items {finished 1, general 0, luxury 1} and {finished 0, general 0, luxury 0} give
     * general=true and luxury=false, because unfinished items never count.
     */
    private fun updateTaskStatus(data: ArrayList<TaskAccLogin>?) {
        generalAvailable = false
        luxuryAvailable = false
        if (data != null && data.size > 0) {
            for (item: TaskAccLogin in data) {
                if(item.is_finished == 1){
                    if(item.general_status == 0){
                        generalAvailable = true
                    }
                    if(item.luxury_status == 0){
                        luxuryAvailable = true
                    }
                }
            }
        }
    }

    private fun requestReward(type: String, animate: Boolean = false) {
        val token: String? = UserCache.getUser()?.token
        val daldaRel = BriveRen.createService(TaskApi::class.java)
            .missionReceiveDaldaRel(token ?: "",  type, object : HttpRequest.HttpCallback {

            override fun onSuccess(request: HttpRequest) {
                // The event is posted before the toast is built. An attached view handles it on
                // the main thread by reloading tasks, so a claimed button disappears.
                EventBusHelper.post(TaskRefreshEvent())
                val resp = request.result() as RewardListResponse?
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        val rewards = resp?.responseData as ArrayList<TaskReward?>?
                        val builder = StringBuilder()
                        // The toast is a fixed prefix followed by value then name for each reward,
                        // separated by commas. For example, rewards (10, gold) and (1, card) give
                        // prefix + "10gold,1card". A null reward list leaves only the prefix.
                        builder.append("恭喜获得")
                        if (rewards != null) {
                            for (i in rewards.indices) {
                                val reward = rewards.get(i)
                                if (i != 0) {
                                    builder.append(",")
                                }
                                builder.append(reward?.value)
                                builder.append(reward?.name)
                            }
                        }
                        ToastHelper.show(this@DaldaRelView.context, builder.toString())
                    }
                })
            }

            override fun onError(
                p0: HttpRequest?,
                p1: HttpRequest.ErrorInfo?
            ): Boolean {
                return false
            }
        });
        // showLoading is called before execute, so the indicator appears before the request is
        // sent.
        if(animate){
            daldaRel.showLoading(getContext())
        }
        daldaRel.execute()
    }

    private fun showTipsPopup(anchorView: View) {
        val builder = PopupBuilder(context)
        val height = DensityUtils.dp2px(context, 42F)
        val gap = DensityUtils.dp2px(context, 2F)
        val arrowMarginLeft = DensityUtils.dp2px(context, 16F)
        val tipsBinding = TaskAccTipsBinding.inflate(LayoutInflater.from(context))
        tipsBinding.root.setBackgroundResource(R.mipmap.bg_task_daldarel_tips)
        val lp: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height)
        tipsBinding.root.layoutParams = lp
        builder.addView(tipsBinding.root)
        builder.setArrowDirection(ArrowDirection.BOTTOM)
        // A zero-size arrow and a transparent bubble color leave only the tips background image
        // visible.
        builder.setArrowWidth(0f)
        builder.setArrowHeight(0f)
        builder.setBubbleColor(ContextCompat.getColor(context, R.color.transparent))

        // place the bubble above the anchor
        val offsetX = -arrowMarginLeft
        // showAsDropDown places the popup's top at the anchor's bottom. Subtracting the anchor
        // height, the 42dp popup height and the 2dp gap puts the popup's bottom 2dp above the
        // anchor's top. offsetX shifts the popup 16dp to the left.
        val offsetY = -(anchorView.height + height + gap)
        tipsPopup = PopupShower.create(context, builder)
        tipsPopup?.showAsDropDown(anchorView, offsetX, offsetY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onUploadTaskEvent receives events only after this registration, so refreshes happen only
        // while the view is in a window.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    private fun initAdapter(data: ArrayList<TaskAccLogin>?) {
        // The adapter and list configuration are created on the first bind only. Later binds just
        // replace the data.
        if (taskAdapter == null) {
            taskAdapter = AccLoginTaskAdapter()
            binding.vList.adapter = taskAdapter
            AdapterHelper.configure(binding.vList, 0)
        }
        taskAdapter?.replaceData(data)
    }

    /**
     * Implementing the three-argument function type lets an instance serve as the default
     * accLoginReportCallBack. invoke forwards to onReportEvent, which is empty.
     */
    class DefaultReportCallback : Function3<Int, Boolean, Boolean, Unit> {
        fun onReportEvent(event: Int, isBigClick: Boolean, notRefresh: Boolean) {
            //空实现
        }

        override fun invoke(p1: Int, p2: Boolean, p3: Boolean) {
            onReportEvent(p1, p2, p3)
        }

    }
}
