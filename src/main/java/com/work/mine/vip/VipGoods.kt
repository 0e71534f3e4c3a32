/*
 * Shows three VIP goods tiles and keeps exactly one of them selected. When attached, it hides
 * itself for a permanent VIP; otherwise it requests the commodity list. On a successful response
 * it binds the first three commodities to the tiles, picks a default tile, then applies the
 * current VIP style. Tile clicks move the selection and report the new commodities through
 * onGoodsSelectChanged. The selection lives in selectedItem and the style-driven dialog in
 * vipCDialog; selectDefaultItem must run after the tiles are bound, because it reads their
 * commodities.
 */
package com.work.mine.vip

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import briveren.http.HttpRequest
import briveren.http.BriveRen
import briveren.util.ThreadUtils
import app.config3.VipStyle
import user.cache.UserCache
import app.mine.binding.VipGoodsBinding
import app.banner.ThrottledDialog
import app.banner.VipService
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.order.Commodities
import com.work.mine.R

class VipGoods @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: VipGoodsBinding
    /**
     * Stays null until selectDefaultItem runs, so getSelectedCommodities and showVipDialog see
     * nothing selected before a successful load.
     */
    var selectedItem: VipGoodsItem? = null
    /**
     * Assigned only by showVipDialog; the dismiss methods treat null as no dialog to close.
     */
    var vipCDialog: ThrottledDialog? = null
    /**
     * Receives the selected tile's commodities after the default pick and after each accepted
     * click; the default does nothing, so assign it before the response arrives to see the first
     * pick.
     */
    var onGoodsSelectChanged: (Commodities?) -> Unit = {}

    init {
        binding = VipGoodsBinding.bind(inflate(context, R.layout.layout_vip_goods, this))
    }

    /**
     * The listeners are attached here, not in init, so taps before the list loads do nothing. A
     * tile whose sub_type is "3" wins, with item0 checked before item2. For example, sub_types
     * "1","3","3" select item2, and "3","1","3" select item0.
     */
    fun selectDefaultItem() {
        binding.goodsItem0.setOnClickListener(
                VipGoodsFirstClickListener(binding.goodsItem0, 800L, true, this))
        binding.goodsItem1.setOnClickListener(
                VipGoodsSecondClickListener(binding.goodsItem1, 800L, true, this))
        binding.goodsItem2.setOnClickListener(
                VipGoodsThirdClickListener(binding.goodsItem2, 800L, true, this))
        var isSelected = false
        if (binding.goodsItem0.commodities?.custom?.sub_type == "3") {
            isSelected = true
            binding.goodsItem0.setSelected(true)
            selectedItem = binding.goodsItem0
        } else if (binding.goodsItem2.commodities?.custom?.sub_type == "3") {
            isSelected = true
            binding.goodsItem2.setSelected(true)
            selectedItem = binding.goodsItem2
        }
        if (!isSelected) {   //默认选择第二个
            binding.goodsItem1.setSelected(true)
            selectedItem = binding.goodsItem1
        }
        // One of the branches above has always assigned selectedItem by now, so the !! cannot
        // throw.
        onGoodsSelectChanged.invoke(selectedItem!!.commodities)
    }

    /**
     * Handles taps on item0; the second and third listeners below differ only in which tile they
     * select.
     */
    private class VipGoodsFirstClickListener(
            private val clickView: View, private val intervalMillis: Long, private val playSound: Boolean,
            private val goods: VipGoods
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            // The tap goes through when the value MiscUtils reports for this view exceeds
            // intervalMillis, or always when the view is Checkable. With 800 ms and a reported
            // 500, the tap is ignored.
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > intervalMillis || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // Recording the time here makes the next tap's interval count from this accepted
                // tap.
                setLastClickTime(clickView, now)
                val goodsItem = clickView as VipGoodsItem

                // All three tiles are set explicitly so that only one shows as selected, whichever
                // tile held the selection before.
                goods.binding.goodsItem0.setSelected(true)
                goods.binding.goodsItem1.setSelected(false)
                goods.binding.goodsItem2.setSelected(false)
                goods.selectedItem = goods.binding.goodsItem0
                goods.onGoodsSelectChanged.invoke(goods.selectedItem!!.commodities)
            }
        }
    }

    /**
     * Same throttle and exclusive selection as item0's listener, but it selects item1.
     */
    private class VipGoodsSecondClickListener(
            private val clickView: View, private val intervalMillis: Long, private val playSound: Boolean,
            private val goods: VipGoods
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > intervalMillis || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(clickView, now)
                val goodsItem = clickView as VipGoodsItem

                goods.binding.goodsItem0.setSelected(false)
                goods.binding.goodsItem1.setSelected(true)
                goods.binding.goodsItem2.setSelected(false)
                goods.selectedItem = goods.binding.goodsItem1
                goods.onGoodsSelectChanged.invoke(goods.selectedItem!!.commodities)
            }
        }
    }

    /**
     * Same throttle and exclusive selection, but it selects item2.
     */
    private class VipGoodsThirdClickListener(
            private val clickView: View, private val intervalMillis: Long, private val playSound: Boolean,
            private val goods: VipGoods
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > intervalMillis || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(clickView, now)
                val goodsItem = clickView as VipGoodsItem

                goods.binding.goodsItem0.setSelected(false)
                goods.binding.goodsItem1.setSelected(false)
                goods.binding.goodsItem2.setSelected(true)
                goods.selectedItem = goods.binding.goodsItem2
                goods.onGoodsSelectChanged.invoke(goods.selectedItem!!.commodities)
            }
        }
    }

    // Applies the current VIP style to the dialog state and the item labels.
    fun refreshLayout() {
        // Posting runs the style change on the view's UI thread after the current work finishes.
        post {
            // Only style 3 opens the dialog; every other value closes any dialog that is showing.
            when (VipStyle.getStyle()) {
                2 -> {
                    dismissDialogFlash()
                }
                3 -> {
                    showVipDialog()
                }
                4 -> {
                    dismissDialogSpecial()
                }
                else -> {
                    dismissDialogDefault()
                }
            }
            // Labels are refreshed even on tiles whose label is hidden, so the text is current if
            // it later becomes visible.
            binding.goodsItem0.updateLimitLabel()
            binding.goodsItem1.updateLimitLabel()
            binding.goodsItem2.updateLimitLabel()
        }
    }

    fun loadCommodities() {
        val user = UserCache.getUser()
        val token = user?.token
        // A missing user gives a null token, which also counts as empty, so no request is made.
        if (TextUtils.isEmpty(token)) {
            return
        }
        val getCommodityListService = BriveRen.createService(VipService::class.java) as VipService
        getCommodityListService.vipGoodList(callback = object : HttpRequest.HttpCallback {
            // This is not a callback override; onSuccess calls it on the main thread because it
            // touches views.
            fun onResponse(request: HttpRequest) {
                val res = request.getResponse() as VipService.CommodityListResponse
                val commodities = res.responseData as ArrayList<Commodities>?
                if (commodities != null && commodities.size >= 3) {
                    binding.goodsItem0.bindCommodities(commodities.get(0))
                    binding.goodsItem1.bindCommodities(commodities.get(1))
                    binding.goodsItem2.bindCommodities(commodities.get(2))
                    // The default must be chosen before refreshLayout, because showVipDialog
                    // requires selected commodities.
                    selectDefaultItem()
                    refreshLayout()
                }
            }

            override fun onSuccess(request: HttpRequest) {
                ThreadUtils.runOnMainThread { onResponse(request) }
            }

            override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                // Errors change nothing, so the tiles keep whatever they last showed.
                return false
            }
        }).execute()
    }

    /**
     * Each attach starts a new request and rebinds the tiles when it succeeds.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (UserCache.isPermanentVip()) {
            visibility = View.GONE
        } else {
            loadCommodities()
        }
    }

    fun getSelectedCommodities(): Commodities? {
        return if (selectedItem != null) selectedItem!!.commodities else null
    }

    /**
     * This and the two dismiss methods below close the dialog but keep the reference, so the next
     * showVipDialog dismisses it again before replacing it.
     */
    fun dismissDialogDefault() {
        if (vipCDialog != null) {
            vipCDialog!!.dismiss()
        }
    }

    fun dismissDialogFlash() {
        if (vipCDialog != null) {
            vipCDialog!!.dismiss()
        }
    }

    fun showVipDialog() {
        // The dialog is created only once an item with commodities is selected; each call dismisses
        // any earlier one, creates a new one and replaces the reference in vipCDialog.
        if (this.selectedItem?.commodities != null) {
            vipCDialog?.dismiss()
            vipCDialog = ThrottledDialog.create(context) { }
            vipCDialog!!.show()
        }
    }

    fun dismissDialogSpecial() {
        if (vipCDialog != null) {
            vipCDialog!!.dismiss()
        }
    }

    fun hide() {
        visibility = View.GONE
    }
}
