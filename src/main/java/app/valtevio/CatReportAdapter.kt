package app.valtevio

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import daldarel.view.DaldaRelView
import app.task.today.ui.TaskTodayView
import task.day7.view.Day7TaskView

/**
 * 任务页适配器（展示多类型 Item）
 *
 * 支持 3 种类型 Item：默认/七天任务/累计签到任务
 */
class CatReportAdapter : RecyclerView.Adapter<CatReportAdapter.CatViewHolder>() {

    /**
     * The getters expose the private type constants so that callers can compare view types.
     */
    companion object ViewTypeCompanion {
        /** 默认 Item 类型 */
        private const val TYPE_DEFAULT = 0

        /** 七天任务 Item 类型 */
        private const val TYPE_DAY7 = 1

        /** 累计签到任务 Item 类型 */
        private const val TYPE_ACC_LOGIN = 2

        // 累计签到 Item 类型供外部调用
        val accLoginType: Int
            get() = TYPE_ACC_LOGIN

        // 七天任务 Item 类型供外部调用
        val day7Type: Int
            get() = TYPE_DAY7

        // 默认 Item 类型供外部调用
        val defaultType: Int
            get() = TYPE_DEFAULT
    }

    /** Item 总数（默认 + 七天任务 + 累计签到任务） */
    override fun getItemCount(): Int {
        // Fixed at three items. Position 0 is the default item, 1 is the seven-day task and 2 is
        // the accumulated sign-in task.
        return 3
    }

    /**
     * 获取 Item 类型
     *
     * @param position Item 位置（0-2）
     * @return 对应 Item 类型
     */
    override fun getItemViewType(position: Int): Int {
        // Any position other than 1 or 2 falls back to the default type. With three items, that is
        // only position 0.
        return when (position) {
            1 -> TYPE_DAY7 // 第 2 个 Item 为七天任务
            2 -> TYPE_ACC_LOGIN // 第 3 个 Item 为累计签到任务
            else -> TYPE_DEFAULT // 第 1 个 Item 为默认
        }
    }

    // 上报开关，传给全部三种 Item（默认开启）
    private var day7TaskAutoReport: Boolean = true

    /**
     * 是否开启自动上报（供外部设置）
     */
    var reportEnabled: Boolean
        get() = day7TaskAutoReport
        set(report) {
            // The new value reaches items only on their next bind, because nothing here triggers a
            // rebind.
            day7TaskAutoReport = report
        }

    // 七天任务上报回调
    private var day7Callback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit =
        { _, _, _ -> }

    /**
     * 设置七天任务上报回调
     */
    fun setDay7Callback(callback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit) {
        day7Callback = callback
    }

    /**
     * 获取七天任务上报回调
     */
    fun getDay7Callback(): (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit {
        return day7Callback
    }

    // 累计签到任务上报回调
    private var accLoginCallback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit =
        { _, _, _ -> }

    /**
     * 设置累计签到任务上报回调
     */
    fun setAccLoginCallback(callback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit) {
        accLoginCallback = callback
    }

    /**
     * 获取累计签到任务上报回调
     */
    fun getAccLoginCallback(): (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit {
        return accLoginCallback
    }

    // 默认任务上报回调
    private var todayCallback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit =
        { _, _, _ -> }

    /**
     * 设置默认任务上报回调
     */
    fun setTodayCallback(callback: (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit) {
        todayCallback = callback
    }

    /**
     * 获取默认任务上报回调
     */
    fun getTodayCallback(): (task: Int, status: Boolean, isClickStatus: Boolean) -> Unit {
        return todayCallback
    }

    class CatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 绑定 ViewHolder 数据
     *
     * @param holder ViewHolder 对象
     * @param position Item 位置
     */
    override fun onBindViewHolder(holder: CatViewHolder, position: Int) {
        /**
         * These casts rely on onCreateViewHolder building the matching view class for each type.
         * Changing one mapping without the other throws ClassCastException.
         */
        when (getItemViewType(position)) {
            TYPE_DAY7 -> {
                (holder.itemView as Day7TaskView).loadData(day7TaskAutoReport)
            }
            TYPE_ACC_LOGIN -> {
                (holder.itemView as DaldaRelView).loadTasks(day7TaskAutoReport)
            }
            else -> {
                (holder.itemView as TaskTodayView).loadTaskData(day7TaskAutoReport)
            }
        }
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent 父容器
     * @param viewType Item 类型
     * @return 创建的 ViewHolder 对象
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatViewHolder {
        // 根据 Item 类型创建对应的 View
        val view: View = if (viewType == TYPE_DAY7) {
            // Each callback is captured when its view is created. Setting a new callback later
            // does not reach views that already exist, so callbacks must be set before the first
            // layout.
            Day7TaskView(parent.context).apply {
                day7ReportCallBack = day7Callback // 绑定七天任务上报回调
            }
        } else if (viewType == TYPE_ACC_LOGIN) {
            DaldaRelView(parent.context).apply {
                accLoginReportCallBack = accLoginCallback // 绑定累计签到上报回调
            }
        } else {
            TaskTodayView(parent.context).apply {
                todayReportCallBack = todayCallback // 绑定默认任务上报回调
            }
        }
        // 设置 View 布局参数（填充满父容器）
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CatViewHolder(view)
    }

}
