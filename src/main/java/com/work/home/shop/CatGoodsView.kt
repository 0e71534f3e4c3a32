/*
 * Displays one CatItem as a card and buys one unit of it when the card is clicked. showItem stores
 * the item in catG and fills in name, price and icon, or hides the card for null.
 * ItemClickListener drops repeat clicks and calls purchase, which sends a buyGoods request with
 * the user token and the item code. On success it updates the master data in UserManager, then
 * posts a toast to the UI thread.
 */
package com.work.home.shop

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.work.home.R
import com.work.user.escort.CatItem

import app.base.http.HttpClient
import app.base.http.HttpTask
import briveren.util.ThreadUtils
import briveren.util.ToastUtils
import app.module.home.databinding.ViewCatGoodsBinding
import app.module.home.shop.ShopApi
import app.module.user.manager.UserManager

open class CatGoodsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    var binding: ViewCatGoodsBinding
    /**
     * This is the last non-null item passed to showItem. A null item hides the view but leaves
     * this unchanged, so purchase still uses the earlier item.
     */
    var catG: CatItem? = null

    init {

        binding = ViewCatGoodsBinding.bind(View.inflate(context, R.layout.view_cat_goods, this))
        setOnClickListener(ItemClickListener(this, 800, true, this))

    }

    fun showItem(item: CatItem?) {

        if (item == null) {
            // INVISIBLE rather than GONE keeps the card's layout space.
            visibility = INVISIBLE
            return
        }
        catG = item
        visibility = VISIBLE

        binding.tvName.text = item.name
        binding.tvPrice.text = item.price.toString()
        // A null or empty icon hides the image but keeps its space.
        if (!TextUtils.isEmpty(item.icon)) {
            binding.ivIcon.visibility = VISIBLE
            binding.ivIcon.load(item.icon)
        } else {
            binding.ivIcon.visibility = INVISIBLE
        }

    }

    /**
     * 购买当前商品，数量为 1
     */
    fun purchase() {
        if (catG == null) {
            return
        }
        // With no user or an empty token, no request is sent and nothing is shown.
        val token = UserManager.getUser()?.token
        // Falls back to an empty code when the item has none.
        val itemCode = catG?.item_code ?: ""
        if (!TextUtils.isEmpty(token)) {
            val call = HttpClient.create(
                ShopApi::class.java
            ).buyGoods(token!!, itemCode, "1", object : HttpTask.Callback {
                private fun showMessage(view: CatGoodsView) {
                    ToastUtils.show(view.context, "")
                }

                override fun onSuccess(result: HttpTask) {
                    val res = result.getResult() as ShopApi.BuyResponse?
                    val info = res?.responseData
                    // A success without responseData changes nothing. Otherwise UserManager is
                    // updated before the toast is posted through ThreadUtils.runOnUiThread.
                    if (info != null) {
                        UserManager.updateMaster(info)
                        ThreadUtils.runOnUiThread {
                            showMessage(this@CatGoodsView)
                        }
                    }
                }

                override fun onError(
                    call: HttpTask?,
                    error: HttpTask.ErrorInfo?
                ): Boolean {
                    // Returns false for every error, and no message is shown here.
                    return false
                }
            })
            // The request above is only built. Nothing is sent until execute runs.
            call.execute()
        }
    }


}
