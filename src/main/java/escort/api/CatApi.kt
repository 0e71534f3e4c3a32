/*
 * Declares the POST endpoints for the cat home, feeding, location sync, clothing, master and
 * video-activity calls, each mapped to the "native" host domain. Each method's annotations pair a
 * URI with the DataEntity class named as its response type. Its @Param arguments become request
 * fields, and its nullable callback goes to the HttpRequest the method returns. Every token
 * defaults to an empty string, so callers may omit it.
 */
package escort.api

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.user.escort.ADActivity
import com.work.user.escort.CatFeed
import com.work.user.escort.CatHome
import com.work.user.escort.Master
import briveren.http.ApiService
import briveren.http.HttpRequest

interface CatApi : ApiService {

    class HomeResponse : DataEntity<CatHome>()

    class FeedResponse : DataEntity<CatFeed>()

    class VideoActivityResponse : DataEntity<ADActivity>()

    class MasterResponse : DataEntity<Master>()

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/home", dataType = HomeResponse::class)
    fun home(
        @Param("token") token: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    /**
     * The plain DataEntity is given as dataType here and in wear, so no typed payload class is
     * named for these two calls.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/cat/sync-location", dataType = DataEntity::class)
    fun syncLocation(
        @Param("token") token: String = "",
        @Param("cat_code") catCode: String = "",
        @Param("cat_location") catLocation: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    /**
     * The total argument defaults to 1, so a call that omits it sends a quantity of one.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/cat/feed", dataType = FeedResponse::class)
    fun feed(
        @Param("token") token: String = "",
        @Param("cat_id") catId: String = "",
        @Param("item_code") itemCode: String = "",
        @Param("total") total: Int = 1,
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    /**
     * This call and videoMoney both use VideoActivityResponse, so each returns an ADActivity
     * payload.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/activity/video/point", dataType = VideoActivityResponse::class)
    fun videoPoint(
        @Param("token") token: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/activity/video/money", dataType = VideoActivityResponse::class)
    fun videoMoney(
        @Param("token") token: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/master", dataType = MasterResponse::class)
    fun master(
        @Param("token") token: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/cat/clothing/wear", dataType = DataEntity::class)
    fun wear(
        @Param("token") token: String = "",
        @Param("cat_id") catId: String = "",
        @Param("clothing_code") clothingCode: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest
}
