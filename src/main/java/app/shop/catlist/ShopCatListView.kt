/*
 * Shows the user's shop cats two per row in a ListDataView2 with refresh and load-more turned off.
 * The first and combined requests both fetch the cat list with the current token. extractData
 * keeps the raw list in catData, saves read and unlock state to ShopCatCache, and pairs the cats
 * into two-slot arrays. While attached, the view listens on the event bus: a detail event
 * highlights a cat, a state update reloads the list, and a check-state update rebinds the rows.
 */
package app.shop.catlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.binding.ShopCatListItemTwoBinding
import app.shop.cat.ui.CatApi
import app.cat.shop.CatDialog
import app.common.util.ListUtils
import com.component.sdk.EventBusHelper
import com.work.home.R
import com.work.home.shop.ShopCatInfo
import com.work.home.shop.catlist.ShopCatListItemView
import com.work.home.shop.catlist.UpdateShopCatCheckStates
import com.work.user.event.ShowCatDetailEvent
import com.work.user.event.UpdateShopCatStates
import briveren.http.BriveRen
import briveren.http.HttpRequest
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.ListDataView2
import app.loadmore.StatefulView
import user.cache.UserCache
import ui.loading.LoadingViewFactory

class ShopCatListView(context: Context, attrs: AttributeSet?) :
        ListDataView2<Array<ShopCatInfo>>(context, attrs) {
    constructor(context: Context) : this(context, null)

    /**
     * Set in extractData and passed to every item view's bindItem.
     */
    var size = 0 /** 猫的总数  */
    var catData: ArrayList<ShopCatInfo>? = null
    var defaultCatCode: String? = ""
    /**
     * Defaults to doing nothing. Assign it before rows are created, because onCreateItemViewHolder
     * copies the current value into both item views.
     */
    var checkGuide: (View, ShopCatInfo?) -> Unit = { item, shopCatInfo -> }

    init {
        canRefresh = false
        canLoadMore = false
        setLinearDivider(0)
    }

    override fun createAdapter(): SelectableListAdapter<Array<ShopCatInfo>, BaseViewHolder> {
        return object : SelectableListAdapter<Array<ShopCatInfo>, BaseViewHolder>() {

            override fun onCreateItemViewHolder(
                    group: ViewGroup?,
                    i: Int
            ): BaseViewHolder {
                val inflate = ShopCatListItemTwoBinding.inflate(LayoutInflater.from(context), group, false)
                inflate.apply {
                    catGoods1.checkGuide = checkGuide
                    catGoods2.checkGuide = checkGuide
                }
                return BaseViewHolder(inflate.root)
            }

            override fun onBindItem(
                    baseViewHolder: BaseViewHolder?,
                    cats: Array<ShopCatInfo>,
                    i: Int
            ) {
                baseViewHolder?.itemView?.apply {
                    val one = findViewById<ShopCatListItemView>(R.id.cat_goods_1)
                    val two = findViewById<ShopCatListItemView>(R.id.cat_goods_2)
                    one.bindItem(cats[0], size)
                    // In the last row of an odd-length list, cats[1] holds null, because
                    // extractData leaves that slot unfilled.
                    two.bindItem(cats[1], size)
                }
            }
        }
    }

    override fun createFirstRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        return request(callback)
    }

    override fun extractData(httpRequest: HttpRequest?): ArrayList<Array<ShopCatInfo>> {
        val response = httpRequest?.result() as CatApi.ShopCatListResponse?
        response?.let {
            catData = response.responseData
            if (catData.isNullOrEmpty()) {
                return arrayListOf()
            }
            var c: Array<ShopCatInfo>? = null
            val result = arrayListOf<Array<ShopCatInfo>>()
            // Saved on every successful fetch, before pairing, so the cached states and the posted
            // event match this response.
            ShopCatCache.saveReadStates(catData)
            size = ListUtils.getSize(catData)
            (0 until size).forEach {
                // Even indices open a new pair. For example, 5 cats give [0,1], [2,3] and [4,
                // null].
                if (it % 2 == 0) {
                    c = arrayOfNulls<ShopCatInfo>(2) as Array<ShopCatInfo>
                    result.add(c!!)
                }
                c?.set(
                        it % 2, catData!![it]
                )
            }
            // Only a non-empty code schedules a highlight. onUpdateCatStates reloads with an empty
            // code, so that reload opens no dialog.
            if (!defaultCatCode.isNullOrEmpty()) {
                scheduleHighlight(defaultCatCode)
            }
            return result
        }
        return arrayListOf()
    }

    fun reloadWithCat(catCode: String?) {
        defaultCatCode = catCode
        reload()
    }

    fun scheduleHighlight(catCode: String?) {
        if (catData.isNullOrEmpty()) return
        // Skipped when no list has loaded yet. Otherwise the highlight runs 200 ms later on the
        // view's handler.
        postDelayed({ highlightCat(catCode) }, 200)

    }

    private fun highlightCat(catCode: String?) {
        for (item in catData!!) {
            if (item.cat_code == catCode) {
                // Sets is_unlock only on the loaded item and then rebinds the rows, so the cat
                // appears unlocked right away.
                if (item.is_unlock != 1) {
                    item.is_unlock = 1
                    adapter.notifyDataSetChanged()
                }
                CatDialog.createDialog(context, item) {}.show()
                // Only the first cat with a matching code gets a dialog; a code that matches no
                // cat does nothing.
                break
            }
        }
    }

    private fun request(callback: HttpRequest.HttpCallback): HttpRequest {
        // A missing user still sends the request, with an empty token.
        val token = UserCache.getUser()?.token ?: ""
        return BriveRen.createService(CatApi::class.java).getShopCatList(
                token, callback
        )
    }

    override fun createCombinedRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        return request(callback)
    }

    override fun createLoader(context: Context): StatefulView {
        return LoadingViewFactory.createWithMessage(
                context, "商品走丢了"
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribed only while attached, so the main-thread handlers below run only while the
        // view is in a window.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDetail(event: ShowCatDetailEvent) {
        scheduleHighlight(event.catCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatStates(event: UpdateShopCatStates) {
        reloadWithCat("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateShopCatCheckStates(event: UpdateShopCatCheckStates) {
        adapter.notifyDataSetChanged()
    }


    override fun hasMoreData(newData: ArrayList<Array<ShopCatInfo>>?): Boolean {
        // Always false, because the whole list comes in one response.
        return false
    }
}
