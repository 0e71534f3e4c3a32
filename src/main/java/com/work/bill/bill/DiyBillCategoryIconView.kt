/*
 * Shows a five-column grid of 26 fixed icon names and tracks which one the user picked. Each name
 * is turned into a mipmap resource by name only when its row is bound. The init block fills the
 * name list and hands it to initAdapter, which builds the adapter once, installs a click listener
 * that ignores rapid repeat clicks, and loads the data. A click stores its position in
 * selectedIndex and redraws every row, and each holder highlights itself when its position equals
 * that index. currentIconName reads the list at that same index.
 */
package com.work.bill.bill

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.bill.binding.AddBillCategoryIconItemBinding
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

class DiyBillCategoryIconView(context: Context?, attrs: AttributeSet?) : RecyclerViewX(context, attrs) {
    private var iconAdapter: SelectableListAdapter<String, BaseViewHolder>? = null
    private var iconNames: ArrayList<String>? = null
    /**
     * Written by the click listener and read by bindIcon and currentIconName; starting at 0 means
     * the first icon counts as chosen before any click.
     */
    private var selectedIndex = 0

    init {
        // With 5 columns the 26 icons fill six rows, the last row holding a single icon.
        AdapterHelper.applyGridSpan(this, 5)

        iconNames = ArrayList<String>()
        iconNames!!.add("bill_type_diy_icon_1")
        iconNames!!.add("bill_type_diy_icon_2")
        iconNames!!.add("bill_type_diy_icon_3")
        iconNames!!.add("bill_type_diy_icon_4")
        iconNames!!.add("bill_type_diy_icon_5")
        iconNames!!.add("bill_type_diy_icon_6")
        iconNames!!.add("bill_type_diy_icon_7")
        iconNames!!.add("bill_type_diy_icon_8")
        iconNames!!.add("bill_type_diy_icon_9")
        iconNames!!.add("bill_type_diy_icon_10")
        iconNames!!.add("bill_type_diy_icon_11")
        iconNames!!.add("bill_type_diy_icon_12")
        iconNames!!.add("bill_type_diy_icon_13")
        iconNames!!.add("bill_type_diy_icon_14")
        iconNames!!.add("bill_type_diy_icon_15")
        iconNames!!.add("bill_type_diy_icon_16")
        iconNames!!.add("bill_type_diy_icon_17")
        iconNames!!.add("bill_type_diy_icon_18")
        iconNames!!.add("bill_type_diy_icon_19")
        iconNames!!.add("bill_type_diy_icon_20")
        iconNames!!.add("bill_type_diy_icon_21")
        iconNames!!.add("bill_type_diy_icon_22")
        iconNames!!.add("bill_type_diy_icon_23")
        iconNames!!.add("bill_type_diy_icon_24")
        iconNames!!.add("bill_type_diy_icon_25")
        iconNames!!.add("bill_type_diy_icon_26")

        // Must run after the list is filled, since initAdapter hands this list to the adapter.
        initAdapter(iconNames)
    }

    private fun initAdapter(list: ArrayList<String>?) {
        // Only the first call builds the adapter and listener; any later call just replaces the
        // data below.
        if (iconAdapter == null) {
            val adapter: SelectableListAdapter<String, BaseViewHolder> = IconAdapter()
            iconAdapter = adapter
            adapter.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<String> {
                override fun onItemClick(v: View, item: String, position: Int) {
                    // The time is compared with the last click recorded on this same item view, so
                    // each cell has its own window: a last click at 1000 ms and a new one at 1500
                    // ms differ by 500, which does not pass the 800 ms test.
                    val lastTime = System.currentTimeMillis()
                    // Ignore clicks that follow the previous one within 800 ms
                    if (Math.abs(lastTime - getLastClickTime(v)) > 800L ||
                        (adapter is Checkable)
                    ) {
                        if (true) {
                            ClickAudioPlayer.play()
                        }
                        // The timestamp is stored only for accepted clicks, so ignored clicks do
                        // not push the window forward.
                        v.setLastClickTime(lastTime)
                        selectedIndex = position
                        // A full refresh is needed because both the previously selected row and
                        // the new one must rebind to update their selected state.
                        iconAdapter?.notifyDataSetChanged()
                    }
                }
            })
            setAdapter(iconAdapter)
        }
        // Runs on every call, including the first, after the adapter is attached.
        iconAdapter?.replaceData(list)
    }

    inner class IconAdapter : SelectableListAdapter<String, BaseViewHolder>() {
        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val binding = AddBillCategoryIconItemBinding.inflate(
                LayoutInflater.from(context)
            )
            return ItemViewHolder(binding.root, binding)
        }

        override fun onBindItem(holder: BaseViewHolder?, data: String, position: Int) {
            holder as ItemViewHolder
            holder.bindIcon(data, position)
        }

        inner class ItemViewHolder(itemView: View?, var binding: AddBillCategoryIconItemBinding) : BaseViewHolder(itemView) {
            fun bindIcon(iconName: String, position: Int) {
                val context = itemView.context
                // getIdentifier returns 0 when no mipmap of that name exists, so the check below
                // leaves the image view untouched in that case.
                val resId = getIconResId(iconName, context)
                if (resId > 0) {
                    binding.icon.setImageResource(resId)
                }
                // Set on every bind, so a recycled holder loses the highlight it had for an
                // earlier position.
                binding.root.isSelected = position == selectedIndex
            }

            fun getIconResId(iconName: String, context: Context): Int {
                val resources = context.resources
                val resourceId = resources.getIdentifier(
                    iconName,
                    "mipmap",
                    context.packageName
                )
                return resourceId
            }
        }
    }

    /**
     * After the user taps the third cell, selectedIndex is 2 and this returns
     * "bill_type_diy_icon_3"; the empty string is returned only when the list is null.
     */
    val currentIconName: String
        get() = if (iconNames == null) "" else iconNames!![selectedIndex]
}
