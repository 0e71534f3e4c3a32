/*
 * Shows the bill categories of one type as a list in two sections, in use and not in use, each
 * headed by a synthetic row with id -2000. Rows can be dragged to reorder, switched between
 * sections, or deleted. setType loads rows on the database dispatcher, builds the sectioned list,
 * stores it in categories and passes it to showList. showList creates the adapter and drag helper
 * once and then only swaps data. Drags call saveRanking, which renumbers the rows in categories
 * and saves them. While attached, the view is registered on the event bus and reloads the last
 * type for matching events.
 */
package com.work.bill.bill

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper

import briveren.http.LoadingDialogManager
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.DataConsumer
import app.common.util.DensityUtils
import app.common.util.ListUtils
import briveren.util.ThreadUtils
import app.account.event.BillChangedEvent2
import app.account.service.BillCategoryManager
import app.billdata.sync2.BillDataSync
import bill.dialog.ConfirmDialog
import app.bill.binding.BillCategorySettingItemBinding
import app.bill.dialog.CategoryDragCallback
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastWithAnimation
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillCategorySettingView(context: Context?, attrs: AttributeSet?) : RecyclerViewX(context, attrs) {
    private var adapter: SelectableListAdapter<BillCategory, BaseViewHolder>? = null
    private var touchHelperCallback: CategoryDragCallback? = null
    /**
     * Last type passed to setType; the event handler reloads with it, and does nothing while it is
     * still null.
     */
    private var currentType: String? = null
    /**
     * Combined list built by setType: in-use header, in-use rows, unused header, unused rows. It
     * is null while a load runs, so saveRanking does nothing during that time.
     */
    private var categories : ArrayList<BillCategory>?=null
    init {
        AdapterHelper.setLayoutMode(this, 0)
    }
    inner class BillCategoryAdapter : SelectableListAdapter<BillCategory, BaseViewHolder>() {
        override fun getDataItemViewType(position: Int): Int {
            // Rows with id -2000 are the header rows added by setType and get view type 1; every
            // other row uses view type 0.
            return if (getItem(position).id == -2000L) 1 else 0
        }
        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val binding: BillCategorySettingItemBinding?
            val itemView: View
            // Header rows are a plain TextView with id R.id.text so accept can find it. They have
            // no binding, so no button listeners are set for them.
            if (viewType == 1) {
                var txtv = TextView(context)
                itemView = txtv
                txtv.id = R.id.text
                txtv.setTextColor(context.resources.getColor(R.color.textColor_black1))
                txtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                txtv.setPadding(DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 5f), 0, DensityUtils.dp2px(context, 5f))
                txtv.gravity = Gravity.CENTER_VERTICAL
                binding = null
            } else {
                binding = BillCategorySettingItemBinding.inflate(LayoutInflater.from(context), parent, false)
                itemView = binding.root
            }
            return CategoryViewHolder(itemView, viewType, binding)
        }
        override fun onBindItem(holder: BaseViewHolder?, item: BillCategory?, position: Int) {
            (holder as DataConsumer<BillCategory>).accept(item)
        }
        inner class CategoryViewHolder(itemView: View?, var viewType: Int, var binding: BillCategorySettingItemBinding?) : BaseViewHolder(itemView), DataConsumer<BillCategory> {
            /**
             * Replaced on each bind; the button handlers read it, so they act on the item most
             * recently bound to this holder.
             */
            var category: BillCategory? = null
            init {
                binding?.closeBtn?.apply {
                    setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // ignore repeated clicks within 800 ms
                        if (currentTimeMillis - getLastClickTime() > 800L || this is Checkable) {
                            ClickAudioPlayer.play()
                            setLastClickTime(currentTimeMillis)
                            toggleUsage()
                        }
                    }
                }
                binding?.deleteBtn?.apply {
                    this.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - getLastClickTime() > 800L || this is Checkable) {
                            ClickAudioPlayer.play()
                            setLastClickTime(currentTimeMillis)
                            // deleteCategory runs only if the user confirms the dialog.
                            ConfirmDialog.create(this@BillCategorySettingView.context, "此分类下的所有账单都要被删除。\n\n确认删除吗？", { deleteCategory() }).show()
                        }
                    }
                }
            }
            override fun accept(item: BillCategory) {
                category = item
                if (viewType == 1) {
                    (itemView.findViewById<View>(R.id.text) as TextView).text = item.name
                } else {
                    binding?.name?.text = item.name
                    // A non-positive resource id leaves the icon image unchanged.
                    item.getIconRes(itemView.context).apply {
                        if (this > 0) binding?.icon?.setImageResource(this)
                    }
                    // In-use rows (isUse 1) show the cut image and the drag handle. Other rows
                    // show the plus image, and only unused rows with isDiy 1 show the delete
                    // button.
                    binding?.closeBtn?.setImageResource(if (item.isUse == 1) R.mipmap.c_cut_btn else R.mipmap.c_plus_btn)
                    binding?.dragIcon?.visibility = if (item.isUse == 1) View.VISIBLE else View.INVISIBLE
                    binding?.deleteBtn?.visibility = if (item.isUse == 0 && item.isDiy == 1) View.VISIBLE else View.INVISIBLE
                }
                itemView.tag = item
            }
            fun deleteCategory() {
                // Does nothing when no category is bound or its id is null. The loading dialog
                // stays open until the manager's callback, which is moved to the main thread
                // before it closes the dialog and shows the toast.
                category?.id?.let { id -> this@BillCategorySettingView.apply {
                    LoadingDialogManager.show(this.context, "请稍后")
                    BillCategoryManager.deleteCategory(id) { success: Boolean ->
                        ThreadUtils.runOnMainThread {
                            LoadingDialogManager.dismissDialog()
                            val tip = if (success)  "删除成功" else "删除失败,请重试"
                            ToastWithAnimation.showToast(this@apply.context, tip, Toast.LENGTH_SHORT)
                            if (success) {
                                // After a successful delete, once the sync status has been
                                // fetched, the account data is marked not synced and a background
                                // sync starts. The list is not reloaded here.
                                BillDataSync.fetchSyncStatus {ok,data-> BillDataSync.markNotSynced(BillDataSync.accountDataKey)
                                    BillDataSync.startBackgroundSync()}
                            }
                        }
                    }
                } }
            }
            fun toggleUsage() {
                GlobalScope.launch(Dispatchers.Main) {
                    var needsSync = false
                    withContext(BillDataBase.getOrCreateDbDispatcher()) {
                        // sta is the opposite of the current isUse value: 1 becomes 0, anything
                        // else becomes 1.
                        var sta =   if (category?.isUse == 1) 0 else 1
                        // countByType gets the target state and the id (0 when there is none). A
                        // positive result triggers fetchSyncStatus back on the main thread.
                        needsSync =  BillCategoryManager.countByType(sta, category?.id ?:  0L) > 0
                    }
                    if (needsSync) {
                        BillDataSync.fetchSyncStatus()
                    }
                    // Reloads the whole list for the category's type, so rows and header counts
                    // come from the database again.
                    category?.type?.let { setType(it) }
                }
            }
        }
    }
    private fun showList(data: ArrayList<BillCategory>?) {
        // The adapter, drag callback and ItemTouchHelper are created only on the first call; later
        // calls just replace the data.
        if (adapter == null){
            adapter = BillCategoryAdapter().also {a->
                setAdapter(a)
                adapter = a
                touchHelperCallback = CategoryDragCallback(a) { saveRanking() }
                ItemTouchHelper(touchHelperCallback!!).attachToRecyclerView(this@BillCategorySettingView)
            }
        }
        adapter?.replaceData(data)
        // The drag callback receives the same list object that setType stored in categories.
        touchHelperCallback?.setCategories(data)

    }
    private fun saveRanking() {
        // Skipped when categories is null, as it is while setType is loading.
        categories?.let {
            val copy = ArrayList<BillCategory>()
            var i=0
            // Rankings count from 1 over non-header rows in list order, across both sections. For
            // example, [header, A, B, header, C] gives A=1, B=2, C=3.
            for(category in it){
                if (category.id != -2000L) {
                    category.ranking = ++i // 重新赋值排名
                    // Zeroing sync marks each reranked row for the following BillDataSync.fetchSyncStatus().
                    category.isSync = 0
                    copy.add(category)
                }
            }
            // Saving and the sync-status fetch run on the database dispatcher; nothing is saved
            // when the list holds only headers.
            if (copy.isNotEmpty()) {
                GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                    BillCategoryManager.saveCategoriesWithEvent(copy)
                    BillDataSync.fetchSyncStatus()
                }
            }
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events are received only while
        // the view is attached.
        EventBusHelper.register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCategoryChangeEvent(event: BillChangedEvent2) {
        // Reloads the last type for events whose type is not TYPE_CATEGORY.
        if (event.type != BillChangedEvent2.TYPE_CATEGORY) {
            currentType?.let { setType(it)  }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }
    fun setType(type: String) {
        currentType = type
        GlobalScope.launch(Dispatchers.Main) {
            var usedList = arrayListOf<BillCategory>()
            var unuseList = arrayListOf<BillCategory>()
            // Cleared before loading so that saveRanking ignores drags made during the reload.
            categories = null
            var loaded: ArrayList<BillCategory>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // If the manager returns null, loaded stays null, so showList receives null and
                // the header rows built below are dropped.
                loaded = BillCategoryManager.getCategoriesByKey(type) as ArrayList<BillCategory>?
                loaded?.forEach {
                    if (it?.isUse == 1) {
                        usedList.add(it)
                    } else {
                        unuseList.add(it)
                    }
                }
                // Each header label holds its section's count, taken before the header is
                // inserted. For example, 3 used and 2 unused rows give labels with 3 and 2.
                usedList.add(0, BillCategory(-2000, "使用中（${ListUtils.size(usedList)}）", "", "", 0, 0, 0))
                unuseList.add(0, BillCategory(-2000, "未使用（${ListUtils.size(unuseList)}）", "", "", 0, 0, 0))
                // loaded is cleared and refilled in place in this order: used header, used rows,
                // unused header, unused rows.
                loaded?.clear()
                loaded?.addAll(usedList)
                loaded?.addAll(unuseList)
            }
            // categories is assigned back on the main thread, after the database work has
            // finished.
            categories = loaded
            showList(categories)
        }
    }

}
