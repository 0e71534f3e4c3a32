/*
 * Shows the receipt skins as a two-column grid built from two parallel lists, styles and previews,
 * matched by position. Each cell shows its preview image, and a marker when PrintSkinStore.skin
 * equals its style. A tap makes the preview view visible and hands it the style and a callback.
 * When the callback runs, a PrintSkinChangeEvent is posted and the grid rebinds so the marker
 * moves.
 */
package com.work.home.printbill

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.BaseActivity
import app.home.binding.PrintBillSkinListBinding
import app.home.binding.PrintSkinListItemBinding
import app.share.PrintSkinStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.EventBusHelper
import com.work.home.R

/**
 * The receipt's skins: a grid of the four styles with the one in use marked; tapping one opens
 * PrintBillSkinPreview, whose switch stores the skin and tells the receipt (PrintSkinChangeEvent).
 */
@Route(path = "/home/PrintBillSkinListActivity")
class PrintBillSkinListActivity : BaseActivity() {

    private lateinit var binding: PrintBillSkinListBinding
    /**
     * Index-aligned with previews: styles[i] is drawn with previews[i], so both lists must keep
     * the same length and order.
     */
    private val styles = listOf(PrintBillView.STYLE_1, PrintBillView.STYLE_2, PrintBillView.STYLE_3, PrintBillView.STYLE_4)
    private val previews = listOf(R.mipmap.print_bill_preview, R.mipmap.print_bill_preview_2,
        R.mipmap.print_bill_preview_3, R.mipmap.print_bill_preview_4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrintBillSkinListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 800L, true, this))
        // Two columns, so the four skins fill two rows.
        binding.recyclerViewX.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewX.adapter = SkinAdapter()
    }

    private inner class SkinHolder(val item: PrintSkinListItemBinding) : RecyclerView.ViewHolder(item.root)

    private inner class SkinAdapter : RecyclerView.Adapter<SkinHolder>() {
        /**
         * The count comes from styles alone, and previews is read at the same position with no
         * bounds check of its own.
         */
        override fun getItemCount() = styles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SkinHolder(PrintSkinListItemBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: SkinHolder, position: Int) {
            val style = styles[position]
            holder.item.iconView.setImageResource(previews[position])
            // The cell is compared against the stored skin at each bind, so notifyDataSetChanged
            // is enough to move the marker.
            holder.item.useStatusView.visibility = if (PrintSkinStore.skin == style) View.VISIBLE else View.GONE
            holder.item.root.setOnClickListener {
                binding.printBillSkinPreview.visibility = View.VISIBLE
                // The lambda runs when the preview reports a switch; it posts the event for its
                // subscribers, then rebinds every cell, not only the tapped one, so every marker
                // is updated.
                binding.printBillSkinPreview.switchStyle(style) {
                    EventBusHelper.post(PrintSkinChangeEvent())
                    notifyDataSetChanged()
                }
            }
        }
    }
}
