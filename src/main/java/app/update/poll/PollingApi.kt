/*
 * Declares two POST endpoints, each bound to its own host domain, that return an HttpRequest; the
 * callback receives the parsed ServerDateEntity or PollingData only after the caller runs
 * execute().
 */
package app.update.poll

import briveren.http.ApiService
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback
import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.work.user.polling.PollingData

interface PollingApi : ApiService {
    /**
     * 获取服务器时间接口
     */
    @HOSTURL(domain = "native")
    @POST(dataType = ServerDateEntity::class, uri = "/index/server-date")
    fun fetchServerDate(callback: HttpCallback?): HttpRequest

    /**
     * 获取轮询配置
     */
    @HOSTURL(domain = "polling")
    @POST(dataType = PollingData::class, uri = "/app-control/polling.config")
    fun fetchPollingConfig(callback: HttpCallback?): HttpRequest

    /**
     * The server time arrives as a string in data, which ServerTimeSync reads as seconds.
     */
    class ServerDateEntity : DataEntity<String>()
}
