/*
 * Declares a POST call to the asset-list endpoint on the host named "native", sending token, date
 * range and type as parameters and returning the request while the result goes to the callback.
 */
package app.billdetail

import briveren.http.ApiService
import briveren.http.HttpRequest
import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.home.details.PropertyBean
import java.util.ArrayList

interface AssetListApi: ApiService {

    @POST(uri = "/account/record/asset-list", dataType = AssetListResponse::class)
    @HOSTURL(domain = "native")
    fun propertyList(
        @Param(value = "token") token: String = "",
        @Param(value = "start_date") startDate: String = "",
        @Param(value = "end_date") endDate: String = "",
        @Param(value = "type") type: String = "",
        callback: HttpRequest.HttpCallback?
    ): HttpRequest

    /**
     * The response is parsed into this type, whose payload is a list of PropertyBean.
     */
    class AssetListResponse : DataEntity<ArrayList<PropertyBean>>()
}
