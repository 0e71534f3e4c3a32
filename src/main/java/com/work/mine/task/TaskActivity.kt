/*
 * Shows a three-tab task screen (daily, seven-day, accumulative) in a pager that cannot be swiped,
 * and sends page and ad exposure reports for whichever tab is current. Header clicks and the
 * launch type all go through selectTab. It updates the selection state, clears that tab's red dot,
 * and reports the page plus any ad already known to be shown. Adapter callbacks record per-tab ad
 * visibility in the *Shown flags that reportAdShow reads later. Red dots are reloaded from
 * TaskHelper on each resume and on every TaskRefreshEvent, which relies on the EventBus
 * registration made in onCreate.
 */
package com.work.mine.task

import android.os.Bundle
import android.view.View
import android.widget.Checkable

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils

import app.base.activity.BaseActivity
import app.config3.event.TaskRefreshEvent
import app.ui.task.TaskHelper
import app.valtevio.CatReportAdapter
import app.mine.binding.TaskBinding

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/mine/TaskActivity")
class TaskActivity : BaseActivity() {

    companion object {
        val TAB_DAILY = 0
        val TAB_SEVEN_DAY = 1
        val TAB_ACCUMULATIVE = 2
    }

    /**
     * Filled from the "type" extra by the ARouter injector; -1 means no tab was requested, and
     * onCreate then opens the daily tab.
     */
    @JvmField
    @Autowired(name = "type")
    var taskType: Int = -1
    private lateinit var binding: TaskBinding
    private var adapter: CatReportAdapter? = null
    private var currentTab = TAB_DAILY
    /**
     * Set in onPause so that onResume can tell a return to the screen apart from the first resume
     * after onCreate.
     */
    private var paused = false
    /**
     * Last show state reported by each tab's ad callback. reportAdShow reads these flags when a
     * tab is selected, so an ad shown while another tab was current is still reported once its tab
     * opens.
     */
    private var dailyShown = false
    private var accumulativeShown = false
    private var sevenDayShown = false

    private fun setupAdapter() {
        adapter = CatReportAdapter().apply {
            reportEnabled = true
        }
        // Each callback records its tab's show state whatever tab is current, but only reports
        // while its own tab is current. A show event is reported only when isFirst and show are
        // both true; any other event type is reported as is. Example: a show on the seven-day page
        // while daily is current only sets sevenDayShown.
        adapter?.setDay7Callback { type, show, isFirst ->
            if (type == XMReportUtils.TYPE_SHOW) {
                sevenDayShown = show
            }
            if (currentTab != TAB_SEVEN_DAY) return@setDay7Callback
            if (type == XMReportUtils.TYPE_SHOW) {
                if (isFirst && sevenDayShown) {
                    XMReportUtils.actionReport("Ads", "7ribuqian", type)
                }
            } else {
                XMReportUtils.actionReport("Ads", "7ribuqian", type)
            }
        }
        adapter?.setAccLoginCallback { type, show, isFirst ->
            if (type == XMReportUtils.TYPE_SHOW) {
                accumulativeShown = show
            }
            if (currentTab != TAB_ACCUMULATIVE) return@setAccLoginCallback
            if (type == XMReportUtils.TYPE_SHOW) {
                if (isFirst && accumulativeShown) {
                    XMReportUtils.actionReport("Ads", "leijidenglu", type)
                }
            } else {
                XMReportUtils.actionReport("Ads", "leijidenglu", type)
            }
        }
        adapter?.setTodayCallback { type, show, isFirst ->
            if (type == XMReportUtils.TYPE_SHOW) {
                dailyShown = show
            }
            if (currentTab != TAB_DAILY) return@setTodayCallback
            if (type == XMReportUtils.TYPE_SHOW) {
                if (isFirst && dailyShown) {
                    XMReportUtils.actionReport("Ads", "renwu", type)
                }
            } else {
                XMReportUtils.actionReport("Ads", "renwu", type)
            }
        }
        // Swiping is off so the page only changes through selectTab, which keeps currentTab and
        // the pager's item in step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
    }

    private fun hideRedDot(tab: Int) {
        if (tab == TAB_DAILY) {
            binding.todayDot.markRead()
        } else if (tab == TAB_SEVEN_DAY) {
            binding.sevenDot.markRead()
        } else if (tab == TAB_ACCUMULATIVE) {
            binding.loginDot.markRead()
        }
    }

    private fun reportPageShow(tab: Int) {
        // Any tab value other than 0 or 1 takes the accumulative key, matching the else branch in
        // reportAdShow.
        val key = when (tab) {
            TAB_DAILY -> "Taskmeirirenwu"
            TAB_SEVEN_DAY -> "Task7riqiandao"
            else -> "Taskleijidenglu"
        }
        XMReportUtils.actionShowReport("Page", key)
        reportAdShow(tab)
    }

    private fun reportAdShow(tab: Int) {
        if (tab == TAB_DAILY) {
            if (dailyShown) {
                XMReportUtils.actionReport("Ads", "renwu", XMReportUtils.TYPE_SHOW)
            }
        } else if (tab == TAB_SEVEN_DAY) {
            if (sevenDayShown) {
                XMReportUtils.actionReport("Ads", "7ribuqian", XMReportUtils.TYPE_SHOW)
            }
        } else {
            if (accumulativeShown) {
                XMReportUtils.actionReport("Ads", "leijidenglu", XMReportUtils.TYPE_SHOW)
            }
        }
    }

    private fun selectTab(tab: Int) {
        // currentTab is set before the pager moves, so any adapter callback from the new page
        // already sees that tab as current.
        currentTab = tab
        binding.todayText.isSelected = (tab == TAB_DAILY)
        binding.sevenText.isSelected = (tab == TAB_SEVEN_DAY)
        binding.loginText.isSelected = (tab == TAB_ACCUMULATIVE)
        binding.viewPager.currentItem = tab
        hideRedDot(tab)
        reportPageShow(tab)
    }

    private fun loadRedDots() {
        TaskHelper.fetchRedRemind { data ->
            binding.todayDot.setRemindState(data.daily_red?.red_remind ?: 0)
            binding.sevenDot.setRemindState(data.seven_red?.red_remind ?: 0)
            binding.loginDot.setRemindState(data.accumulative_red?.red_remind ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so TaskRefreshEvent can arrive for the
        // whole life of the activity.
        EventBusHelper.register(this)
        binding = TaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.addOnClickListener {
            onBackPressed()
        }
        binding.todayText.addOnClickListener {
            selectTab(TAB_DAILY)
        }
        binding.sevenText.addOnClickListener {
            selectTab(TAB_SEVEN_DAY)
        }
        binding.loginText.addOnClickListener {
            selectTab(TAB_ACCUMULATIVE)
        }
        // selectTab sets the pager's current item and reads the adapter's callbacks' state, so the
        // adapter is attached first.
        setupAdapter()
        // Any launch type other than -1 is passed on unchanged; without one the daily tab opens.
        if (taskType != -1) {
            selectTab(taskType)
        } else {
            selectTab(TAB_DAILY)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        loadRedDots()
        // Only a resume after a pause rebinds the pages. reportEnabled stays false while
        // notifyDataSetChanged runs, and a posted runnable sets it back to true after the work
        // already queued on the main thread.
        if (paused) {
            paused = false
            adapter?.reportEnabled = false
            adapter?.notifyDataSetChanged()
            binding.viewPager.post { adapter?.reportEnabled = true }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadTaskEvent(event: TaskRefreshEvent) {
        loadRedDots()
    }
}

/**
 * Click listener that ignores repeated clicks within [time] ms; checkable views always pass.
 */
private inline fun <T : View> T.addOnClickListener(
    time: Long = 800L,
    playSound: Boolean = true,
    crossinline block: (T) -> Unit
) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClickTime is one imported property written by every such listener, so the window
        // spans different views. Example with the 800 ms default: after a click at 1000, a click
        // at 1500 is dropped and one at 1900 passes. Checkable views pass regardless.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
