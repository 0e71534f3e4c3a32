/*
 * Declares the shop's POST endpoints on the "native" host: buying a cat, clothing or an item,
 * checking a clothing purchase, and listing shop cats, clothing and goods. Each method builds an
 * HttpRequest and reports back through the HttpCallback. The dataType in each @POST names the
 * response class for that endpoint. Every parameter except the callback defaults to an empty
 * string or 0.
 */
package app.shop.cat.ui

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.home.shop.BuyExamine
import com.work.home.shop.ShopCatInfo
import com.work.home.shop.goods.CatGoodsEntity
import com.work.user.escort.Cat
import com.work.user.escort.Master
import com.work.user.escort.ShopCatClothing
import briveren.http.ApiService
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback

interface CatApi : ApiService {
    /**
     * These are concrete DataEntity subclasses so that dataType can point at a fixed payload type,
     * because a Kotlin class literal such as DataEntity<Cat>::class cannot carry type arguments.
     */
    class CatResponse : DataEntity<Cat>()
    class BuyExamineResponse : DataEntity<BuyExamine>()

    class ShopCatClothingListResponse : DataEntity<ArrayList<ShopCatClothing>>()

    class ShopCatListResponse : DataEntity<ArrayList<ShopCatInfo>>()

    class MasterResponse : DataEntity<Master>()
    class CatGoodsResponse : DataEntity<CatGoodsEntity>()

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/buy", dataType = CatResponse::class)
    fun buyCat(
        @Param("token") token: String = "",
        @Param("cat_code") catCode: String = "",
        callback: HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/clothing/buy-examine", dataType = BuyExamineResponse::class)
    fun buyExamine(
        @Param("token") token: String = "",
        @Param("clothing_code") clothingCode: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * sort is sent as text and sort_type as an Int; both default to empty and 0.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/cat/clothing/shop", dataType = ShopCatClothingListResponse::class)
    fun getShopCatClothingList(
        @Param("token") token: String = "",
        @Param("sort") sort: String = "",
        @Param("sort_type") sort_type: Int = 0,
        callback: HttpCallback?
    ): HttpRequest

    /**
     * total is sent as a String, and the response is parsed as Master rather than as the bought
     * item.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/item/buy", dataType = MasterResponse::class)
    fun buyItem(
        @Param("token") token: String = "",
        @Param("item_code") item_code: String = "",
        @Param("total") total: String = "",
        callback: HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/shop", dataType = ShopCatListResponse::class)
    fun getShopCatList(
        @Param("token") token: String = "",
        callback: HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/item/shop", dataType = CatGoodsResponse::class)
    fun getGoods(
        @Param("token") token: String = "",
        callback: HttpCallback?
    ): HttpRequest

    /**
     * buyClothing uses bare DataEntity as its dataType, so no typed payload is declared;
     * is_buy_cat is an Int flag that defaults to 0.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/cat/clothing/buy", dataType = DataEntity::class)
    fun buyClothing(
        @Param("token") token: String = "",
        @Param("clothing_code") clothingCode: String = "",
        @Param("is_buy_cat") is_buy_cat: Int = 0,
        callback: HttpCallback?
    ): HttpRequest
}
