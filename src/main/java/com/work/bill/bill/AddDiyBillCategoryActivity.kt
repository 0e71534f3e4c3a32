/*
 * Provides a screen for adding a custom bill category: the user enters a name, picks an icon and
 * toggles between bill types "1" and "2" before saving. onCreate reads the starting type from the
 * "type" extra, wires the tap handlers and then runs initIconSelection. Every type toggle goes
 * through updateIconViews, which rewrites billType, so the saved type is always the last toggle
 * applied. Saving validates the name on the main thread, inserts on the database dispatcher and,
 * on success, triggers a sync fetch, returns RESULT_OK and closes.
 */
package com.work.bill.bill

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.component.sdk.toast.ToastWithAnimation
import com.velnofen.xmlog.report.XMReportUtils
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import app.account.service.BillCategoryManager
import app.base.activity.BaseActivity
import app.bill.binding.AddBillDiyCategoryBinding
import app.billdata.sync2.BillDataSync
import app.click.view.ext.ClickIntervals as ClickTimeHelper
import app.common.util.KeyboardUtils
import app.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/bill/AddDiyBillCategoryActivity")
class AddDiyBillCategoryActivity : BaseActivity() {
    private var binding: AddBillDiyCategoryBinding? = null

    /**
     * Starts as the intent extra and may be null, but initIconSelection overwrites it with "1" or
     * "2" before any save can run.
     */
    private var billType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddBillDiyCategoryBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        billType = intent.getStringExtra("type")
        bindClickListeners()

        initIconSelection()
    }

    private fun bindClickListeners() {
        binding?.ivBack?.let { age ->
            age.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within 800 ms
                if (ClickTimeHelper.elapsedSinceLastClick(age, currentTimeMillis) > 800L || age is Checkable) {
                    ClickAudioPlayer.play()
                    // The time is stored only on accepted taps, so with taps at 0, 500 and 900 ms
                    // the 500 ms tap is dropped and the 900 ms tap passes.
                    age.lastClickTime = currentTimeMillis
                    onBackPressed()
                }
            }
        }
        binding?.save?.let { button ->
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (ClickTimeHelper.elapsedSinceLastClick(button, currentTimeMillis) > 800L || button is Checkable) {
                    ClickAudioPlayer.play()
                    button.lastClickTime = currentTimeMillis
                    saveCategory()
                }
            }
        }
        binding?.diyNameBtn?.let { button ->
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (ClickTimeHelper.elapsedSinceLastClick(button, currentTimeMillis) > 800L || button is Checkable) {
                    ClickAudioPlayer.play()
                    button.lastClickTime = currentTimeMillis
                    // Focus is requested first so the delayed soft-keyboard call has the name
                    // field to attach to.
                    binding?.diyName?.requestFocus()
                    KeyboardUtils.showSoftInput(this@AddDiyBillCategoryActivity, binding?.diyName, 100L)
                }
            }
        }
    }

    /**
     * 保存分类
     */
    private fun saveCategory() {
        // Reading views and showing toasts stay on Main, and only the insert switches to the
        // database dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            // The current time in milliseconds becomes the new category's id.
            val id = System.currentTimeMillis()
            val categoryName = binding?.diyName?.text.toString()
            val categoryIcon = binding?.diyBillCategoryIconView?.currentIconName
            if (StringUtils.isEmpty(categoryName)) {
                ToastHelper.show(this@AddDiyBillCategoryActivity, "请填写分类名称")
                return@launch
            }
            val entity = BillCategory(id, categoryName, billType, categoryIcon, 1, 1, 0)
            val addId = withContext(
                BillDataBase.getOrCreateDbDispatcher()
            ) {
                BillCategoryManager.insertCategory(entity)
            }
            // Only a positive returned id counts as success; anything else keeps the screen open
            // with a failure toast so the user can retry.
            if (addId > 0) {
                BillDataSync.fetchSyncStatus()
                ToastWithAnimation.showToast(this@AddDiyBillCategoryActivity, "添加自定义分类成功", Toast.LENGTH_SHORT)
                this@AddDiyBillCategoryActivity.setResult(RESULT_OK)
                this@AddDiyBillCategoryActivity.finish()
            } else {
                ToastWithAnimation.showToast(this@AddDiyBillCategoryActivity, "添加自定义分类失败,请重试", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * 初始化分类图标选中状态
     */
    private fun initIconSelection() {
        // Each row holds the view, the image shown when it is not selected (index 1) and the image
        // shown when it is selected (index 2).
        val allIcons = arrayOf(
            arrayOf<Any?>(
                binding?.ivBillOut, R.mipmap.ic_bill_chart_out, R.mipmap.ic_bill_chart_out_un
            ),
            arrayOf<Any?>(
                binding?.ivBillIn, R.mipmap.ic_bill_chart_in, R.mipmap.ic_bill_chart_in_un
            )
        )
        //切换收入或支出
        for (imageButton in allIcons) {
            val iconView = imageButton[0] as View
            iconView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (ClickTimeHelper.elapsedSinceLastClick(iconView, currentTimeMillis) > 800L || iconView is Checkable) {
                    ClickAudioPlayer.play()
                    iconView.lastClickTime = currentTimeMillis
                    // Tapping the icon that is already selected does nothing, so the type does not
                    // change.
                    if (!iconView.isSelected) {
                        updateIconViews(allIcons, imageButton)
                    }
                }
            }
        }
        // 默认选中当前分类类型（支出/收入）
        val typePairs = arrayOf(
            "1", "2"
        )
        // billType "2" gives index 1, the second row. A null or unknown type gives -1, which is
        // outside the indices, so the first row is used.
        val selectedIcon = typePairs.indexOf(billType).takeIf { it in allIcons.indices } ?: 0
        updateIconViews(allIcons, allIcons[selectedIcon])
    }

    private fun updateIconViews(allIcons: Array<Array<Any?>>, imageButton: Array<Any?>) {
        for (item in allIcons) {
            // Rows are matched by reference, so the caller must pass one of the arrays from
            // allIcons itself.
            if (item === imageButton) {
                val btn = item[0] as ImageView
                btn.setImageResource(item[2] as Int)
                // Raising z draws the selected icon above the other one where they overlap.
                btn.z = 1f
            } else {
                val btn = item[0] as ImageView
                btn.setImageResource(item[1] as Int)
                btn.z = 0f
            }
        }
        // The type is derived from the selected view's id, and any id other than the two listed
        // falls back to "1".
        val t: String = when ((imageButton[0] as View).id) {
            R.id.iv_bill_in -> {
                "2"
            }

            R.id.iv_bill_out -> {
                "1"
            }

            else -> "1"
        }
        this@AddDiyBillCategoryActivity.billType = t
    }

    override fun onResume() {
        super.onResume()
        //埋点
        XMReportUtils.actionShowReport("Page", "AddClassify")
    }
}
