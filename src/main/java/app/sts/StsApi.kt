/*
 * Declares the call that posts the user's token to /user/getTecentSTS on the "native" host. The
 * reply is parsed as StsResponse, a DataEntity whose data is an STS.
 */
package app.sts

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.mine.cos.sts.STS
import briveren.http.ApiService
import briveren.http.HttpRequest

interface StsApi : ApiService {

    @HOSTURL(domain = "native")
    @POST(dataType = StsResponse::class, uri = "/user/getTecentSTS")
    fun requestTencentSts(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest


    class StsResponse : DataEntity<STS>()
}
