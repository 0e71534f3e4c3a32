/*
 * Shows a vertical list of CatItem goods, or a state layout set to an error state when there are
 * none. The data list is handed to CatGoodsAdapter once in the constructor. updateItems then
 * refills that same instance in place and switches which of the list and the state layout is
 * visible.
 */
package com.work.home.shop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.work.home.R
import com.work.user.escort.CatItem

import app.base.http.HttpTask
import app.module.home.databinding.LayoutCatGoodsShopBinding
import app.module.home.shop.CatGoodsAdapter

class CatGoodsShopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    var binding: LayoutCatGoodsShopBinding
    /**
     * The adapter was given this instance at construction, so assigning a new list here would not
     * change what the adapter holds.
     */
    var data: ArrayList<CatItem> = arrayListOf()

    init {
        binding = LayoutCatGoodsShopBinding.bind(View.inflate(context, R.layout.layout_cat_goods_shop, this))
        binding.recyclerView.adapter = CatGoodsAdapter(data)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }


    fun updateItems(items: ArrayList<CatItem>?) {
        // Cleared first, so null or empty input reaches the else branch with an empty list.
        data.clear()
        if (items != null && items.size > 0) {
            data.addAll(items)
            binding.recyclerView.adapter?.m()
            // Exactly one of the list and the state layout is visible after either branch.
            binding.recyclerView.visibility = VISIBLE
            binding.stateLayout.visibility = GONE
        } else {
            binding.recyclerView.adapter?.m()
            binding.recyclerView.visibility = GONE
            binding.stateLayout.visibility = VISIBLE
            binding.stateLayout.setErrorState(
                HttpTask.ErrorInfo(
                    2,
                    0, ""
                )
            )
        }
    }

}
