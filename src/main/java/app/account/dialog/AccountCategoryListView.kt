/*
 * Shows account categories in a RecyclerView whose height is capped, and reports a tapped category
 * through one callback. show() stores the highlighted category and an id, then calls refreshList.
 * refreshList fetches the rows on the database dispatcher and hands them back on the main thread
 * to the inner adapter. Each holder compares its item's id with selectedCategory to decide whether
 * its row is drawn as selected. Taps go through the adapter's item listener, which filters out
 * repeated taps, plays a click sound and forwards the item.
 */
package app.account.dialog

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.bill.binding.ChooseAccountCategoryItemBinding
import app.account.service.AccountCategoryRepo
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import app.loadmore.DataConsumer
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.DensityUtils
import app.common.util.ListUtils
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountCategoryListView : RecyclerViewX {
    /**
     * The row whose id matches this one is marked selected, and null leaves every row unmarked.
     */
    private var selectedCategory: AccountCategory? = null
    /**
     * This id is given to both repository queries in loadCategories and stays 0 until show() is
     * called.
     */
    private var selectedId: Int = 0
    /**
     * Set through setCallBack and read on each accepted tap; when it is null, a tap only plays the
     * sound.
     */
    private var callBack: ((AccountCategory) -> Unit)? = null

    inner class CategoryAdapter : SelectableListAdapter<AccountCategory, CategoryAdapter.CategoryHolder>() {
        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            val binding = ChooseAccountCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryHolder(binding, binding.root)
        }

        override fun onBindItem(holder: CategoryHolder, item: AccountCategory, position: Int) {
            holder.accept(item)
        }

        inner class CategoryHolder(var binding: ChooseAccountCategoryItemBinding, view: View?) : BaseViewHolder(view), DataConsumer<AccountCategory> {

            override fun accept(item: AccountCategory) {
                binding.nameText.text = item.name
                // Rows are matched by id rather than by object, so a fresh copy loaded from the
                // database is still highlighted.
                binding.identifyView.isSelected = selectedCategory?.id == item.id
                // The image is replaced only for a positive resource id; a null or non-positive id
                // leaves the image view as it was.
                item.getIconRes(itemView.context)?.let { iconRes ->
                    if (iconRes > 0) {
                        binding.iconView.setImageResource(iconRes)
                    }
                }
            }
        }
    }

    private var adapter: CategoryAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        AdapterHelper.setupLayoutManager(this, 0)
        adapter = CategoryAdapter()
        adapter?.let { adapter ->
            setAdapter(adapter)
            adapter.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<AccountCategory> {
                override fun onItemClick(view: View, item: AccountCategory?, position: Int) {
                    // The time of the last accepted tap is stored on the row view itself, so the
                    // 800 ms window is measured per view.
                    val clickStamp = System.currentTimeMillis()
                    // Ignore repeated clicks within 800 ms
                    if (Math.abs(clickStamp - getLastClickTime(view)) > 800 || (adapter as SelectableListAdapter<*, *>) is Checkable) {
                        if (true) {
                            ClickAudioPlayer.play()
                        }
                        setLastClickTime(view, clickStamp)
                        // This cast requires the adapter to pass a non-null item.
                        val category = item as AccountCategory
                        callBack?.invoke(category)
                    }
                }
            })
        }
        setBackgroundResource(R.mipmap.bottom_dailog_bg)
        // 12 dp is converted to pixels for the current density and applied to all four sides.
        var padding = DensityUtils.dp2px(context, 12f)
        setPadding(padding, padding, padding, padding)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is capped at 60% of the screen height. For example, on a 2000 px screen the
        // spec is AT_MOST 1200, so a short list wraps its content while a long one scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((DensityUtils.getScreenHeight(context) * 0.6).toInt(), MeasureSpec.AT_MOST))
    }

    fun setCallBack(callBack: ((AccountCategory) -> Unit)?) {
        this.callBack = callBack
    }

    /**
     * The list is filled only through this call, and each call reloads from the database and
     * replaces the adapter's data.
     */
    fun show(category: AccountCategory?, id: Int) {
        selectedCategory = category
        selectedId = id
        refreshList()
    }

    // Loads the list on the database dispatcher; the category found for the id goes first
    private fun loadCategories(loadCallBack: (ArrayList<AccountCategory>?) -> Unit) {
        // Launching on Main makes loadCallBack run on the UI thread; only the repository calls
        // move to the database dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            var data: ArrayList<AccountCategory>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                val currentCategory = AccountCategoryRepo.getCategoryById(selectedId)
                // The same selectedId is given to getCategoriesByType, so which rows appear
                // depends on it.
                data = AccountCategoryRepo.getCategoriesByType(selectedId) as ArrayList<AccountCategory>?
                if (currentCategory != null && ListUtils.isNotEmpty(data)) {
                    data?.add(0, currentCategory)
                }
            }
            loadCallBack.invoke(data)
        }
    }

    private fun refreshList() {
        loadCategories { data ->
            adapter?.replaceData(data)
        }
    }

}
