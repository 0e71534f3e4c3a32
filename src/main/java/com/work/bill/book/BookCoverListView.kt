/*
 * Shows a horizontal strip of twelve fixed cover names, each drawn from a mipmap resource looked
 * up by name, with one cover highlighted. The selection is kept as a cover name rather than a
 * position. Setting currentSelectedCover pushes the name into the adapter, which redraws every
 * row, and each holder highlights itself when its own name matches. The init block sets the layout
 * and fills the list. It then queues the 12 dp spacing decoration and attaches the adapter with a
 * click listener that ignores rapid repeat clicks. Finally it selects "moren" and loads the data.
 */
package com.work.bill.book

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import app.bill.binding.BookAddCoverItemBinding
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import ui.recycler.decoration.DividerItemDecoration as SpacingItemDecoration
import app.loadmore.DataConsumer
import app.common.util.DensityUtils
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

class BookCoverListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerViewX(context, attrs) {
    private var coverNames: ArrayList<String>? = null
    private var coverAdapter: CoverAdapter? = null

    /**
     * A property initializer writes the backing field without calling the setter, so this default
     * never reaches the adapter on its own; that is why init assigns it again.
     */
    var currentSelectedCover: String? = "moren"
        set(value) {
            field = value
            // Before the adapter exists only the field is stored; the adapter learns the value
            // from a later assignment.
            if (coverAdapter != null) {
                coverAdapter!!.setSelectedCover(value)
            }
        }

    init {
        AdapterHelper.applyListLayout(this, RecyclerView.HORIZONTAL)

        coverNames = ArrayList<String>()
        coverNames!!.add("moren")
        coverNames!!.add("zhuangxiu")
        coverNames!!.add("chongwu")
        coverNames!!.add("jianshen")
        coverNames!!.add("lvxing")
        coverNames!!.add("hunli")
        coverNames!!.add("yule")
        coverNames!!.add("xuexi")
        coverNames!!.add("gongzuo")
        coverNames!!.add("jiating")
        coverNames!!.add("renqinglaiwang")
        coverNames!!.add("richangkaixiao")
        // Posted, so the decoration is added on a later main-thread pass rather than during
        // construction.
        post(Runnable { addSpacingDecoration(this@BookCoverListView) })

        coverAdapter = CoverAdapter()
        setAdapter(coverAdapter)
        // Held in a local so the listener's condition can refer to the adapter it was registered
        // on.
        val adapter: SelectableListAdapter<String, *>? = coverAdapter
        adapter?.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<String> {
            override fun onItemClick(v: View, item: String, position: Int) {
                // Compared with the last accepted click on this item view, so each cover has its
                // own 800 ms window.
                val lastTime = System.currentTimeMillis()
                // Ignore clicks that follow the previous one within 800 ms
                if (Math.abs(lastTime - getLastClickTime(v)) > 800L ||
                    (adapter is Checkable)
                ) {
                    if (true) {
                        ClickAudioPlayer.play()
                    }
                    v.setLastClickTime(lastTime)
                    // Assigning through the property runs the setter, which updates the adapter
                    // and redraws all rows.
                    currentSelectedCover = item
                }
            }
        })
        // Repeated here because coverAdapter now exists, so the setter actually passes the name to
        // it.
        currentSelectedCover = "moren"
        coverAdapter?.replaceData(coverNames)
    }

    private fun addSpacingDecoration(view: BookCoverListView) {
        // Adds 12 dp, converted to pixels, of horizontal spacing between covers.
        view.addItemDecoration(SpacingItemDecoration(view.context, RecyclerView.HORIZONTAL, DensityUtils.dpToPx(view.context, 12f), 0))
    }

    class CoverAdapter : SelectableListAdapter<String, CoverAdapter.CoverViewHolder>() {
        /**
         * Starts empty, so no row is highlighted until setSelectedCover is called.
         */
        private var selectedCoverName: String? = ""

        fun setSelectedCover(cover: String?) {
            selectedCoverName = cover
            // Positions of the old and new selection are not tracked, so every row is rebound.
            notifyDataSetChanged()
        }

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder? {
            val binding = BookAddCoverItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return CoverViewHolder(binding, binding.root)
        }

        override fun onBindItem(holder: CoverViewHolder, data: String, position: Int) {
            holder.accept(data)
        }

        inner class CoverViewHolder(var binding: BookAddCoverItemBinding, itemView: View?) : BaseViewHolder(itemView), DataConsumer<String> {
            override fun accept(data: String) {
                val context = itemView.context
                val coverResource = getIconResId(context, data)
                if (coverResource > 0) {
                    binding.icon.setImageResource(coverResource)
                }
                // Matching is by name, so any row holding the selected name is highlighted; the
                // list here has no duplicates.
                binding.root.isSelected = data == selectedCoverName
            }

            private fun getIconResId(context: Context, icon: String): Int {
                val resources = context.resources
                // Yields 0 when no mipmap of that name exists, and accept then keeps whatever
                // image the view already shows.
                val resourceId =
                    resources.getIdentifier(icon, "mipmap", context.packageName)
                return resourceId
            }
        }
    }
}
