/*
 * Backs a shop page where each outer row is a horizontally scrolling RecyclerViewX for one tab:
 * clothing, food or medicine, picked by the matching entry in titles. setData copies and sorts the
 * food, medicine and clothing lists, and appends an isShop entry to the end of each one. Binding a
 * row hands the matching list to the row's inner adapter. Tapping an isShop entry opens
 * /home/ShopActivity with a shopType category. Tapping a food or medicine item feeds the cat
 * through CatApi, and tapping a clothing item either wears it through CatApi or opens a purchase
 * dialog.
 */
package app.escort.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import ui.recycler.decoration.AdapterHelper
import com.renrolin.uix.recyclerview.RecyclerViewBaseAdapter
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.renrolin.uix.recyclerview.SimpleViewHolder
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.home.scenes.escort.HomeEscortView
import com.work.user.escort.CatItem
import com.work.user.escort.MasterItem
import com.work.user.escort.ShopCatClothing
import app.cat.shop.CatItemDialog
import app.config3.CatHomeManager
import app.config3.ShopCategories
import app.shop.catclothing.dialog.MallClothingDialog
import app.click.view.ext.ClickIntervals as MiscUtils
import briveren.http.BriveRen
import briveren.http.HttpCallbackDefaults
import briveren.http.HttpRequest
import briveren.http.error.HttpError
import escort.api.CatApi
import briveren.util.ThreadUtils
import user.cache.UserCache

/**
 * 猫商店界面的适配器
 */
class ShopCatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the MasterItem built by setData, whose food and medicine lists are already sorted and
     * end with an isShop entry; it stays null until setData runs.
     */
    var master: MasterItem? = null

    /**
     * Written onto each CatItem and ShopCatClothing just before a feed or wear request, so the
     * request targets this cat.
     */
    var catId = ""
    /**
     * The code of the clothing currently worn. It ranks that item first in sortClothing, makes
     * useClothing skip the request, and is passed to ClothingItemView for rendering.
     */
    var clothingCode: String = ""
    var catName: String = ""
    /**
     * Compared with FOOD_TAB and MEDICINE_TAB to pick the shop category for an isShop tap, and
     * used as the page type when a bound item is in neither list.
     */
    var currentType: String = ""
    var foodCodes: ArrayList<String>? = null
    var medicineCodes: ArrayList<String>? = null

    /**
     * After setData this list is always non-null and always ends with an isShop entry.
     */
    var clothingList: ArrayList<ShopCatClothing>? = null
    /**
     * Holds one outer row per title. getItemCount and getItemViewType read it, and setData does
     * not change it.
     */
    var titles: ArrayList<String> = arrayListOf()

    /**
     * 设置数据
     */
    fun setData(
        master: MasterItem?,
        _cat_id: String,
        foodCodes: ArrayList<String>?,
        medicineCodes: ArrayList<String>?,
        clothingList: ArrayList<ShopCatClothing>?,
        _use_clothingcode: String,
        _cat_name: String
    ) {
        // A fresh MasterItem receives only the food and medicine lists built below; when master is
        // null those fields keep whatever MasterItem starts with.
        this.master = MasterItem()
        this.catId = _cat_id
        this.catName = _cat_name
        this.clothingCode = _use_clothingcode
        this.catId = _cat_id
        this.foodCodes = foodCodes
        this.medicineCodes = medicineCodes

        if (master != null) {
            // Example: totals A=0, B=5, C=2 with foodCodes holding A and C. The stocked items sort
            // by total to [B, C], then owned items move first to give [C, B]; the empty group is
            // [A], so the result is [C, B, A].
            val food = sortCatItems(HomeEscortView.TAB_INDEX_SECOND, master.food, this.foodCodes)
            // The isShop entry goes last, and the inner adapter's getDataItemViewType returns 1
            // for it, so it renders as a ShopItemView.
            food.add(CatItem().apply { isShop = true })
            this.master?.food = food

            val medicine =
                sortCatItems(HomeEscortView.TAB_INDEX_THIRD, master.medicine, this.medicineCodes)
            medicine.add(CatItem().apply { isShop = true })
            this.master?.medicine = medicine
        }

        // The adapter keeps its own list, but sortClothing still sets sortIndex on the caller's
        // items and reorders the caller's list in place.
        this.clothingList = ArrayList<ShopCatClothing>()
        if (clothingList != null) {
            this.clothingList!!.addAll(sortClothing(this.clothingCode, clothingList))
        }
        // This entry is added even when the input is null or empty, so the clothing row always
        // shows at least the shop entry.
        this.clothingList?.add(ShopCatClothing().apply { isShop = true })

    }

    /**
     * Any title other than FOOD_TAB or MEDICINE_TAB maps to TAB_INDEX_FIRST.
     */
    fun viewTypeOf(title: String): Int {
        return if (title == HomeEscortView.FOOD_TAB) {
            HomeEscortView.TAB_INDEX_SECOND
        } else if (title == HomeEscortView.MEDICINE_TAB) {
            HomeEscortView.TAB_INDEX_THIRD
        } else HomeEscortView.TAB_INDEX_FIRST
    }

    /**
     * Returns currentType unchanged, because the empty fallback equals the empty value.
     */
    fun getCurrentTypeOrEmpty(): String = currentType.ifEmpty { "" }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * CLOTHING_TAB maps to FIRST and FOOD_TAB maps to SECOND; every other title maps to THIRD, so
     * it gets the medicine list when bound.
     */
    override fun getItemViewType(position: Int): Int {
        val title = titles[position]
        return if (title == HomeEscortView.CLOTHING_TAB) {
            HomeEscortView.TAB_INDEX_FIRST
        } else if (title == HomeEscortView.FOOD_TAB) {
            HomeEscortView.TAB_INDEX_SECOND
        } else HomeEscortView.TAB_INDEX_THIRD
    }

    /**
     * SECOND and THIRD both get a CatItem inner list, and every other type gets the clothing list.
     * onBindViewHolder's casts depend on this pairing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HomeEscortView.TAB_INDEX_SECOND || viewType == HomeEscortView.TAB_INDEX_THIRD) {
            createHolderCatItem(parent)
        } else createHolderClothing(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from titles rather than read from the holder, so it must match
        // the type the holder was created for.
        val viewType = getItemViewType(position)
        val rcvItemViewType = holder.itemView as RecyclerViewX
        if (viewType == HomeEscortView.TAB_INDEX_SECOND) {//食物
            val adapter: RecyclerViewBaseAdapter<CatItem, SimpleViewHolder> =
                rcvItemViewType.adapter as RecyclerViewBaseAdapter<CatItem, SimpleViewHolder>
            adapter.replaceData(master?.food)
        } else if (viewType == HomeEscortView.TAB_INDEX_THIRD) {//医药
            val adapter: RecyclerViewBaseAdapter<CatItem, SimpleViewHolder> =
                rcvItemViewType.adapter as RecyclerViewBaseAdapter<CatItem, SimpleViewHolder>
            adapter.replaceData(master?.medicine)
        } else {//衣服
            val adapter: RecyclerViewBaseAdapter<ShopCatClothing, SimpleViewHolder> =
                rcvItemViewType.adapter as RecyclerViewBaseAdapter<ShopCatClothing, SimpleViewHolder>
            adapter.replaceData(clothingList)

        }
    }

    /**
     * 创建物品列表的 ViewHolder
     */
    private fun createHolderCatItem(parent: ViewGroup): RecyclerView.ViewHolder {
        // The inner list fills the whole outer row.
        val view = createCatItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * 创建物品列表 数据渲染控件
     */
    private fun createCatItemView(context: Context): View {
        val rcv = RecyclerViewX(context)
        val adapter = object : RecyclerViewBaseAdapter<CatItem, SimpleViewHolder>() {
            override fun onCreateItemViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): SimpleViewHolder {
                // Type 1 comes from getDataItemViewType below and marks the isShop entry.
                return if (viewType == 1) {
                    SimpleViewHolder(ShopItemView(parent.context).apply {
                        layoutParams =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                    })
                } else {
                    SimpleViewHolder(GoodsItemView(parent.context).apply {
                        layoutParams =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                    })
                }
            }

            // Only GoodsItemView rows are bound; the ShopItemView for the isShop entry gets no
            // data.
            override fun onBindItem(holder: SimpleViewHolder, catItem: CatItem, position: Int) {
                if (holder.itemView is GoodsItemView) {
                    // The codes follow the page this item belongs to, not whichever tab is current
                    // when the row is bound.
                    val pageType = if (master?.food?.any { it === catItem } == true) {
                        HomeEscortView.FOOD_TAB
                    } else if (master?.medicine?.any { it === catItem } == true) {
                        HomeEscortView.MEDICINE_TAB
                    } else currentType
                    // Page types other than food and medicine get null codes.
                    val codes: ArrayList<String>? = if (pageType == HomeEscortView.FOOD_TAB) {
                        foodCodes
                    } else if (pageType == HomeEscortView.MEDICINE_TAB) {
                        medicineCodes
                    } else null

                    (holder.itemView as GoodsItemView).bindItem(catItem, pageType, codes)
                }
            }

            override fun getDataItemViewType(index: Int): Int {
                if (getItem(index).isShop) {
                    return 1
                }
                return 0
            }
        }
        adapter.setOnItemClickListener(object : RecyclerViewBaseAdapter.OnItemClickListener{
            override fun onItemClick(view: View, data: Any?, index: Int) {
                val currentTimeMillis = System.currentTimeMillis()
                // Taps on the same view within 800 ms are dropped, except on Checkable views.
                // Example: a tap at t=1000 after one at t=500 has 500 elapsed and is ignored.
                if (MiscUtils.elapsedSinceLastClick(view, currentTimeMillis) > 800L || view is Checkable) {
                    ClickAudioPlayer.play()
                    // The time is recorded before the item is handled, so a repeat tap arriving
                    // while the request is still running is still dropped.
                    view.setLastClickTime(currentTimeMillis)
                    val item: CatItem = data as CatItem
                    if (item.isShop) {
                        // The category follows currentType, not the list the tapped item came
                        // from: food maps to CATEGORY_2, medicine to CATEGORY_3, and anything else
                        // to CATEGORY_0.
                        val activity = if (currentType == HomeEscortView.FOOD_TAB) {
                            ShopCategories.CATEGORY_2
                        } else if (currentType == HomeEscortView.MEDICINE_TAB) {
                            ShopCategories.CATEGORY_3
                        } else ShopCategories.CATEGORY_0
                        val router =
                            ARouter.getInstance().build("/home/ShopActivity")
                        router.withInt("shopType", activity)
                        router.navigation()
                    } else {
                        // This stamps the cat id onto the CatItem object that master's list also
                        // holds.
                        item.cat_id = catId
                        feedCat(view.context, item)
                    }
                }
            }

        })
        rcv.adapter = adapter
        // Each inner list scrolls horizontally inside its outer row.
        AdapterHelper.setupLayoutManager(rcv, RecyclerView.HORIZONTAL)
        return rcv
    }

    /**
     * 创建衣服列表 数据渲染控件
     */
    private fun createHolderClothing(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = createClothingView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * 创建衣服列表 数据渲染控件
     */
    private fun createClothingView(context: Context): View {
        val rcv = RecyclerViewX(context)
        val clothingAdapter = object : RecyclerViewBaseAdapter<ShopCatClothing, SimpleViewHolder>() {
            override fun onCreateItemViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): SimpleViewHolder {
                return if (viewType == 1) {
                    SimpleViewHolder(ClothingShopItemView(parent.context).apply {
                        layoutParams =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                    })
                } else {
                    SimpleViewHolder(ClothingItemView(parent.context).apply {
                        layoutParams =
                            RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                            )
                    })
                }
            }

            override fun onBindItem(
                holder: SimpleViewHolder,
                clothing: ShopCatClothing,
                position: Int
            ) {
                val clothingItemView: View = holder.itemView
                // The ClothingShopItemView for the isShop entry is not bound.
                if (clothingItemView is ClothingItemView) {
                    clothingItemView.setClothing(clothing, clothingCode)
                }
            }

            override fun getDataItemViewType(index: Int): Int {
                if (getItem(index).isShop) {
                    return 1
                }
                return 0
            }

        }
        clothingAdapter.setOnItemClickListener(object : RecyclerViewBaseAdapter.OnItemClickListener{
            override fun onItemClick(view: View, data: Any?, position: Int) {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the same 800 ms per-view debounce as the item list.
                if (MiscUtils.elapsedSinceLastClick(view, currentTimeMillis) > 800L || view is Checkable) {
                    ClickAudioPlayer.play()
                    view.setLastClickTime(currentTimeMillis)
                    val item: ShopCatClothing = data as ShopCatClothing
                    if (item.isShop) {
                        // The clothing shop entry always opens CATEGORY_0, whatever currentType
                        // holds.
                        ARouter.getInstance().build("/home/ShopActivity")
                            .withInt("shopType", ShopCategories.CATEGORY_0).navigation()
                    } else {
                        // Stamps the cat id and name onto the shared item object before the wear
                        // request.
                        item.apply {
                            cat_id = catId
                            cat_name = catName
                        }
                        useClothing(view.context, item)
                    }
                }
            }

        })
        rcv.adapter = clothingAdapter
        AdapterHelper.setupLayoutManager(rcv, RecyclerView.HORIZONTAL)
        return rcv
    }

    /**
     * 穿衣服
     */
    private fun useClothing(context: Context, item: ShopCatClothing) {
        // Tapping the clothing already worn sends no request.
        if (clothingCode == item.clothing_code) {
            return
        }
        // An is_have of 1 sends a wear request; any other value falls through to the purchase
        // dialog at the end.
        if (item.is_have == 1) {
            // With no cached user, nothing is sent, and the return below also skips the purchase
            // dialog.
            UserCache.getUser()?.apply {
                var code: String = item.clothing_code ?: ""
                // The default clothing code is sent as an empty string.
                if (code == ShopCatClothing.CLOTHING_CODE_DEF) {
                    code = ""
                }
                BriveRen.createService(CatApi::class.java).wear(
                    token ?: "",
                    item.cat_id,
                    code,
                    object : HttpRequest.HttpCallback {
                        override fun onSuccess(request: HttpRequest) {
                            // On success the cat home is reloaded with empty callbacks;
                            // clothingCode is not changed here.
                            CatHomeManager
                                .loadCatHome({ catHome -> }) { }
                            // The toast is posted through ThreadUtils.runOnUiThread, so it shows
                            // from the UI thread whichever thread delivers the callback.
                            ThreadUtils.runOnUiThread(Runnable {
                                ToastHelper.show(
                                    context,
                                    "穿戴成功"
                                )
                            })
                        }

                        override fun onError(
                            request: HttpRequest?,
                            errorInfo: HttpRequest.ErrorInfo?
                        ): Boolean {
                            return false
                        }

                        override fun onHttpError(request: HttpRequest, error: HttpError): Boolean {
                            // HTTP errors go to the shared default handler.
                            return HttpCallbackDefaults.handleHttpError(this, request, error)
                        }

                    }).showLoading(context).start()
            }
            return
        }
        // Clothing not owned opens MallClothingDialog for that item.
        MallClothingDialog.create(
            context,
            item
        ).show()
    }

    /**
     * 排序衣服列表
     */
    private fun sortClothing(
        clothingCode: String, clothingList: ArrayList<ShopCatClothing>
    ): ArrayList<ShopCatClothing> {
        // Ranks each item: the worn code gets 3, owned items get 2, and all others get 1.
        for (clothing in clothingList) { //自定义排序 id
            if (clothingCode == clothing.clothing_code) {
                clothing.sortIndex = 3
            } else if (clothing.is_have == 1) {
                clothing.sortIndex = 2
            } else {
                clothing.sortIndex = 1
            }
        }
        // The sort is descending and stable, so equal ranks keep their input order. Example: [X
        // unowned, Y owned, Z worn] becomes [Z, Y, X].
        if (clothingList.size > 1) {
           clothingList.sortByDescending { it.sortIndex }
        }
        return clothingList
    }

    /**
     * 排序物品列表
     */
    private fun sortCatItems(
        type: Int,
        items: ArrayList<CatItem>?,
        userOwn: ArrayList<String>?
    ): ArrayList<CatItem> {
        val sList = ArrayList<CatItem>()
        val itemNum = ArrayList<CatItem>()
        val itemZero = ArrayList<CatItem>()
        // A null items list yields an empty result, to which setData still appends the isShop
        // entry.
        if (items != null) {
            for (catItem in items) {
                // Items with a total above zero form the stocked group; zero or negative totals go
                // to the empty group.
                if (catItem.total > 0) {
                    itemNum.add(catItem)
                } else {
                    itemZero.add(catItem)
                }
            }
        }
        if (itemNum.size > 1) {
            itemNum.sortByDescending { it.total}
        }
        // In the food tab, items whose item_code appears in userOwn move first; in other tabs they
        // move last, because false sorts before true. The sorts are stable, so the earlier order
        // by total holds within each ownership group, and a null userOwn leaves both groups
        // unchanged.
        if (type == HomeEscortView.TAB_INDEX_SECOND) {
            if (itemNum.size > 1) {
                itemNum.sortByDescending { userOwn?.contains(it.item_code) }
            }
            if (itemZero.size > 1) {
                itemZero.sortByDescending { userOwn?.contains(it.item_code) }
            }
        } else {
            if (itemNum.size > 1) {
                itemNum.sortBy { userOwn?.contains(it.item_code) }
            }
            if (itemZero.size > 1) {
                itemZero.sortBy { userOwn?.contains(it.item_code) }
            }
        }
        // Stocked items always come before empty ones, whatever their ownership.
        sList.addAll(itemNum)
        sList.addAll(itemZero)
        return sList
    }

    //喂物品
    private fun feedCat(context: Context, catItem: CatItem) {
        // An item with no stock opens CatItemDialog instead of sending a feed request.
        if (catItem.total <= 0) {
            CatItemDialog.createDialog(context, catItem) { }
                .show()
            return
        }
        UserCache.getUser()?.apply {
            // Each tap feeds a quantity of 1.
            val promise = BriveRen.createService(CatApi::class.java).feed(
                this.token ?: "",
                catItem.cat_id,
                catItem.item_code,
                1,
                object : HttpRequest.HttpCallback {
                    override fun onSuccess(request: HttpRequest) {
                        // The response is cast to FeedResponse, and the master and cat it returns
                        // are written to UserCache only when present.
                        val responseData = (request.response as CatApi.FeedResponse).responseData
                        val master = responseData.master
                        if (master != null) {
                            UserCache.setMaster(master)
                        }
                        val cat = responseData.cat
                        if (cat != null) {
                            UserCache.updateCat(cat)
                        }
                        ThreadUtils.runOnUiThread(Runnable {
                            ToastHelper.show(
                                context,
                                "喂食成功"
                            )
                        })
                    }

                    override fun onError(
                        request: HttpRequest?,
                        errorInfo: HttpRequest.ErrorInfo?
                    ): Boolean {
                        return false
                    }

                    override fun onHttpError(request: HttpRequest, error: HttpError): Boolean {
                        return HttpCallbackDefaults.handleHttpError(this, request, error)
                    }

                })
            // No request is sent without a cached user; otherwise the call starts with a loading
            // indicator shown on the given context.
            promise.showLoading(context).start()
        }
    }

}
