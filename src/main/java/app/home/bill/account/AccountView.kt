/*
 * Shows an asset summary above an account list: net assets, total capital and liabilities, each
 * with a progress bar, plus buttons to add an account, open a trend chart and hide or show
 * amounts. Each time the list reports loaded accounts, the load callback totals balances by
 * category type and formats the three texts. It then works out the values passed to the two bars'
 * L against the larger magnitude and reapplies the hide setting saved per user in CacheUtil. The
 * toggle keeps that state as its image view's string tag, which the chart button and the list's
 * editability also read.
 */
package app.home.bill.account

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.common.util.NumberUtils
import app.home.binding.BillDetailsCapitalManageBinding
import app.home.chart.ChartDialog
import user.cache.UserCache
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.CacheUtil
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.home.R
import com.work.user.billdata.entity.AccountCategory
import com.work.user.billdata.entity.AccountDetail
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.max

class AccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: BillDetailsCapitalManageBinding
    /**
     * These hold the formatted texts from the last load, so showAmounts can restore them after
     * masking.
     */
    private var netAssetCountText: String = ""
    private var totalCapitalAmountText: String = ""
    private var liabilitiesAmountText: String = ""
    /**
     * Suffixed with the user's accid so each user keeps a separate show/hide setting.
     */
    private var cacheKey = "showHideCapital_key"

    init {
        binding = BillDetailsCapitalManageBinding.inflate(LayoutInflater.from(context), this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        // When no user is cached, this is empty and the key ends in a bare underscore.
        val accid = UserCache.getUser()?.accid ?: ""
        // Auto-sizing from 14 to 21 dip in steps of 1 lets long net amounts shrink to fit instead
        // of being cut off.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.tvNetAssetCount,
            14,
            21,
            1, TypedValue.COMPLEX_UNIT_DIP
        )

        binding.accountListView.setLoadCallBack { list: ArrayList<AccountDetail>? ->
            var totalCapital = 0.0
            var liabilities = 0.0
            list?.forEach { detail ->
                val type = detail.category?.type
                // General and rechargeable balances add to capital and credit balances add to
                // liabilities; any other type is left out of both.
                if (type == AccountCategory.GENERAL_ACCOUNT || type == AccountCategory.RECHARGEABLE_ACCOUNT) {
                    totalCapital += NumberUtils.toDoubleSafe(detail.balance)
                } else if (type == AccountCategory.CREDIT_ACCOUNT) {
                    liabilities += NumberUtils.toDoubleSafe(detail.balance)
                }
            }
            val df = DecimalFormat("############0.00")
            // The two totals are added, so a credit balance of -300 against 1000 of capital gives
            // ¥700.00.
            netAssetCountText = "¥" + df.format(totalCapital + liabilities)
            // Below, only the zero case is checked; it shows "暂无" and the neutral bar.
            val flag = when {
                liabilities < 0 -> -1
                liabilities == 0.0 -> 0
                else -> 1
            }
            liabilitiesAmountText = if (flag == 0) "暂无" else "¥" + df.format(liabilities)
            // Both bars are measured against the larger magnitude, e.g. capital 1000 and
            // liabilities -300 give ratios of 100 and 30.
            val max = max(abs(totalCapital), abs(liabilities))
            // A zero total passes 100 to L with the progress_cd colour instead of a ratio, so no
            // division by a zero max happens when both totals are zero.
            if (totalCapital == 0.0) {
                binding.tvTotalCapitalProgress.L(100.0)
                binding.tvTotalCapitalProgress.progressDrawableColor =
                    ContextCompat.getColor(context, R.color.progress_cd)
            } else {
                val progressCapital = abs(totalCapital) / max * 100
                binding.tvTotalCapitalProgress.progressDrawableColor =
                    ContextCompat.getColor(context, R.color.auxiliaryColor)
                // Small non-zero ratios are raised to 7, e.g. capital 20 against liabilities -1000
                // gives 2 but passes 7.
                binding.tvTotalCapitalProgress.L(
                    7.0.coerceAtLeast(progressCapital)
                )
            }
            totalCapitalAmountText = if (totalCapital == 0.0) "暂无" else "¥" + df.format(totalCapital)
            if (flag == 0) {
                binding.tvLiabilitiesProgress.L(100.0)
                binding.tvLiabilitiesProgress.progressDrawableColor = ContextCompat.getColor(context, R.color.progress_cd)
            } else {
                val progressLiability = abs(liabilities) / max * 100
                binding.tvLiabilitiesProgress.progressDrawableColor =
                    ContextCompat.getColor(context, R.color.auxiliaryColor)
                binding.tvLiabilitiesProgress.L(
                    7.0.coerceAtLeast(progressLiability)
                )
            }
            // Defaults to "show". The stored string is copied into the toggle's tag so the click
            // handler and the chart read the same state.
            val cache = CacheUtil.getString("${cacheKey}_${accid}", "show")
            binding.showHideCapital.tag = cache
            if (cache == "hide") {
                maskAmounts()
            } else {
                showAmounts()
            }
            // The list is editable only while amounts are shown.
            binding.accountListView.setEditable(cache == "show")
        }

        binding.addAccount.also {
            it.setOnClickListener { view ->
                val currentTime = System.currentTimeMillis()
                // Ignores repeat clicks within 800 ms on the same view; Checkable views skip this
                // guard.
                if (currentTime - view.lastClickTime > 800 || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.lastClickTime = currentTime
                    (view as TextView).let {
                        ARouter.getInstance().build("/bill/AccountCategoryActivity")
                            .navigation(context)
                    }
                }
            }
        }

        binding.tvLookTrend.also {
            it.setOnClickListener { view ->
                val currentTime = System.currentTimeMillis()
                // Uses the same 800 ms guard; the dialog is told whether amounts are currently
                // shown.
                if (currentTime - view.lastClickTime > 800 || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.lastClickTime = currentTime
                    (view as TextView).let {
                        ChartDialog.create(context, binding.showHideCapital.tag == "show").show()
                    }
                }
            }
        }

        binding.showHideCapital.setOnClickListener { view ->
            if ((view.tag ?: "hide") == "hide") {
                view.tag = "show"
                (view as ImageView).setImageResource(R.mipmap.capital_show_icon)
                showAmounts()
            } else {
                view.tag = "hide"
                (view as ImageView).setImageResource(R.mipmap.capital_hide_icon)
                maskAmounts()
            }
            // Saving under the per-user key means the next load and the next user session reapply
            // this choice.
            CacheUtil.put("${cacheKey}_${accid}", binding.showHideCapital.tag)
            binding.accountListView.setEditable((view as ImageView).tag == "show")
        }
        // Sends the page-show report once, when the view is built.
        XMReportUtils.actionShowReport("Page", "Account")
    }

    /**
     * Forwards to the list's refreshAccounts; the totals change only when the load callback runs.
     */
    fun refresh() {
        binding.accountListView.refreshAccounts()
    }

    /**
     * Masks only the three summary texts; the cached texts stay unchanged, so showAmounts can
     * restore them.
     */
    private fun maskAmounts() {
        binding.tvNetAssetCount.text = "*****"
        binding.tvTotalCapitalAmount.text = "*****"
        binding.tvLiabilitiesAmount.text = "*****"
    }

    private fun showAmounts() {
        binding.tvNetAssetCount.text = netAssetCountText
        binding.tvTotalCapitalAmount.text = totalCapitalAmountText
        binding.tvLiabilitiesAmount.text = liabilitiesAmountText
    }
}
