/*
 * Screen listing the user's account books, reached through the router path
 * "/bill/MyBookListActivity". onCreate inflates the binding, wires the listeners and hides the VIP
 * icon for active VIP users. The back and add buttons share the same 800ms per-view click
 * throttle. Add sends non-VIP users to the VIP page with a report and VIP users to the book
 * editor. The list view closes the screen when an item is clicked and reports the total surplus,
 * which is shown with an explicit sign.
 */
package com.work.bill.book

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.PriceHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime
import com.velnofen.xmlog.report.XMReportUtils
import app.bill.binding.MyBookBinding
import user.cache.UserCache
import app.base.activity.BaseActivity
import app.vip.report.VipReportTracker
import java.math.BigDecimal

@Route(path = "/bill/MyBookListActivity")
class MyBookListActivity : BaseActivity() {

    private var binding: MyBookBinding? = null

    private fun setupListeners() {
        binding?.ivBack?.let { backButton ->
            backButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击忽略
                if (currentTimeMillis - backButton.lastClickTime > 800L || backButton is Checkable) {
                    ClickAudioPlayer.play()
                    backButton.lastClickTime = currentTimeMillis
                    onBackPressed()
                }
            }
        }

        binding?.addBtn?.let { addButton ->
            addButton.setOnClickListener {//添加账本
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - addButton.lastClickTime > 800L || addButton is Checkable) {
                    ClickAudioPlayer.play()
                    addButton.lastClickTime = currentTimeMillis
                    if (!UserCache.isVipActive()) {
                        // The same "zhangben" value is set on VipReportTracker and sent in the
                        // show report before the app navigates to the VIP page.
                        VipReportTracker.subactId = "zhangben"
                        XMReportUtils.actionShowReport("VIP","zhangben")
                        ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
                    } else {
                        ARouter.getInstance()
                            .build("/bill/BookAddAndEditActivity")
                            .navigation()
                    }
                }
            }
        }

        binding?.myBookListView?.apply {

            // Picking a book closes the screen and returns to the caller.
            setClickItemCallBack {
                finish()
            }
            setLoadDataCallBack { accountBooks, totalSurplus ->
                var surplusStr = PriceHelper.asPriceCompare(BigDecimal(totalSurplus), false)
                if (totalSurplus<0){
                    surplusStr = "-$surplusStr"
                }else if (totalSurplus > 0){
                    surplusStr = "+$surplusStr"
                }
                binding?.totalSurplus?.text = "总结余：$surplusStr"
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyBookBinding.inflate(layoutInflater)
        // binding was assigned on the line above.
        setContentView(binding!!.root)
        setupListeners()
        // VIP status is read only once, at creation, so the icon does not change until the
        // activity is created again.
        binding?.vipIcon?.visibility = if (UserCache.isVipActive()) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // This page report is sent on every resume, including when the user comes back from the
        // VIP or editor screens.
        XMReportUtils.actionShowReport("Page","Accountbook")
    }
}
