/*
 * Loads the user's cat goods over HTTP and shows either the food or the medicine list in a
 * two-per-row RecyclerView. While loading, or when the chosen list is empty or failed, it swaps to
 * a loading/error view instead. loadType stores the chosen type and fetches only when nothing is
 * cached or needReLoad is set; otherwise it filters the cached entity straight away. Network
 * results are handed to the UI thread before any view is touched. The adapter holds the same data
 * list that showList clears and refills, so the list is updated in place and then the adapter is
 * notified.
 */
package app.shop.catlist

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.binding.LayoutCatGoodsShopBinding
import app.shop.cat.ui.CatApi
import briveren.util.ThreadUtils
import com.work.home.R
import com.work.home.shop.goods.CatGoodsEntity
import com.work.user.escort.CatItem
import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.loadmore.StatefulView
import user.cache.UserCache
import ui.loading.LoadingViewFactory

class CatGoodsLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var catGoodsEntity: CatGoodsEntity? = null
    var needReLoad = false
    /**
     * Passed by reference to the adapter in init. Mutate it in place rather than reassigning it,
     * or the adapter keeps showing the old list.
     */
    var data: ArrayList<CatItem> = ArrayList()
    private var type: Int = Companion.typeFood
    var binding: LayoutCatGoodsShopBinding
    private var loadingView: StatefulView? = null

    init {
        binding = LayoutCatGoodsShopBinding.bind(
                View.inflate(
                        context,
                        R.layout.layout_cat_goods_shop,
                        this
                )
        )
        binding.recyclerView.adapter = CatGoodsAdapter(data)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false)

        loadingView = createLoadingView2(context)
        binding.container.addView(loadingView as View, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))

    }

    fun createLoadingView2(context: Context): StatefulView {
        return LoadingViewFactory.createWithMessage(context, "商品走丢了")
    }

    fun loadType(type: Int) {
        this.type = type
        // Fetches only when nothing is cached yet or a reload was requested. Otherwise switching
        // type reuses catGoodsEntity without a new request.
        if (catGoodsEntity == null || needReLoad) {
            val token = UserCache.getUser()?.token
            // With no user or an empty token, no request is sent and the current view state stays
            // as it is.
            if (!TextUtils.isEmpty(token)) {
                showLoading()
                val service: CatApi = BriveRen.createService(CatApi::class.java)
                service.getGoods(token!!, object : HttpRequest.HttpCallback {
                    override fun onError(
                            httpRequest: HttpRequest?,
                            errorInfo: HttpRequest.ErrorInfo?
                    ): Boolean {
                        ThreadUtils.runOnUiThread {
                            showError(errorInfo)
                        }
                        return true
                    }

                    override fun onSuccess(httpRequest: HttpRequest?) {
                        val res = httpRequest?.result() as CatApi.CatGoodsResponse?
                        catGoodsEntity = res?.responseData
                        // Cleared on success so later loadType calls reuse this entity until
                        // needReLoad is set again.
                        needReLoad = false
                        ThreadUtils.runOnUiThread {
                            filterByType()
                        }
                    }
                }).enqueue()
            }
        } else {
            filterByType()
        }
    }

    private fun filterByType() {
        var goods: ArrayList<CatItem>? = null
        // Any type other than typeFood or typeMedicine leaves goods null, which falls through to
        // the empty-goods error.
        if (type == Companion.typeFood) {
            goods = catGoodsEntity?.food
        } else if (type == Companion.typeMedicine) {
            goods = catGoodsEntity?.medicine
        }
        showList(goods)
    }

    fun showList(goods: ArrayList<CatItem>?) {
        // Cleared first, so for a null or empty list the adapter is left with zero rows when
        // showError notifies it.
        data.clear()
        if (goods != null && goods.size > 0) {
            data.addAll(goods!!)
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.recyclerView.visibility = View.VISIBLE
            (loadingView as View).visibility = View.GONE
        } else {
            showError(null)
        }
    }

    private fun showError(errorInfo: HttpRequest.ErrorInfo?) {
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.recyclerView.visibility = View.GONE
        (loadingView as View).visibility = View.VISIBLE
        if (errorInfo != null) {
            loadingView?.setErrorState(errorInfo)
        } else {
            // When no server error is given, a fixed ErrorInfo with the empty-goods message is
            // shown.
            loadingView?.setErrorState(
                    HttpRequest.ErrorInfo(
                            2,
                            0,
                            "商品走丢了"
                    )
            )
        }

    }

    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        (loadingView as View).visibility = View.VISIBLE
        loadingView?.showLoading()
    }

    companion object {
        /**
         * Values passed to loadType to pick the food list or the medicine list from
         * catGoodsEntity.
         */
        val typeFood: Int = 1
        val typeMedicine: Int = 2
    }
}
