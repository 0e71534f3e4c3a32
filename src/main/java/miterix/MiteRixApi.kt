package miterix

import briveren.http.ApiService
import briveren.http.HttpRequest
import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.home.miterix.MiteRixGoods

interface MiteRixApi : ApiService {

    /**
     * Calls that pass only a callback send an empty token and showId "2". The response data is a
     * list of MiteRixGoods.
     */
    @HOSTURL(domain = "native")
    @POST(dataType = MiteRixGoodsListEntity::class, uri = "/pay/good-list")
    fun loadGoodList(
        @Param("token") token: String = "",
        @Param("showId") showId: String = "2",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    class MiteRixGoodsListEntity : DataEntity<ArrayList<MiteRixGoods>>()

}
