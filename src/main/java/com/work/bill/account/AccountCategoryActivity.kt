/*
 * Screen for adding an account: it fills three category lists, one per account type, and gives its
 * back arrow a debounced click that plays a sound.
 */
package com.work.bill.account

import android.os.Bundle
import android.view.WindowManager
import android.widget.Checkable
import com.alibaba.android.arouter.facade.annotation.Route
import app.bill.binding.AccountCategoryLayoutBinding
import app.base.activity.BaseActivity
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.entity.AccountCategory

/**
 * 添加账户
 */
@Route(path = "/bill/AccountCategoryActivity")
class AccountCategoryActivity : BaseActivity() {

    private var binding: AccountCategoryLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the soft keyboard shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = AccountCategoryLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Each setType call makes that list start its own database load.
        setupCategoryViews()
        setupBackClick()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page view on every resume, not only on first creation.
        XMReportUtils.actionShowReport("Page", "AddAccount")
    }

    private fun setupBackClick() {
        binding?.ivBack?.let { backButton ->
            backButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 防止重复点击
                if (currentTimeMillis - backButton.lastClickTime > 800 || backButton is Checkable) {
                    ClickAudioPlayer.play()
                    backButton.lastClickTime = currentTimeMillis
                    onBackPressed()
                }
            }
        }
    }

    private fun setupCategoryViews() {
        binding?.generalAccount?.setType(AccountCategory.GENERAL_ACCOUNT)
        binding?.creditAccount?.setType(AccountCategory.CREDIT_ACCOUNT)
        binding?.rechargeableAccount?.setType(AccountCategory.RECHARGEABLE_ACCOUNT)
    }
}
