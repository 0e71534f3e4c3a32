/*
 * Receives payment outcomes: success result, failure code and message, cancel, finish and dismiss.
 */
package app.pay2

/**
 * 回调定义
 */
interface PayCallback {
    /**
     * 支付成功回调
     */
    fun onSuccess(result: String?)

    /**
     * 支付失败
     */
    fun onFailure(code: Int?, message: String?)

    /**
     * 支付取消
     */
    fun onCancel()

    fun onFinish()

    fun onDismiss()
}
