/*
 * Bridges pay-order HTTP results to lambdas. Errors pass their code and message on. Success casts
 * the response to PayOrderResponse, as declared by PayService.payOrder, and forwards its PayOrder.
 */
package app.pay

import com.velnofen.order.PayOrder
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import briveren.http.HttpRequest

class PayOrderCallback(private val onError: (code: Int?, message: String?) -> Unit,
                         private val onSuccess: (payOrder: PayOrder) -> Unit) : HttpCallback {
    override fun onError(request: HttpRequest?, errorInfo: ErrorInfo?): Boolean {
        onError(errorInfo?.code, errorInfo?.message)
        return true
    }

    override fun onSuccess(request: HttpRequest) {
        val payOrderResponse: PayService.PayOrderResponse = request.response as PayService.PayOrderResponse
        onSuccess(payOrderResponse.responseData)
    }
}
