/*
 * One page of the year picker: a three-column grid of year cells with 16 dp spacing, backed by
 * YearAdapter. Cell taps go through YearClickListener (800 ms throttle, sound on) to the callBack
 * given by the pager. setYearData swaps in a page's years and the date whose year is marked.
 */
package app.calendar.picker

import android.content.Context
import app.ui.pager.PageLifecycle
import com.renrolin.uix.recyclerview.RecyclerViewX
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.GridSpacingDecoration
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.DensityUtils
import java.util.Date

class YearRecyclerView(context: Context, callBack: (String) -> Unit):
    RecyclerViewX(context),
    PageLifecycle {
    private var adapter: SelectableListAdapter<Int, BaseViewHolder>? = null
    /**
     * Read by YearAdapter during bind; when null, no cell shows the mark.
     */
    var selectedDate: Date? = null

    init {
        AdapterHelper.setGridLayout(this,3)
        addItemDecoration(
            GridSpacingDecoration(
                3,
                DensityUtils.dp2px(context, 16f),
                false
            )
        )
        val mAdapter = YearAdapter(context, this)
        val listener = YearClickListener<Int>(800L, mAdapter, true,callBack)
        mAdapter.setOnItemClickListener(listener)
        adapter = mAdapter
        setAdapter(adapter)
    }

    fun setYearData(yearData: Array<Int>, date: Date?) {
        adapter?.replaceData(yearData.toMutableList() as ArrayList<Int>)
        // Set before notifyDataSetChanged so the rebind marks the new selected year.
        selectedDate = date
        adapter?.notifyDataSetChanged()
    }
    override fun onPageInit() {

    }

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }
}
