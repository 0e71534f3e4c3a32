/*
 * Hosts a Tencent X5 web view inside a RelativeLayout, with a loading/error overlay, a progress
 * bar and a JsRouter that forwards host lifecycle events to the page. Construction inflates the
 * layout, configures the web view, installs the page and progress clients and registers the bridge
 * actions. Each page start clears errorMessage, shows loading and schedules a TimeoutTask.
 * Finishing, or any error path, cancels that task, and a non-empty errorMessage sends the view
 * into the error state through reset. Payment-scheme URLs are handed to external apps, and the
 * host must call destroyWebView last.
 */
package com.work.user.js

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.component.sdk.toast.ToastHelper
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.work.user.R
import app.pay2.AppInstallChecker
import lib.common.core.web.JsRouter
import lib.common.core.web.WebViewConfigurator
import briveren.util.ThreadUtils
import briveren.http.HttpRequest.ErrorInfo
import app.update.databinding.ViewJsWebviewBinding
import escort.jsbridge.JsBridgeHandler
import escort.jsbridge.LoadingView
import java.util.Timer
import java.util.TimerTask

class JsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LoadingView {
    /**
     * Empty means no failure for the current load. onPageStarted clears it, error callbacks and
     * TimeoutTask fill it, and hideLoading reads it to choose between showing the page and the
     * error state.
     */
    private var errorMessage = ""
    private lateinit var binding: ViewJsWebviewBinding
    var jsRouter: JsRouter? = null
    /**
     * Set on the first onPageFinished and never cleared here. After the first load, showLoading
     * shows only the progress bar instead of the overlay, and onProgressChanged starts driving the
     * bar.
     */
    private var pageFinished = false
    /**
     * Milliseconds before TimeoutTask fires.
     */
    val timeOut: Long = 8000L
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    /**
     * binding must be assigned before initWebView and before the init block's retry handler,
     * because every callback below reads it.
     */
    private fun initBinding() {
        val view = inflate(context, R.layout.view_js_webview, this)
        binding = ViewJsWebviewBinding.bind(view)
        initWebView()
    }

    private fun initWebView() {
        WebViewConfigurator.configure(binding.vWebview, context)
        binding.vWebview.webViewClient = object : WebViewClient() {
            // stopTimers runs before hideLoading so a late TimeoutTask cannot overwrite the
            // result. hideLoading then still shows the error if one was recorded during this load.
            override fun onPageFinished(view: WebView?, url: String?) {
                pageFinished = true
                stopTimers()
                super.onPageFinished(view, url)
                hideLoading()
            }

            // stopTimers runs first so any earlier Timer is cancelled before being replaced. A new
            // Timer is needed because a cancelled one cannot schedule again.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                errorMessage = ""
                stopTimers()
                timer = Timer()
                timerTask = TimeoutTask(this@JsWebView)
                timer?.schedule(timerTask, timeOut)
                showLoading()
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
                val url = failingUrl
                // Payment schemes are launched from shouldOverrideUrlLoading. Errors for them here
                // only cancel the timeout and leave the display as it is.
                if (url.startsWith("weixin://wap/pay?")) {
                    // 微信支付
                    stopTimers()
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 支付宝支付
                    stopTimers()
                } else {
                    // 只处理主页面的加载错误
                    if (url != view.url) {
                        // Subresource failures still cancel the timeout but leave errorMessage
                        // empty.
                        stopTimers()
                        return
                    }
                    // Set for every main-frame failure. Only the listed codes call reset at once;
                    // other codes wait for onPageFinished, whose hideLoading then shows this
                    // message.
                    errorMessage = "加载出错了 , 请重试 ~"
                    if (errorCode == -8 || errorCode == -2 ||
                        errorCode == -6 || errorCode == -5
                    ) {
                        errorMessage = "网络连接断开了…"
                        reset()
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceResponse: WebResourceResponse
            ) {
                // Unlike onReceivedError, the payment check here uses the web view's current URL,
                // not the failing request's.
                val url = webView.url ?: ""
                if (url.startsWith("weixin://wap/pay?")) {
                    // 微信支付
                    stopTimers()
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 支付宝支付
                    stopTimers()
                } else {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                    val statusCode = webResourceResponse.statusCode
                    // Only 404 and 500 on the main-frame request switch to the error state; other
                    // statuses leave the page shown.
                    if (404 == statusCode || 500 == statusCode) {
                        // 只处理主页面的请求
                        if (webResourceRequest.url.toString() == webView.url) {
                            errorMessage = "网络出错了 , 请重试 ~"
                            reset()
                        }
                    }
                }
            }

            override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val url = webView?.url ?: ""
                if (url.startsWith("weixin://wap/pay?")) {
                    // 微信支付
                    stopTimers()
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 支付宝支付
                    stopTimers()
                } else {
                    // Both branches end in the same error state, and with a handler the load is
                    // cancelled explicitly.
                    if (null != handler) {
                        // Reject connections with invalid certificates
                        handler.cancel()
                        errorMessage = "加载出错了 , 请重试 ~"
                        reset()
                    } else {
                        super.onReceivedSslError(webView, handler, error)
                        errorMessage = "加载出错了 , 请重试 ~"
                        reset()
                    }
                }
            }

            // Checks run in order: WeChat scheme, Alipay scheme, then the referer rule. Returning
            // true stops the web view from loading the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // 拦截h5的跳转
                if (url != null && url.startsWith("weixin://wap/pay?")) {
                    // 微信支付
                    stopTimers()
                    // When WeChat is missing, the URL is swallowed after the toast.
                    if (!AppInstallChecker.isWeChatInstalled(context)) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context,"未安装微信！")
                        return true
                    }
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    getContext()?.startActivity(intent)
                    return true
                } else if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
                    // 支付宝支付
                    stopTimers()
                    // No install check is made here: any exception from startActivity is reported
                    // as Alipay missing.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        getContext()?.startActivity(intent)
                    } catch (e: Exception) {
                        ToastHelper.show(ToastHelper.Theme.COMMON, context,"未安装支付宝！")
                    }
                    return true
                }
                val headers = buildRefererHeaders(url)
                return if (headers != null && headers.isNotEmpty()) {
                    stopTimers()
                    view?.loadUrl(url, headers)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Delegates to the string overload so both callback versions apply the same rules. A
            // request without a URL is left to the web view.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (request?.url != null) {
                    shouldOverrideUrlLoading(view, request.url.toString())
                } else {
                    false
                }
            }
        }
        binding.vWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Before the first finish, the overlay covers loading, so progress events do not
                // touch the bar.
                if (pageFinished) {
                    if (newProgress >= 100) {
                        stopTimers()
                        binding.progress.visibility = GONE
                    } else {
                        binding.progress.visibility = VISIBLE
                        binding.progress.progress = newProgress
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // Actions are registered before setupWebView attaches the router. The dispatch methods
        // below reach the page through it.
        jsRouter = JsRouter().apply {
            registerActions(JsBridgeHandler::class.java)
            setupWebView(binding.vWebview)
        }
    }

    fun canGoBack(): Boolean = binding.vWebview.canGoBack()

    /**
     * Returns null when either constant is empty or the URL does not contain PAY_DOMAIN anywhere
     * (substring match). Otherwise it returns a one-entry map.
     */
    fun buildRefererHeaders(url: String?): Map<String, String>? {
        if (TextUtils.isEmpty(PAY_DOMAIN) || TextUtils.isEmpty(REFERER_URL)) return null
        if (url != null && url.contains(PAY_DOMAIN)) {
            return hashMapOf("Referer" to REFERER_URL)
        }
        return null
    }

    fun goBack() {
        binding.vWebview.goBack()
    }

    fun loadUrl(url: String) {
        binding.vWebview.loadUrl(url)
    }

    /**
     * The dispatch methods send the named event with no parameter and do nothing while jsRouter is
     * null.
     */
    fun dispatchCreate() {
        jsRouter?.callWithParam(binding.vWebview, null, "onCreate")
    }

    /**
     * Timers stop first so TimeoutTask cannot reset a destroyed view. onDestroy reaches the page
     * while the web view is still alive, and the clients are cleared before destroy so no further
     * callbacks arrive.
     */
    fun destroyWebView() {
        stopTimers()
        jsRouter?.callWithParam(binding.vWebview, null, "onDestroy")
        binding.vWebview.apply {
            webChromeClient = null
            webViewClient = null
            removeAllViews()
            destroy()
        }
    }

    /**
     * A recorded error replaces the finished page with the error overlay.
     */
    override fun hideLoading() {
        if (!TextUtils.isEmpty(errorMessage)) {
            reset()
            return
        }
        binding.apply {
            vLoading.visibility = GONE
            progress.visibility = View.GONE
            vWebview.visibility = View.VISIBLE
        }
    }

    /**
     * The full overlay is shown only before the first finished page. Later loads show just the
     * progress bar.
     */
    override fun showLoading() {
        if (!pageFinished) {
            binding.apply {
                vLoading.visibility = View.VISIBLE
                vLoading.showLoading()
                progress.visibility = GONE
            }
        } else {
            binding.apply {
                vLoading.visibility = GONE
                progress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows errorMessage through the overlay's error state with a fixed type and code 0, and hides
     * both the page and the progress bar.
     */
    override fun reset() {
        binding.vLoading.apply {
            visibility = View.VISIBLE
            val error = ErrorInfo(ErrorInfo.TYPE_SERVER, 0, errorMessage)
            setErrorState(error)
        }
        binding.progress.visibility = GONE
        binding.vWebview.visibility = GONE
    }

    fun dispatchPause() {
        jsRouter?.callWithParam(binding.vWebview, null, "onPause")
    }

    fun dispatchResume() {
        jsRouter?.callWithParam(binding.vWebview, null, "onResume")
    }

    /**
     * A cancelled Timer ends its thread and cannot be reused, which is why onPageStarted builds a
     * new one.
     */
    fun stopTimers() {
        timerTask?.cancel()
        timer?.cancel()
        timer?.purge()
    }

    /**
     * run executes on the Timer thread. errorMessage is written there, and the view change is
     * posted to the main thread.
     */
    private class TimeoutTask(private val jsWebView: JsWebView) : TimerTask() {
        override fun run() {
            jsWebView.errorMessage = "加载超时了 , 请重试 ~"
            ThreadUtils.runOnMainThread { jsWebView.reset() }
        }
    }

    init {
        initBinding()
        // Retry reloads the current page, which triggers onPageStarted again and so clears
        // errorMessage and restarts the timeout.
        binding.vLoading.setRetryHandler { binding.vWebview.reload() }
    }

    companion object {
        const val REFERER_URL = "https://h5-cert.merchant.example"
        const val PAY_DOMAIN = "wx.tenpay.com"
    }
}
