package com.work.home.miterix

import android.content.Context
import android.util.AttributeSet
import briveren.http.BriveRen
import briveren.http.HttpRequest
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.ListDataView2
import app.loadmore.StatefulView
import ui.loading.LoadingViewFactory
import miterix.MiteRixApi
import miterix.MiteRixGoodsAdapter
import user.cache.UserCache

/**
 * Shows goods two per row from a single request, with refresh and load-more turned off.
 */
class MiteRixListView : ListDataView2<MiteRixGoodsTwo> {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout editor preview never starts a network load.
        if (isInEditMode) return
        canRefresh = false
        canLoadMore = false
        // Loading starts as soon as the view is constructed, so it follows the flags set above.
        loadData()
    }

    override fun createAdapter(): SelectableListAdapter<MiteRixGoodsTwo, *> {
        return MiteRixGoodsAdapter()
    }

    override fun createFirstRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        // The first and combined loads send the same request.
        return createRequest2(callback)
    }

    override fun createCombinedRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        return createRequest2(callback)
    }

    override fun hasMoreData(data: ArrayList<MiteRixGoodsTwo>?): Boolean {
        // One request holds all the goods: there is never a next page.
        return false
    }

    override fun extractData(request: HttpRequest?): ArrayList<MiteRixGoodsTwo> {
        // A missing request or response gives an empty row list.
        val response = request?.getResponse() as MiteRixApi.MiteRixGoodsListEntity?
        return buildRows(response?.responseData)
    }

    // Pairs the goods two by two into rows: even index on the left, odd index on the right
    private fun buildRows(goods: ArrayList<MiteRixGoods>?): ArrayList<MiteRixGoodsTwo> {
        val rows = ArrayList<MiteRixGoodsTwo>()
        var row: MiteRixGoodsTwo? = null
        // Five goods give three rows: (0,1), (2,3), (4,null).
        goods?.forEachIndexed { index, item ->
            if (index % 2 == 0) {
                row = MiteRixGoodsTwo(goods_left = item).apply { rows.add(this) }
            } else {
                row?.goods_right = item
            }
        }
        return rows
    }

    private fun createRequest2(callback: HttpRequest.HttpCallback): HttpRequest {
        // Without a cached user the request is still sent.
        val token = UserCache.getUser()?.token ?: ""
        return BriveRen
            .createService(MiteRixApi::class.java)
            .loadGoodList(token, "2", callback)
    }

    override fun createLoader(context: Context): StatefulView {
        return LoadingViewFactory.createWithMessage(context, "商品走丢了")
    }
}
