/*
 * Shows a four-column grid of bill categories for one bill type at a time, and remembers a scroll
 * offset and a selected category separately for each type. switchType saves the old type's offset
 * and scrolls back to the top. It then loads the new type's categories on the database dispatcher
 * and appends a settings entry. Finally it restores any offset saved for that type. Clicks go
 * through CategoryClickListener, which either opens the category settings screen or records the
 * selection and reports it through callBack. While attached, the view listens on the event bus and
 * reloads the current type when BillChangedEvent2 arrives.
 */
package com.work.bill.bill

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.renrolin.uix.data.Bindable
import com.renrolin.uix.recyclerview.RecyclerViewX
import app.common.util.ListUtils
import app.util.StringUtils
import com.component.sdk.EventBusHelper
import com.component.sdk.autoSize
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import app.bill.binding.BillItemBinding
import app.account.event.BillChangedEvent2
import app.account.service.BillCategoryManager
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 按照账单类型生成相应的类别
 *
 */
class BillCategoryView(context: Context?, attrs: AttributeSet?) : RecyclerViewX(context, attrs) {
    /**
     * 缓存列表位置 - 切换账单类型后，再切换回来时，会还原位置
     */
    private var scrollOffset = 0
    /**
     * Maps a bill type to the scrollOffset it had when the user last switched away from it.
     */
    private val scrollPositions = ArrayMap<String?, Int>()
    /**
     * Called only for real categories, never for the settings entry.
     */
    var callBack: ((view: View, category: BillCategory) -> Unit)? = null
    /**
     * 缓存选中的账单类别
     */
    private val selectedCategories = ArrayMap<String?, BillCategory>()
    /**
     * Starts empty, so the first switchType call saves no offset.
     */
    private var currentType: String? = ""
    var categoryAdapter: SelectableListAdapter<BillCategory, BaseViewHolder>? = null

    /**
     * Plays the click sound, then either navigates for the settings entry or stores the tapped
     * category as the current type's selection.
     */
    private class CategoryClickListener<Data>(
        private val delayMillis: Long,
        private val adapter: SelectableListAdapter<Data, *>,
        private val playSound: Boolean,
        private val categoryView: BillCategoryView
    ) : SelectableListAdapter.OnItemClickListener<Data> {
        override fun onItemClick(view: View, o: Data, i: Int) {
            val currentTimeMillis = System.currentTimeMillis()
            // Throttles repeated taps on the same view unless the adapter is Checkable; with 800
            // ms, taps at 1000 and 1500 are 500 apart, so the second is ignored.
            if (currentTimeMillis - view.lastClickTime > delayMillis || adapter is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                view.lastClickTime = currentTimeMillis
                val category = o as BillCategory
                println("p0.topp0.top    " + view.top)
                // -1000 is the id populateList gives the appended settings entry.
                if (category.id == -1000L) {
                    // 设置分类
                    ARouter.getInstance().build("/bill/BillCategorySettingActivity")
                        .withString("type", category.type)
                        .navigation(categoryView.context)
                } else {
                    // Stored under currentType, so each bill type keeps its own choice across
                    // switches.
                    categoryView.selectedCategories[categoryView.currentType] = category
                    categoryView.callBack?.invoke(view, category)
                    //点击时刷新
                    categoryView.categoryAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Creates the adapter and its click listener only once, then replaces the data on every call.
     */
    private fun populateList(list: java.util.ArrayList<BillCategory>?) {
        if (categoryAdapter == null) {
            categoryAdapter = CategoryAdapter()
            categoryAdapter?.let {
                it.setOnItemClickListener(
                    CategoryClickListener(
                        800,
                        it,
                        true,
                        this
                    )
                )
            }
            adapter = categoryAdapter
        }
        // Mutates the caller's list so the settings entry always comes last; with a null list
        // nothing is appended.
        list?.add(
            BillCategory(-1000, "设置", currentType, "bill_type_icon_setting")
        )
        categoryAdapter?.replaceData(
            list
        )
    }

    fun getCurrentCateGory(): BillCategory? {
        // Null until a category is chosen for the current type.
        return selectedCategories[currentType]
    }

    fun setCurrentCateGory(billCategory: BillCategory) {
        // Keyed by the category's own type, which may differ from currentType.
        selectedCategories[billCategory.type] = billCategory
    }

    /**
     * 当前账单类型如果没有选择分类，默认选择第一个
     */
    fun selectFirstCategory() {
        if (getCurrentCateGory() == null) {
            // Throws if the adapter has not been created yet, that is, before any switchType load
            // has finished.
            if (categoryAdapter?.getDataCount()!! > 0) {
                val billCategory = categoryAdapter?.getItem(0)
                // The positive-id check skips the settings entry, so a type with no categories
                // gets no default.
                if (billCategory != null && billCategory.id > 0) { // 默认选中第一个
                    setCurrentCateGory(billCategory)
                    categoryAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    internal inner class CategoryAdapter : SelectableListAdapter<BillCategory, BaseViewHolder>() {
        override fun onCreateItemViewHolder(group: ViewGroup?, i: Int): BaseViewHolder {
            val inflateAndAttach =
                BillItemBinding.inflate(LayoutInflater.from(context), group, false)
            return CategoryViewHolder(inflateAndAttach.root, inflateAndAttach)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindItem(viewHolder: BaseViewHolder?, item: BillCategory?, i: Int) {
            (viewHolder as Bindable<BillCategory>).accept(item)
        }

        internal inner class CategoryViewHolder(
            itemView: View?,
            var binding: BillItemBinding
        ) : BaseViewHolder(
            itemView
        ), Bindable<BillCategory> {
            override fun accept(category: BillCategory) {
                binding.name.autoSize(category.name, 7, 8, 12, 2, 4)
                val iconRes = category.getIconRes(itemView.context)
                if (iconRes > 0) {
                    binding.image.setImageResource(iconRes)
                }
                // Read at bind time, so the whole-list refresh after a click moves the highlight.
                val isCurrent = category == selectedCategories[currentType]
                binding.root.isSelected = isCurrent
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCategoryChangeEvent(event: BillChangedEvent2) {
        val type = currentType
        if (type != null) {
            // Reloads the same type, which also re-runs the scroll restore.
            switchType(type)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow so the bus holds the view only while
        // it is attached.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    init {
        AdapterHelper.setupGrid(this, 4)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Running total of vertical scroll since the last reset, used as the distance from
                // the top.
                scrollOffset += dy
            }
        })
    }

    fun switchType(type: String, onChange: (() -> Unit)? = null) {
        if (StringUtils.isNotEmpty(currentType)) {
            scrollPositions[currentType] = scrollOffset
        }
        // Scrolls back to the top; zeroing afterwards discards whatever dy this scroll reports
        // back through onScrolled.
        scrollBy(0, -scrollOffset)
        scrollOffset = 0
        currentType = type
        // The query runs on the database dispatcher, and the adapter work resumes on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            var list: java.util.ArrayList<BillCategory>?
            list = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // Copied into a new ArrayList because populateList appends to it.
                BillCategoryManager.getCategoriesByKeyAndType(type, 1)?.let { java.util.ArrayList(it) }
            }
            // An empty result still gets a list, so the settings entry is always shown.
            if (ListUtils.isEmpty(list)) {
                list = java.util.ArrayList()
            }
            populateList(list)
            // Nothing is restored for a type that has never been switched away from.
            val offset = scrollPositions[currentType]
            if (offset != null) {
                scrollBy(0, offset)
            }
            // Runs after the data is in the adapter, so callers can rely on it, for example to
            // call selectFirstCategory.
            if (onChange != null) {
                onChange()
            }
        }
    }

    /**
     * 计算当前选中分类所处的位置
     */
    fun scrollToCurrentCategory() {
        val currentCategory = getCurrentCateGory()
        // Stays -1 when there is no selection or it is not in the adapter's data, and then no
        // scroll happens.
        var currentIndex = -1
        if (currentCategory != null) {
            val data = categoryAdapter?.data
            if (data != null) {
                for ((i, item) in data.withIndex()) {
                    if (item.id == currentCategory.id) {
                        currentIndex = i
                        break
                    }
                }
            }
        }
        // Measures a freshly inflated, unconstrained item to get one row's height, treating all
        // rows as equally tall.
        val inflated = BillItemBinding.inflate(LayoutInflater.from(context), this, false)
        inflated.root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val itemHeight = inflated.root.measuredHeight
        var y = -1
        if (currentIndex >= 0) {
            // Row count up to the selected item times one item's height, e.g. index 5 with
            // itemHeight 100 gives ((5 / 4) + 1) * 100 = 200.
            y = ((currentIndex / 4f).toInt() + 1) * itemHeight
        }
        if (y > 0) {
            // Lines the selected row's bottom up with the visible bottom; with y 800, scrollOffset
            // 0 and a height of 500 with no padding, this scrolls down by 300.
            scrollBy(0, y - scrollOffset - (height - paddingBottom))
        }
    }
}
