/*
 * Adapts the HTTP callback for create-order requests to two lambdas. Errors forward their code and
 * message. On success, the response is cast to OrderResponse, the commodity name is cached with
 * the requested commodityId for the account, and then the Order is handed on.
 */
package app.pay

import com.velnofen.order.LastOrderInfo
import com.velnofen.order.Order
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import briveren.http.HttpRequest

class OrderCallback(private val onError: (code: Int?, message: String?) -> Unit,
                         private val accid: String?,
                         private val commodityId: String,
                         private val onSuccess: (order: Order) -> Unit) : HttpCallback {
    override fun onError(request: HttpRequest?, errorInfo: ErrorInfo?): Boolean {
        onError(errorInfo?.code, errorInfo?.message)
        return true
    }

    override fun onSuccess(request: HttpRequest) {
        // The cast matches the dataType declared on PayService.createOrder.
        val orderResponse: PayService.OrderResponse = request.response as PayService.OrderResponse
        val order = orderResponse.responseData
        val name = order.commodityName
        // Remember the last ordered commodity when it has a name
        if (!name.isNullOrEmpty()) {
            LastInfoCache.saveOrder(accid, LastOrderInfo(commodityId, name!!))
        }
        onSuccess(order)
    }
}
