/*
 * Shows a bill-category settings screen with two image tabs, one per category type string "1" or
 * "2". The type read from the launch intent picks the starting tab. Tapping a tab swaps the tab
 * images, draws the chosen tab on top, stores its type and passes it to the settings view. The
 * stored type also goes to the add-category screen. All clicks are debounced at 800 ms.
 */
package com.work.bill.bill

import android.os.Bundle
import com.component.sdk.getLastClickTime
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.base.activity.BaseActivity
import app.bill.binding.BillCategorySettingBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.xmlog.report.XMReportUtils
import com.work.bill.R

@Route(path = "/bill/BillCategorySettingActivity")
class BillCategorySettingActivity : BaseActivity() {

    private var binding: BillCategorySettingBinding? = null
    private var categoryType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillCategorySettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Null when the extra is absent; initTabs then falls back to the first tab.
        categoryType = intent.getStringExtra("type")
        bindClickListeners()
        initTabs()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the add-category screen reports the page
        // again.
        XMReportUtils.actionShowReport("Page", "SetClassify")
    }

    private fun bindClickListeners() {
        binding?.ivBack?.let { back ->
            back.setOnClickListener {
                // Ignore repeated clicks within 800 ms, except on checkable views
                val currentTimeMillis = System.currentTimeMillis()
                if (Math.abs(currentTimeMillis - getLastClickTime(back)) > 800L || back is Checkable) {
                    ClickAudioPlayer.play()
                    back.setLastClickTime(currentTimeMillis)
                    onBackPressed()
                }
            }
        }
        binding?.addDiyCategory?.let { addCategory ->
            addCategory.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (Math.abs(currentTimeMillis - getLastClickTime(addCategory)) > 800L || addCategory is Checkable) {
                    ClickAudioPlayer.play()
                    addCategory.setLastClickTime(currentTimeMillis)
                    // Passes categoryType as it stands now, so after a tab switch this is the
                    // selected tab's type, not the intent value.
                    ARouter.getInstance().build("/bill/AddDiyBillCategoryActivity")
                        .withString("type", categoryType)
                        .navigation(this@BillCategorySettingActivity)
                }
            }
        }
    }

    private fun initTabs() {
        // Each tab: view, image resource when not selected, image resource when selected
        val tabs = arrayOf(
            arrayOf<Any?>(binding?.ivBillOut, R.mipmap.ic_bill_chart_out, R.mipmap.ic_bill_chart_out_un),
            arrayOf<Any?>(binding?.ivBillIn, R.mipmap.ic_bill_chart_in, R.mipmap.ic_bill_chart_in_un)
        )
        tabs.forEach { tab ->
            val view = tab[0] as View
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (Math.abs(currentTimeMillis - getLastClickTime(view)) > 800L || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.setLastClickTime(currentTimeMillis)
                    // Taps on the tab already selected do nothing, so setType is not called again
                    // with the same type.
                    if (!view.isSelected) {
                        updateSelection(tabs, tab)
                    }
                }
            }
        }
        // Only "2" picks index 1; null, "1" or any other string picks index 0. For example, null
        // gives 0 and "2" gives 1.
        val defaultType = if (categoryType == "1" || (categoryType != "2")) 0 else 1
        updateSelection(tabs, tabs[defaultType])
    }

    private fun updateSelection(tabs: Array<Array<Any?>>, tab: Array<Any?>) {
        tabs.forEach {
            (it[0] as ImageView).apply {
                if (it === tab) {
                    // The image at index 2 is the one shown on the selected tab, and index 1 on
                    // the others.
                    setImageResource(it[2] as Int)
                    // The selected tab gets z 1 and the other gets z 0, so the selected one draws
                    // on top where they overlap.
                    z = 1f
                } else {
                    setImageResource(it[1] as Int)
                    z = 0f
                }
            }
        }
        // The type comes from the view id, so a default of tabs[1] (ivBillIn) maps back to "2" and
        // any other tab gives "1".
        val type = if ((tab[0] as View).id == R.id.iv_bill_in) {
            "2"
        } else {
            "1"
        }
        categoryType = type
        binding?.BillCategorySettingView?.setType(type)
    }
}
