/*
 * Lets the user reorder account rows by dragging in any direction, with swiping disabled.
 * onSelectedChanged gives the picked-up row a taller drag background. onMove reorders the shared
 * details list and tells the adapter. clearView restores the resting look and then calls
 * upCallBack so the owner can act on the new order. details must hold the adapter's items before a
 * drag starts, because onMove changes that list in place.
 */
package app.bill.account

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DensityUtils
import com.work.home.R
import com.work.user.billdata.entity.AccountDetail
import java.util.Collections

class AccountDetailSwipeCallback(
        private val recycleViewAdapter: RecyclerView.Adapter<*>,
        private var upCallBack: () -> Unit
) : ItemTouchHelper.Callback() {
    /**
     * Must be non-null, mutable and in the same order as the adapter's rows before onMove runs, or
     * the swaps go out of step with the view.
     */
    var details: List<AccountDetail>? = null

    /**
     * Runs when a dragged row is released. It undoes onSelectedChanged by restoring the normal
     * background, a 63dp height, no inner padding and 14dp/5dp outer padding.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun clearView(recyclerView: RecyclerView,
                           viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val background = viewHolder.itemView.findViewById<View>(R.id.bg_item)
        background.setBackgroundResource(R.mipmap.bg_common_rectangle)
        val params: RelativeLayout.LayoutParams = background.layoutParams as RelativeLayout.LayoutParams
        params.height = DensityUtils.dpToPx(background.context, 63f)
        background.layoutParams = params
        background.setPadding(0, 0, 0, 0)
        viewHolder.itemView.setPadding(
                DensityUtils.dpToPx(background.context, 14f),
                DensityUtils.dpToPx(background.context, 5f),
                DensityUtils.dpToPx(background.context, 14f),
                DensityUtils.dpToPx(background.context, 5f)
        )
        // Called only after the row's look is restored, once per released row.
        upCallBack.invoke()
    }

    override fun getMovementFlags(recyclerView: RecyclerView,
                                  viewHolder: RecyclerView.ViewHolder): Int {
        // A swipe flag of 0 means onSwiped is never triggered; only drags move rows.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        // Keeps the parent from taking over the touch stream, for example to scroll, while a row
        // is being dragged.
        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // Moves the item one slot at a time so the rows in between keep their order, e.g. moving
        // from 1 to 3 swaps (1,2) then (2,3).
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(details, i, i + 1)
            }
        } else {
            // Moving upward walks backward, e.g. from 3 to 1 swaps (3,2) then (2,1), stopping once
            // i reaches toPosition.
            var i = fromPosition
            val limit: Int = toPosition + 1
            while (i >= limit) {
                Collections.swap(details, i, i - 1)
                i--
            }
        }
        // A single move notice matches the net effect of the chained swaps above.
        recycleViewAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder,
                          direction: Int) {
        // 仅支持拖动，滑动不做处理
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?,
                                   actionState: Int) {
        // A state of 0 is idle. For any active drag, the held row is enlarged to 79dp with the
        // drag background and 15dp side padding, and the row's outer padding is removed.
        if (actionState != 0 && viewHolder != null) {
            val background = viewHolder.itemView.findViewById<View>(R.id.bg_item)
            background.setBackgroundResource(R.mipmap.capital_account_drag_bg)
            val params: RelativeLayout.LayoutParams = background.layoutParams as RelativeLayout.LayoutParams
            params.height = DensityUtils.dpToPx(viewHolder.itemView.context, 79f)
            background.setPadding(DensityUtils.dpToPx(background.context, 15f), 0, DensityUtils.dpToPx(background.context, 15f), 0)
            background.layoutParams = params
            viewHolder.itemView.setPadding(0, 0, 0, 0)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }
}
