/*
 * Vertical LinearLayout panel where the user picks Alipay or WeChat Pay and buys the goods
 * selected in a linked VipGoods view. The host binds the goods view, and optionally a VipDeclare,
 * before clicks can buy anything. On attach the panel hides itself for permanent VIPs; otherwise
 * it applies the forever style and resets the choice to WeChat. Goods selection then switches
 * between forever and normal styles. Each style posts a title update that decides whether a
 * countdown, fed by the shared CountdownTimer through listener, is shown. A PayCallback receives
 * this panel so it can dismiss loading and hide it.
 */
package com.work.mine.vip

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.config3.CountdownTimer
import app.config3.VipStyle
import user.cache.UserCache
import app.mine.binding.VipPayBinding
import app.base.ui.dialog.LoadingDialog
import app.pay2.PayManager
import app.vip.report.VipReportTracker
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.work.mine.R
import java.text.DecimalFormat

class VipPay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: VipPayBinding
    /**
     * Starts as Alipay, but setupClickListeners switches it to WXPAY on every non-VIP attach.
     */
    var payType: String = "ALIPAY"
    var goodsView: VipGoods? = null
    var loadingView: LoadingDialog? = null
    var dec: VipDeclare? = null
    /**
     * Only the title methods read this; the forever and normal styles set it before posting the
     * title update.
     */
    var isForverVipType: Boolean = true

    /**
     * Turns remaining milliseconds into HH:MM:SS. For example, 3,725,000 ms gives 3725 s, 62 min
     * and 1 h, so 2 min and 5 s remain and the text is "01:02:05". Hours are not wrapped at 24,
     * and the "00" pattern only sets a minimum width.
     */
    val listener = object : CountdownTimer.CountdownListener {
        override fun onTick(ms: Long) {
            val totalSeconds = ms / 1000
            val minutes = totalSeconds / 60
            val hours = minutes / 60
            val remainMinutes = minutes - (hours * 60)
            val remainSeconds = totalSeconds - (hours * 3600) - (remainMinutes * 60)
            val formatter = DecimalFormat("00")
            val timeText = "${formatter.format(hours)}:${formatter.format(remainMinutes)}:${formatter.format(remainSeconds)}"
            binding.countDownText.text = timeText
        }
    }

    init {
        val view = View.inflate(context, R.layout.view_vip_pay, this)
        binding = VipPayBinding.bind(view)
        orientation = LinearLayout.VERTICAL

        binding.buyLayout.setOnClickListener { view ->
            // Ignore clicks that come within 800 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // Views that implement Checkable skip the 800 ms check; the last click time is stored
            // per view.
            if (currentTimeMillis - view.lastClickTime > 800 || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
                val buyBtn = view as LinearLayout
                VipReportTracker.reportClick()

                // This is null when no goods view is bound or nothing is selected, and the
                // purchase stops here.
                val currentGoods = goodsView?.getSelectedCommodities()
                if (currentGoods == null) {
                    ToastHelper.show(context, "商品配置获取失败，请检查网络")
                    return@setOnClickListener
                }

                val currentUser = UserCache.getUser()
                // The loading dialog stays up until a PayCallback method dismisses it.
                showLoading()
                PayManager.pay(
                    currentUser!!.accid,
                    currentUser.token,
                    currentGoods.commodityId,
                    currentGoods.commodityName,
                    "",
                    payType,
                    context as AppCompatActivity,
                    PayCallback(this, context)
                )
            }
        }
    }

    fun bindDeclare(declare: VipDeclare) {
        dec = declare
    }

    fun bindGoods(goods: VipGoods) {
        goodsView = goods
        // Only sub_type "3" selects the forever style; a null selection or any other value selects
        // the normal style.
        goods.onGoodsSelectChanged = { selectedGoods ->
            if (selectedGoods?.custom?.sub_type == "3") {
                applyForeverVipStyle()
            } else {
                applyNormalStyle()
            }
        }
    }

    fun selectAlipay() {
        binding.alipayIcon.setImageResource(R.mipmap.pay_selected)
        binding.wxpayIcon.setImageResource(R.mipmap.pay_un_selected)
        payType = "ALIPAY"
    }

    fun selectWxPay() {
        binding.wxpayIcon.setImageResource(R.mipmap.pay_selected)
        binding.alipayIcon.setImageResource(R.mipmap.pay_un_selected)
        payType = "WXPAY"
    }

    fun dismissLoading() {
        loadingView?.dismiss()
    }

    fun setupClickListeners() {
        // Selecting WeChat first resets the payment choice each time this runs.
        selectWxPay()
        
        binding.alipayText.setOnClickListener {
            ClickAudioPlayer.play()
            selectAlipay()
        }
        
        binding.alipayIcon.setOnClickListener {
            ClickAudioPlayer.play()
            selectAlipay()
        }
        
        binding.wxpayText.setOnClickListener {
            ClickAudioPlayer.play()
            selectWxPay()
        }
        
        binding.wxpayIcon.setOnClickListener {
            ClickAudioPlayer.play()
            selectWxPay()
        }
    }

    fun startCountdown() {
        // The timer is subscribed only if the countdown is already visible.
        if (binding.countDownText.visibility == View.VISIBLE) {
            CountdownTimer.addListener(listener)
        }
    }

    fun stopCountdown() {
        CountdownTimer.removeListener(listener)
    }

    fun postUpdateTitle() {
        // This runs after the calls already queued on the view, so it overwrites any buyText and
        // countdown visibility set synchronously by the style methods.
        post {
            updateTitleByType()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Permanent VIPs get no click listeners and no countdown subscription here.
        if (UserCache.isPermanentVip()) {
            visibility = View.GONE
        } else {
            applyForeverVipStyle()
            setupClickListeners()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This unsubscribes from the shared timer so it stops writing to a detached view.
        CountdownTimer.removeListener(listener)
    }

    fun showLoading() {
        // The dialog is created lazily once and reused on later calls.
        if (loadingView == null) {
            loadingView = LoadingDialog(context)
        }
        loadingView?.show()
    }

    /** ============================ 标题样式逻辑 ============================ **/
    private fun updateTitleByType() {
        // Styles 2, 3 and 4 pick dedicated titles; any other value falls back to showVipTitle.
        when (VipStyle.getStyle()) {
            2 -> showSpecialPriceTitle()
            3 -> showDiscountTitle()
            4 -> showBuyTitle()
            else -> showVipTitle()
        }
    }

    fun showVipTitle() {
        binding.buyText.text = "专属购买"
        // The countdown is shown only in the forever style.
        if (isForverVipType) {
            binding.countDownText.visibility = View.VISIBLE
        } else {
            binding.countDownText.visibility = View.GONE
        }
    }

    fun showSpecialPriceTitle() {
        binding.buyText.text = "特价购买"
        if (isForverVipType) {
            binding.countDownText.visibility = View.VISIBLE
        } else {
            binding.countDownText.visibility = View.GONE
        }
    }

    fun showDiscountTitle() {
        binding.buyText.text = "优惠购买"
        if (isForverVipType) {
            binding.countDownText.visibility = View.VISIBLE
        } else {
            binding.countDownText.visibility = View.GONE
        }
    }

    fun showBuyTitle() {
        binding.buyText.text = "购买"
        // This title always hides the countdown, whatever the style.
        binding.countDownText.visibility = View.GONE
    }

    fun applyForeverVipStyle() {
        setBackgroundResource(R.mipmap.bg_vip_pay_forever)
        binding.foreverTipText.visibility = View.VISIBLE
        binding.foreverTipText.text = Html.fromHtml("仅需<font color='#FF6D71'>一次</font>付费，<font color='#FF6D71'>永久</font>享受VIP权益")
        // Unlike startCountdown, this subscribes without checking visibility, because the posted
        // title update may only show the countdown afterwards.
        CountdownTimer.addListener(listener)
        isForverVipType = true
        postUpdateTitle()
    }

    fun applyNormalStyle() {
        setBackgroundResource(R.mipmap.bg_vip_pay)
        binding.foreverTipText.visibility = View.GONE
        binding.buyText.text = "立即购买"
        binding.countDownText.visibility = View.GONE
        // With this false, the posted title update hides the countdown for every style value.
        isForverVipType = false
        postUpdateTitle()
    }

    fun hide() {
        visibility = View.GONE
    }

}
