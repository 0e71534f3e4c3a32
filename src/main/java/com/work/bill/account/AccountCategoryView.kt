/*
 * Grid of account categories of one type, read from the bill database, where tapping an item opens
 * the add-or-edit account screen for a result. setType stores the type and starts loadCategories,
 * which queries on the database dispatcher and hands a non-empty list to CategoryAdapter. Before
 * navigating, the click listener registers a result listener on the host BaseActivity under a
 * fresh request code, and it finishes that host when the result is RESULT_OK. CategoryAdapter
 * binds each item through CategoryViewHolder.accept, which sets the name and, when there is one,
 * the icon.
 */
package com.work.bill.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.alibaba.android.arouter.launcher.ARouter
import app.bill.binding.AccountCategoryItemBinding
import app.account.service.AccountCategoryRepo
import app.base.activity.BaseActivity
import app.image.RequestCodes
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.GridSpacingDecoration
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.DataConsumer
import app.common.util.ActivityUtils
import app.common.util.DensityUtils
import app.common.util.ListUtils
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账户分类选择控件
 */
class AccountCategoryView : RecyclerViewX {
    private var adapter: CategoryAdapter? = null

    private var type: String? = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val spanCount = 5
        AdapterHelper.setupGridLayout(this, spanCount)
        post {
            // Runs in post because the width is known only after layout. The spacing spreads the
            // room left by five 53 dp items over the four gaps: a width of 1080 px at density 3
            // gives (1080 − 795) / 4, about 71 px.
            val spacing = (measuredWidth - DensityUtils.dpToPx(context, 53f) * spanCount) / (spanCount - 1)
            addItemDecoration(GridSpacingDecoration(spanCount, spacing, false))
        }

        adapter = CategoryAdapter()
        setAdapter(adapter)
        val itemAdapter: SelectableListAdapter<AccountCategory, CategoryAdapter.CategoryViewHolder>? = adapter
        itemAdapter?.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<AccountCategory> {
            override fun onItemClick(v: View, data: AccountCategory?, position: Int) {
                val source = v
                val now = System.currentTimeMillis()
                // 防止重复点击
                val eligible = now - source.lastClickTime > 800
                        || itemAdapter is Checkable
                if (!eligible) {
                    return // Ignore this click
                }

                ClickAudioPlayer.play()
                source.lastClickTime = now

                // Assumes the adapter always passes a non-null category; a null here throws.
                val category = data as AccountCategory
                val activity = ActivityUtils.getActivity(context)
                // Nothing happens if the view's context does not resolve to a BaseActivity.
                if (activity is BaseActivity) {
                    // A new request code for each click ties the listener to this one navigation.
                    // The listener is added before navigating, so the result reaches it.
                    val requestCode = RequestCodes.newRequestCode()
                    activity.addActivityResultListener(
                            requestCode, object : BaseActivity.ActivityResultListener {
                        override fun handleActivityResult(baseActivity: BaseActivity?, requestCode: Int, resultCode: Int, extra: Intent?) {
                            if (resultCode == Activity.RESULT_OK) {
                                activity.finish()
                            }
                        }
                    })

                    // 新建或编辑账户
                    ARouter.getInstance().build("/bill/AddAndEditAccountActivity")
                            .withParcelable("accountCategory", category)
                            .navigation(activity, requestCode)
                }

            }
        })
    }

    fun setType(type: String) {
        this.type = type
        loadCategories()
    }

    private fun loadCategories() {
        // Starts on the main dispatcher so the adapter update below runs on the UI thread, while
        // the query itself runs on the database dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            var accountCategory: ArrayList<AccountCategory>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // The cast requires the repository to return an ArrayList for the stored type.
                accountCategory = AccountCategoryRepo.getCategoriesByName(type) as ArrayList<AccountCategory>
            }

            // 填充账户分类
            if (ListUtils.isNotEmpty(accountCategory)) {
                adapter?.replaceData(accountCategory)
            }
        }
    }


    class CategoryAdapter : SelectableListAdapter<AccountCategory, CategoryAdapter.CategoryViewHolder>() {

        override fun onBindItem(parent: CategoryViewHolder, item: AccountCategory, position: Int) {
            parent.accept(item)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder? {
            return CategoryViewHolder.create2(parent)
        }

        class CategoryViewHolder(
                var binding: AccountCategoryItemBinding, itemView: View?)
            : BaseViewHolder(itemView)
                , DataConsumer<AccountCategory> {

            override fun accept(data: AccountCategory) {
                binding.name.text = data.name

                val context = itemView.context
                val drawableResId = data.getIconRes(context)
                // A non-positive id leaves the icon unchanged, so a recycled holder can keep the
                // previous item's icon.
                if (drawableResId > 0) {
                    binding.icon.setImageResource(drawableResId)
                }
            }

            companion object {
                fun create2(parentView: ViewGroup): CategoryViewHolder {
                    val layoutInflater = LayoutInflater.from(parentView.context)
                    // Inflated without attaching, because the RecyclerView adds the item view
                    // itself; the binding root becomes the holder's itemView.
                    val binding = AccountCategoryItemBinding.inflate(
                            layoutInflater,
                            parentView,
                            false
                    )
                    return CategoryViewHolder(binding, binding.root)
                }
            }
        }
    }
}
