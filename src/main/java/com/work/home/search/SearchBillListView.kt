/*
 * Shows bill search results with a summary of totals. setKeyWord runs BillManager.searchBills off
 * the main thread through loadBills. Back on the main thread, it fills the adapter and hides the
 * empty view, or shows the empty message for a list with no bills, and in both cases renders the
 * summary. showSearchHint shows a hint and empties the list. Tapping an item opens the bill edit
 * screen with that bill's id. init must create the adapter before setupRecyclerView attaches it.
 */
package com.work.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import java.math.BigDecimal

import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceTypeColor
import com.component.sdk.autoSize
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.SearchBillData

import app.account.service.BillManager
import app.home.binding.SearchBillListItemBinding
import app.home.binding.SearchBillResultBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import app.util.DateUtils
import app.common.util.ListUtils
import app.common.util.NumberUtils
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchBillListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var binding: SearchBillResultBinding

    private var adapter: SelectableListAdapter<BillDetail, ViewHolder>? = null;

    private fun hideEmptyView() {
        // loadingView also serves as the empty-message container, so hiding it uncovers the list.
        binding.loadingView.visibility = INVISIBLE
    }

    /**
     * todaySurplus, todayIncome and todayExpend must be numeric strings, because
     * BigDecimal(String) throws on anything else.
     */
    private fun renderSummary(searchBillData: SearchBillData) {
        val colorTheme = this.resources.getColor(R.color.textColor_theme)
        val colorIncome = this.resources.getColor(R.color.textColor_green)
        val colorExpend = this.resources.getColor(R.color.textColor_red)
        var centColor = colorTheme;
        var sign = ""
        val surplusValue = NumberUtils.parseDouble(searchBillData.todaySurplus)
        // For example, a surplus of "-12.5" gets the sign "-" and the red colour, "3" gets "+" and
        // green, and zero keeps the theme colour with no sign. The sign is prefixed to whatever
        // asPrice returns.
        if (surplusValue > 0) {
            sign = "+"
            centColor = colorIncome
        } else if (surplusValue < 0) {
            sign = "-"
            centColor = colorExpend
        }
        binding.totalText.setTextColor(centColor)
        binding.totalLabel.setTextColor(centColor)
        val surplusPrice = PriceHelper.asPrice(BigDecimal(searchBillData.todaySurplus))
        binding.totalText.text = sign + surplusPrice
        binding.incomeText.text = PriceHelper.asPrice(BigDecimal(searchBillData.todayIncome))
            .toString()
        binding.expendText.text = PriceHelper.asPrice(BigDecimal(searchBillData.todayExpend))
            .toString()
        // The bill count is shown followed by a unit suffix.
        binding.billCountText.text = "${searchBillData.billCount}笔"
    }


    private fun setupAdapter() {
        adapter = BillAdapter()
        adapter?.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<BillDetail> {
            override fun onItemClick(view: View, viewModel: BillDetail, position: Int) {
                // ignore repeated clicks within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // The same 800 ms rule applies to each item view, using the time recorded for the
                // clicked view.
                if (MiscUtils.elapsedSinceLastClick(view, currentTimeMillis) > 800 || adapter is Checkable) {
                    if (true) {
                        ClickAudioPlayer.play()
                    }
                    setLastClickTime(view, currentTimeMillis)
                    val billDetail = viewModel as BillDetail
                    // The destination reads the bill through the long extra "billId".
                    ARouter.getInstance().build("/bill/BillDetailEditActivity")
                        .withLong("billId", billDetail.id).navigation()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        AdapterHelper.setColumns(binding.billListView, 0)
        // This assignment is only non-null because init calls setupAdapter before this method.
        binding.billListView.adapter = adapter
    }

    private fun loadBills(keyword: String, loadCallBack: (SearchBillData?) -> kotlin.Unit) {
        // The query runs on the database dispatcher; loadCallBack is then invoked on the main
        // thread, which may touch the views, with whatever searchBills returned.
        GlobalScope.launch(Dispatchers.Main) {
            // If searchBills returns null, the callback receives null and setKeyWord leaves the
            // view unchanged.
            var searchBillData: SearchBillData? = null
            val dispatcher = BillDataBase.getOrCreateDbDispatcher()
            withContext(dispatcher) {
                searchBillData = BillManager.searchBills(keyword)
            }
            loadCallBack(searchBillData)
        }
    }

    /**
     * The default text is used when a search returns no bills; showSearchHint passes its own text.
     */
    private fun showEmptyMessage(msg: String = "没有数据耶 \n换个词再试试？") {
        binding.loadingView.visibility = VISIBLE
        binding.loadingView.setEmptyContent(msg, R.mipmap.ic_def_empty)
        binding.loadingView.showContent()
    }

    fun showSearchHint() {
        showEmptyMessage("搜索类别/备注 \n即可搜索出相对应的账单哦~")
        // Clearing the data keeps earlier results from staying visible under the hint.
        adapter?.replaceData(ArrayList())
    }

    fun setKeyWord(keyWord: String) {
        loadBills(keyWord) { searchBillData ->
            searchBillData?.let {
                if (ListUtils.isNotEmpty(it.billList)) {
                    // replaceData swaps the whole list, so results from an earlier keyword do not
                    // stay.
                    adapter?.replaceData(it.billList)
                    hideEmptyView()
                } else {
                    showEmptyMessage()
                    adapter?.replaceData(ArrayList())
                }
                // The summary is rendered for empty results as well as non-empty ones.
                renderSummary(it)
            }
        }
    }

    init {
        binding =
            SearchBillResultBinding.bind(inflate(context, R.layout.search_bill_result_view, this));
        setupAdapter()
        setupRecyclerView()
    }

    class BillAdapter : SelectableListAdapter<BillDetail, ViewHolder>() {
        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            // false leaves attaching to the recycler. A null parent gives a null context to
            // LayoutInflater.from.
            val binding =
                SearchBillListItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
            val root = binding.root;
            return ViewHolder(binding, root);
        }

        override fun onBindItem(holder: ViewHolder?, viewModel: BillDetail, position: Int) {
            // A null holder is skipped, and nothing is bound.
            holder?.bind(viewModel)
        }
    }

    class ViewHolder(var binding: SearchBillListItemBinding, itemView: View) :
        BaseViewHolder(itemView) {
        fun bind(billDetail: BillDetail) {
            // A missing category or unknown icon yields 0, and then the image is cleared.
            val iconRes = billDetail.category?.getIconRes(itemView.context) ?: 0
            if (iconRes > 0) {
                binding.classifyIcon.setImageResource(iconRes)
            } else {
                binding.classifyIcon.setImageDrawable(null)
            }
            // A missing category sets null, which shows an empty title.
            binding.titleText.text = billDetail.category?.name
            // recordDate is formatted with DateUtils.formatter and an output pattern of year,
            // month and day.
            binding.dateText.text = DateUtils.format(
                billDetail.recordDate, DateUtils.formatter, "yyyy年MM月dd日"
            )
            binding.descriptionText.text = billDetail.remark
            // The amount string from getNnAmount must parse as a BigDecimal, and together with
            // priceType it sets both the text and its colour.
            val billAmount = BigDecimal(billDetail.getNnAmount())
            binding.amountText.autoSize(
                PriceHelper.asPrice(
                    billAmount,
                    billDetail.priceType
                ), 11, 13, 14
            )
            binding.amountText.asPriceTypeColor(
                billAmount, billDetail.priceType
            )
        }

    }
}
