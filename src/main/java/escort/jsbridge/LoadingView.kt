/*
 * Implemented by a WebView's parent so bridge actions can show or hide loading.
 */
package escort.jsbridge

/**
 * H5项目Loading接口
 */
interface LoadingView {

    fun showLoading()

    fun hideLoading()

    fun reset()
}
