/*
 * Shows the wardrobe as a list of two-column rows behind one header holding a sort selector and a
 * 'not owned only' toggle. A single request, carrying the user token and the current sort key and
 * index, returns the full list, and toDataList caches it in responseData, filters it and pairs it
 * into rows. Toggling the filter re-filters that cache and replaces the adapter data without a new
 * request, while sort changes and UpdateShopCatStates events call reload. Event-bus registration
 * follows attachment to the window.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.loadmore.HeaderListDataView
import app.loadmore.StatefulView
import app.home.binding.ShopCatClothingHeadBinding
import app.shop.cat.ui.CatApi
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.R
import com.work.home.shop.ShopCatClothingTwo
import com.work.user.escort.ShopCatClothing
import com.work.user.event.UpdateShopCatStates
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback
import briveren.http.RequestGroup
import ui.loading.LoadingViewFactory
import ui.recycler.decoration.SelectableListAdapter
import user.cache.UserCache
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 衣柜数据
 */
class ClothingListView : HeaderListDataView<ShopCatClothingTwo> {

    /**
     * sortKey and sortIndex are sent with every list request, and both change only through
     * setSort.
     */
    private var sortKey //排序
            : String = ""
    private var sortIndex: Int = 0
    /**
     * Text of the last chosen sort option, restored when the header view is built again.
     */
    private var title: String = ""
    var notHave //是否显示未拥有
            = false
    /**
     * Unfiltered copy of the latest response, and the source for both toDataList and
     * refreshAdapter.
     */
    var responseData: ArrayList<ShopCatClothing> = ArrayList()


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setCanRefresh(false);
        setCanLoadMore(false);
        setLinearDivider(0)
    }


    // 两个 一组 装对象
    private fun groupIntoPairs(items: ArrayList<ShopCatClothing>?): ArrayList<ShopCatClothingTwo> {
        val twoList = ArrayList<ShopCatClothingTwo>()
        if (items == null) {
            return twoList
        }
        var twoBingTwo: ShopCatClothingTwo? = null
        // Even indices start a new pair as its left, and odd ones fill the right of the pair
        // before them; five items give three pairs, the last with a null right.
        items.forEachIndexed { index, item ->
            if (index % 2 == 0) {
                twoBingTwo = ShopCatClothingTwo()
                twoBingTwo!!.left = item
                twoList.add(twoBingTwo!!)
            } else {
                twoBingTwo?.right = item
            }
        }
        return twoList
    }


    private fun createListRequest(callback: HttpCallback): HttpRequest {
        val user = UserCache.getUser()
        // With no cached user, or a user without a token, an empty token is sent.
        val token = if (user == null) "" else user.token ?: ""
        return BriveRen.createService(
            CatApi::class.java
        ).getShopCatClothingList(token, sortKey, sortIndex, callback)
    }

    //切换是否显示未拥有
    private fun toggleNotHave(checkBox: ImageView) {
        notHave = !notHave
        // Resource id 0 clears the image, so the tick shows only while the filter is on.
        checkBox.setImageResource(if (notHave) R.mipmap.ic_shop_catclothing_check_ok else 0)
        refreshAdapter()
    }

    //     过滤服装是否拥有
    private fun filterNotHave(list: ArrayList<ShopCatClothing>?): ArrayList<ShopCatClothing>? {
        return if (notHave && list != null) {
            ArrayList(list.filter {
                // Only items with is_have equal to 0 are kept; with the filter off or a null list,
                // the input list itself is returned.
                it.is_have == 0
            })
        } else {
            list
        }
    }

    override fun getHeaderCount(): Int {
        return 1
    }

    override fun createHeaderAdapter(): SelectableListAdapter<ShopCatClothingTwo, *> {
        return ShopCatClothingAdapter()
    }


    override fun createHeaderRequest(position: Int, callback: HttpCallback?): HttpRequest? {
        return null
    }

    override fun bindHeader(position: Int, headerView: View?, response: RequestGroup?) {
    }

    override fun getHeaderView(position: Int): View {
        val binding = ShopCatClothingHeadBinding.inflate(LayoutInflater.from(context))
        binding.sortView.setSelectTitle(title)
        // A sort choice stores the key, index and title, then reload fetches the list again with
        // them.
        binding.sortView.onClickSort = { key, index, text ->
            setSort(key, index)
            title = text
            reload()
        }
        // 800ms 内的重复点击被忽略
        val boxLayout = binding.boxLayout
        boxLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - boxLayout.lastClickTime > 800 || boxLayout is Checkable) {
                ClickAudioPlayer.play()
                boxLayout.lastClickTime = currentTimeMillis
                toggleNotHave(binding.checkBox)
            }
        }

        return binding.root
    }


    override fun createDataRequest(callback: HttpCallback): HttpRequest {
        return createListRequest(callback)
    }


    override fun createNextPageRequest(
        lastRequest: HttpRequest?,
        callback: HttpCallback
    ): HttpRequest {
        return createListRequest(callback)
    }

    override fun hasMoreData(dataList: ArrayList<ShopCatClothingTwo>?): Boolean {
        // The one request gives the whole list; load more is disabled in the constructor.
        return false
    }

    override fun toDataList(request: HttpRequest?): ArrayList<ShopCatClothingTwo> {
        val response = request?.cast<CatApi.ShopCatClothingListResponse>()
        // When the request yields no response of this type, the previous responseData is kept and
        // shown again.
        if (response != null) {
            responseData = response.responseData;
        }
        return groupIntoPairs(filterNotHave(responseData));
    }

    override fun createLoader(context: Context): StatefulView {
        return LoadingViewFactory.createWithMessage(context, "商品走丢了")
    }

    fun reloadWithSort(sort: String, sortIndex: Int) {
        setSort(sort, sortIndex)
        reload()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatStates(event: UpdateShopCatStates) {
        // Refetches the list with the sort already in effect, so the order the user picked is
        // kept.
        reloadWithSort(sortKey, sortIndex)
    }

    // 设置排序key
    fun setSort(sort: String, sortIndex: Int) {
        sortKey = sort
        this.sortIndex = sortIndex
    }

    fun refreshAdapter() {
        val list = filterNotHave(responseData);
        // If the adapter is not a ShopCatClothingAdapter, or is not set yet, nothing is updated.
        val adapter = adapter as? ShopCatClothingAdapter
        adapter?.replaceData(groupIntoPairs(list));
    }
}
