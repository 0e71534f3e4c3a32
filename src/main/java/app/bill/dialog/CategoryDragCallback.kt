/*
 * Drives drag-to-reorder of BillCategory rows in a RecyclerView via ItemTouchHelper, with swiping
 * disabled. setCategories stores the list and records the first and last index whose isUse is 1.
 * onMove only accepts drops inside that range, swaps the list in place and notifies the adapter.
 * Adapter positions index straight into this list, so its order must match the adapter's data.
 * While dragged, a row grows to 90 dp with a drag background and icon. clearView restores 58 dp
 * and the normal icon, then calls upCallback.
 */
package app.bill.dialog

import android.graphics.Color
import android.os.Build
import android.view.ViewParent
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.common.util.DensityUtils
import app.common.util.ListUtils
import com.work.bill.R
import com.work.user.billdata.entity.BillCategory
import java.util.Collections

class CategoryDragCallback(recycleViewAdapter: RecyclerView.Adapter<*>, upCallBack: () -> Unit) :
	ItemTouchHelper.Callback() {

	private var categories: List<BillCategory>? = null
	private val adapter: RecyclerView.Adapter<*>
	private val upCallback: () -> Unit
	private var firstUsablePosition = -1
	private var lastUsablePosition = -1

	init {
		adapter = recycleViewAdapter
		upCallback = upCallBack
	}

	/**
	 * 预计算数据中可用区域的范围
	 */
	private fun computeUsableRange() {
		// The range spans from the first to the last item with isUse 1, and unused items between
		// them count as inside. E.g. isUse [0,1,0,1,0] gives 1..3. With no such item, both bounds
		// stay -1.
		val size = ListUtils.size(categories)
		for (i in 0 until size) {
			val cat = categories?.get(i)
			if (cat?.isUse == 1) {
				// Only the first match sets this bound, so the reset in setCategories must run
				// before each scan.
				if (firstUsablePosition == -1) {
					firstUsablePosition = i
				}
				lastUsablePosition = i
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
		super.clearView(recyclerView, viewHolder)
		// A fully transparent color removes the drag background set in onSelectedChanged.
		viewHolder.itemView.setBackgroundColor(Color.parseColor("#00ff0000"))
		viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon)!!.setImageResource(R.mipmap.c_order_btn)
		val layoutParams = viewHolder.itemView.layoutParams
		layoutParams.height = DensityUtils.dpToPx(viewHolder.itemView.context, 58f)
		viewHolder.itemView.setLayoutParams(layoutParams)
		upCallback.invoke()
	}

	override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
		// Relies on the adapter tagging each item view with its BillCategory; the cast throws if
		// the tag is missing or of another type.
		val data = viewHolder.itemView.tag as BillCategory
		val dragFlags = if (data.isUse == 1) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
		val swipeFlags = 0
		return makeMovementFlags(dragFlags, swipeFlags)
	}

	fun setCategories(categories: List<BillCategory>?) {
		firstUsablePosition = -1
		lastUsablePosition = -1
		this.categories = categories
		computeUsableRange()
	}

	override fun onMove(
		recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder
	): Boolean {
		//拖拽过程中，父容器不拦截事件
		val parent: ViewParent = recyclerView.getParent()
		// Stops the parent from taking over the gesture mid-drag, e.g. a scrolling container.
		parent.requestDisallowInterceptTouchEvent(true)
		val startPosition = viewHolder.bindingAdapterPosition
		val endPosition = target.bindingAdapterPosition

		// 边界检查：目标位置必须在可用区域内
		if (endPosition < firstUsablePosition || endPosition > lastUsablePosition) {
			return false
		}

		// 根据拖拽方向确定交换顺序
		if (startPosition < endPosition) {
			for (position in startPosition until endPosition) {
				Collections.swap(categories, position, position + 1)
			}
		} else {
			// When start equals end this is false and nothing is swapped.
			if (endPosition + 1 <= startPosition) {
				for (i in startPosition downTo endPosition + 1) {
					Collections.swap(categories, i, i - 1)
				}
			}
		}

		// The list is already reordered here, so the adapter rebinding from it sees the new order.
		adapter.notifyItemMoved(startPosition, endPosition)
		return true
	}

	override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
	}

	override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
		// With swiping off, a non-idle state with a holder means a drag has begun on this row.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
			viewHolder.itemView.setBackgroundResource(R.mipmap.bill_category_setting_drag_bg)
			val layoutParams = viewHolder.itemView.getLayoutParams()
			layoutParams.height = DensityUtils.dpToPx(viewHolder.itemView.context, 90f)
			viewHolder.itemView.setLayoutParams(layoutParams)
			viewHolder.itemView.findViewById<ImageView>(R.id.drag_icon)!!.setImageResource(R.mipmap.c_order_btn_1)
		}
		super.onSelectedChanged(viewHolder, actionState)
	}
}
