/*
 * Builds the rows of a selectable list of daily tasks, one TaskDailyItemView per row with side and
 * top margins. Binding hands each item to the row view through DataConsumer, so the row view does
 * its own rendering.
 */
package app.task.today.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.DataConsumer
import com.work.user.task.TaskDailyListItem
import app.common.util.DensityUtils
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter

/**
 * 今日任务适配器
 */
class TaskDailyListAdapter : SelectableListAdapter<TaskDailyListItem, BaseViewHolder>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val taskDailyItemView = TaskDailyItemView(parent.context)
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            // Margins are given in dp and converted to pixels for this context, so the 12dp side
            // and 8dp top spacing look the same on any screen density.
            val horizontalSpace = DensityUtils.dpToPx(parent.context, 12f)
            val verticalSpace = DensityUtils.dpToPx(parent.context, 8f)
            leftMargin = horizontalSpace
            rightMargin = horizontalSpace
            topMargin = verticalSpace
        }
        taskDailyItemView.layoutParams = params
        return BaseViewHolder(taskDailyItemView)
    }


    override fun onBindItem(holder: BaseViewHolder, item: TaskDailyListItem, position: Int) {
        // The cast assumes every row view was made by onCreateItemViewHolder, so each one is a
        // TaskDailyItemView used as a DataConsumer.
        val charterView = holder.itemView as DataConsumer<TaskDailyListItem>
        charterView.accept(item)
    }
}
