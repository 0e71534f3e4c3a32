/*
 * Supplies the recycler rows for a list of TaskAccLogin items. Each row view is created once with
 * its margins and is then handed every item bound to it, so binding only forwards data and never
 * touches row layout.
 */
package daldarel.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.DataConsumer
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.DensityUtils
import com.work.user.task.TaskAccLogin

/**
 * Each row is an DaldaRelItemView that renders its own item.
 */
class AccLoginTaskAdapter : SelectableListAdapter<TaskAccLogin, BaseViewHolder>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView =
            DaldaRelItemView(parent.context)
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 16dp value is used for both side margins. The 8dp value, despite its name, becomes
        // the top margin, so each row keeps a gap from the row above it.
        val leftMagin = DensityUtils.dp2px(parent.context, 16f)
        val bottomMagin = DensityUtils.dp2px(parent.context, 8f)
        layoutParams.leftMargin = leftMagin
        layoutParams.rightMargin = leftMagin
        layoutParams.topMargin = bottomMagin

        itemView.layoutParams = layoutParams
        return BaseViewHolder(itemView)
    }

    override fun onBindItem(holder: BaseViewHolder, item: TaskAccLogin, position: Int) {
        // The cast holds because onCreateItemViewHolder only creates DaldaRelItemView.
        val view = holder.itemView
        (view as DataConsumer<TaskAccLogin>).accept(item)
    }
}
