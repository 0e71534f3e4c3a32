/*
 * Declares two POST endpoints on the native host domain. Each @Param names a request parameter,
 * and dataType names the response class that the callbacks later cast request.response to, so the
 * two must change together.
 */
package app.pay

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.velnofen.order.Order
import com.velnofen.order.PayOrder
import briveren.http.ApiService
import briveren.http.HttpRequest.HttpCallback
import briveren.http.HttpRequest

interface PayService : ApiService {

    /**
     * These concrete subclasses give each endpoint's dataType a class for its payload type.
     */
    class OrderResponse : DataEntity<Order>()
    class PayOrderResponse : DataEntity<PayOrder>()

    @HOSTURL(domain = "native")
    @POST(uri = "/pay/create-order", dataType = OrderResponse::class)
    fun createOrder(@Param("token") token: String = "",
                    @Param("commodityId") commodityId: String = "",
                    @Param("showId") showId: String? = "",
            callback: HttpCallback?): HttpRequest

    @HOSTURL(domain = "native")
    @POST(uri = "/pay/pay-order", dataType = PayOrderResponse::class)
    fun payOrder(@Param("payChannel") payChannel: String = "NATIVE",
                 @Param("token") token: String = "",
                 @Param("payment") payment: String = "",
                 @Param("orderId") orderId: String  = "",
                 callback: HttpCallback?): HttpRequest
}
